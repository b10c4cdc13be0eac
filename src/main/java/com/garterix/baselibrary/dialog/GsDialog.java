/*
 * Collects a fee amount in a bottom dialog and lifts the dialog above the soft keyboard. The fee
 * given to the constructor goes into the arguments and is restored in onActivityCreated to prefill
 * the field. Confirm rejects empty, below-1 and above-99999.99 text with a toast; otherwise it
 * hands the raw text to OnDialogListener without dismissing. Cancel only dismisses. A
 * global-layout listener on the activity's decor view is added in onActivityCreated and removed in
 * onDestroyView; it measures the keyboard and applies that height as the root view's bottom
 * margin.
 */
package com.garterix.baselibrary.dialog;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.garterix.baselibrary.R;
import com.garterix.baselibrary.base.BaseDialog;
import com.garterix.baselibrary.log.LogUtil;
import com.garterix.baselibrary.utils.NoDoubleClickUtil;
import com.garterix.baselibrary.utils.ToastUtils;
import com.garterix.baselibrary.utils.view.InputFilterMinMax;

/**
 * Dialog-高速费
 */
public class GsDialog extends BaseDialog implements ViewTreeObserver.OnGlobalLayoutListener {

    private OnDialogListener onDialogListener;
    private String fee;
    /**
     * Last measured keyboard height. It starts at -1 so that the first layout callback is treated
     * as a change.
     */
    private int mPreviousKeyboardHeight = -1;

    /** The system re-creates a shown dialog with this; its fields come back from the arguments. */
    public GsDialog() {
    }

    public GsDialog(String fee) {
        this.fee = fee;
        Bundle args = new Bundle();
        args.putString("fee", fee);
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_gs;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, SizeUtils.dp2px(50));
        params.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //靠下
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fee = requireArguments().getString("fee");
        EditText repairPrice = mRootView.findViewById(R.id.etPrice);
        TextView cancel = mRootView.findViewById(R.id.cancel);
        TextView sure = mRootView.findViewById(R.id.sure);
        if (!TextUtils.isEmpty(fee)) {
            repairPrice.setText(fee);
        }
        // The filter acts on typed input, and the confirm checks repeat the same 1 to 99999.99
        // bounds on the final text.
        repairPrice.setFilters(new InputFilter[]{new InputFilterMinMax("1", "99999.99")});
        cancel.setOnClickListener(v -> {
            if (NoDoubleClickUtil.noDoubleClick()) return;
            dismiss();
        });
        sure.setOnClickListener(v -> {
            if (NoDoubleClickUtil.noDoubleClick()) return;
            if (TextUtils.isEmpty(repairPrice.getText().toString())) {
                ToastUtils.show("还没有输入高速费");
                return;
            }
            // Example: 0.5 fails this bound and shows the minimum message, while 100000 fails the
            // next one.
            if (Double.parseDouble(repairPrice.getText().toString()) < 1) {
                ToastUtils.show("最低1元");
                return;
            }
            if (Double.parseDouble(repairPrice.getText().toString()) > 99999.99) {
                ToastUtils.show("最多99999.99元");
                return;
            }
            // Confirm does not dismiss, so the dialog stays open after reporting the fee.
            if (onDialogListener != null) {
                onDialogListener.onSure(repairPrice.getText().toString());
            }
        });
        //监听键盘弹起
        getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onDestroyView() {
        // This removal mirrors the add in onActivityCreated. Without it the activity would keep
        // calling onGlobalLayout after mRootView is gone.
        super.onDestroyView();
        //取消键盘监听
        getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // Keyboard height is the root height minus the bottom of the visible frame, and above 15%
        // of the root height the keyboard counts as shown. Example: a height of 2000 and a visible
        // bottom of 1200 give 800 > 300, so it counts as shown.
        Rect visibleBounds = new Rect();
        // 获取当前界面可视部分
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleBounds);
        // 获取屏幕的高度
        int screenHeight = getActivity().getWindow().getDecorView().getRootView().getHeight();
        // 此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
        int heightDifference = screenHeight - visibleBounds.bottom;

        // An unchanged height returns early, so the relayout caused by setting the margin does not
        // apply it again.
        if (heightDifference == mPreviousKeyboardHeight) {
            // 如果相等 说明当前弹出状态没有改变
            return;
        } else {
            // 不想等 说明弹起 高度为heightDifference或者隐藏
            // 将mPreviousKeyboardHeight 重新赋值为heightDifference
            if (heightDifference > ((double) screenHeight) * 0.15) {
                // 键盘弹起
                LogUtil.d("键盘高度----弹出", heightDifference);
            } else {
                // 键盘收起
                LogUtil.d("键盘高度----收起", heightDifference);
            }
            mPreviousKeyboardHeight = heightDifference;

            //调整相关view的高度，或者布局
            ViewGroup.LayoutParams params = mRootView.getLayoutParams();
            // The margin equals the keyboard height, which pushes the content up. When the
            // keyboard hides, the margin drops back to the small remaining difference. Layout
            // params of any other type are left as they are.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).bottomMargin = mPreviousKeyboardHeight;
                mRootView.setLayoutParams(params);
            }
        }
    }


    @Override
    protected boolean canCancel() {
        return false;
    }

    public interface OnDialogListener {
        void onSure(String fee);
    }

    public void setOnDialogListener(OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }

}
