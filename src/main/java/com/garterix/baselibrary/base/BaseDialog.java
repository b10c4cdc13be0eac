/*
 * Gives plain dialog fragments one setup path: onAttach keeps the context, onCreate applies a
 * no-title style with the subclass's theme, onCreateView inflates the subclass's layout into
 * mRootView, and onStart, once the dialog exists, applies the cancel rule and hands its window to
 * the subclass.
 */
package com.garterix.baselibrary.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Base of the plain dialogs: the subclass names its layout, its style, whether it can be
 * cancelled, and sets up its window. The inflated layout is {@link #mRootView}.
 */
public abstract class BaseDialog extends DialogFragment {

    protected View mRootView;
    protected Context mContext;

    protected abstract int getLayoutId();

    protected abstract int getDialogStyle();

    protected abstract void setWindowAttributes(Window window);

    protected abstract boolean canCancel();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, so it runs here rather than in
        // onStart.
        setStyle(STYLE_NO_TITLE, getDialogStyle());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view itself; the root is
        // also kept for subclasses.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Without a dialog there is nothing to configure, so the cancel and window hooks are
        // skipped.
        if (dialog == null) {
            return;
        }
        // One flag governs both the back key and outside touches, so a dialog that cannot be
        // cancelled ignores both.
        dialog.setCancelable(canCancel());
        dialog.setCanceledOnTouchOutside(canCancel());
        Window window = dialog.getWindow();
        if (window != null) {
            setWindowAttributes(window);
        }
    }
}
