/*
 * Adapter for a FlowLayout tag view that turns each remark string into an inflated item_remarks
 * view showing that string. Its selection hooks only pass through to the base TagAdapter.
 */
package com.garterix.baselibrary.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garterix.baselibrary.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class RemarksAdapter extends TagAdapter<String> {
    public RemarksAdapter(List<String> datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout flowLayout, int pos, String string) {
        LayoutInflater layoutInflater = LayoutInflater.from(flowLayout.getContext());
        // The view is not attached here (attachToRoot false); the FlowLayout adds the returned
        // view itself.
        View view = layoutInflater.inflate(R.layout.item_remarks, flowLayout, false);
        TextView tv = view.findViewById(R.id.tv);
        tv.setText(string);
        return view;
    }

    @Override
    public void onSelected(int position, View view) {
        super.onSelected(position, view);
    }

    @Override
    public void unSelected(int position, View view) {
        super.unSelected(position, view);
    }
}
