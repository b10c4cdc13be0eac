/*
 * Shows a bottom-anchored, full-width panel with an address, a title and an action button, whose
 * texts depend on the integer type given to the constructor. The host sets the address text
 * through setAddress and turns the button on or off through setNoAddress; the button starts out
 * unclickable. While the view exists, the dialog listens to layout passes of the host activity's
 * window and passes its own root height to OnDialogListener.onGlobalLayout. A button tap calls
 * OnDialogListener.onClick and then dismisses the dialog.
 */
package com.garterix.driver.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.garterix.baselibrary.R;
import com.garterix.baselibrary.base.BaseDialog;
import com.garterix.baselibrary.utils.NoDoubleClickUtil;
import com.garterix.driver.me.bean.AddressType;

public class AddressSelectDialog extends BaseDialog implements ViewTreeObserver.OnGlobalLayoutListener {

    private OnDialogListener onDialogListener;
    private TextView tvAddress, tvBtn;
    private int type;
    private String address;


    /**
     * onGlobalLayout gets the dialog root view's height in pixels after each layout pass of the
     * activity window; onClick fires once for each accepted tap, just before the dialog is
     * dismissed.
     */
    public interface OnDialogListener {
        void onGlobalLayout(int height);

        void onClick();
    }


    public AddressSelectDialog(int type) {
        this.type = type;
    }

    /**
     * tvAddress is written without a null check, so this call needs the views that
     * onActivityCreated binds.
     */
    public void setAddress(String address) {
        this.address = address;
        tvAddress.setText(address);

    }


    /**
     * True greys the button and makes it unclickable, false restores the green enabled look.
     * Before onActivityCreated binds tvBtn the call does nothing, and its effect is lost.
     */
    public void setNoAddress(boolean is) {
        if (tvBtn != null) {
            if (is) {
                tvBtn.setBackgroundResource(R.drawable.bg_f1_15);
                tvBtn.setTextColor(getResources().getColor(R.color.color99));
                tvBtn.setClickable(false);
            } else {
                tvBtn.setBackgroundResource(R.drawable.bg_green_15);
                tvBtn.setTextColor(getResources().getColor(R.color.white));
                tvBtn.setClickable(true);
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_address_select;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected boolean canCancel() {
        return false;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtils.getScreenWidth();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Plain assignment replaces any flags already on the window rather than adding one. A
        // not-focusable window takes no input focus, and the platform then lets touches outside it
        // reach the window behind.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tvAddress = mRootView.findViewById(R.id.tvAddress);
        TextView tv = mRootView.findViewById(R.id.tv);
        tvBtn = mRootView.findViewById(R.id.tvBtn);

        // Each branch picks the title and button text for a group of address types. A type that
        // matches none of them keeps the layout's own text.
        if (type == AddressType.POINT_START.getType() || type == AddressType.POINT_POSITION.getType() ||
                type == AddressType.ITINERARY_UPDATE_POINT_START.getType() || type == AddressType.ITINERARY_CREATE_POINT_START.getType()) {
            tv.setText(R.string.address2);
            if (type == AddressType.POINT_POSITION.getType()) {
                tvBtn.setText(R.string.mark_sure);
            } else {
                tvBtn.setText(R.string.addressGo);
            }
        } else if (type == AddressType.POINT_END.getType() || type == AddressType.ITINERARY_UPDATE_POINT_END.getType() || type == AddressType.ITINERARY_CREATE_POINT_END.getType()) {
            tv.setText(R.string.address3);
            tvBtn.setText(R.string.addressTo);
        } else if (type == AddressType.OUT_HOME_ADDRESS_EDIT.getType() || type == AddressType.HOME_ADDRESS_EDIT.getType()) {
            tv.setText(R.string.address4);
            tvBtn.setText(R.string.ok);
        } else if (type == AddressType.OUT_COMPANY_ADDRESS_EDIT.getType() || type == AddressType.COMPANY_ADDRESS_EDIT.getType()) {
            tv.setText(R.string.address5);
            tvBtn.setText(R.string.ok);
        }

        // These checks run after the chain above, so for these two types their texts are the ones
        // shown.
        if (type == AddressType.MAP_POINT_FROM_UP_CAR.getType()) {
            tv.setText(R.string.address2);
            tvBtn.setText(R.string.addressGo);
        }

        if (type == AddressType.MAP_POINT_FROM_DOWN_CAR.getType()) {
            tv.setText(R.string.address3);
            tvBtn.setText(R.string.addressTo);
        }

        tvBtn.setOnClickListener(view -> {
            // When noDoubleClick() returns true, the tap is dropped without notifying the listener
            // or dismissing.
            if (NoDoubleClickUtil.noDoubleClick()) {
                return;
            }
            if (onDialogListener != null) {
                onDialogListener.onClick();
            }
            dismiss();

        });
        // setOnClickListener makes a view clickable again, so this line must come after it. The
        // button then stays disabled until setNoAddress(false) is called.
        tvBtn.setClickable(false);

        // 获取activity的根视图
        getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);

    }


    /**
     * Undoes the registration made in onActivityCreated. Without it, the activity's view tree
     * would keep calling onGlobalLayout, which reads mRootView, after the dialog's view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //重要：释放监听
        getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        if (onDialogListener != null) {
            onDialogListener.onGlobalLayout(mRootView.getHeight());
        }
    }

    public void setOnDialogListener(OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }
}
