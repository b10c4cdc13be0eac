/*
 * Bottom sheet that loads one order by its id and displays it. The id goes into the fragment
 * arguments and is read back in onActivityCreated. That method looks up the views into fields and
 * starts getOrderDetail. The request runs on an IO thread, and its result comes back on the main
 * thread. On success the content container is made visible and bindData fills the views; errors
 * only show a toast.
 */
package com.garterix.baselibrary.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garterix.baselibrary.R;
import com.garterix.baselibrary.base.BaseDialog;
import com.garterix.baselibrary.bean.OrderListBean;
import com.garterix.baselibrary.net.ModelSubscriber;
import com.garterix.baselibrary.net.RetrofitEngine;
import com.garterix.baselibrary.retrofit.ApiException;
import com.garterix.baselibrary.utils.DateUtils;
import com.garterix.baselibrary.utils.HeaderUtils;
import com.garterix.baselibrary.utils.NoDoubleClickUtil;
import com.garterix.baselibrary.utils.OrderUtils;
import com.garterix.baselibrary.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ShareShowDialog extends BaseDialog {


    /**
     * Order id sent with the detail request; restored from the arguments in onActivityCreated.
     */
    private String paxOrderId;
    private RelativeLayout layoutDialog;
    private RoundedImageView avatar;
    /**
     * The views are kept as fields because bindData runs later, from the network callback, rather
     * than inside onActivityCreated.
     */
    private TextView tvName, tv_order_exclusive, tv_order_pay_state, tv_order_highway_fee, tv_order_time, tvCityGo, tvAddressGo, tvCityTo, tvAddressTo, tv_order_type;

    /** The system re-creates a shown dialog with this; its fields come back from the arguments. */
    public ShareShowDialog() {
    }

    public ShareShowDialog(String paxOrderId) {
        this.paxOrderId = paxOrderId;
        Bundle args = new Bundle();
        args.putString("paxOrderId", paxOrderId);
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share_show;
    }

    @Override
    protected boolean canCancel() {
        // Unlike the other dialogs here, this one returns true.
        return true;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full screen width, with no side margin or bottom padding.
        lp.width = ScreenUtils.getScreenWidth();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the id back from the arguments; requireArguments throws IllegalStateException if
        // none were set.
        paxOrderId = requireArguments().getString("paxOrderId");

        ImageView cancel = mRootView.findViewById(R.id.cancel);
        avatar = mRootView.findViewById(R.id.avatar);
        tvName = mRootView.findViewById(R.id.tvName);
        tv_order_type = mRootView.findViewById(R.id.tv_order_type);
        tv_order_exclusive = mRootView.findViewById(R.id.tv_order_exclusive);
        tv_order_pay_state = mRootView.findViewById(R.id.tv_order_pay_state);
        tv_order_highway_fee = mRootView.findViewById(R.id.tv_order_highway_fee);
        tv_order_time = mRootView.findViewById(R.id.tv_order_time);

        tvCityGo = mRootView.findViewById(R.id.tvCityGo);
        tvAddressGo = mRootView.findViewById(R.id.tvAddressGo);
        tvCityTo = mRootView.findViewById(R.id.tvCityTo);
        tvAddressTo = mRootView.findViewById(R.id.tvAddressTo);
        layoutDialog = mRootView.findViewById(R.id.layoutDialog);

        // The request starts as soon as the views are found, so the dialog shows the layout's
        // initial state until a response arrives.
        getOrderDetail();

        cancel.setOnClickListener(v -> {
            if (NoDoubleClickUtil.noDoubleClick()) {
                return;
            }

            dismiss();
        });


    }

    public void getOrderDetail() {
        // A null or empty id sends no request, and the content stays as the layout leaves it.
        if (TextUtils.isEmpty(paxOrderId)) {
            return;
        }
        // The request subscribes on an IO thread and delivers on the main thread, so the callbacks
        // below can touch views directly.
        RetrofitEngine.getInstance("").API().getOrderDetail(0, 10, paxOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<OrderListBean>() {
                    @Override
                    public void onHttpError(ApiException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onSuccess(OrderListBean model) {
                        // The container is made visible only on success; the error callbacks toast
                        // and leave it unchanged.
                        layoutDialog.setVisibility(View.VISIBLE);
                        bindData(model);
                    }

                    @Override
                    public void onCodeError(String code, String message) {
                        // Shows the server message, or the code when the message is empty.
                        ToastUtils.show(!TextUtils.isEmpty(message) ? message : code);
                    }
                });
    }

    private void bindData(OrderListBean model) {
        // The avatar resource is chosen by HeaderUtils from the passenger mobile.
        avatar.setImageResource(HeaderUtils.INSTANCE.getHeaderImageResource(model.getPaxMobile()));
        tvName.setText("尾号" + model.getPaxMobile());


        // Unlike OrderCancelDialog, both branches show the passenger count: 2 adults, 1 child and
        // 0 babies give the car pooling or exclusive label + 3 + the people label.
        if (model.isShared() == 0) {
            tv_order_exclusive.setVisibility(View.GONE);
            tv_order_type.setVisibility(View.VISIBLE);
            int passNum = model.getAdultCount() + model.getChildrenCount() + model.getBabyCount();
            tv_order_type.setText(mContext.getString(R.string.car_pooling) + passNum + mContext.getString(R.string.people));
        } else {
            tv_order_exclusive.setVisibility(View.VISIBLE);
            tv_order_type.setVisibility(View.GONE);
            int passNum = model.getAdultCount() + model.getChildrenCount() + model.getBabyCount();
            tv_order_exclusive.setText(mContext.getString(R.string.exclusive) + passNum + mContext.getString(R.string.people));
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

        // Same window as OrderCancelDialog, but joined with "-". Beyond tomorrow, the dated start
        // is departure minus offset, while the end adds the offset.
        boolean todayR = DateUtils.INSTANCE.isToday(model.getStartDepartureTime(), "yyyy-MM-dd HH:mm:ss");
        String startTime = DateUtils.INSTANCE.timeSubtraction(model.getStartDepartureTime(), model.getStartDepartureTimeOffset(), "HH:mm");
        String endTime = DateUtils.INSTANCE.timeAddition(model.getStartDepartureTime(), model.getStartDepartureTimeOffset(), "HH:mm");
        String timeRange = "";
        // If the start and end come out as 07:30 and 08:30 today, the text is the today label +
        // "07:30-08:30".
        if (todayR) {
            timeRange = mContext.getString(R.string.today) + startTime + "-" + endTime;
        } else {
            boolean tomorrow = DateUtils.INSTANCE.isTomorrow(model.getStartDepartureTime(), "yyyy-MM-dd HH:mm:ss");
            if (tomorrow) {
                timeRange = mContext.getString(R.string.tomorrow) + startTime + "-" + endTime;
            } else {
                timeRange = DateUtils.INSTANCE.timeSubtraction(model.getStartDepartureTime(), model.getStartDepartureTimeOffset(), "MM月dd日HH:mm") + "-" + endTime;
            }
        }
        tv_order_time.setText(timeRange);
        tvCityGo.setText(model.getStartCityName());
        tvAddressGo.setText(model.getStartDetailAddress());
        tvCityTo.setText(model.getEndCityName());
        tvAddressTo.setText(model.getEndDetailAddress());
    }

}
