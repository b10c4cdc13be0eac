/*
 * Shows a bottom grid of 31 single-character entries for the user to pick one; the pick goes to
 * OnDialogListener.onSelect, and then the dialog dismisses. The current value travels in the
 * fragment arguments, so onActivityCreated can read it back, even after the system re-creates the
 * dialog.
 */
package com.garterix.driver.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.garterix.baselibrary.base.BaseDialog;
import com.garterix.driver.R;
import com.garterix.driver.adapter.ProvinceAdapter;

import java.util.ArrayList;
import java.util.List;

public class CarNumDialog extends BaseDialog {
    private OnDialogListener onDialogListener;
    /**
     * Filled from the arguments in onActivityCreated and handed to the adapter along with the
     * list.
     */
    private String province;

    public interface OnDialogListener {
        void onSelect(String province);
    }

    /** The system re-creates a shown dialog with this; its fields come back from the arguments. */
    public CarNumDialog() {
    }

    /**
     * Stores the value both in the field and under "province" in the arguments; onActivityCreated
     * reads only the arguments.
     */
    public CarNumDialog(String province) {
        this.province = province;
        Bundle args = new Bundle();
        args.putString("province", province);
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_car_num;
    }

    @Override
    protected int getDialogStyle() {
        return com.garterix.baselibrary.R.style.dialog;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        window.getDecorView().setPadding(0, 0, 0, SizeUtils.dp2px(50));
        params.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // requireArguments throws IllegalStateException when no arguments were set. The
        // no-argument constructor therefore only works for re-creation after the other constructor
        // has stored them. A null province is stored and read back as null.
        province = requireArguments().getString("province");
        RecyclerView recyclerView = mRootView.findViewById(R.id.recyclerView);
        // Five columns: the 31 entries fill six full rows and put one entry on a seventh.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        ProvinceAdapter adapter = new ProvinceAdapter(getContext(), province);
        recyclerView.setAdapter(adapter);

        List<String> list = new ArrayList<>();
        list.add("京");
        list.add("沪");
        list.add("粤");
        list.add("冀");
        list.add("津");
        list.add("渝");
        list.add("豫");
        list.add("云");
        list.add("辽");
        list.add("黑");
        list.add("湘");
        list.add("皖");
        list.add("鲁");
        list.add("新");
        list.add("苏");
        list.add("浙");
        list.add("赣");
        list.add("鄂");
        list.add("桂");
        list.add("甘");
        list.add("晋");
        list.add("蒙");
        list.add("陕");
        list.add("吉");
        list.add("闽");
        list.add("贵");
        list.add("青");
        list.add("藏");
        list.add("川");
        list.add("宁");
        list.add("琼");
        adapter.setList(list);
        // The lambda parameter shadows the field, so onSelect receives the value the adapter
        // reports for the tap, not the stored one.
        adapter.setOnItemClickCallback(province -> {
            if (onDialogListener != null) {
                onDialogListener.onSelect(province);
            }
            dismiss();
        });
    }

    public void setOnDialogListener(OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }
}
