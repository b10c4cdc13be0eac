/*
 * Bottom-anchored dialog that shows a cancelled order passed to the constructor. BaseDialog takes
 * the layout, style, cancel flag and window attributes from the overrides. In onActivityCreated
 * the view is filled from the model: passenger, cancel time, order type, payment and toll tags,
 * the departure window and the route. The single button calls the optional listener and then
 * closes the dialog.
 */
package com.garterix.baselibrary.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.garterix.baselibrary.R;
import com.garterix.baselibrary.base.BaseDialog;
import com.garterix.baselibrary.bean.OrderListBean;
import com.garterix.baselibrary.utils.DateUtils;
import com.garterix.baselibrary.utils.NoDoubleClickUtil;
import com.garterix.baselibrary.utils.OrderUtils;

public class OrderCancelDialog extends BaseDialog {

    /**
     * The order is kept only in this field, not in the fragment arguments, and is read once when
     * onActivityCreated fills the views.
     */
    private OrderListBean model;

    public OrderCancelDialog(OrderListBean model) {
        this.model = model;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_order_cancel;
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
        // Bottom padding on the decor view lifts the content 50dp above the screen's bottom edge.
        window.getDecorView().setPadding(0, 0, 0, SizeUtils.dp2px(50));
        // Width is the screen width minus 30dp; on a 1080px screen at density 3 that is 1080 - 90
        // = 990px.
        lp.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        TextView tvName = mRootView.findViewById(R.id.tvName);
        TextView timeCancelBy = mRootView.findViewById(R.id.timeCancelBy);
        TextView tv_order_type = mRootView.findViewById(R.id.tv_order_type);
        TextView tv_order_exclusive = mRootView.findViewById(R.id.tv_order_exclusive);
        TextView tv_order_pay_state = mRootView.findViewById(R.id.tv_order_pay_state);
        TextView tv_order_highway_fee = mRootView.findViewById(R.id.tv_order_highway_fee);
        TextView tv_order_time = mRootView.findViewById(R.id.tv_order_time);

        TextView tvCityGo = mRootView.findViewById(R.id.tvCityGo);
        TextView tvAddressGo = mRootView.findViewById(R.id.tvAddressGo);
        TextView tvCityTo = mRootView.findViewById(R.id.tvCityTo);
        TextView tvAddressTo = mRootView.findViewById(R.id.tvAddressTo);
        TextView tvBtn = mRootView.findViewById(R.id.tvBtn);
        // A fixed label followed by the passenger mobile value exactly as the model returns it.
        tvName.setText("尾号" + model.getPaxMobile());


        String timeCancelBy2 = "";
        // The cancel time is parsed as "yyyy-MM-dd HH:mm:ss". Today gives the today string plus
        // HH:mm, tomorrow gives the tomorrow string plus HH:mm, and any other day gives the month,
        // day and time. A cancel today at 14:30 becomes the today label + "14:30", followed by the
        // fixed suffix.
        boolean todayR = DateUtils.INSTANCE.isToday(model.getCancelTime(), "yyyy-MM-dd HH:mm:ss");
        String startTime = DateUtils.INSTANCE.getTime(model.getCancelTime(), "HH:mm");
        if (todayR) {
            timeCancelBy2 = mContext.getString(R.string.today) + startTime;
        } else {
            boolean tomorrow = DateUtils.INSTANCE.isTomorrow(model.getCancelTime(), "yyyy-MM-dd HH:mm:ss");
            if (tomorrow) {
                timeCancelBy2 = mContext.getString(R.string.tomorrow) + startTime;
            } else {
                timeCancelBy2 = DateUtils.INSTANCE.getDateFormatString(model.getCancelTime(), "MM月dd日HH:mm");
            }
        }
        timeCancelBy.setText(timeCancelBy2+"乘客主动取消");


        // When isShared is 0, the type view shows the car pooling label, the sum of adults,
        // children and babies, and the people label; 2 + 1 + 0 gives 3. Any other value shows the
        // exclusive tag, whose text is not set here.
        if (model.isShared() == 0) {
            tv_order_exclusive.setVisibility(View.GONE);
            tv_order_type.setVisibility(View.VISIBLE);
            int passNum = model.getAdultCount() + model.getChildrenCount() + model.getBabyCount();
            tv_order_type.setText(mContext.getString(R.string.car_pooling) + passNum + mContext.getString(R.string.people));
        } else {
            tv_order_exclusive.setVisibility(View.VISIBLE);
            tv_order_type.setVisibility(View.GONE);
        }

        // Only payment status 1 shows the tag; every other value hides it.
        if (model.getPaymentStatus() == 1) {
            tv_order_pay_state.setVisibility(View.VISIBLE);
        } else {
            tv_order_pay_state.setVisibility(View.GONE);
        }

        // Toll types 1 and 2 show different texts, and 3 hides the view; any other type, or an
        // empty mark, leaves the view as the layout defines it.
        if (!StringUtils.isEmpty(model.getOrderMark())) {
            int i = OrderUtils.INSTANCE.getTollFeeType(model.getOrderMark());
            switch (i){
                case 1:
                    tv_order_highway_fee.setVisibility(View.VISIBLE);
                    tv_order_highway_fee.setText(R.string.shared_toll);
                    break;
                case 2:
                    tv_order_highway_fee.setVisibility(View.VISIBLE);
                    tv_order_highway_fee.setText(R.string.willing_to_pay_the_highway_fare);
                    break;
                case 3:
                    tv_order_highway_fee.setVisibility(View.GONE);
                    break;
            }
        }

        // The window runs from departure minus offset to departure plus offset, both as HH:mm. If
        // those come out as 07:30 and 08:30 today, the text is the today label + "07:30~08:30".
        // Beyond tomorrow, only the start carries the date.
        boolean todayR2 = DateUtils.INSTANCE.isToday(model.getStartDepartureTime(), "yyyy-MM-dd HH:mm:ss");
        String startTime2 = DateUtils.INSTANCE.timeSubtraction(model.getStartDepartureTime(), model.getStartDepartureTimeOffset(), "HH:mm");
        String endTime2 = DateUtils.INSTANCE.timeAddition(model.getStartDepartureTime(), model.getStartDepartureTimeOffset(), "HH:mm");
        String timeRange = "";
        if (todayR2) {
            timeRange = mContext.getString(R.string.today) + startTime2 + "~" + endTime2;
        } else {
            boolean tomorrow = DateUtils.INSTANCE.isTomorrow(model.getStartDepartureTime(), "yyyy-MM-dd HH:mm:ss");
            if (tomorrow) {
                timeRange = mContext.getString(R.string.tomorrow) + startTime2 + "~" + endTime2;
            } else {
                timeRange = DateUtils.INSTANCE.timeSubtraction(model.getStartDepartureTime(), model.getStartDepartureTimeOffset(), "MM月dd日HH:mm") + "~" + endTime2;
            }
        }
        tv_order_time.setText(timeRange);
        tvCityGo.setText(model.getStartCityName());
        tvAddressGo.setText(model.getStartDetailAddress());
        tvCityTo.setText(model.getEndCityName());
        tvAddressTo.setText(model.getEndDetailAddress());

        // When noDoubleClick returns true the tap is ignored; otherwise the listener runs before
        // dismiss, while the dialog is still showing.
        tvBtn.setOnClickListener(v -> {
            if (NoDoubleClickUtil.noDoubleClick()) {
                return;
            }
            if (onDialogListener != null) {
                onDialogListener.onSure();
            }
            dismiss();
        });
    }

    /**
     * Optional; if it is null, the button only dismisses the dialog.
     */
    private OnDialogListener onDialogListener;

    public void setOnDialogListener(OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }


    public interface OnDialogListener {
        public void onSure();
    }
}
