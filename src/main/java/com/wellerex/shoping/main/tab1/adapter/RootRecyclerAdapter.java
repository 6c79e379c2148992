/*
 * Follows the same pattern as RootCityAdapter but labels rows with category_name and has a single
 * selection marker. It stores the caller's list by reference, with an empty ArrayList replacing
 * null. Selection is left to the caller through setSelectedPosition. The adapter never notifies
 * the RecyclerView itself, so callers refresh after changing the list or the selection.
 */
package com.wellerex.shoping.main.tab1.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.CategoryEntity;

import java.util.ArrayList;
import java.util.List;

public class RootRecyclerAdapter extends RecyclerView.Adapter<RootRecyclerAdapter.ViewHolder> {

    private Context mContext;
    private List<CategoryEntity> mList;
    private LayoutInflater mInflater;
    private OnItemClick onItemClick;
    /**
     * -1 leaves every row unselected.
     */
    private int selectedPosition = -1;

    public RootRecyclerAdapter(Context context, List<CategoryEntity> list) {
        super();
        mContext = context;
        if (list == null) {
            mList = new ArrayList<>();
        } else {
            mList = list;
        }
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * clearList and addList change the shared list without notifying.
     */
    public void clearList() {
        mList.clear();
    }

    public void addList(List<CategoryEntity> list) {
        mList.addAll(list);
    }

    public List<CategoryEntity> getList() {
        return mList;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Stored only; takes effect when rows are rebound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View rootView = mInflater.inflate(R.layout.item_classify_foot_layout, viewGroup, false);

        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        viewHolder.mTvName.setText(mList.get(position).getCategory_name());

        viewHolder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sends the position fixed at bind time. The listener has no null check, so
                // setOnItemClick must be called before any tap.
                onItemClick.onClick(position);
            }
        });

        // A selected row gets app_bg and a visible mView; other rows get white with mView
        // INVISIBLE, which keeps the marker's space so labels do not move. Text stays c_333 in
        // both cases.
        if (selectedPosition == position) {
            viewHolder.mTvName.setTextColor(mContext.getResources().getColor(R.color.c_333));
            viewHolder.mLayout.setBackgroundResource(R.color.app_bg);
            viewHolder.mView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mTvName.setTextColor(mContext.getResources().getColor(R.color.c_333));
            viewHolder.mLayout.setBackgroundResource(R.color.white);
            viewHolder.mView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTvName;
        LinearLayout mLayout;
        View mView;

        public ViewHolder(View rootView) {
            super(rootView);
            mTvName = rootView.findViewById(R.id.mTvName);
            mLayout = rootView.findViewById(R.id.mLayout);
            mView = rootView.findViewById(R.id.mView);
        }
    }

    /**
     * Receives the index of the tapped row.
     */
    public interface OnItemClick {
        void onClick(int position);
    }
}
