/*
 * Binds a list of names to grid cells. setList copies the data into the adapter's own list and
 * rebinds every cell. Each bind compares the cell's entry with the province fixed at construction
 * and hooks the cell's tap to the callback.
 */
package com.garterix.driver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garterix.driver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Plate-province grid of CarNumDialog. The entry equal to the province it was made with is shown
 * selected; a tap reports the tapped entry.
 */
public class ProvinceAdapter extends RecyclerView.Adapter<ProvinceAdapter.ViewHolder> {

    public interface OnItemClickCallback {
        void onItemClick(String province);
    }

    private final Context context;
    /**
     * Final, so changing the marked entry needs a new adapter.
     */
    private final String province;
    private final List<String> list = new ArrayList<>();
    private OnItemClickCallback onItemClickCallback;

    public ProvinceAdapter(Context context, String province) {
        this.context = context;
        this.province = province;
    }

    public void setList(List<String> data) {
        // The caller's list is copied, so later changes to it show only after another setList.
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickCallback(OnItemClickCallback onItemClickCallback) {
        this.onItemClickCallback = onItemClickCallback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot false leaves adding the view to the RecyclerView.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_province, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String item = list.get(position);
        holder.tvProvince.setText(item);
        // The selected state and the text colour are both set on every bind, so a recycled cell
        // does not keep an old mark.
        boolean selected = TextUtils.equals(item, province);
        holder.tvProvince.setSelected(selected);
        holder.tvProvince.setTextColor(context.getResources().getColor(selected ? R.color.white : R.color.black));
        // The listener captures this binding's entry and is replaced on each rebind. The callback
        // is read at tap time, so it may be set after binding.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickCallback != null) {
                onItemClickCallback.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvProvince;

        ViewHolder(View itemView) {
            super(itemView);
            tvProvince = itemView.findViewById(R.id.province);
        }
    }
}
