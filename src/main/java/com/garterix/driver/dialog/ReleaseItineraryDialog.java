/*
 * Shows a bottom-anchored dialog that collects a departure time, seat count and start and end
 * addresses, and reports them to an OnDialogListener. The time and seat choices come from child
 * DatimeDialog and SeatDialog instances, whose callbacks write back into the dateTime and seatNum
 * fields and refresh the labels. The address labels open an address-selection route, and the
 * labels change only through setLocation. The confirm area fires onClick only once dateTime is
 * non-empty; otherwise it opens the time picker. While the view exists, the dialog also passes the
 * root view's height to the listener on each global layout of the activity window.
 */
package com.garterix.driver.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.garterix.baselibrary.R;
import com.garterix.baselibrary.base.BaseDialog;
import com.garterix.baselibrary.constant.ARouterUtils;
import com.garterix.baselibrary.dialog.DatimeDialog;
import com.garterix.baselibrary.dialog.SeatDialog;
import com.garterix.baselibrary.utils.NoDoubleClickUtil;
import com.garterix.driver.me.bean.AddressType;

public class ReleaseItineraryDialog extends BaseDialog implements ViewTreeObserver.OnGlobalLayoutListener {


    /**
     * Seat count passed to onClick; it starts at 4, matching the initial seat label, and is
     * replaced by whatever SeatDialog reports.
     */
    private int seatNum = 4;

    /**
     * Read only in onActivityCreated, so setShowTimeDialog must be called before the view is
     * created for the time picker to open at once.
     */
    private boolean isShowTimeDialog = false;
    private TextView tvGoTimeBtn;
    private TextView tvBtn;
    private TextView tvGoTime;

    /**
     * Time value handed to onClick; when it is null or empty, no time has been chosen, which
     * changes the button text and hides tvGoTimeBtn.
     */
    private String dateTime;
    /**
     * Used only for the initial labels; later label updates use the showDate supplied by
     * DatimeDialog.
     */
    private String showDate;
    private String startLocation;
    private String endLocation;

    private TextView tvStartLocation;
    private TextView tvEndLocation;


    public ReleaseItineraryDialog() {

    }

    public ReleaseItineraryDialog(String dateTime, String showDate) {
        this.dateTime = dateTime;
        this.showDate = showDate;
    }


    public ReleaseItineraryDialog(String dateTime, String showDate, String startLocation, String endLocation) {
        this.dateTime = dateTime;
        this.showDate = showDate;
        this.startLocation = startLocation;
        this.endLocation = endLocation;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_release_itinerary;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        // Full screen width, content height, pinned to the bottom; assigning flags replaces any
        // existing flags with FLAG_NOT_FOCUSABLE alone.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtils.getScreenWidth();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tvGoTimeBtn = mRootView.findViewById(R.id.tvGoTimeBtn);
        tvBtn = mRootView.findViewById(R.id.tvBtn);
        tvGoTime = mRootView.findViewById(R.id.tvGoTime);
        TextView tvSeatNum = mRootView.findViewById(R.id.tvSeatNum);
        LinearLayout timeLayout = mRootView.findViewById(R.id.timeLayout);
        LinearLayout seatLayout = mRootView.findViewById(R.id.seatLayout);
        LinearLayout btnLayout = mRootView.findViewById(R.id.btnLayout);

        tvStartLocation = mRootView.findViewById(R.id.tvAddressGo);
        tvEndLocation = mRootView.findViewById(R.id.tvAddressTo);

        tvStartLocation.setText(startLocation);
        tvEndLocation.setText(endLocation);

        // With no time, the button shows order4 and tvGoTimeBtn is hidden; with a time, both time
        // labels show showDate plus a fixed suffix and the button shows release.
        if (TextUtils.isEmpty(dateTime)) {
            tvBtn.setText(R.string.order4);
            tvGoTimeBtn.setVisibility(View.GONE);
        } else {
            tvGoTime.setText(showDate+"出发");
            tvBtn.setText(R.string.release);
            tvGoTimeBtn.setVisibility(View.VISIBLE);
            tvGoTimeBtn.setText(showDate+"出发");
        }
        tvSeatNum.setText("可提供4个座位");
        timeLayout.setOnClickListener(v -> {
            // When noDoubleClick returns true, the tap is dropped.
            if (NoDoubleClickUtil.noDoubleClick()) return;
            showDatimeDialog(dateTime);
        });
        seatLayout.setOnClickListener(v -> {
            if (NoDoubleClickUtil.noDoubleClick()) return;

            // SeatDialog opens on the current count, and its result overwrites seatNum and the
            // label, so the next tap starts from the new value.
            SeatDialog dialog = new SeatDialog(seatNum);
            dialog.setCancelable(false);
            dialog.setOnDialogListener(seatNums -> {
                seatNum = seatNums;
                tvSeatNum.setText("可提供" + seatNum + "个座位");
            });
            dialog.show(requireActivity().getSupportFragmentManager(), "SeatDialog");
        });
        btnLayout.setOnClickListener(v -> {
            if (NoDoubleClickUtil.noDoubleClick()) return;
            // Confirm reports only when a time exists; otherwise it opens the picker with an empty
            // time, and the user must tap again after choosing.
            if (TextUtils.isEmpty(dateTime)) {
                showDatimeDialog("");
            } else {
                if (null != onDialogListener) {
                    onDialogListener.onClick(dateTime, seatNum);
                }
            }
        });
        tvStartLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation only; this dialog has no result handler for the route.
                ARouterUtils.INSTANCE.toSelectAddress(AddressType.ITINERARY_CREATE_POINT_START.getType());
            }
        });
        tvEndLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterUtils.INSTANCE.toSelectAddress(AddressType.ITINERARY_CREATE_POINT_END.getType());
            }
        });

        // Runs after all views are bound, because the picker callback writes to tvGoTime, tvBtn
        // and tvGoTimeBtn.
        if (isShowTimeDialog) {
            showDatimeDialog(dateTime);
        }
        // Registered on the activity's decor view and removed in onDestroyView, so the callback
        // stops when the dialog's views are gone.
        getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);

    }

    /**
     * Each call creates a new DatimeDialog seeded with time; onData always stores dataDate, but
     * the labels change only for a non-empty showDate.
     */
    public void showDatimeDialog(String time) {
        DatimeDialog dialog = new DatimeDialog(time);
        dialog.setCancelable(false);
        dialog.setOnDialogListener(new DatimeDialog.OnDialogListener() {
            @Override
            public void onData(String dataDate, String showDate) {
                dateTime = dataDate;
                if (!TextUtils.isEmpty(showDate)) {
                    tvGoTime.setText(showDate+"出发");
                    tvBtn.setText(R.string.release);
                    tvGoTimeBtn.setVisibility(View.VISIBLE);
                    tvGoTimeBtn.setText(showDate+"出发");
                }
            }
        });
        dialog.show(requireActivity().getSupportFragmentManager(), "DatimeDialog");
    }

    /**
     * The TextView fields are assigned in onActivityCreated, so this must be called after that.
     */
    public void setLocation(String startLocation, String endLocation) {
        tvStartLocation.setText(startLocation);
        tvEndLocation.setText(endLocation);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        if (null != onDialogListener) {
            onDialogListener.onGlobalLayout(mRootView.getHeight());
        }
    }

    @Override
    protected boolean canCancel() {
        return false;
    }

    public String getDateTime() {
        return dateTime;
    }

    private OnDialogListener onDialogListener;

    public void setOnDialogListener(OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }

    public boolean getShowTimeDialog() {
        return isShowTimeDialog;
    }

    public void setShowTimeDialog(boolean showTimeDialog) {
        isShowTimeDialog = showTimeDialog;
    }

    /**
     * onClick carries dateTime and seatNum from the confirm area, and onGlobalLayout carries the
     * root view's height.
     */
    public interface OnDialogListener {
        void onClick(String time, int seatNum);

        void onGlobalLayout(int height);
    }

}
