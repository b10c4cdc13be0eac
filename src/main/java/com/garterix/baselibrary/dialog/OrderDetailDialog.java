/*
 * Drives one passenger order, as seen by a driver, in a full-width bottom dialog. getOrderDetail
 * loads the passenger order and bindData, showCenter and showPrice render it, while
 * getDrvOrderDetail loads the driver order, whose embedded passenger list feeds the carpool popup
 * and the MultiEvent map markers posted over EventBus. While resumed and not in display-only mode,
 * a Handler runnable re-queries the order every 3 s, and shared flags such as isRefresh, isLoad,
 * isFirst, isAdd and isFreChange decide which part of each response is applied. The bottom button
 * moves the order forward through accept (obtained or obtainedDrv, then a 1 s getReceivedStatus
 * poll), passenger phone verification and refreshOrder. A passenger-side cancel is queued and
 * shown only after the running driver requests return, at most once per order id, and the three
 * PopupWindows around the dialog are repositioned by a pre-draw listener and torn down in
 * onDestroyView and onDestroy.
 */
package com.garterix.baselibrary.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.garterix.baselibrary.BaseApplication;
import com.garterix.baselibrary.R;
import com.garterix.baselibrary.adapter.OrderShareAdapter;
import com.garterix.baselibrary.adapter.RemarksAdapter;
import com.garterix.baselibrary.base.ActivityStackManager;
import com.garterix.baselibrary.base.BaseDialog;
import com.garterix.baselibrary.bean.IndexEvent;
import com.garterix.baselibrary.bean.LocationWithVoiceEvent;
import com.garterix.baselibrary.bean.MultiEvent;
import com.garterix.baselibrary.bean.MultiInfo;
import com.garterix.baselibrary.bean.ObtainedOrderBean;
import com.garterix.baselibrary.bean.OrderDetailEvent;
import com.garterix.baselibrary.bean.OrderListBean;
import com.garterix.baselibrary.bean.OrderReceiveResultBean;
import com.garterix.baselibrary.bean.UpdateDrvDetailEvent;
import com.garterix.baselibrary.bean.UpdateEvent;
import com.garterix.baselibrary.log.LogUtil;
import com.garterix.baselibrary.net.LoginModelSubscriber;
import com.garterix.baselibrary.net.ModelNewSubscriber;
import com.garterix.baselibrary.net.ModelSubscriber;
import com.garterix.baselibrary.net.RetrofitEngine;
import com.garterix.baselibrary.retrofit.ApiException;
import com.garterix.baselibrary.utils.DateUtils;
import com.garterix.baselibrary.utils.HeaderUtils;
import com.garterix.baselibrary.utils.NoDoubleClickUtil;
import com.garterix.baselibrary.utils.OrderStatusUtils;
import com.garterix.baselibrary.utils.OrderUtils;
import com.garterix.baselibrary.utils.SPUtil;
import com.garterix.baselibrary.utils.StrUtils;
import com.garterix.baselibrary.utils.ToastUtils;
import com.garterix.baselibrary.witget.LoadingProgressBar;
import com.garterix.driver.dialog.TransferOrderResultBaseDialog;
import com.garterix.driver.utils.TransferOrderUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered as a global-layout listener on the host activity's decor view at the end of
 * onActivityCreated, so every layout pass of that window reports the dialog's root height through
 * OnDialogListener; onDestroy removes the registration.
 */
public class OrderDetailDialog extends BaseDialog implements  ViewTreeObserver.OnGlobalLayoutListener{
    /**
     * Request code for the cancellation-reason screen. That screen is started through the host
     * activity, so its result arrives in the activity's onActivityResult, not in this fragment.
     */
    public static final int REQUEST_CODE = 100002;

    /**
     * Both dialogs are rebuilt on every bottom-button tap in WAITING_PAX_GET_ON. verification
     * reads them in its callbacks, so it can only run after such a tap has created them.
     */
    private VerifyPhoneDialog verifyPhoneDialog;
    private CommonSheetDialog errDialog;

    /**
     * locationPopupWindow is pinned above the dialog's right edge, mShareWindow above its left
     * edge, and mMenuWindow is centred at the top of the root view; clearPopupResources dismisses
     * all three.
     */
    private PopupWindow locationPopupWindow, mMenuWindow;
    private PopupWindow mShareWindow;

    /**
     * Finger position at ACTION_DOWN and at the latest ACTION_MOVE; ACTION_UP compares them to
     * decide whether a vertical swipe collapses or expands hideLayout.
     */
    private float mPosX;
    private float mPosY;
    private float mCurPosX;
    private float mCurPosY;

    private ImageView ivCall, avatar;
    private ImageView ivMsg, ivMsgUnread;
    private TextView tv_order_type, tv_order_highway_fee,tv_order_pay_state;

    private TextView tv_order_time;
    private RelativeLayout priceLayout;
    private TextView tvPrice, tvFinishPrice, tvFinishYuan;
    private TextView tvCityGo, tvAddressGo,tvAddressGoDis;
    private TextView tvCityTo, tvAddressTo;

    private ImageView iv_menu;

    /**
     * status is the passenger order status from the server, or as advanced locally by
     * refreshOrder. subStatus is the step after it according to OrderStatusUtils, and it is the
     * step refreshOrder asks the server to move to. The empty start value makes every status
     * comparison false before the first load.
     */
    private String status = "", subStatus;
    /**
     * Forwarded only to the transfer-search screen in getOrderStatus. The constructor turns null
     * into an empty string, so the isEmpty check there selects the empty context.
     */
    private String batchId = "";
    /**
     * Empty while the order is live. It holds the server's timeout or cancel status once the poll
     * sees one, or DRIVER_CANCEL after cancelDrvView. Switching to another carpool order clears it
     * again.
     */
    private String cancelStatus = "";

    private LoadingProgressBar loadingProgressBar;

    private TextView title;

    /**
     * Driver order status. The code sets or tests UNRECEIVED, RECEIVED, INPROGRESS and
     * FINISH_PAID, and refreshOrder sends it to the server.
     */
    private String drvStatus;

    /**
     * Both are refreshed by bindData and by the poll. A payStatus of 0 makes the bottom button
     * show the unpaid notice instead of moving the order on.
     */
    private String virtualNumber;
    private int payStatus;

    private View mPopView, mMenuView, mShareView;
    private RecyclerView recyclerView;

    /**
     * Form used when the fragment is recreated. paxOrderId stays null and beforePaxOrderId stays
     * empty, so getOrderDetail finds no id and returns without sending a request.
     */
    public OrderDetailDialog() {

    }

    /**
     * score feeds the match-percent label. isShow true selects display-only mode: bindData hides
     * the bottom button, onResume starts no poll, and getOrderDetail stops right after bindData.
     */
    public OrderDetailDialog(String paxOrderId, String drvOrderId, int score, boolean isShow) {
        this.paxOrderId = paxOrderId;
        this.drvOrderId = drvOrderId;
        this.score = score;
        this.isShow = isShow;
    }

    /**
     * Same as the four-argument form, plus the batch id that getOrderStatus later sends with a
     * transfer request.
     */
    public OrderDetailDialog(String paxOrderId, String drvOrderId, int score, boolean isShow, String batchId) {
        this(paxOrderId, drvOrderId, score, isShow);
        this.batchId = batchId == null ? "" : batchId;
    }

    /**
     * Called from outside with ready-made text. It overwrites the title only while the order waits
     * for the driver to accept, and does nothing before onActivityCreated has bound the views.
     */
    public void setDistanceTime(String time) {
        if (title == null) {
            return;
        }
        if (TextUtils.equals(status, "WAITING_DRIVER_ORDER_RECEIVING")) {
            title.setText(time);
        }

    }

    /**
     * Same guard as setDistanceTime, applied to the distance line under the start address;
     * bindData hides that line for every other status.
     */
    public void setStartDistance(String distance) {
        if (tvAddressGoDis == null) {
            return;
        }
        if (TextUtils.equals(status, "WAITING_DRIVER_ORDER_RECEIVING")) {
            tvAddressGoDis.setText(distance);
        }

    }




    /**
     * Views bound in onActivityCreated. bindData, the cancel paths and refreshOrder show or hide
     * most of them per status.
     */
    private TextView info, tvName, tvFinishCityGo, tvFinishAddressGo, tvFinishCityTo, tvFinishAddressTo,tv_finish_order_time,
            percent, tvThanksPrice, tvPriceTop, tvThanksPriceTop, tvBtn, gsPrice, tvPriceTo,
            tv_order_exclusive;//专车标识
    private TagFlowLayout remarkList;
    private RelativeLayout priceLayoutTop, hideLayout;

    private LinearLayout ll_order_price;
    private LinearLayout llMoneyLoading;
    private ImageView ivShareAdd;

    private TextView tvRisk;

    /**
     * Shows tvRisk only for a status that OrderStatusUtils rates as a risk status, and only when
     * departure is closer than riskTime. timeSubtraction with offset 0 re-emits the departure time
     * in the same pattern, getDateStringToDate turns it into a timestamp, and its gap to
     * System.currentTimeMillis is compared with riskTime. Example: departure at 10:30 and now
     * 10:00 give 1,800,000, so a riskTime of 3,600,000 shows the label and 900,000 hides it. A
     * null model or riskTime, or a null converted time, leaves the visibility as it was.
     */
    public void setRiskTime(Long riskTime) {
        if(tvRisk == null){
            return;
        }
        if(model != null && riskTime != null){
            if(OrderStatusUtils.isRiskStatus(status)){
                String timeSubtraction = DateUtils.INSTANCE.timeSubtraction(model.getStartDepartureTime(), 0, "yyyy-MM-dd HH:mm:ss");
                if (timeSubtraction != null) {
                    Long dateStringToDate = DateUtils.INSTANCE.getDateStringToDate(timeSubtraction, "yyyy-MM-dd HH:mm:ss");
                    if(dateStringToDate != null && dateStringToDate - System.currentTimeMillis() < riskTime){
                        tvRisk.setVisibility(View.VISIBLE);
                    }else {
                        tvRisk.setVisibility(View.GONE);
                    }
                }
            }else {
                tvRisk.setVisibility(View.GONE);
            }

        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_order_detail;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    /**
     * Full screen width, content height, anchored to the bottom. FLAG_NOT_FOCUSABLE is assigned
     * with =, so it replaces any flags the style set. A not-focusable window also passes touches
     * outside it to the window behind, which keeps the screen under the dialog usable.
     */
    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtils.getScreenWidth();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
    }

    /**
     * Kept in fields so clearPopupResources can detach this exact listener from the same decor
     * view it was added to.
     */
    private ViewTreeObserver.OnPreDrawListener popupPreDrawListener;
    private View dialogDecorView;

    /**
     * Places the location popup so that its right edge lines up with the dialog's right edge and
     * its bottom touches the dialog's top: x = left + width - popup width, and y = top - popup
     * height. Example: a dialog at (0, 1400), 1080 wide, with a 200x120 popup gives (880, 1280).
     * The first call shows the popup; later calls only move it.
     */
    private void updatePopupPosition(View decorView) {
        if (!canOperatePopup(locationPopupWindow, decorView)) {
            return;
        }
        int[] location = new int[2];
        decorView.getLocationOnScreen(location);
        if (locationPopupWindow.isShowing()) {
            locationPopupWindow.update(location[0] + decorView.getWidth() -
                            locationPopupWindow.getContentView().getMeasuredWidth(),
                    location[1] - locationPopupWindow.getContentView().getMeasuredHeight(),
                    locationPopupWindow.getWidth(), locationPopupWindow.getHeight());
        } else {
            locationPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY,
                    location[0] + decorView.getWidth() - locationPopupWindow.getContentView().getMeasuredWidth(),
                    location[1] - locationPopupWindow.getContentView().getMeasuredHeight());
        }
    }


    /**
     * Same placement rule as updatePopupPosition, but left-aligned: x is the dialog's left edge
     * and y is its top minus the popup's measured height, so the share list grows upward from the
     * dialog.
     */
    private void updateSharePopupPosition(View decorView) {
        if (!canOperatePopup(mShareWindow, decorView)) {
            return;
        }
        int[] location = new int[2];
        decorView.getLocationOnScreen(location);

        if (mShareWindow.isShowing()) {
            mShareWindow.update(location[0],
                    location[1] - mShareWindow.getContentView().getMeasuredHeight(),
                    mShareWindow.getWidth(), mShareWindow.getHeight());
        } else {
            mShareWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY,
                    location[0],
                    location[1] - mShareWindow.getContentView().getMeasuredHeight());
        }
    }

    /**
     * Departure-window text built by showCenter. The confirm-go dialog reuses it as its body, so
     * it always reflects the last bound order.
     */
    private String orderTime;
    private OnDialogListener onDialogListener;

    /**
     * Delivered on the main thread by EventBus. A true flag redraws only the map markers from a
     * fresh driver detail and leaves the dialog's text untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDrvDetailEvent(UpdateDrvDetailEvent event) {
        if (event.isUpdate()) {
            //查询司机订单详情，更新地图路线
            updateDrvMapRoute();
        }
    }

    /**
     * The set-up order matters. Views are bound first, and the popups and adapter are created
     * before the first getOrderDetail so its callbacks find them. onClick runs last because it
     * attaches listeners to mPopView, ivShareAdd and other views created above.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Matched by the isRegistered check and the unregister call in onDestroy.
        EventBus.getDefault().register(this);

        percent = mRootView.findViewById(R.id.percent);
        title = mRootView.findViewById(R.id.title);

        info = mRootView.findViewById(R.id.info);
        avatar = mRootView.findViewById(R.id.avatar);
        tvName = mRootView.findViewById(R.id.tvName);
        ivMsg = mRootView.findViewById(R.id.ivMsg);
        ivMsgUnread = mRootView.findViewById(R.id.ivMsgUnread);
        ivCall = mRootView.findViewById(R.id.ivCall);

        tv_order_type = mRootView.findViewById(R.id.tv_order_type);
        tv_order_exclusive= mRootView.findViewById(R.id.tv_order_exclusive);
        tv_order_pay_state= mRootView.findViewById(R.id.tv_order_pay_state);
        tv_order_highway_fee = mRootView.findViewById(R.id.tv_order_highway_fee);

        tv_order_time = mRootView.findViewById(R.id.tv_order_time);
        tv_finish_order_time = mRootView.findViewById(R.id.tv_finish_order_time);
        tvCityGo = mRootView.findViewById(R.id.tvCityGo);
        tvAddressGo = mRootView.findViewById(R.id.tvAddressGo);
        tvAddressGoDis = mRootView.findViewById(R.id.tvAddressGoDis);
        tvCityTo = mRootView.findViewById(R.id.tvCityTo);
        tvAddressTo = mRootView.findViewById(R.id.tvAddressTo);

        tvFinishCityGo = mRootView.findViewById(R.id.tvFinishCityGo);
        tvFinishAddressGo = mRootView.findViewById(R.id.tvFinishAddressGo);
        tvFinishCityTo = mRootView.findViewById(R.id.tvFinishCityTo);
        tvFinishAddressTo = mRootView.findViewById(R.id.tvFinishAddressTo);

        priceLayout = mRootView.findViewById(R.id.priceLayout);
        tvPrice = mRootView.findViewById(R.id.tvPrice);
        tvFinishPrice = mRootView.findViewById(R.id.tvFinishPrice);
        tvFinishYuan = mRootView.findViewById(R.id.tvFinishYuan);
        tvPriceTo = mRootView.findViewById(R.id.tvPriceTo);
        tvThanksPrice = mRootView.findViewById(R.id.tvThanksPrice);
        priceLayoutTop = mRootView.findViewById(R.id.priceLayoutTop);
        ll_order_price = mRootView.findViewById(R.id.ll_order_price);
        tvPriceTop = mRootView.findViewById(R.id.tvPriceTop);
        tvThanksPriceTop = mRootView.findViewById(R.id.tvThanksPriceTop);
        tvBtn = mRootView.findViewById(R.id.tvBtn);

        remarkList = mRootView.findViewById(R.id.remarkList);
        gsPrice = mRootView.findViewById(R.id.gsPrice);
        hideLayout = mRootView.findViewById(R.id.hideLayout);
        tvRisk = mRootView.findViewById(R.id.tvRisk);

        llMoneyLoading=mRootView.findViewById(R.id.llMoneyLoading);

        // Fake bold is applied to the paint, so it survives later setText calls on the
        // finished-price fields.
        tvFinishPrice.getPaint().setFakeBoldText(true);
        tvFinishYuan.getPaint().setFakeBoldText(true);

        // 定位弹窗
        mPopView = getLayoutInflater().inflate(R.layout.item_location, null);
        // Created here, but not shown until the posted block below runs, when the dialog window
        // has a position and a token.
        locationPopupWindow = new PopupWindow(mPopView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        locationPopupWindow.setOutsideTouchable(false);
        locationPopupWindow.setContentView(mPopView);


        // 弹窗初始化
        if (getDialog() != null && getDialog().getWindow() != null) {
            dialogDecorView = getDialog().getWindow().getDecorView();
        } else {
            dialogDecorView = null;
        }
        final View decorView = dialogDecorView;
        if (decorView != null && !isHostInvalid()) {
            // Posted so it runs after the first layout pass. The host and anchor are checked again
            // inside because the fragment may have been detached in between.
            mRootView.post(() -> {
                if (!canOperatePopup(locationPopupWindow, decorView)) {
                    return;
                }
                updatePopupPosition(decorView);
                // 添加 OnPreDrawListener 监听器
                popupPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Passing null skips the content-view check and tests only the host and
                        // the anchor.
                        if (!canOperatePopup(null, decorView)) {
                            return true;
                        }
                        // 获取 decorView 的新位置
                        if (locationPopupWindow != null && locationPopupWindow.isShowing()) {
                            updatePopupPosition(decorView);
                        }
                        if (mShareWindow != null && mShareWindow.isShowing()) {
                            updateSharePopupPosition(decorView);
                        }
                        return true;
                    }
                };
                decorView.getViewTreeObserver().addOnPreDrawListener(popupPreDrawListener);
            });
        }


        // showMenuWindowSafely shows this popup at the top centre of the root view.
        mMenuView = getLayoutInflater().inflate(R.layout.item_hide, null);
        mMenuWindow = new PopupWindow(mMenuView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mMenuWindow.setOutsideTouchable(false);
        mMenuWindow.setContentView(mMenuView);

        mRootView.post(() -> {
            // Measured with UNSPECIFIED specs, so getMeasuredHeight returns the natural height,
            // which showMenuWindowSafely uses as a negative y offset to lift the popup above the
            // root view.
            mMenuView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            showMenuWindowSafely();
        });

        // Kept hidden until the first successful detail load (isLoad) makes it visible, so an
        // order that fails to load shows no menu.
        mMenuView.setVisibility(View.GONE);
        iv_menu = mMenuView.findViewById(R.id.iv_menu);


        //初始化分享
        mShareView = getLayoutInflater().inflate(R.layout.layout_order_share, null);
        mShareWindow = new PopupWindow(mShareView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mShareWindow.setOutsideTouchable(false);
        mShareWindow.setContentView(mShareView);

        // Hidden until a driver detail returns a passenger list, or a carpool order that still has
        // free seats.
        mRootView.post(() -> {
            mShareView.setVisibility(View.GONE);
        });

        ivShareAdd = mShareView.findViewById(R.id.ivAdd);

        recyclerView = mShareView.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The item callbacks below let the driver open another order or switch the dialog over to
        // it.
        orderShareAdapter = new OrderShareAdapter(mContext);
        recyclerView.setAdapter(orderShareAdapter);

        // 监听adapter 的数据改变
        orderShareAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (orderShareAdapter.getItemCount() > 0) {
                    // 当数据添加完成时执行的代码
                    mRootView.post(() -> {
                        mShareView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    });

                    String className = Objects.requireNonNull(ActivityStackManager.INSTANCE.currentTopActivity()).getLocalClassName();
                    final String[] splits = className.split("\\.");
                    final String substring = splits[splits.length - 1];
                    if (TextUtils.equals(substring, "MapDrawActivity")) {
                        if (getActivity() != null && !requireActivity().isFinishing()) {
                            //在计算页面子项的大小形状之后的即将刷新页面位置
                            mRootView.post(() -> updateSharePopupPosition(decorView));
                        }
                    }
                }
            }
        });

        loadingProgressBar = new LoadingProgressBar(mContext);

        orderShareAdapter.setOnItemClickCallback(new OrderShareAdapter.OnItemCallback() {
            @Override
            public void onShareClick(OrderListBean orderListBean) {
                // drvMaxCount comes from the last driver detail. A value below 1 means no seats
                // are left, so the peer-order screen is not opened and a toast reports the seat
                // limit.
                if (drvMaxCount < 1) {
                    ToastUtils.show("乘客人数超过司机可载人数");
                    return;
                }
                ARouter.getInstance().build("/App/PeerOrderActivity").withString("drv_order_id", drvOrderId).navigation();
            }

            @Override
            public void onDetailClick(String orderId) {
                //订单详情,展示接口数据,等待接单状态不能切换订单数据
                if (TextUtils.equals(status, "WAITING_DRIVER_ORDER_RECEIVING") && !TextUtils.equals(cancelStatus, "DRIVER_CANCEL")) {
                    new ShareShowDialog(orderId).show(requireActivity().getSupportFragmentManager(), "ShareShowDialog");
                } else {
                    //切换订单数据
                    if (paxOrderList.size() == 1 || TextUtils.isEmpty(cancelStatus)) {
                        mRootView.post(() -> {
                            loadingProgressBar.loadingShow();
                        });
                    }
                    // The previous id is kept in the field and paxOrderId becomes the tapped
                    // order. isRefresh false lets the response take the full-bind path, and
                    // getOrderDetail(true) fetches paxOrderId directly and makes the driver detail
                    // call changeShareList. cancelStatus is cleared after the request is issued
                    // but before its response runs on the main thread, so that response sees an
                    // empty cancel state.
                    oldPaxOrderId = paxOrderId;
                    paxOrderId = orderId;
                    isRefresh = false;
                    getOrderDetail(true, "");
                    cancelStatus = "";
                }

            }
        });

        // First load. beforePaxOrderId is still empty, so this fetches paxOrderId with isLoad and
        // isFirst both true.
        getOrderDetail(false, "");


        // Returns true, so the root view consumes every touch it receives. At ACTION_UP only the
        // vertical distance counts: more than 15 px downward collapses hideLayout, and more than
        // 15 px upward expands it. Example: down at y=100 and up at y=140 gives +40 and collapses;
        // up at y=90 gives -10 and does nothing. Both moves also need status and cancelStatus to
        // pass the visibility check, and a status other than FINISH.
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosX = event.getX();
                        mPosY = event.getY();
                        // Resetting the current position to the down position makes a tap without
                        // any ACTION_MOVE a zero-length swipe.
                        mCurPosX = mPosX;
                        mCurPosY = mPosY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        if ((mCurPosY - mPosY) > 0
                                && (Math.abs(mCurPosY - mPosY) > 15)) {

                            if (OrderStatusUtils.getOrderStatusVisibility(status) && !TextUtils.equals(status, "FINISH") &&
                                    OrderStatusUtils.getOrderStatusVisibility(cancelStatus)) {
                                //显示搜索中圆弧才点击隐藏
                                hideLayout.setVisibility(View.GONE);
                                iv_menu.setImageResource(R.mipmap.iv_menu_hide);
                            }

                            //向下滑动
                        } else if ((mCurPosY - mPosY) < 0
                                && (Math.abs(mCurPosY - mPosY) > 15)) {
                            if (OrderStatusUtils.getOrderStatusVisibility(status) && !TextUtils.equals(status, "FINISH") &&
                                    OrderStatusUtils.getOrderStatusVisibility(cancelStatus)) {
                                //显示搜索中圆弧才点击显示
                                hideLayout.setVisibility(View.VISIBLE);
                                iv_menu.setImageResource(R.mipmap.iv_menu_normal);
                            }
                            //向上滑动
                        }
                        break;
                }
                return true;
            }
        });

        onClick();
        getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * True when the fragment has no live, attached activity; popup and dialog work is skipped in
     * that case.
     */
    private boolean isHostInvalid() {
        Activity activity = getActivity();
        return activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded();
    }

    /**
     * A popup needs an anchor that is attached and holds a window token; showing one without that
     * makes the window manager throw BadTokenException. A null popupWindow skips the content
     * check, which is how the pre-draw listener tests only the host and the anchor.
     */
    private boolean canOperatePopup(PopupWindow popupWindow, View anchorView) {
        if (isHostInvalid()) {
            return false;
        }
        if (anchorView == null || anchorView.getWindowToken() == null || !anchorView.isAttachedToWindow()) {
            return false;
        }
        if (popupWindow != null && popupWindow.getContentView() == null) {
            return false;
        }
        return true;
    }

    /**
     * Dismisses only a showing popup, and logs instead of throwing, so teardown can call it on
     * popups in any state.
     */
    private void dismissPopupWindow(PopupWindow popupWindow) {
        if (popupWindow == null) {
            return;
        }
        try {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {
            LogUtil.e("OrderDetailDialog", "dismiss popup failed: " + e.getMessage());
        }
    }

    /**
     * Shows the menu at the top centre of the root view, lifted by its measured height.
     * PopupWindow.showAtLocation returns without effect when the popup is already showing, so the
     * repeated posted calls from bindData and getOrderDetail do not stack.
     */
    private void showMenuWindowSafely() {
        if (mRootView == null || mMenuView == null || !canOperatePopup(mMenuWindow, mRootView)) {
            return;
        }
        try {
            mMenuWindow.showAtLocation(mRootView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, -mMenuView.getMeasuredHeight());
        } catch (Exception e) {
            LogUtil.e("OrderDetailDialog", "show menu popup failed: " + e.getMessage());
        }
    }

    private void dismissMenuWindowSafely() {
        dismissPopupWindow(mMenuWindow);
    }

    /**
     * Runs from both onDestroyView and onDestroy. The second run finds the listener and decor view
     * already null and the popups already dismissed, so it changes nothing. The listener is
     * removed only through a live observer, because a dead ViewTreeObserver throws on
     * modification.
     */
    private void clearPopupResources() {
        if (dialogDecorView != null && popupPreDrawListener != null) {
            ViewTreeObserver viewTreeObserver = dialogDecorView.getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.removeOnPreDrawListener(popupPreDrawListener);
            }
            popupPreDrawListener = null;
        }
        dismissPopupWindow(locationPopupWindow);
        dismissPopupWindow(mShareWindow);
        dismissPopupWindow(mMenuWindow);
        dialogDecorView = null;
    }

    /**
     * Starts the poll immediately. The runnable then repeats every 3 s until onPause, or a cancel
     * or transfer path, removes it. Display-only dialogs never poll.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isShow) {
            handler.post(runnable);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("OrderDetailDialog", "removeCallbacks #1 onPause");
        // Stops the poll chain while the dialog is not resumed; onResume restarts it.
        handler.removeCallbacks(runnable);
    }

    public void hideLoading() {
        if (loadingProgressBar != null) {
            loadingProgressBar.loadingHide();
        }
    }

    /**
     * Statuses in which the current order's own route stays on the map when the driver detail
     * carries no passenger list. In any other status an empty marker list is posted instead, which
     * clears the routes.
     */
    private boolean shouldKeepCurrentOrderRoute() {
        return model != null && (
                TextUtils.equals(status, "WAITING_DRIVER_ORDER_RECEIVING") ||
                        TextUtils.equals(status, "DRIVER_ORDER_RECEIVING") ||
                        TextUtils.equals(status, "WAITING_PAX_GET_ON") ||
                        TextUtils.equals(status, "ORDER_UNDERWAY"));
    }

    /**
     * isShared 0 marks a carpool order; showCenter labels every other value as exclusive.
     */
    private boolean isCarpoolOrder() {
        return model != null && model.isShared() == 0;
    }

    /**
     * Adding orders needs a carpool order and at least one free seat in the last driver detail.
     */
    private boolean canAddMoreCarpoolOrder() {
        return isCarpoolOrder() && drvMaxCount > 0;
    }

    /**
     * Wires every click handler once. It reads mPopView, ivShareAdd and the bound views, so it
     * must run after onActivityCreated has created them.
     */
    public void onClick() {

        mPopView.findViewById(R.id.map_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onDialogListener has no null check here, so the host must set it before the
                // popup can be tapped.
                onDialogListener.toLocation();
            }
        });

        mPopView.findViewById(R.id.map_navigate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //起点或中途点状态
                if (TextUtils.equals(status, "DRV_CALL_FOR") ||
                        TextUtils.equals(status, "WAITING_PAX_GET_ON")) {
                    onDialogListener.toStartPoint();
                } else {
                    // ORDER_UNDERWAY navigates to the destination. Any other status lets the
                    // driver pick the start or the end in NavigateDialog, which is not cancelable
                    // and closes itself after a choice.
                    if (TextUtils.equals(status, "ORDER_UNDERWAY")) {
                        onDialogListener.toEndPoint();
                    } else {
                        //选择导航到起点或终点
                        NavigateDialog dialog = new NavigateDialog();
                        dialog.setCancelable(false);
                        dialog.setOnDialogListener(new NavigateDialog.OnDialogListener() {
                            @Override
                            public void onDialogStartClick() {
                                onDialogListener.toStartPoint();
                                dialog.dismiss();
                            }

                            @Override
                            public void onDialogEndClick() {
                                onDialogListener.toEndPoint();
                                dialog.dismiss();
                            }
                        });
                        dialog.show(requireActivity().getSupportFragmentManager(), "NavigateDialog");
                    }
                }
            }
        });

        ivCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built with the virtual number from the last bind, so it dials whatever the
                // server most recently returned; showing is posted so it runs after the current
                // click dispatch.
                CustomerServiceHotlineDialog customerServiceHotlineDialog = new CustomerServiceHotlineDialog(virtualNumber);
                mRootView.post(() -> {
                    customerServiceHotlineDialog.show(requireActivity().getSupportFragmentManager(), "CustomerServiceHotlineDialog");
                });
            }
        });

        //底部按钮
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtil.noDoubleClick()) {
                    return;
                }

                // Without both location values, the driver is sent to grant location. Otherwise
                // the status picks the action, checked in this order: waiting for acceptance asks
                // to accept; payStatus 0 shows the unpaid notice; WAITING_PAX_GET_ON verifies the
                // passenger's phone; DRIVER_ORDER_RECEIVING and ORDER_UNDERWAY ask for
                // confirmation; any other visible status calls refreshOrder directly. Because
                // payStatus is tested second, an unpaid order never reaches the later branches.
                if (TextUtils.isEmpty(locationX) || TextUtils.isEmpty(locationY)) {
                    new AuthDialog().show(getChildFragmentManager());
                } else {
                    if (OrderStatusUtils.getOrderStatusVisibility(status) &&
                            OrderStatusUtils.getOrderStatusVisibility(cancelStatus)) {
                        if (TextUtils.equals(status, "WAITING_DRIVER_ORDER_RECEIVING")) {
                            CommonDialog dialog = new CommonDialog();
                            dialog.setFlag("confirmOrder");
                            dialog.setCommonTips(BaseApplication.getInstance().getString(R.string.order_detail_dialog1));
                            dialog.setCommonContent(BaseApplication.getInstance().getString(R.string.order_detail_dialog2));
                            dialog.setCommonCancel(BaseApplication.getInstance().getString(R.string.submit_cancel));
                            dialog.setCommonOk(BaseApplication.getInstance().getString(R.string.order_detail_btn));
                            dialog.setOnCommonListener(new CommonDialog.OnCommonListener() {
                                @Override
                                public void onCommonOk() {
                                    // With no driver order yet, obtained makes a fresh accept,
                                    // after which drvOrderInfo learns the new driver order id.
                                    // With one, obtainedDrv adds this passenger to the existing
                                    // driver order.
                                    if (TextUtils.isEmpty(drvOrderId)) {
                                        obtained(dialog);
                                    } else {
                                        obtainedDrv(dialog);
                                    }
                                }
                            });
                            dialog.show(requireActivity().getSupportFragmentManager(), "obtainedDialog");
                        } else if (payStatus == 0) {
                            //未支付
                            CommonDialog dialog = new CommonDialog();
                            dialog.setFlag("");
                            dialog.setCommonTips(BaseApplication.getInstance().getString(R.string.order_dialog_1));
                            dialog.setCommonContent(BaseApplication.getInstance().getString(R.string.order_dialog_2));
                            dialog.setCommonCancel(BaseApplication.getInstance().getString(R.string.know));
                            dialog.setCommonOk(BaseApplication.getInstance().getString(R.string.order_dialog_3));
                            dialog.setOnCommonListener(new CommonDialog.OnCommonListener() {
                                @Override
                                public void onCommonOk() {
                                    // The chat screen receives the whole order serialized as JSON.
                                    ARouter.getInstance().build("/App/ChatActivity").withString("ARouter_bundle", GsonUtils.toJson(model)).navigation();
                                }
                            });
                            dialog.show(requireActivity().getSupportFragmentManager(), "payDialog");
                        } else if (TextUtils.equals(status, "WAITING_PAX_GET_ON")) {
                            //等待乘客上车状态，校验乘客手机号
                            //已连续三次输入错误
                            errDialog = new CommonSheetDialog();
                            errDialog.setCommonTips("连续3次输入错误").setCommonContent("已连续3次输入错误，你还可以提醒乘客点击“已上车”后，再前往目的地。")
                                    .setCommonOk("确认").setCancelGone(true);
                            verifyPhoneDialog = new VerifyPhoneDialog();
                            // Passes the two characters that sit fourth and third from the end of
                            // the passenger mobile: for 12345678901 (length 11), substring(7, 9)
                            // gives 89. The mobile must have at least four characters.
                            verifyPhoneDialog.setPhone(model.getPaxMobile().substring(model.getPaxMobile().length() - 4, model.getPaxMobile().length() - 2));
                            verifyPhoneDialog.setClickListener(new VerifyPhoneDialog.OnClickListener() {
                                @Override
                                public void onSure(String password) {
                                    verification(password);
                                }
                            });
                            // When the server requires verification, three or more earlier
                            // failures go straight to the error sheet. Without that requirement
                            // the order moves on at once.
                            if (model.isVerifyPaxMobile()) {
                                if (model.getPaxMobileVerifyTimes() >= 3) {
                                    errDialog.show(getChildFragmentManager(), "errDialog");
                                } else {
                                    verifyPhoneDialog.show(getChildFragmentManager());
                                }
                            } else {
                                refreshOrder();
                            }
                        } else if (TextUtils.equals(status, "DRIVER_ORDER_RECEIVING")) {
                            // Kept in a field so refreshOrder can close it once the status has
                            // moved to DRV_CALL_FOR or FINISH.
                            commonDialogGoTo = new CommonDialog();
                            commonDialogGoTo.setFlag("confirmGo");
                            commonDialogGoTo.setCommonTips(BaseApplication.getInstance().getString(R.string.order_dialog_4));
                            commonDialogGoTo.setCommonContent(orderTime);
                            commonDialogGoTo.setCommonCancel(BaseApplication.getInstance().getString(R.string.order_dialog_7));
                            commonDialogGoTo.setCommonOk(BaseApplication.getInstance().getString(R.string.order_dialog_8));
                            commonDialogGoTo.setOnCommonListener(new CommonDialog.OnCommonListener() {
                                @Override
                                public void onCommonOk() {
                                    refreshOrder();
                                }
                            });
                            commonDialogGoTo.show(requireActivity().getSupportFragmentManager(), "goDialog");
                        } else if (TextUtils.equals(status, "ORDER_UNDERWAY")) {
                            commonDialogGoTo = new CommonDialog();
                            commonDialogGoTo.setFlag("confirmTo");
                            commonDialogGoTo.setCommonTips(BaseApplication.getInstance().getString(R.string.order_dialog_9));
                            commonDialogGoTo.setCommonContent(BaseApplication.getInstance().getString(R.string.order_dialog_10));
                            commonDialogGoTo.setCommonCancel(BaseApplication.getInstance().getString(R.string.order_dialog_7));
                            commonDialogGoTo.setCommonOk(BaseApplication.getInstance().getString(R.string.order_dialog_11));
                            commonDialogGoTo.setOnCommonListener(new CommonDialog.OnCommonListener() {
                                @Override
                                public void onCommonOk() {
                                    refreshOrder();
                                }
                            });
                            commonDialogGoTo.show(requireActivity().getSupportFragmentManager(), "toDialog");
                        } else {
                            // Remaining visible statuses, such as DRV_CALL_FOR, move on without a
                            // confirmation.
                            refreshOrder();
                        }
                    } else {
                        //只会显示首页
                        ARouter.getInstance().build("/App/MainActivity")
                                .navigation();
                        // After a cancelled or finished order, the main screen is opened and an
                        // IndexEvent(0, -1) is posted.
                        EventBus.getDefault().post(new IndexEvent(0, -1));
                    }

                }
            }
        });

        //添加拼单
        ivShareAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same seat check as the share list's onShareClick callback.
                if (drvMaxCount < 1) {
                    ToastUtils.show("乘客人数超过司机可载人数");
                    return;
                }

                ARouter.getInstance().build("/App/PeerOrderActivity").withString("drv_order_id", drvOrderId).navigation();
            }
        });

        //聊天
        ivMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/App/ChatActivity").withString("ARouter_bundle", GsonUtils.toJson(model)).navigation();
            }
        });

        //安全中心
        mRootView.findViewById(R.id.tvSafe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/App/SafeActivity").navigation();
            }
        });


        //取消订单
        mRootView.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started through the activity with REQUEST_CODE, so the result goes to the host
                // activity. locationX is sent as latitude and locationY as longitude.
                ARouter.getInstance().
                        build("/App/CancellationReasonActivity")
                        .withString("driverId", drvOrderId)
                        .withString("pax_order_id", paxOrderId)
                        .withString("latitude", locationX)
                        .withString("longitude", locationY)
                        .navigation(getActivity(), REQUEST_CODE);
            }
        });

        //过路费
        gsPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtil.noDoubleClick()) {
                    return;
                }

                // A first entry, with no fee yet, creates the fee through addFee. A change needs
                // the fee's id. With the id, modifyFee runs at once. Without it, the new price is
                // parked in freChangePrice, isFreChange is set, and a non-poll detail load fetches
                // the id; that response then calls modifyFee instead of binding.
                gsDialog = new GsDialog(orderTollFee);
                gsDialog.setCancelable(false);
                gsDialog.setOnDialogListener(new GsDialog.OnDialogListener() {
                    @Override
                    public void onSure(String price) {
                        if (TextUtils.isEmpty(orderTollFee)) {
                            //第一次输入,需要订单Id
                            addFee(price);
                        } else {
                            //已经输入过，需要修改tollFeeId对应的费用
                            freChangePrice = price;
                            if (TextUtils.isEmpty(tollFeeId)) {
                                isFreChange = true;
                                isRefresh = false;
                                getOrderDetail(false, "");
                            } else {
                                modifyFee(tollFeeId, freChangePrice);
                            }
                        }
                    }
                });
                gsDialog.show(requireActivity().getSupportFragmentManager(), "GsDialog");
            }
        });

        //订单总计
        ll_order_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://h5.carpool.example/driver-h5/#/estimateFare?paxOrderId=";
                // The order id is URL-encoded before it is appended as a query value.
                String url2 = url + URLEncoder.encode(paxOrderId);
                ARouter.getInstance().build("/App/OrderDetailsWebActivity")
                        .withString("web_url", url2)
                        .navigation();
            }
        });
    }


    /**
     * Chooses which order to fetch. A share change fetches paxOrderId. Otherwise, an empty
     * oldPaxOrderId means the single tracked id when beforePaxOrderId holds exactly one, and
     * paxOrderId in every other case. A non-empty one is fetched as given, which is how the poll
     * walks every carpool id. The parameter shadows the field of the same name, so the callbacks
     * below see the argument, not the field.
     */
    public void getOrderDetail(boolean isShareChange, String oldPaxOrderId) {
        String id;
        if (isShareChange) {
            //都需要正常展示，展示我的订单最新数据
            id = paxOrderId;
        } else {
            if (TextUtils.isEmpty(oldPaxOrderId)) {
                if (beforePaxOrderId.size() == 1) {
                    id = beforePaxOrderId.get(0);
                } else {
                    id = paxOrderId;
                }
            } else {
                //取消使用这个ID，切换订单却不能使用这个
                id = oldPaxOrderId;
            }
        }

        // Nothing is fetched before an id is known, for example after recreation through the
        // no-argument constructor.
        if (TextUtils.isEmpty(id)) {
            return;
        }


        RetrofitEngine
                .getInstance("")
                .API()
                .getOrderDetail(0, 10, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<OrderListBean>() {
                    @Override
                    public void onHttpError(ApiException e) {
                        hideLoading();
                        if (!isRefresh) {
                            ToastUtils.show(e.getMessage());
                        }
                        if (isLoad) {
                            mRootView.post(() -> {
                                dismissMenuWindowSafely();
                            });
                            mRootView.findViewById(R.id.detailLayout).setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onSuccess(@NonNull OrderListBean mode) {


                        hideLoading();

                        //展示订单信息
                        SPUtil.INSTANCE.put("paxOrderNumber", mode.getPaxOrderNumber());

                        if (isLoad) {
                            mRootView.post(() -> {
                                mMenuView.setVisibility(View.VISIBLE);
                            });
                            mRootView.post(() -> {
                                showMenuWindowSafely();
                            });
                            mRootView.findViewById(R.id.detailLayout).setVisibility(View.VISIBLE);
                        }

                        //仅展示模式，直接展示，不需要进行其他逻辑
                        if (isShow) {
                            status = mode.getOrderStatus();
                            model = mode;
                            mRootView.post(() -> {
                                mShareWindow.dismiss();
                            });

                            bindData();

                            isLoad = false;
                            return;
                        }

                        //修改过路费时重新拉取tollFeeId
                        if (!isRefresh && isFreChange) {
                            if (mode.getOrderTollFee() != null) {
                                if (!TextUtils.isEmpty(mode.getOrderTollFee().getTollFeeId())) {
                                    tollFeeId = mode.getOrderTollFee().getTollFeeId();
                                    modifyFee(tollFeeId, freChangePrice);
                                    isFreChange = false;
                                }
                            } else {
                                ToastUtils.show("请求失败！！请稍后重试！");
                            }
                            return;
                        }

                        //更新地图标记点
                        if (isFirst) {
                            isFirst = false;
                            EventBus.getDefault().post(new UpdateEvent(true, new LatLng(Double.parseDouble(mode.getStartLocationX()), Double.parseDouble(mode.getStartLocationY())), new LatLng(Double.parseDouble(mode.getEndLocationX()), Double.parseDouble(mode.getEndLocationY()))));
                        }
                        //非轮询刷新或首次加载时更新数据
                        if (!isRefresh || isLoad) {

                            status = mode.getOrderStatus();
                            model = mode;
                            if (!TextUtils.isEmpty(drvOrderId) || isShareChange) {
                                getDrvOrderDetail(false, isShareChange, false);
                            }
                            subStatus = OrderStatusUtils.getOrderStatusNextStatus(status);

                            bindData();
                            isLoad = false;

                            isFirstLoadDrv = true;
                        }


                        //进入取消状态时，不更改订单状态
                        if (isRefresh && TextUtils.equals(id,paxOrderId)
                                && !TextUtils.equals(mode.getOrderStatus(), "PAX_CANCEL")
                                && !TextUtils.equals(cancelStatus, "DRIVER_CANCEL")) {
                            status = mode.getOrderStatus();
                            subStatus = OrderStatusUtils.getOrderStatusNextStatus(status);

                            model = mode;
                            bindData();

                            virtualNumber = mode.getVirtualNumber();
                            payStatus = mode.getPaymentStatus();

                            // In DRIVER_ORDER_RECEIVING with no cancel state, the title and info
                            // depend on payment, and the paid badge follows.
                            if (TextUtils.isEmpty(cancelStatus) && TextUtils.equals(mode.getOrderStatus(), "DRIVER_ORDER_RECEIVING")) {
                                if (isAdded()) {
                                    //防止挂起时拼单已经接到订单，导致空指针
                                    if (mode.getPaymentStatus() == 0) {
                                        title.setText(BaseApplication.getInstance().getString(R.string.order_detail_1));
                                        info.setText(BaseApplication.getInstance().getString(R.string.order_detail_2));

                                        //隐藏已支付
                                        tv_order_pay_state.setVisibility(View.GONE);
                                    } else {
                                        title.setText(BaseApplication.getInstance().getString(R.string.order_detail_3));
                                        info.setText(BaseApplication.getInstance().getString(R.string.order_detail_4));
                                        //显示已支付
                                        tv_order_pay_state.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                            // Timeout and system or customer cancel statuses put the dialog in its
                            // cancelled form. If the driver order is RECEIVED or INPROGRESS, the
                            // driver detail is re-read to refresh the carpool list. The share
                            // popup closes only when this was the single carpool order.
                            if (TextUtils.equals(mode.getOrderStatus(), "ORDER_TIME_OUT") ||
                                    TextUtils.equals(mode.getOrderStatus(), "ORDER_PAYMENT_TIME_OUT") ||
                                    TextUtils.equals(mode.getOrderStatus(), "SYSTEM_CANCEL") ||
                                    TextUtils.equals(mode.getOrderStatus(), "CUSTOMER_CANCEL")) {
                                cancelStatus = mode.getOrderStatus();
                                if (isAdded()) {
                                    if (TextUtils.equals(drvStatus, "RECEIVED") || TextUtils.equals(drvStatus, "INPROGRESS")) {
                                        getDrvOrderDetail(false, false, false);
                                    }
                                    title.setText(BaseApplication.getInstance().getString(R.string.order_cancel6));

                                    info.setVisibility(View.VISIBLE);
                                    info.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.color_EB57));
                                    info.setText(new StringBuilder().append(TextUtils.isEmpty(mode.getCancelTime()) ? "" : formatTime(mode.getCancelTime())).append(OrderStatusUtils.getOrderStatusInfoTxt(mode.getOrderStatus())).toString());

                                    tvBtn.setText(OrderStatusUtils.getOrderStatusBtnTxt(mode.getOrderStatus()));
                                    priceLayoutTop.setVisibility(View.GONE);
                                    ivMsg.setVisibility(View.GONE);
                                    ivCall.setVisibility(View.GONE);
                                    remarkList.setVisibility(View.GONE);
                                    mRootView.findViewById(R.id.orderLayout).setVisibility(View.GONE);
                                    priceLayout.setVisibility(View.GONE);
                                    mRootView.post(() -> {
                                        dismissMenuWindowSafely();
                                    });
                                    if (paxOrderList.size() == 1) {
                                        mRootView.post(() -> {
                                            mShareWindow.dismiss();
                                        });
                                    }
                                }
                            }
                        }


                        // Passenger-side cancel. The system-cancel reason means another driver
                        // took the order, so only a toast is shown.
                        if (TextUtils.equals(mode.getOrderStatus(), "PAX_CANCEL")) {
                            if (TextUtils.equals(mode.getReason(), "系统取消")) {
                                ToastUtils.show("接单失败，此订单已被别的司机抢走");
                                return;
                            }

                            //当前订单ID,才去弹出取消弹窗
                            if (!TextUtils.equals(id,paxOrderId)) {
                                return;
                            }
                            
                            // Skips an order whose dialog was already shown or is already queued,
                            // because the 3 s poll reports the same cancel again and again.
                            if (shownCancelDialogOrderIds.contains(id) || TextUtils.equals(pendingCancelDialogOrderId, id)) {
                                return;
                            }

                            // Recorded so that a later share-change load goes through the
                            // OrderDetailEvent branch of changeShareList instead of redrawing the
                            // list.
                            cancelPaxId = id;

                            //在原来列表移除剩下的订单
                            if (!TextUtils.isEmpty(oldPaxOrderId)) {
                                // Uses the argument, so the cancelled carpool id stops being
                                // polled.
                                beforePaxOrderId.remove(oldPaxOrderId);
                            }



                            // Polling stops for an exclusive order, or for a call without an old
                            // id when at most one id is tracked or at most one carpool order is
                            // known. Example: tracked [A] with an empty argument stops it; tracked
                            // [A, B] with argument B drops B and keeps polling A.
                            if (mode.isShared() == 1 ||
                                    (TextUtils.isEmpty(oldPaxOrderId) && beforePaxOrderId.size() <= 1) ||
                                    (TextUtils.isEmpty(oldPaxOrderId) && paxOrderList.size() <= 1)) {
                                //非拼单或拼单已取消到最后一个,关闭接口轮询
                                LogUtil.d("OrderDetailDialog", "removeCallbacks #2 current order canceled");
                                handler.removeCallbacks(runnable);
                            }

                            // 取消弹窗延后到司机接口状态都返回后再展示
                            pendingCancelDialogBean = mode;
                            pendingCancelDialogOrderId = id;
                            // Tries to show the dialog now. If a driver request is still running,
                            // that request's callback calls tryShowPendingCancelDialog again.
                            tryShowPendingCancelDialog();
                        }
                    }

                    @Override
                    public void onCodeError(String code, String msg) {
                        hideLoading();
                        ToastUtils.show(!TextUtils.isEmpty(msg) ? msg : code);

                        // Fixed server message for an order handed to another driver. If no order
                        // was ever loaded, the activity closes and polling stops.
                        if (TextUtils.equals(msg, "此订单已转给其他司机")) {
                            FragmentActivity activity = getActivity();


                            if (model == null) {
                                //对于详情页面,直接退出
                                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                                    activity.finish();
                                    LogUtil.d("OrderDetailDialog", "removeCallbacks #3 order transferred and activity finish");
                                    handler.removeCallbacks(runnable);
                                }
                            } else {
                                // For an order whose isShared is not 1 and more or fewer than one
                                // tracked id, the transferred order is removed from a copy of the
                                // list and from the tracked ids, and the first remaining order
                                // becomes current and is loaded as a user-driven fetch. Any other
                                // case returns to the main screen and closes the activity.
                                if (!(model.isShared() == 1) && !(beforePaxOrderId.size() == 1)) {
                                    //对于地图页面,删除该订单,更新列表
                                    List<OrderListBean> list = new ArrayList<>(paxOrderList);
                                    for (int i = 0; i < list.size(); i++) {
                                        if (TextUtils.equals(id, list.get(i).getPaxOrderId())) {
                                            //在原来列表移除剩下的订单
                                            beforePaxOrderId.remove(id);

                                            list.remove(list.get(i));
                                        }
                                    }

                                    // With no orders left in the copy, nothing is reloaded.
                                    if (!list.isEmpty()) {
                                        paxOrderId = list.get(0).getPaxOrderId();

                                        mRootView.post(() -> {
                                            mShareWindow.dismiss();
                                        });
                                        if (beforePaxOrderId.size() == 1) {
                                            ivShareAdd.setVisibility(View.GONE);
                                        }

                                        isRefresh = false;
                                        getOrderDetail(false, paxOrderId);
                                    }

                                } else {
                                    ARouter.getInstance().build("/App/MainActivity")
                                            .navigation();
                                    EventBus.getDefault().post(new IndexEvent(0, -1));

                                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                                        activity.finish();
                                    }
                                }
                            }
                        }
                    }
                });
    }


    /**
     * Bound to the looper of the thread that constructs the fragment. The order poll, the finish
     * retry and the accept poll are all posted to it, and all are removed in onDestroy.
     */
    private Handler handler = new Handler();
    /** Re-sends a finished trip's driver order after a failure; removed in onDestroy. */
    private final Runnable drvFinishRetry = () -> getDrvOrderDetail(false, false, true);
    /**
     * Re-posts itself before issuing its requests, so the next tick is scheduled even if this
     * tick's requests fail. Posting it again without removeCallbacks would start a second chain,
     * which is why getDrvOrderDetail removes it before posting. isRefresh is set so responses take
     * the poll path. With tracked ids [A, B, C], each tick sends three requests, each with its own
     * id as the old id; with one or none, it sends a single request.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, 3000);
            isRefresh = true;
            if (beforePaxOrderId.size() > 1) {

                for (int i = 0; i < beforePaxOrderId.size(); i++) {
                    getOrderDetail(false, beforePaxOrderId.get(i));
                }
            } else {
                getOrderDetail(false, "");
            }
        }
    };

    /**
     * Checks whether the order may be transferred. A true result opens the driver search in
     * transfer mode, with the batch id wrapped as {"batchId": id} in JSON, or an empty context
     * when there is none. Code 100 shows the transfer result dialog with the server message; other
     * codes and network errors do nothing.
     */
    private void getOrderStatus() {
        RetrofitEngine
                .getInstance("")
                .API()
                .getDrvOrderStatus(paxOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelNewSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        if (result) {
                            //查询司机
                            String context = TextUtils.isEmpty(batchId) ?
                                    "" :
                                    new Gson().toJson(Collections.singletonMap("batchId", batchId));
                            ARouter.getInstance().build("/App/SearchDriverActivity").
                                    withInt("transfer_order", 2).
                                    withString("paxOrderId", paxOrderId).
                                    withString("transferOrderContext", context).
                                    navigation();
                        }
                    }

                    @Override
                    public void onCodeError(String code, String msg) {
                        if (TextUtils.equals(code, "100")) {
                            TransferOrderResultBaseDialog dialog = new TransferOrderResultBaseDialog(
                                    100, msg, false
                            );
                            dialog.show(getFragmentManager());
                        }
                    }

                    @Override
                    public void onHttpError(ApiException e) {
                        // Do nothing
                    }
                });
    }

    /**
     * 电话号码检验
     */
    private void verification(String phoneNumber) {
        // Sends the entered digits for the current order. A true result closes the input and moves
        // the order on. A false one marks the input wrong while fewer than three tries are used,
        // and from the third try closes it and shows the error sheet. Both dialogs come from the
        // bottom-button handler.
        loadingProgressBar.loadingShow();

        Map<String, String> map = new HashMap<>();
        map.put("paxOrderId", paxOrderId);
        map.put("paxMobile", phoneNumber);

        RetrofitEngine
                .getInstance("")
                .API()
                .verification(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelNewSubscriber<OrderListBean>() {
                    @Override
                    public void onHttpError(ApiException e) {
                        hideLoading();
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onCodeError(String code, String msg) {
                        hideLoading();
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onSuccess(@NonNull OrderListBean mode) {
                        hideLoading();
                        if (mode.getResult()) {
                            //验证成功,使用接口数据
                            verifyPhoneDialog.dismiss();
                            refreshOrder();
                        } else {
                            if (mode.getPaxMobileVerifyTimes() < 3) {
                                //显示输入错误状态
                                verifyPhoneDialog.setErrorState(true);
                            } else {
                                verifyPhoneDialog.dismiss();
                                errDialog.show(getChildFragmentManager(), "errDialog");
                            }
                        }
                    }
                });
    }

    /**
     * Requires model and status to be set first. It reads payment, virtual number and toll fee
     * from model, switches between the finished and the live layout, and shows or hides the menu.
     * It then sets the per-status rows, title and info, followed by the button text, match label,
     * passenger block, remarks and prices. For any status other than
     * WAITING_DRIVER_ORDER_RECEIVING, it may also start drvOrderInfo while the driver order id is
     * still unknown.
     */
    private void bindData() {
        showTransferOrder();
        //展示成未支付或者开取消原因
        payStatus = model.getPaymentStatus();
        //虚拟电话
        virtualNumber = model.getVirtualNumber();
        // Both fields reset to empty when the server has none, which steers the toll-fee button to
        // addFee rather than modifyFee.
        if (model.getOrderTollFee() != null) {
            if (!TextUtils.isEmpty(model.getOrderTollFee().getFee())) {
                orderTollFee = model.getOrderTollFee().getFee();
            } else {
                orderTollFee = "";
            }

            if (!TextUtils.isEmpty(model.getOrderTollFee().getTollFeeId())) {
                tollFeeId = model.getOrderTollFee().getTollFeeId();
            } else {
                tollFeeId = "";
            }
        } else {
            orderTollFee = "";
            tollFeeId = "";
        }

        // Display-only dialogs hide the action button on every bind.
        if (isShow) {
            tvBtn.setVisibility(View.GONE);
        }
        //根据情况进行更新
        //已完成！行程完成
        if (TextUtils.equals(status, "FINISH")) {
            mRootView.post(() -> {
                mPopView.setVisibility(View.GONE);
            });
            mRootView.findViewById(R.id.detailLayout).setVisibility(View.GONE);
            mRootView.findViewById(R.id.finishLayout).setVisibility(View.VISIBLE);

            // The expected payout time is wrapped in a green font tag between the prefix and
            // suffix texts and rendered with Html.fromHtml. Without a time, the line is hidden.
            if (model.getExpectedArrivalTime() != null && !model.getExpectedArrivalTime().isEmpty()) {
                tvPriceTo.setVisibility(View.VISIBLE);
                String html_start = "预计<font color=\"" + BaseApplication.getInstance().getColor(R.color.green) + "\">";
                String html_text = model.getExpectedArrivalTime();
                String html_end = "</font>到账";
                String html = html_start + html_text + html_end;

                Spanned spanned = Html.fromHtml(html);
                tvPriceTo.setText(spanned);
            } else {
                tvPriceTo.setVisibility(View.GONE);
            }
        } else {
            mRootView.post(() -> {
                mPopView.setVisibility(View.VISIBLE);
            });
            mRootView.findViewById(R.id.detailLayout).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.finishLayout).setVisibility(View.GONE);
        }

        // Finished orders, and statuses that fail the visibility check, get no menu. Others get
        // it, posted so it runs after layout.
        if (TextUtils.equals(status, "FINISH") || !OrderStatusUtils.getOrderStatusVisibility(status)) {
            //不可见按钮
            mRootView.post(() -> {
                dismissMenuWindowSafely();
            });
        } else {
            mRootView.post(() -> {
                showMenuWindowSafely();
            });
        }

        // Before acceptance, the price panel is shown, the match percent appears only when joining
        // an existing driver order, and chat is hidden.
        if (TextUtils.equals(status, "WAITING_DRIVER_ORDER_RECEIVING")) {
            priceLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(drvOrderId)) {
                percent.setVisibility(View.VISIBLE);
            } else {
                percent.setVisibility(View.GONE);
            }

            ivMsg.setVisibility(View.GONE);
            ivMsgUnread.setVisibility(View.GONE);
        } else {
            // Past acceptance, the distance line is hidden and the driver order id is requested if
            // it is still missing.
            tvAddressGoDis.setVisibility(View.GONE);
            requestDrvOrderInfoIfNeeded();

            if (!OrderStatusUtils.getOrderStatusVisibility(status)) {
                //不可见按钮
                priceLayoutTop.setVisibility(View.GONE);
                ivMsg.setVisibility(View.GONE);
                ivCall.setVisibility(View.GONE);
                remarkList.setVisibility(View.GONE);
                mRootView.findViewById(R.id.orderLayout).setVisibility(View.GONE);
                priceLayout.setVisibility(View.GONE);
            } else {
                priceLayoutTop.setVisibility(View.VISIBLE);
                ivMsg.setVisibility(View.VISIBLE);
                ivCall.setVisibility(View.VISIBLE);
                remarkList.setVisibility(View.VISIBLE);
                mRootView.findViewById(R.id.orderLayout).setVisibility(View.VISIBLE);
            }
            // Underway orders show the cancel divider and hide the transfer row that
            // showTransferOrder may have shown. Once a toll fee exists, the toll label carries it;
            // for example, 12 gives the label followed by ¥12.
            if (TextUtils.equals(status, "ORDER_UNDERWAY")) {
                mRootView.findViewById(R.id.gsLayout).setVisibility(View.GONE);
                mRootView.findViewById(R.id.cancelLayout).setVisibility(View.VISIBLE);
                mRootView.findViewById(R.id.view_cancel_order).setVisibility(View.VISIBLE);
                mRootView.findViewById(R.id.view_gap_transfer_order).setVisibility(View.GONE);
                mRootView.findViewById(R.id.ll_transfer_order).setVisibility(View.GONE);
                if (!TextUtils.isEmpty(orderTollFee)) {
                    gsPrice.setText(BaseApplication.getInstance().getString(R.string.order_gs) + "¥" + orderTollFee);
                } else {
                    gsPrice.setText(BaseApplication.getInstance().getString(R.string.order_gs));
                }

            } else {
                mRootView.findViewById(R.id.gsLayout).setVisibility(View.GONE);
                mRootView.findViewById(R.id.cancelLayout).setVisibility(View.VISIBLE);
                mRootView.findViewById(R.id.view_cancel_order).setVisibility(View.GONE);
            }

            // These calls override the visibility set above, so percent and the price panel are
            // hidden for every status past acceptance.
            percent.setVisibility(View.GONE);
            priceLayout.setVisibility(View.GONE);
            info.setVisibility(View.VISIBLE);
            info.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.color33));

            //设置标题
            if (TextUtils.equals(status, "DRIVER_ORDER_RECEIVING")) {
                if (model.getPaymentStatus() == 0) {
                    title.setText(BaseApplication.getInstance().getString(R.string.order_detail_1));
                    info.setText(BaseApplication.getInstance().getString(R.string.order_detail_2));
                } else {
                    title.setText(BaseApplication.getInstance().getString(R.string.order_detail_3));
                    info.setText(BaseApplication.getInstance().getString(R.string.order_detail_4));
                }

            } else if (TextUtils.equals(status, "ORDER_UNDERWAY")) {
                // ORDER_UNDERWAY titles append the destination address in green.
                String html_start = OrderStatusUtils.getOrderStatusTitleTxt(status) + "<font color=\"" + BaseApplication.getInstance().getColor(R.color.green) + "\">";
                String html_text = model.getEndDetailAddress();
                String html_end = "</font>";
                String html = html_start + html_text + html_end;

                Spanned spanned = Html.fromHtml(html);
                title.setText(spanned);
                info.setText(OrderStatusUtils.getOrderStatusInfoTxt(status));
            } else {
                title.setText(OrderStatusUtils.getOrderStatusTitleTxt(status));
                // Statuses that fail the visibility check show the cancel time, formatted by
                // formatTime, in front of the status text in the warning colour.
                if (!OrderStatusUtils.getOrderStatusVisibility(status)) {
                    info.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.color_EB57));
                    info.setText(new StringBuilder().append(TextUtils.isEmpty(model.getCancelTime()) ? "" : formatTime(model.getCancelTime())).append(OrderStatusUtils.getOrderStatusInfoTxt(status)).toString());
                } else {
                    info.setText(OrderStatusUtils.getOrderStatusInfoTxt(status));
                }
            }
        }

        tvBtn.setText(OrderStatusUtils.getOrderStatusBtnTxt(status));

        // Scores under 50 show a fixed below-50% label. Others show the number with a percent
        // suffix; for example, 72 becomes 72% followed by the suffix.
        if (score < 50) {
            percent.setText("低于50%");
        } else {
            percent.setText(score + "%顺路");
        }

        showCenter(model);

        //备注展示
        if (!TextUtils.isEmpty(model.getOrderMark())) {
            List<String> strings = new ArrayList<>();
            if (model.getOrderMark().contains(";") || model.getOrderMark().contains(",") || model.getOrderMark().contains("。")) {
                List<String> split = Arrays.asList(model.getOrderMark().split(",|;|。"));
                strings.addAll(split);
            } else {
                strings.add(model.getOrderMark());
            }
            RemarksAdapter remarksAdapter = new RemarksAdapter(strings);
            remarkList.setAdapter(remarksAdapter);
        } else {
            remarkList.setVisibility(View.GONE);
        }
        showPrice(model);
    }


    /**
     * Shows the transfer row for DRIVER_ORDER_RECEIVING, DRV_CALL_FOR and WAITING_PAX_GET_ON when
     * TransferOrderUtils allows it. Every bind resets the click listener, which runs
     * getOrderStatus. With no status yet, nothing changes.
     */
    private void showTransferOrder() {
        if (TextUtils.isEmpty(status)) {
            return;
        }
        if ((TextUtils.equals(status, "DRIVER_ORDER_RECEIVING") ||
                TextUtils.equals(status, "DRV_CALL_FOR") ||
                TextUtils.equals(status, "WAITING_PAX_GET_ON")) &&
                TransferOrderUtils.Companion.isShowTransferOrder()
        ) {
            mRootView.findViewById(R.id.ll_transfer_order).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.view_gap_transfer_order).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.tv_transfer_order).setOnClickListener(
                    v -> getOrderStatus()
            );
        } else {
            mRootView.findViewById(R.id.ll_transfer_order).setVisibility(View.GONE);
            mRootView.findViewById(R.id.view_gap_transfer_order).setVisibility(View.GONE);
        }
    }

    /**
     * A null order counts as having no unread messages.
     */
    private boolean HasUnReadMessage(OrderListBean mode) {
        if (mode == null) {
            return false;
        } else {
            return mode.getUnReadCount() > 0;
        }
    }

    /**
     * Fills the passenger block and the departure window from the given order, which differs from
     * model when tryShowPendingCancelDialog passes a cancelled order.
     */
    public void showCenter(@NonNull OrderListBean mode) {
        avatar.setImageResource(HeaderUtils.INSTANCE.getHeaderImageResource(mode.getPaxMobile()));

        // The label is a fixed prefix plus the whole mobile string as the server returned it.
        tvName.setText("尾号" + mode.getPaxMobile());

        if (HasUnReadMessage(mode)) {
            ivMsgUnread.setVisibility(View.VISIBLE);
        } else {
            ivMsgUnread.setVisibility(View.GONE);
        }

        //标识用户类型
        if (mode.isShared() == 0) {
            //顺风车样式
            tv_order_exclusive.setVisibility(View.GONE);
            tv_order_type.setVisibility(View.VISIBLE);

            // Headcount is adults plus children plus babies: 2 + 1 + 0 shows 3 after the carpool
            // label. The exclusive branch does the same with its own label.
            int adultCount = mode.getAdultCount();
            int childrenCount = mode.getChildrenCount();
            int babyCount = mode.getBabyCount();
            int count = adultCount + childrenCount + babyCount;
            tv_order_type.setText(BaseApplication.getInstance().getText(R.string.car_pooling)
                    + String.valueOf(count) + BaseApplication.getInstance().getString(R.string.people));
        } else {
            //专车样式
            tv_order_exclusive.setVisibility(View.VISIBLE);
            tv_order_type.setVisibility(View.GONE);

            int adultCount = mode.getAdultCount();
            int childrenCount = mode.getChildrenCount();
            int babyCount = mode.getBabyCount();
            int count = adultCount + childrenCount + babyCount;
            tv_order_exclusive.setText(BaseApplication.getInstance().getText(R.string.exclusive)
                    + String.valueOf(count) + BaseApplication.getInstance().getString(R.string.people));
        }
        //显示支付状态
        if (mode.getPaymentStatus() == 1) {
            tv_order_pay_state.setVisibility(View.VISIBLE);
        } else {
            tv_order_pay_state.setVisibility(View.GONE);
        }

        // Highway-fee type comes from the remark text. 3 hides the badge, 2 and 1 show different
        // texts, and any other value or an empty remark leaves the badge as it was.
        if (!StringUtils.isEmpty(mode.getOrderMark())) {
            int tollFeeType = OrderUtils.INSTANCE.getTollFeeType(mode.getOrderMark());
            switch (tollFeeType) {
                case 3:
                    tv_order_highway_fee.setVisibility(View.GONE);
                    break;
                case 2:
                    tv_order_highway_fee.setVisibility(View.VISIBLE);
                    tv_order_highway_fee.setText(R.string.willing_to_pay_the_highway_fare);
                    break;
                case 1:
                    tv_order_highway_fee.setVisibility(View.VISIBLE);
                    tv_order_highway_fee.setText(R.string.shared_toll);
                    break;
            }
        }


        // The window runs from departure minus offset to departure plus offset, in HH:mm. Example:
        // if those give 08:15 and 08:45, a departure today reads as the today label followed by
        // 08:15-08:45; tomorrow uses the tomorrow label instead; any other day puts month and day
        // before the start time only. The live and finished layouts get the same text.
        boolean toDay = DateUtils.INSTANCE.isToday(mode.getStartDepartureTime(), "yyyy-MM-dd HH:mm:ss");
        String startTime = DateUtils.INSTANCE.timeSubtraction(mode.getStartDepartureTime(), mode.getStartDepartureTimeOffset(), "HH:mm");
        String endTime = DateUtils.INSTANCE.timeAddition(mode.getStartDepartureTime(), mode.getStartDepartureTimeOffset(), "HH:mm");

        if (toDay) {
            orderTime = BaseApplication.getInstance().getString(R.string.today)
                    + startTime
                    + "-"
                    + endTime;
        } else {
            boolean tomorrow = DateUtils.INSTANCE.isTomorrow(mode.getStartDepartureTime(), "yyyy-MM-dd HH:mm:ss");
            if (tomorrow) {
                orderTime = BaseApplication.getInstance().getString(R.string.tomorrow)
                        + startTime
                        + "-"
                        + endTime;
            } else {
                String MdHm = DateUtils.INSTANCE.timeSubtraction(mode.getStartDepartureTime(), mode.getStartDepartureTimeOffset(), "MM月dd日HH:mm");
                orderTime = MdHm + "-" + endTime;
            }
        }

        tv_order_time.setText(orderTime);
        tv_finish_order_time.setText(orderTime);
        tvCityGo.setText(mode.getStartCityName());
        tvAddressGo.setText(mode.getStartDetailAddress());
        tvCityTo.setText(mode.getEndCityName());
        tvAddressTo.setText(mode.getEndDetailAddress());
        tvFinishCityGo.setText(mode.getStartCityName());
        tvFinishAddressGo.setText(mode.getStartDetailAddress());
        tvFinishCityTo.setText(mode.getEndCityName());
        tvFinishAddressTo.setText(mode.getEndDetailAddress());
    }

    /**
     * Cleared by the first response that reaches the marker step, so the start and end UpdateEvent
     * is sent once per dialog.
     */
    boolean isFirst = true;
    /**
     * paxOrderId is the order on screen and changes when another carpool order is selected.
     * drvOrderId stays empty until an accept through drvOrderInfo supplies it.
     */
    private String paxOrderId,drvOrderId;
    private boolean isShow;
    /**
     * Free seats from the last driver detail; a value below 1 blocks adding orders.
     */
    private int drvMaxCount;
    private OrderListBean model = null;
    /**
     * Called by the host with the driver's position. Both values must be non-empty before the
     * bottom button does anything but ask for location access, and they are sent as latitude and
     * longitude.
     */
    public void setLocation(String x, String y) {
        locationX = x;
        locationY = y;
    }

    private String locationX;
    private String locationY;
    private boolean hasShownMoneyLoadingOnce=false;


    /**
     * isDrvCancel marks a load after the driver cancelled. isShareChange selects changeShareList
     * over showShareList. isDrvFinish marks a load after the trip finished; such a load retries on
     * failure and stops early on FINISH_PAID. isLoadingDrvOrderDetail stays true until one
     * callback runs, and holds back the cancel dialog in the meantime.
     */
    public void getDrvOrderDetail(boolean isDrvCancel, boolean isShareChange, boolean isDrvFinish) {
        isLoadingDrvOrderDetail = true;
        RetrofitEngine
                .getInstance("")
                .API()
                .getDrvOrderDetail(drvOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<OrderListBean>() {
                    @Override
                    public void onHttpError(ApiException e) {
                        isLoadingDrvOrderDetail = false;
                        ToastUtils.show(e.getMessage());
                        // For a finished trip, any failure re-sends the same request 3 s later.
                        // Only a successful response ends the chain.
                        if (isDrvFinish) {
                            handler.postDelayed(drvFinishRetry, 3000);
                        }
                        tryShowPendingCancelDialog();
                    }

                    @Override
                    public void onSuccess(@NonNull OrderListBean mode) {
                        isLoadingDrvOrderDetail = false;
                        drvStatus = mode.getOrderStatus();
                        drvMaxCount = mode.getMaxCount();
                        //行程完成，不需要展示单号的拼单了
                        if (isDrvFinish && TextUtils.equals(drvStatus, "FINISH_PAID")) {
                            EventBus.getDefault().post(new LocationWithVoiceEvent(false, "", paxOrderId, true));
                            tryShowPendingCancelDialog();
                            return;
                        }

                        if (!TextUtils.isEmpty(mode.getPaxOrderList())) {
                            mRootView.post(() -> {
                                mShareView.setVisibility(View.VISIBLE);
                            });
                            // paxOrderList arrives as a JSON string and is parsed into beans
                            // through a Gson TypeToken.
                            paxOrderList = new Gson().fromJson(mode.getPaxOrderList(),
                                    new TypeToken<List<OrderListBean>>() {
                                    }.getType());


                            //请求更新一次,加载订单详情后要更新的内容
                            if (!paxOrderList.isEmpty()) {
                                List<MultiInfo> multiInfoList = new ArrayList<>();
                                // Tracked ids are rebuilt only while isAdd is false. Filling them
                                // sets isAdd at the last element, so later responses leave them
                                // alone until cancelDrvView or an accept resets it. Example: list
                                // [A, B] with isAdd false gives tracked [A, B] and isAdd true.
                                if (!isAdd) {
                                    beforePaxOrderId.clear();
                                }

                                //首次上传司机位置
                                if (isFirstLoadDrv && !isUpLoadLocation) {
                                    if (TextUtils.equals(drvStatus, "INPROGRESS")) {
                                        isUpLoadLocation = true;
                                        if (!isUpLoadVoice) {
                                            for (int k = 0; k < paxOrderList.size(); k++) {
                                                if (TextUtils.equals(paxOrderList.get(k).getOrderStatus(), "ORDER_UNDERWAY")) {
                                                    isUpLoadVoice = true;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }


                                for (int i = 0; i < paxOrderList.size(); i++) {
                                    OrderListBean data = paxOrderList.get(i);

                                    if (!isAdd) {
                                        beforePaxOrderId.add(data.getPaxOrderId());
                                        if (i == paxOrderList.size() - 1) {
                                            isAdd = true;
                                        }
                                    }
                                    boolean isSelected = TextUtils.equals(data.getPaxOrderId(), paxOrderId);



                                    //添加标记点
                                    MultiInfo multiInfo = null;
                                    MultiInfo multiInfoDis;
                                    multiInfoDis = new MultiInfo(
                                            new LatLng(Double.parseDouble(data.getStartLocationX()), Double.parseDouble(data.getStartLocationY())),
                                            new LatLng(Double.parseDouble(data.getEndLocationX()), Double.parseDouble(data.getEndLocationY())),
                                            "尾号" + data.getPaxMobile(), isSelected);

                                    // The selected order is labelled with its start and end
                                    // addresses and restarts the 3 s poll, as one chain and only
                                    // while resumed. The other orders are labelled by paxMobile.
                                    if (isSelected) {
                                        handler.removeCallbacks(runnable);
                                        if (isResumed()) {
                                            handler.post(runnable);
                                        }
                                        multiInfo = new MultiInfo(
                                                new LatLng(Double.parseDouble(data.getStartLocationX()), Double.parseDouble(data.getStartLocationY())),
                                                new LatLng(Double.parseDouble(data.getEndLocationX()), Double.parseDouble(data.getEndLocationY())),
                                                data.getStartDetailAddress() + "|" + data.getEndDetailAddress(), isSelected);
                                    } else {
                                        multiInfo = new MultiInfo(
                                                new LatLng(Double.parseDouble(data.getStartLocationX()), Double.parseDouble(data.getStartLocationY())),
                                                new LatLng(Double.parseDouble(data.getEndLocationX()), Double.parseDouble(data.getEndLocationY())),
                                                "尾号" + data.getPaxMobile(), isSelected);
                                    }
                                    multiInfoList.add(multiInfo);
                                }

                                //添加自己订单在内
                                if (TextUtils.equals(status, "WAITING_DRIVER_ORDER_RECEIVING")) {
                                    MultiInfo multiInfo = new MultiInfo(
                                            new LatLng(Double.parseDouble(model.getStartLocationX()), Double.parseDouble(model.getStartLocationY())),
                                            new LatLng(Double.parseDouble(model.getEndLocationX()), Double.parseDouble(model.getEndLocationY())),
                                            model.getStartDetailAddress() + "|" + model.getEndDetailAddress(), true);
                                    multiInfoList.add(multiInfo);
                                }

                                EventBus.getDefault().post(new MultiEvent(multiInfoList));


                                // Adapter flag: in a cancel state, onlyOne for a single order and
                                // empty otherwise; before acceptance, onlyOneShare; for a live
                                // carpool order with free seats and one order, not after a driver
                                // cancel, onlyOne; empty in every other case.
                                if (!paxOrderList.isEmpty() && !OrderStatusUtils.getOrderStatusVisibility(cancelStatus)) {
                                    //判断拼单是否只剩下一个订单
                                    if (paxOrderList.size() == 1) {
                                        orderShareAdapter.setFlag("onlyOne");
                                    } else {
                                        orderShareAdapter.setFlag("");
                                    }

                                } else if (TextUtils.equals(status, "WAITING_DRIVER_ORDER_RECEIVING")) {
                                    orderShareAdapter.setFlag("onlyOneShare");
                                } else if (canAddMoreCarpoolOrder() && paxOrderList.size() == 1 && !isDrvCancel && OrderStatusUtils.getOrderStatusVisibility(status)) {
                                    orderShareAdapter.setFlag("onlyOne");
                                } else {
                                    orderShareAdapter.setFlag("");
                                }

                                if (paxOrderList.size() == 1 && isDrvCancel) {
                                    ivShareAdd.setVisibility(View.GONE);
                                }


                                // The add button needs several orders, a status past acceptance
                                // and free seats. This call also overrides the driver-cancel hide
                                // just above.
                                if (paxOrderList.size() > 1 && !TextUtils.equals(status, "WAITING_DRIVER_ORDER_RECEIVING") && canAddMoreCarpoolOrder()) {
                                    ivShareAdd.setVisibility(View.VISIBLE);
                                } else {
                                    ivShareAdd.setVisibility(View.GONE);
                                }

                                // Exclusive orders skip the share list entirely.
                                if (isCarpoolOrder()) {
                                    if (!isShareChange) {
                                        showShareList();
                                    } else {
                                        changeShareList();
                                    }
                                }
                            } else {
                                // Empty passenger list. A carpool order with seats still shows the
                                // list with the placeholder entry, and an exclusive order clears
                                // the tracked ids and hides the share UI. The map gets only this
                                // order's route while it is live, or an empty marker list
                                // otherwise.
                                if (isCarpoolOrder() && canAddMoreCarpoolOrder()) {
                                    mRootView.post(() -> {
                                        mShareView.setVisibility(View.VISIBLE);
                                    });
                                    showShareList();
                                }

                                if (!isCarpoolOrder()) {
                                    EventBus.getDefault().post(new LocationWithVoiceEvent(false, "", paxOrderId, true));

                                    beforePaxOrderId.clear();
                                    LogUtil.d("OrderDetailDialog", "removeCallbacks #4 drv detail empty pax list");
                                    mRootView.post(() -> {
                                        mShareWindow.dismiss();
                                    });
                                    ivShareAdd.setVisibility(View.GONE);
                                }

                                List<MultiInfo> multiInfoList = new ArrayList<>();
                                if (shouldKeepCurrentOrderRoute()) {
                                    MultiInfo multiInfo = new MultiInfo(
                                            new LatLng(Double.parseDouble(model.getStartLocationX()), Double.parseDouble(model.getStartLocationY())),
                                            new LatLng(Double.parseDouble(model.getEndLocationX()), Double.parseDouble(model.getEndLocationY())),
                                            model.getStartDetailAddress() + "|" + model.getEndDetailAddress(), true);
                                    multiInfoList.add(multiInfo);
                                }
                                EventBus.getDefault().post(new MultiEvent(multiInfoList));

                            }
                        } else {
                            // Same handling as an empty list, for a response that has no list at
                            // all.
                            if (isCarpoolOrder() && canAddMoreCarpoolOrder()) {
                                mRootView.post(() -> {
                                    mShareView.setVisibility(View.VISIBLE);
                                });
                                showShareList();
                            }

                            if (!isCarpoolOrder()) {
                                EventBus.getDefault().post(new LocationWithVoiceEvent(false, "", paxOrderId, true));

                                beforePaxOrderId.clear();
                                LogUtil.d("OrderDetailDialog", "removeCallbacks #5 drv detail missing paxOrderList");

                                mRootView.post(() -> {
                                    mShareWindow.dismiss();
                                });
                                ivShareAdd.setVisibility(View.GONE);
                            }
                            List<MultiInfo> multiInfoList = new ArrayList<>();
                            if (shouldKeepCurrentOrderRoute()) {
                                MultiInfo multiInfo = new MultiInfo(
                                        new LatLng(Double.parseDouble(model.getStartLocationX()), Double.parseDouble(model.getStartLocationY())),
                                        new LatLng(Double.parseDouble(model.getEndLocationX()), Double.parseDouble(model.getEndLocationY())),
                                        model.getStartDetailAddress() + "|" + model.getEndDetailAddress(), true);
                                multiInfoList.add(multiInfo);
                            }
                            EventBus.getDefault().post(new MultiEvent(multiInfoList));
                        }

                        // Posted once, on the first driver load that turned on location upload.
                        // The driver order id is sent only when a passenger list came back;
                        // otherwise an empty id is sent.
                        if (isFirstLoadDrv && isUpLoadLocation) {
                            isFirstLoadDrv = false;

                            //第一次上传，首先录音一次
                            EventBus.getDefault().post(new LocationWithVoiceEvent(isUpLoadVoice,
                                    TextUtils.isEmpty(mode.getPaxOrderList()) || paxOrderList.isEmpty() ?
                                            "" : drvOrderId, paxOrderId, true));
                        }

                        //状态为进行中，正常显示，然后啥也不干
                        if (TextUtils.equals(drvStatus, "INPROGRESS") || drvMaxCount < 1 || TextUtils.equals(drvStatus, "FINISH_PAID")) {
                            if (!OrderStatusUtils.getOrderStatusVisibility(cancelStatus) && paxOrderList.size() == 1) {
                                tryShowPendingCancelDialog();
                                return;
                            }

                            if (paxOrderList.size() == 1) {
                                mRootView.post(() -> {
                                    mShareWindow.dismiss();
                                });
                            }
                        }

                        tryShowPendingCancelDialog();
                    }

                    @Override
                    public void onCodeError(String code, String msg) {
                        isLoadingDrvOrderDetail = false;
                        if (!isRefresh) {
                            ToastUtils.show(!TextUtils.isEmpty(msg) ? msg : code);
                        }
                        if (isDrvFinish) {
                            handler.postDelayed(drvFinishRetry, 3000);
                        }
                        tryShowPendingCancelDialog();
                    }
                });
    }

    /**
     * Shows the queued passenger-cancel dialog once its conditions hold. A queue entry for an
     * order no longer on screen is dropped. While drvOrderInfo or a driver detail is running it
     * waits, and each of their callbacks calls here again. Example: a poll reports A cancelled
     * while a driver detail is running; the entry waits, and that detail's callback shows the
     * dialog.
     */
    private void tryShowPendingCancelDialog() {
        if (pendingCancelDialogBean == null || TextUtils.isEmpty(pendingCancelDialogOrderId)) {
            return;
        }
        if (!TextUtils.equals(pendingCancelDialogOrderId, paxOrderId)) {
            pendingCancelDialogBean = null;
            pendingCancelDialogOrderId = null;
            return;
        }
        if (isRequestingDrvOrderInfo || isLoadingDrvOrderDetail) {
            // 司机侧接口未回齐前不展示取消弹窗
            return;
        }
        if (!isAdded()) {
            return;
        }
        // 同一个订单只触发一次取消弹窗，防止轮询或多接口回调重复展示。
        if (shownCancelDialogOrderIds.contains(pendingCancelDialogOrderId)) {
            pendingCancelDialogBean = null;
            pendingCancelDialogOrderId = null;
            return;
        }
        // Marked as shown before the dialog is built, so a response that arrives before the posted
        // show is stopped by the check in getOrderDetail and cannot queue a second dialog.
        shownCancelDialogOrderIds.add(pendingCancelDialogOrderId);

        if (orderCancelDialog != null) {
            orderCancelDialog.dismiss();
            orderCancelDialog = null;
        }
        // Captured in a local because the pending fields are cleared below, before onSure can run.
        OrderListBean canceledModel = pendingCancelDialogBean;
        orderCancelDialog = new OrderCancelDialog(canceledModel);
        orderCancelDialog.setCancelable(false);
        orderCancelDialog.setOnDialogListener(new OrderCancelDialog.OnDialogListener() {
            @Override
            public void onSure() {
                // On confirmation, the dialog switches to the cancelled form for that order. For a
                // driver order still RECEIVED or INPROGRESS, it re-reads the driver detail to
                // refresh the carpool list.
                cancelStatus = canceledModel.getOrderStatus();
                title.setText(OrderStatusUtils.getOrderStatusTitleTxt(canceledModel.getOrderStatus()));
                info.setVisibility(View.VISIBLE);
                info.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.color_EB57));
                info.setText(new StringBuilder().append(
                        TextUtils.isEmpty(canceledModel.getCancelTime()) ?
                                "" :
                                formatTime(canceledModel.getCancelTime())).append(
                        OrderStatusUtils.getOrderStatusInfoTxt(canceledModel.getOrderStatus())).toString());
                showCenter(canceledModel);
                tvBtn.setText(OrderStatusUtils.getOrderStatusBtnTxt(canceledModel.getOrderStatus()));
                priceLayoutTop.setVisibility(View.GONE);
                priceLayout.setVisibility(View.GONE);
                ivMsg.setVisibility(View.GONE);
                ivCall.setVisibility(View.GONE);
                remarkList.setVisibility(View.GONE);
                mRootView.post(() -> {
                    dismissMenuWindowSafely();
                });
                mRootView.findViewById(R.id.orderLayout).setVisibility(View.GONE);
                // Stops the next driver load from counting as the first one, so no first location
                // event is sent for a cancelled order.
                isFirstLoadDrv = false;
                if (TextUtils.equals(drvStatus, "RECEIVED") || TextUtils.equals(drvStatus, "INPROGRESS")) {
                    getDrvOrderDetail(false, false, false);
                }
            }
        });
        pendingCancelDialogBean = null;
        pendingCancelDialogOrderId = null;
        mRootView.post(() -> {
            orderCancelDialog.show(getChildFragmentManager(), "OrderCancelDialog");
        });
    }

    /**
     * Redraws the map markers from a fresh driver detail, without touching the dialog text or the
     * tracked ids. A missing or empty passenger list stops the poll and posts an empty marker
     * list.
     */
    private void updateDrvMapRoute() {
        mRootView.post(() -> {
            loadingProgressBar.loadingShow();
        });
        RetrofitEngine
                .getInstance("")
                .API()
                .getDrvOrderDetail(drvOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<OrderListBean>() {
                    @Override
                    public void onHttpError(ApiException e) {
                        ToastUtils.show(e.getMessage());
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(@NonNull OrderListBean mode) {
                        if (!TextUtils.isEmpty(mode.getPaxOrderList())) {
                            paxOrderList = new Gson().fromJson(mode.getPaxOrderList(),
                                    new TypeToken<List<OrderListBean>>() {
                                    }.getType());


                            //请求更新一次,加载订单详情后要更新的内容
                            if (!paxOrderList.isEmpty()) {
                                List<MultiInfo> multiInfoList = new ArrayList<>();


                                for (int i = 0; i < paxOrderList.size(); i++) {
                                    OrderListBean data = paxOrderList.get(i);

                                    boolean isSelected = TextUtils.equals(data.getPaxOrderId(), paxOrderId);

                                    MultiInfo multiInfoDis;
                                    multiInfoDis = new MultiInfo(
                                            new LatLng(Double.parseDouble(data.getStartLocationX()), Double.parseDouble(data.getStartLocationY())),
                                            new LatLng(Double.parseDouble(data.getEndLocationX()), Double.parseDouble(data.getEndLocationY())),
                                            "尾号" + data.getPaxMobile(), isSelected);

                                    // Orders that are not selected keep the label built from the
                                    // mobile; the selected one is relabelled with its start and
                                    // end addresses.
                                    if (isSelected) {
                                        multiInfoDis = new MultiInfo(
                                                new LatLng(Double.parseDouble(data.getStartLocationX()), Double.parseDouble(data.getStartLocationY())),
                                                new LatLng(Double.parseDouble(data.getEndLocationX()), Double.parseDouble(data.getEndLocationY())),
                                                data.getStartDetailAddress() + "|" + data.getEndDetailAddress(), isSelected);
                                    }
                                    multiInfoList.add(multiInfoDis);
                                }

                                EventBus.getDefault().post(new MultiEvent(multiInfoList));
                            } else {
                                LogUtil.d("OrderDetailDialog", "removeCallbacks #6 updateDrvMapRoute empty pax list");
                                handler.removeCallbacks(runnable);
                                List<MultiInfo> multiInfoList = new ArrayList<>();
                                EventBus.getDefault().post(new MultiEvent(multiInfoList));
                            }
                        } else {
                            LogUtil.d("OrderDetailDialog", "removeCallbacks #7 updateDrvMapRoute missing paxOrderList");
                            handler.removeCallbacks(runnable);
                            List<MultiInfo> multiInfoList = new ArrayList<>();
                            EventBus.getDefault().post(new MultiEvent(multiInfoList));
                        }

                        hideLoading();
                    }

                    @Override
                    public void onCodeError(String code, String msg) {
                        ToastUtils.show(!TextUtils.isEmpty(msg) ? msg : code);
                        hideLoading();
                    }
                });
    }

    /**
     * Reset by cancelDrvView and handleObtainedSuccess so the next driver detail rebuilds
     * beforePaxOrderId.
     */
    private boolean isAdd = false;

    /**
     * Orders shown in the share list: every carpool order except the one on screen.
     */
    private List<OrderListBean> mShowPaxOrderList = new ArrayList<>();
    private List<OrderListBean> paxOrderList = new ArrayList<>();

    /**
     * When there is nothing to show and no free seats, the list is emptied and its popup hidden.
     * With seats left, the onlyOne placeholder shows the known orders, or else the current order.
     */
    private void showShareList() {
        mShowPaxOrderList = buildShareDisplayList();

        if (mShowPaxOrderList.isEmpty()) {
            if (!canAddMoreCarpoolOrder()) {
                orderShareAdapter.setFlag("");
                orderShareAdapter.setList(mShowPaxOrderList);
                mRootView.post(() -> {
                    mShareView.setVisibility(View.GONE);
                });
                mRootView.post(() -> {
                    mShareWindow.dismiss();
                });
            } else {
                orderShareAdapter.setFlag("onlyOne");
                orderShareAdapter.setList(getOnlyOnePlaceholderList());
            }
        } else {
            orderShareAdapter.setList(mShowPaxOrderList);
        }
    }

    /**
     * Rebuilds the list like showShareList, and also hides the add button when the list is empty,
     * unless several orders exist and a cancelled id is pending. In that case an OrderDetailEvent
     * carrying the current ids and score is posted, and the pending id is cleared.
     */
    private void changeShareList() {
        if (paxOrderList.size() == 1 || TextUtils.isEmpty(cancelPaxId)) {
            mShowPaxOrderList = buildShareDisplayList();

            if (mShowPaxOrderList.isEmpty()) {
                ivShareAdd.setVisibility(View.GONE);
                if (!canAddMoreCarpoolOrder()) {
                    orderShareAdapter.setFlag("");
                    orderShareAdapter.setList(mShowPaxOrderList);
                    mRootView.post(() -> {
                        mShareView.setVisibility(View.GONE);
                    });
                    mRootView.post(() -> {
                        mShareWindow.dismiss();
                    });
                } else {
                    orderShareAdapter.setFlag("onlyOne");
                    orderShareAdapter.setList(getOnlyOnePlaceholderList());
                }
            } else {
                orderShareAdapter.setList(mShowPaxOrderList);
            }

        } else {
            //更新接口
            EventBus.getDefault().post(new OrderDetailEvent(paxOrderId, drvOrderId, score));
            cancelPaxId = "";
        }
    }

    /**
     * The full passenger list if there is one, otherwise just the current order, otherwise an
     * empty list.
     */
    private List<OrderListBean> getOnlyOnePlaceholderList() {
        if (!paxOrderList.isEmpty()) {
            return paxOrderList;
        }

        List<OrderListBean> fallbackList = new ArrayList<>();
        if (model != null) {
            fallbackList.add(model);
        }
        return fallbackList;
    }

    /**
     * Fewer than two orders give an empty list, and the current order is left out: [A, B, C] with
     * B on screen gives [A, C].
     */
    private List<OrderListBean> buildShareDisplayList() {
        List<OrderListBean> data = new ArrayList<>();
        if (paxOrderList.isEmpty()) {
            return data;
        }
        if (paxOrderList.size() == 1) {
            return data;
        }
        for (OrderListBean orderListBean : paxOrderList) {
            if (!TextUtils.equals(orderListBean.getPaxOrderId(), paxOrderId)) {
                data.add(orderListBean);
            }
        }
        return data;
    }

    /**
     * Asks the server to move the order to subStatus, sending the driver status and position; when
     * the next step is FINISH, INPROGRESS is sent as the driver status. On success, the local
     * state advances without a reload: the driver status becomes RECEIVED from UNRECEIVED and
     * INPROGRESS otherwise, status takes one step, and subStatus the step after it.
     */
    public void refreshOrder() {
        if (TextUtils.equals(subStatus, "FINISH")) {
            drvStatus = "INPROGRESS";
        }
        RetrofitEngine
                .getInstance("")
                .API()
                .refreshOrder(paxOrderId, drvOrderId, drvStatus, subStatus, locationX, locationY)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber() {
                    @Override
                    public void onHttpError(ApiException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onCodeError(String code, String msg) {
                        ToastUtils.show(!TextUtils.isEmpty(msg) ? msg : code);
                    }

                    @Override
                    public void onSuccess(Object mode) {
                        if (TextUtils.equals(drvStatus, "UNRECEIVED")) {
                            drvStatus = "RECEIVED";
                        } else {
                            drvStatus = "INPROGRESS";
                        }
                        status = OrderStatusUtils.getOrderStatusNextStatus(status);
                        subStatus = OrderStatusUtils.getOrderStatusNextStatus(status);
                        title.setText(OrderStatusUtils.getOrderStatusTitleTxt(status));
                        info.setText(OrderStatusUtils.getOrderStatusInfoTxt(status));
                        tvBtn.setText(OrderStatusUtils.getOrderStatusBtnTxt(status));


                        // Once the driver is in progress or the trip has finished, a single-order
                        // share popup closes and no more orders can be added.
                        if (TextUtils.equals(drvStatus, "INPROGRESS") || TextUtils.equals(status, "FINISH")) {
                            if (paxOrderList.size() == 1) {
                                mRootView.post(() -> {
                                    mShareView.setVisibility(View.GONE);
                                });
                                mRootView.post(() -> {
                                    mShareWindow.dismiss();
                                });
                            }
                            ivShareAdd.setVisibility(View.GONE);
                        }


                        // Reaching DRV_CALL_FOR closes the go dialog and starts location upload
                        // once per dialog.
                        if (TextUtils.equals(status, "DRV_CALL_FOR")) {
                            if (commonDialogGoTo != null) {
                                commonDialogGoTo.dismiss();
                            }
                            if (!isUpLoadLocation) {
                                isUpLoadLocation = true;
                                //首次上传司机位置
                                EventBus.getDefault().post(new LocationWithVoiceEvent(false, drvOrderId, paxOrderId, true));
                            }
                        } else if (TextUtils.equals(status, "ORDER_UNDERWAY")) {
                            // The destination is coloured with a fixed literal here, the toll
                            // label is reset to the bare text, and voice upload starts once per
                            // dialog.
                            String html_start = OrderStatusUtils.getOrderStatusTitleTxt(status) + "<font color=\"#00BFC3\">";
                            String html_text = model.getEndDetailAddress();
                            String html_end = "</font>";
                            String html = html_start + html_text + html_end;

                            Spanned spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
                            title.setText(spanned);
                            //计费
                            mRootView.findViewById(R.id.gsLayout).setVisibility(View.GONE);
                            mRootView.findViewById(R.id.cancelLayout).setVisibility(View.VISIBLE);
                            mRootView.findViewById(R.id.view_cancel_order).setVisibility(View.VISIBLE);
                                mRootView.findViewById(R.id.view_gap_transfer_order).setVisibility(View.GONE);
                                mRootView.findViewById(R.id.ll_transfer_order).setVisibility(View.GONE);
                            gsPrice.setText(BaseApplication.getInstance().getString(R.string.order_gs));
                            if (!isUpLoadVoice) {
                                isUpLoadVoice = true;
                                EventBus.getDefault().post(new LocationWithVoiceEvent(isUpLoadVoice, drvOrderId, paxOrderId, true));
                            }
                        } else if (TextUtils.equals(status, "FINISH")) {
                            if (commonDialogGoTo != null) {
                                commonDialogGoTo.dismiss();
                            }

                            mRootView.post(() -> {
                                mPopView.setVisibility(View.GONE);
                            });
                            mRootView.post(() -> {
                                dismissMenuWindowSafely();
                            });
                            mRootView.findViewById(R.id.detailLayout).setVisibility(View.GONE);
                            mRootView.findViewById(R.id.finishLayout).setVisibility(View.VISIBLE);

                            if (model.getExpectedArrivalTime() != null && !model.getExpectedArrivalTime().isEmpty()) {
                                tvPriceTo.setVisibility(View.VISIBLE);
                                String html_start = "预计<font color=\"" + BaseApplication.getInstance().getColor(R.color.green) + "\">";
                                String html_text = model.getExpectedArrivalTime();
                                String html_end = "</font>到账";
                                String html = html_start + html_text + html_end;

                                Spanned spanned = Html.fromHtml(html);
                                tvPriceTo.setText(spanned);
                            } else {
                                tvPriceTo.setVisibility(View.GONE);
                            }

                            //行程完成
                            if (model.isShared() == 1) {
                                EventBus.getDefault().post(new LocationWithVoiceEvent(false, "", paxOrderId, true));
                            } else {
                                getDrvOrderDetail(false, false, true);
                            }
                        }
                    }
                });
    }

    public void obtained(CommonDialog dialog) {
        // Accept without a driver order; the success path then looks up the driver order id
        // through drvOrderInfo.
        requestObtained(dialog, true);
    }

    public void obtainedDrv(CommonDialog dialog) {
        // Accept into the existing driver order; the success path reads the driver detail
        // directly.
        requestObtained(dialog, false);
    }

    /**
     * Picks the endpoint by needQueryDrvOrderInfo. On success, the confirm dialog closes and
     * getReceivedStatus is polled for the outcome.
     */
    private void requestObtained(CommonDialog dialog, boolean needQueryDrvOrderInfo) {
        (needQueryDrvOrderInfo ?
                RetrofitEngine.getInstance("").API().obtained(paxOrderId) :
                RetrofitEngine.getInstance("").API().obtainedDrv(paxOrderId, drvOrderId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber() {
                    @Override
                    public void onHttpError(ApiException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object mode) {
                        dialog.dismiss();
                        getPollOrderResult(needQueryDrvOrderInfo);

                    }

                    @Override
                    public void onCodeError(String code, String msg) {
                        handleObtainedError(dialog, code, msg);
                    }
                });
    }

    /**
     * A message equal to the hy string resource closes the confirm dialog and opens VerifyDialog;
     * any other shows the message, or the code when the message is empty.
     */
    private void handleObtainedError(CommonDialog dialog, String code, String msg) {
        if (msg.equals(getString(R.string.hy))) {
            dialog.dismiss();
            new VerifyDialog().show(getChildFragmentManager());
        } else {
            ToastUtils.show(!TextUtils.isEmpty(msg) ? msg : code);
        }
    }

    /**
     * True from the start of the accept poll until it stops. While it is set,
     * requestDrvOrderInfoIfNeeded does nothing.
     */
    private boolean isPollingOrderResult = false;
    private ConfirmPeerLoadingDialog confirmPeerLoadingDialog;
    private Runnable confirmPeerPollRunnable;
    /**
     * Set by a full bind. Cleared by the first driver detail that turned on location upload, or by
     * a confirmed cancel.
     */
    private boolean isFirstLoadDrv = false;

    //首次上传定位
    private boolean isUpLoadLocation = false;
    /**
     * Together with isUpLoadLocation, makes the first location event and the first voice event
     * fire once per dialog.
     */
    private boolean isUpLoadVoice = false;


    /**
     * Carpool order ids polled on each tick when there are several. getDrvOrderDetail rebuilds
     * them while isAdd is false, and the cancel and transfer paths prune them.
     */
    private List<String> beforePaxOrderId = new ArrayList<>();

    /**
     * True until the first full bind. The failure and success of that first load also hide or show
     * the detail block and the menu.
     */
    private boolean isLoad = true;

    //过路费
    private GsDialog gsDialog;
    /**
     * Set while a toll-fee change waits for its fee id.
     */
    private boolean isFreChange = false;
    private String orderTollFee = "";
    private String tollFeeId;
    private String freChangePrice;
    private int score = 0;

    private CommonDialog commonDialogGoTo;
    private OrderCancelDialog orderCancelDialog = null;
    /**
     * Only ever added to, so each order id gets at most one cancel dialog per fragment instance.
     */
    private final Set<String> shownCancelDialogOrderIds = new HashSet<>();
    private OrderListBean pendingCancelDialogBean = null;
    private String pendingCancelDialogOrderId = null;

    //轮询刷新标识
    private boolean isRefresh = false;
    //切换订单Id
    private String oldPaxOrderId;
    /**
     * Set when the current order is cancelled by either side. While it is set and several orders
     * exist, changeShareList posts an OrderDetailEvent instead of redrawing, then clears it.
     */
    private String cancelPaxId;


    /**
     * Tears down everything that could call back into the fragment: the popups and their listener,
     * the poll and finish-retry runnables, the accept poll and its loading dialog, the EventBus
     * subscription, and the activity layout listener.
     */
    @Override
    public void onDestroy() {
        clearPopupResources();
        super.onDestroy();
        LogUtil.d("OrderDetailDialog", "removeCallbacks #8 onDestroy");
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(drvFinishRetry);
        stopPollOrderResult(true);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        Activity activity = getActivity();
        if (activity != null && activity.getWindow() != null) {
            ViewTreeObserver viewTreeObserver = activity.getWindow()
                    .getDecorView()
                    .getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.removeOnGlobalLayoutListener(this);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Popups are dismissed while their anchor views still exist; onDestroy repeats the clear
        // with no further effect.
        clearPopupResources();
        super.onDestroyView();
    }


    /**
     * Reports the root view's height on every layout pass of the activity window, while a listener
     * is set.
     */
    @Override
    public void onGlobalLayout() {
        if (onDialogListener != null) {
            onDialogListener.onGlobalLayout(mRootView.getHeight());
        }
    }

    /**
     * Switches the dialog to its driver-cancelled form and marks the order as cancelled for
     * changeShareList. It also resets isAdd so the following driver detail, run with isDrvCancel,
     * rebuilds the tracked ids.
     */
    public void cancelDrvView() {
        cancelStatus = "DRIVER_CANCEL";
        cancelPaxId = paxOrderId;
        title.setText(OrderStatusUtils.getOrderStatusTitleTxt("DRIVER_CANCEL"));
        info.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.color_EB57));
        info.setText("今天" + DateUtils.INSTANCE.getDateFormatString(System.currentTimeMillis(), "HH:mm") + " " + OrderStatusUtils.getOrderStatusInfoTxt(cancelStatus));
        tvBtn.setText(OrderStatusUtils.getOrderStatusBtnTxt(cancelStatus));
        priceLayoutTop.setVisibility(View.GONE);
        ivMsg.setVisibility(View.GONE);
        ivCall.setVisibility(View.GONE);
        remarkList.setVisibility(View.GONE);
        mRootView.findViewById(R.id.orderLayout).setVisibility(View.GONE);
        mRootView.post(() -> {
            dismissMenuWindowSafely();
        });
        isAdd = false;
        getDrvOrderDetail(true, false, false);
    }

    @Override
    protected boolean canCancel() {
        return false;
    }

    public String getCancelStatus() {
        return cancelStatus;
    }

    public boolean getShow() {
        return isShow;
    }

    public String getStatus() {
        return status;
    }

    public interface OnDialogListener {
        void onGlobalLayout(int height);

        void toLocation();

        void toStartPoint();

        void toEndPoint();
    }

    public void setOnDialogListener(OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }

    /**
     * Stops any earlier accept poll, shows a loading dialog if attached, and checks
     * getReceivedStatus 1 s later. While the server reports loading, the check repeats every 1 s.
     * Any other outcome, an error or a null body stops the poll and closes the dialog. Example:
     * loading, loading, received takes three checks over about 3 s and then runs
     * handleObtainedSuccess.
     */
    private void getPollOrderResult(boolean queryDrvOrderInfo) {
        stopPollOrderResult(true);
        isPollingOrderResult = true;
        if (isAdded()) {
            confirmPeerLoadingDialog = ConfirmPeerLoadingDialog.Companion.newInstance("正在PK中 马上就好...");
            confirmPeerLoadingDialog.show(getChildFragmentManager(), "ConfirmPeerLoadingDialog");
        }
        confirmPeerPollRunnable = new Runnable() {
            @Override
            public void run() {
                RetrofitEngine
                        .getInstance("")
                        .API()
                        .getReceivedStatus(paxOrderId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ModelSubscriber<OrderReceiveResultBean>() {
                            @Override
                            public void onHttpError(ApiException e) {
                                stopPollOrderResult(true);
                                ToastUtils.show(e.getMessage());
                            }

                            @Override
                            public void onSuccess(OrderReceiveResultBean mode) {
                                if (mode == null) {
                                    stopPollOrderResult(true);
                                    ToastUtils.show(getString(R.string.no_data_error));
                                    return;
                                }
                                if (Boolean.TRUE.equals(mode.getLoading())) {
                                    // The null check catches a stop that happened while this
                                    // request was in flight, so no new round is scheduled.
                                    if (confirmPeerPollRunnable != null) {
                                        handler.postDelayed(confirmPeerPollRunnable, 1000);
                                    }
                                    return;
                                }
                                stopPollOrderResult(true);
                                if (Boolean.TRUE.equals(mode.getReceived())) {
                                    ToastUtils.show(mode.getMessage());
                                    handleObtainedSuccess(queryDrvOrderInfo);
                                } else {
                                    ToastUtils.show(mode.getMessage());
                                }
                            }

                            @Override
                            public void onCodeError(String code, String msg) {
                                stopPollOrderResult(true);
                                ToastUtils.show(msg);
                            }
                        });
            }
        };
        handler.postDelayed(confirmPeerPollRunnable, 1000);
    }

    /**
     * Treats the order as accepted locally and binds it. isAdd and the tracked ids are reset so
     * the next driver detail rebuilds them. With queryDrvOrderInfo, bindData has already started
     * drvOrderInfo, because isPollingOrderResult was cleared before this runs, so the explicit
     * call finds isRequestingDrvOrderInfo set and returns.
     */
    private void handleObtainedSuccess(boolean queryDrvOrderInfo) {
        status = "DRIVER_ORDER_RECEIVING";
        subStatus = OrderStatusUtils.getOrderStatusNextStatus("DRIVER_ORDER_RECEIVING");
        bindData();
        isAdd = false;
        beforePaxOrderId.clear();
        if (queryDrvOrderInfo) {
            requestDrvOrderInfoIfNeeded();
        } else {
            getDrvOrderDetail(false, false, false);
        }
    }

    private boolean isRequestingDrvOrderInfo = false;
    private boolean isLoadingDrvOrderDetail = false;

    /**
     * Starts drvOrderInfo only outside display-only mode and the accept poll, only while the
     * driver order id is unknown, and only when no lookup is already running.
     */
    private void requestDrvOrderInfoIfNeeded() {
        if (isShow || isPollingOrderResult) {
            return;
        }
        if (!TextUtils.isEmpty(drvOrderId)) {
            return;
        }
        if (isRequestingDrvOrderInfo) {
            // 同一时刻只允许一个 drvOrderInfo 请求，避免多次接口回调覆盖 drvOrderId/status。
            return;
        }
        drvOrderInfo();
    }

    /**
     * Looks up the driver order created for this passenger order through the login API. On success
     * it stores the id and status and loads that order's detail. Both failure paths release the
     * guard and retry the queued cancel dialog.
     */
    public void drvOrderInfo() {
        if (isRequestingDrvOrderInfo) {
            return;
        }
        isRequestingDrvOrderInfo = true;
        RetrofitEngine
                .getInstance("login")
                .loginAPI()
                .drvOrderInfo(paxOrderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoginModelSubscriber<ObtainedOrderBean>() {
                    @Override
                    public void onHttpError(ApiException e) {
                        isRequestingDrvOrderInfo = false;
                        ToastUtils.show(e.getMessage());
                        tryShowPendingCancelDialog();
                    }

                    @Override
                    public void onSuccess(@NonNull ObtainedOrderBean mode) {
                        isRequestingDrvOrderInfo = false;
                        drvOrderId = mode.getDrvOrderId();
                        drvStatus = mode.getOrderStatus();
                        getDrvOrderDetail(false, false, false);
                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        isRequestingDrvOrderInfo = false;
                        ToastUtils.show(msg);
                        tryShowPendingCancelDialog();
                    }
                });
    }

    /**
     * Ends the accept poll: it clears the flag, removes any scheduled check and, when asked,
     * closes the loading dialog.
     */
    private void stopPollOrderResult(boolean dismissDialog) {
        isPollingOrderResult = false;
        if (confirmPeerPollRunnable != null) {
            handler.removeCallbacks(confirmPeerPollRunnable);
            confirmPeerPollRunnable = null;
        }
        if (dismissDialog && confirmPeerLoadingDialog != null) {
            confirmPeerLoadingDialog.safeDismiss();
            confirmPeerLoadingDialog = null;
        }
    }

    private OrderShareAdapter orderShareAdapter;

    /**
     * The displayed price is the driver rate plus the thanks fee: a rate of 30 and a fee of 5 give
     * 35.0 before StrUtils.format2f. A fee that is empty, 0 or 0.0 counts as none, and a missing
     * rate leaves only the fee. The thanks line appears in the top panel except before acceptance.
     * isOver switches the finished layout from a loading row to the total and its detail link.
     */
    private void showPrice(OrderListBean mode) {
        double s = 0;
        if (!StringUtils.isEmpty(mode.getDrvRate())) {
            s = Double.parseDouble(mode.getDrvRate());
        }
        if (!TextUtils.isEmpty(mode.getThanksFee()) && !TextUtils.equals("0", mode.getThanksFee()) && !TextUtils.equals("0.0", mode.getThanksFee())) {
            if (!StringUtils.isEmpty(mode.getDrvRate())) {
                s += Double.parseDouble(mode.getThanksFee());
            } else {
                s = Double.parseDouble(mode.getThanksFee());
            }
            tvThanksPrice.setVisibility(View.VISIBLE);
            if (TextUtils.equals(status, "WAITING_DRIVER_ORDER_RECEIVING")) {
                tvThanksPriceTop.setVisibility(View.GONE);
            } else {
                tvThanksPriceTop.setVisibility(View.VISIBLE);
            }


            //感谢费高亮展示
            String world = BaseApplication.getInstance().getString(R.string.thank_free);
            String YuanWorld=BaseApplication.getInstance().getString(R.string.yuan);
            String html = world + "<font color=\"" + BaseApplication.getInstance().getColor(R.color.color_ff74) + "\">"
                    + StrUtils.INSTANCE.format2f(mode.getThanksFee()) + "</font>" + YuanWorld;

            tvThanksPrice.setText(Html.fromHtml(html));
            tvThanksPriceTop.setText(Html.fromHtml(html));
        } else {
            tvThanksPrice.setVisibility(View.GONE);
            tvThanksPriceTop.setVisibility(View.GONE);
        }


        tvPrice.setText(StrUtils.INSTANCE.format2f(String.valueOf(s)));
        tvPriceTop.setText(StrUtils.INSTANCE.format2f(String.valueOf(s)));

        tvFinishPrice.setText(mode.getTotalDrvRate());
        //结束后，但是未返回金额,除起点终点地址隐藏，详情按钮点击监听，预计x到账隐藏
        if (mode.isOver()) {
            ll_order_price.setVisibility(View.VISIBLE);
            tvPriceTo.setVisibility(View.VISIBLE);
            llMoneyLoading.setVisibility(View.GONE);

        } else {

            ll_order_price.setVisibility(View.GONE);
            tvPriceTo.setVisibility(View.GONE);
            llMoneyLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Input uses yyyy-MM-dd HH:mm:ss. Today and tomorrow become a label plus HH:mm; any other day
     * becomes the MM月dd日HH:mm pattern.
     */
    private String formatTime(String time) {
        boolean toDay = DateUtils.INSTANCE.isToday(time, "yyyy-MM-dd HH:mm:ss");
        String hourAndMinute = DateUtils.INSTANCE.getTime(time, "HH:mm"); // "09:19"
        String result = "";
        if (toDay) {
            String key = BaseApplication.getInstance().getString(R.string.today);
            result = key + hourAndMinute;
        } else {
            boolean tomorrow = DateUtils.INSTANCE.isTomorrow(time, "yyyy-MM-dd HH:mm:ss");
            if (tomorrow) {
                String key = BaseApplication.getInstance().getString(R.string.tomorrow);
                result = key + hourAndMinute;
            } else {
                result = DateUtils.INSTANCE.getDateFormatString(time, "MM月dd日HH:mm");
            }
        }
        return result;
    }

    /**
     * price comes from the toll-fee dialog and must parse as a double. On success it is stored, so
     * the next edit takes the modify path, and the label is updated.
     */
    public void addFee(String price) {
        RetrofitEngine.getInstance("")
                .API()
                .addFee(drvOrderId, paxOrderId, Double.parseDouble(price))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber() {
                    @Override
                    public void onHttpError(ApiException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object mode) {
                        orderTollFee = price;
                        gsPrice.setText(BaseApplication.getInstance().getString(R.string.order_gs) + "¥" + orderTollFee);
                        gsDialog.dismiss();
                    }

                    @Override
                    public void onCodeError(String code, String msg) {
                        ToastUtils.show(!TextUtils.isEmpty(msg) ? msg : code);
                    }
                });
    }

    /**
     * memberId is the toll fee id taken from the order. On success, the label is updated the same
     * way as in addFee.
     */
    public void modifyFee(String memberId, String price) {
        RetrofitEngine.getInstance("")
                .API()
                .modifyFee(memberId, Double.parseDouble(price))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber() {
                    @Override
                    public void onHttpError(ApiException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object mode) {
                        orderTollFee = price;
                        gsPrice.setText(BaseApplication.getInstance().getString(R.string.order_gs) + "¥" + orderTollFee);
                        gsDialog.dismiss();
                    }

                    @Override
                    public void onCodeError(String code, String msg) {
                        ToastUtils.show(!TextUtils.isEmpty(msg) ? msg : code);
                    }
                });
    }

}
