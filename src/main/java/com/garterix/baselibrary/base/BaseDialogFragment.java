package com.garterix.baselibrary.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.garterix.baselibrary.R;

/**
 * Base of the dialogs that lay out one view: the subclass names the layout and binds its views;
 * gravity, dim, width, key handling and level have defaults it may change. The layout is asked
 * for once the dialog exists, so a subclass may set up the dialog there.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /** Level of an ordinary dialog: it slides in when it sits at the bottom. */
    protected static final int LEVEL_NORMAL = 1;

    protected abstract int getLayoutRes();

    protected abstract void bindView(View view);

    protected int getGravity() {
        return Gravity.CENTER;
    }

    protected float getDimAmount() {
        return 0.5f;
    }

    /**
     * {@link #LEVEL_NORMAL}, or higher for an overlay (such as a loading sign) that appears
     * without animation.
     */
    protected int getTypeLevel() {
        return LEVEL_NORMAL;
    }

    protected int getDialogWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    protected DialogInterface.OnKeyListener getOnKeyListener() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutRes(), container, false);
    }

    /**
     * The views are bound once the fragment holds its view, so bindView may read it through
     * getView() as well as through its argument.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        DialogInterface.OnKeyListener keyListener = getOnKeyListener();
        if (keyListener != null) {
            dialog.setOnKeyListener(keyListener);
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = getDialogWidth();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = getGravity();
        params.dimAmount = getDimAmount();
        window.setAttributes(params);
        if (getTypeLevel() == LEVEL_NORMAL && getGravity() == Gravity.BOTTOM) {
            window.setWindowAnimations(R.style.bottomToTopAnim);
        }
    }

    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }
}
