/*
 * Shows a list of orders in a RecyclerView in one of three display modes chosen by the flag
 * string. setList copies the given orders into the adapter's own list and setFlag switches the
 * mode; both refresh every row. onBindViewHolder picks the icon, status text, colour and
 * visibility for each row from the mode and the order's fields. A row click is debounced and then
 * passed to the OnItemCallback: in "onlyOne" mode the whole order goes to onShareClick, otherwise
 * its passenger order id goes to onDetailClick, and with no callback set a click does nothing.
 */
package com.garterix.baselibrary.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garterix.baselibrary.R;
import com.garterix.baselibrary.bean.OrderListBean;
import com.garterix.baselibrary.utils.HeaderUtils;
import com.garterix.baselibrary.utils.NoDoubleClickUtil;
import com.garterix.baselibrary.utils.OrderStatusUtils;
import com.garterix.baselibrary.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class OrderShareAdapter extends RecyclerView.Adapter<OrderShareAdapter.Vh> {
    private Context mContext;
    /**
     * The adapter owns this list and never replaces it, so getItemCount and binding always read
     * the same instance.
     */
    private List<OrderListBean> mList = new ArrayList<>();
    /**
     * The empty default falls through to the last branch in onBindViewHolder, where the status
     * text comes from the order and payment status.
     */
    private String flag = "";

    public OrderShareAdapter(Context context) {
        mContext = context;
    }

    public void setFlag(String flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }

    /**
     * The elements are copied into mList, so later edits to the caller's list show only after
     * another setList; a null list makes addAll throw.
     */
    public void setList(List<OrderListBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_share, parent, false);
        return new Vh(view);
    }

    @Override
    public void onBindViewHolder(Vh holder, int position) {
        // In "onlyOne" mode every row looks the same: a fixed share icon and text, with the name
        // and change icon hidden.
        if (TextUtils.equals(flag, "onlyOne")) {
            holder.head.setImageResource(R.mipmap.order_share);
            holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.color33));
            holder.tvStatus.setText("再拼一单");
            holder.tvName.setVisibility(View.GONE);
            holder.change.setVisibility(View.GONE);
        } else {
            // "onlyOneShare" shows a fixed status string and an arrow icon; any other flag shows
            // status text built from the row's order and payment status.
            if (TextUtils.equals(flag, "onlyOneShare")) {
                holder.tvStatus.setText(Utils.getString(R.string.order_share1));
                holder.change.setImageResource(R.mipmap.address_right);
            } else {
                holder.tvStatus.setText(OrderStatusUtils.getOrderShareTxt(mList.get(position).getOrderStatus(), mList.get(position).getPaymentStatus()));
                holder.change.setImageResource(R.mipmap.order_share_change);
            }
            // Every field is set again in this branch because a recycled holder may still carry
            // the hidden views and colour from "onlyOne" mode.
            holder.head.setImageResource(HeaderUtils.INSTANCE.getHeaderImageResource(mList.get(position).getPaxMobile()));
            holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_ff74));
            holder.tvName.setVisibility(View.VISIBLE);
            holder.tvName.setText("尾号" + mList.get(position).getPaxMobile());
            holder.change.setVisibility(View.VISIBLE);
        }
        // The flag is read when the click happens, not when the row was bound, so a setFlag call
        // changes which callback runs on rows already shown.
        holder.itemView.setOnClickListener(v -> {
            // A true result from noDoubleClick drops this click.
            if (NoDoubleClickUtil.noDoubleClick()) return;
            if (itemClickCallback != null) {
                if (TextUtils.equals(flag, "onlyOne")) {
                    itemClickCallback.onShareClick(mList.get(position));
                } else {
                    itemClickCallback.onDetailClick(mList.get(position).getPaxOrderId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Holds the four views found once per inflated row so binding does not search the layout
     * again.
     */
    public class Vh extends RecyclerView.ViewHolder {
        private ImageView head;
        private TextView tvStatus;
        private TextView tvName;
        private ImageView change;

        public Vh(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.head);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvName = itemView.findViewById(R.id.tvName);
            change = itemView.findViewById(R.id.change);
        }
    }

    /**
     * Stays null until setOnItemClickCallback is called.
     */
    private OnItemCallback itemClickCallback;

    public void setOnItemClickCallback(OnItemCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    public interface OnItemCallback {
        void onDetailClick(String orderId);

        void onShareClick(OrderListBean orderListBean);
    }
}
