/*
 * Backs a single-choice category list in the same row layout as the city list, showing each
 * CategoryEntity's category name with a check mark at the chosen position and reporting row taps
 * by position to OnItemClick. The list passed in is used directly, so clearList and addList change
 * the caller's list. No method here triggers a redraw, so callers notify the adapter after
 * changing data or selection.
 */
package com.wellerex.shoping.main.tab1.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.CategoryEntity;

import java.util.List;

public class SubPopAdapter extends RecyclerView.Adapter<SubPopAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private Context mContext;
    private List<CategoryEntity> mList;
    /**
     * -1 selects nothing, so every check mark starts hidden.
     */
    private int selectedPosition = -1;// 选中的位置
    private OnItemClick onItemClick;

    public SubPopAdapter(Context context, List<CategoryEntity> mList) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.mList = mList;
    }

    public List<CategoryEntity> getList() {
        return mList;
    }

    /**
     * Stores the index only; a notify call is needed so the old and new rows are rebound.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.sub_listview_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (selectedPosition == position) {
            holder.item_text.setTextColor(mContext.getResources().getColor(R.color.c_333));
            holder.sub_iv_dui.setVisibility(View.VISIBLE);
        } else {
            holder.item_text.setTextColor(mContext.getResources().getColor(R.color.c_333));
            // INVISIBLE keeps the check mark's space so names stay aligned across rows.
            holder.sub_iv_dui.setVisibility(View.INVISIBLE);
        }
        holder.sub_item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The position is fixed when the row is bound, and the callback must be registered
                // beforehand through setOnItemClick.
                onItemClick.onClick(position);
            }
        });
        holder.sub_item.setBackgroundResource(R.color.app_bg);
        holder.item_text.setText(mList.get(position).getCategory_name());
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so a row's id changes whenever rows before it are inserted
        // or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void clearList() {
        mList.clear();
    }

    public void addList(List<CategoryEntity> newList) {
        mList.addAll(newList);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_text;
        ImageView sub_iv_dui;
        LinearLayout sub_item;

        public ViewHolder(View itemView) {
            super(itemView);
            item_text = itemView.findViewById(R.id.sub_tv_name);
            sub_iv_dui = itemView.findViewById(R.id.sub_iv_dui);
            sub_item = itemView.findViewById(R.id.sub_item);
        }
    }

    public interface OnItemClick {
        void onClick(int pos);
    }

    public void setOnItemClick(OnItemClick click) {
        onItemClick = click;
    }
}
