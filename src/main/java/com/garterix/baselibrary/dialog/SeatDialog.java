/*
 * Bottom-anchored dialog for picking a seat count, with minus and plus buttons that step the count
 * between 1 and 4. The starting count goes into the fragment arguments and is read back in
 * onActivityCreated, which then wires the buttons. The confirm button reports the current count to
 * the optional listener and dismisses, and the cancel button only dismisses.
 */
package com.garterix.baselibrary.dialog;

import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.garterix.baselibrary.R;
import com.garterix.baselibrary.base.BaseDialog;
import com.garterix.baselibrary.utils.NoDoubleClickUtil;
import com.garterix.baselibrary.utils.ToastUtils;

public class SeatDialog extends BaseDialog {

    /**
     * The count being edited; the buttons change it in place. The steps stay within 1..4, but the
     * starting value is used as given.
     */
    private int seatNum;

    /** The system re-creates a shown dialog with this; its fields come back from the arguments. */
    public SeatDialog() {
    }

    /**
     * Saving the count in the arguments lets an instance re-created through the no-arg constructor
     * get it back.
     */
    public SeatDialog(int seatNum) {
        this.seatNum = seatNum;
        Bundle args = new Bundle();
        args.putInt("seatNum", seatNum);
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_dialog_seat;
    }

    @Override
    protected boolean canCancel() {
        return false;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        window.getDecorView().setPadding(0, 0, 0, SizeUtils.dp2px(50));
        lp.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Replaces the field with the value from the arguments; requireArguments throws
        // IllegalStateException if none were set.
        seatNum = requireArguments().getInt("seatNum");

        TextView tvSeatNum = mRootView.findViewById(R.id.tvSeatNum);
        TextView tvEditNum = mRootView.findViewById(R.id.tvEditNum);
        ImageView ivSeatDe = mRootView.findViewById(R.id.ivSeatDe);
        ImageView ivSeatAdd = mRootView.findViewById(R.id.ivSeatAdd);
        TextView cancel = mRootView.findViewById(R.id.cancel);
        TextView sure = mRootView.findViewById(R.id.sure);


        // The count is drawn in a coloured HTML font followed by fixed text; both step handlers
        // rebuild the same markup, so all three copies must change together.
        tvSeatNum.setText(Html.fromHtml("<font color='#00BFC3'>" + seatNum + "个</font> 座位"));
        tvEditNum.setText("" + seatNum);

        ivSeatDe.setOnClickListener(v -> {
            // Steps down only above 1; at 1 it shows a toast and the count stays 1.
            if (seatNum > 1) {
                seatNum -= 1;
                tvEditNum.setText(seatNum + "");
                tvSeatNum.setText(Html.fromHtml("<font color='#00BFC3'>" + seatNum + "个</font> 座位"));
            } else {
                ToastUtils.show("最少1个座位");
            }
        });

        ivSeatAdd.setOnClickListener(v -> {
            // Steps up only while the count is 3 or less, so 3 becomes 4, and at 4 a toast appears
            // instead.
            if (seatNum > 3) {
                ToastUtils.show("最多4个座位");
            } else {
                seatNum += 1;
                tvEditNum.setText(seatNum + "");
                tvSeatNum.setText(Html.fromHtml("<font color='#00BFC3'>" + seatNum + "个</font> 座位"));
            }
        });

        cancel.setOnClickListener(v -> {
            if (NoDoubleClickUtil.noDoubleClick()) {
                return;
            }
            dismiss();
        });

        // Reports the current count and then dismisses; cancel dismisses with no callback, so the
        // edited count is dropped.
        sure.setOnClickListener(v -> {
            if (NoDoubleClickUtil.noDoubleClick()) {
                return;
            }
            if (onDialogListener != null) {
                onDialogListener.onSure(seatNum);
            }
            dismiss();
        });
    }

    private OnDialogListener onDialogListener;

    public void setOnDialogListener(OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }


    public interface OnDialogListener {
        public void onSure(int seatNum);
    }
}
