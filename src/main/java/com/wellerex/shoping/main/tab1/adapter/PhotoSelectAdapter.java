/*
 * A BaseAdapter for a photo picker grid. It shows one cell per path in photos plus a trailing
 * "add" cell while the count is below maxPhoto, or always when maxPhoto is 0 or less. The list
 * given to the constructor is held as is, so changes made by the caller, or through remove, show
 * up after notifyDataSetChanged. A tap on a photo's delete button reports its position through
 * OnItemClickListener, and the host decides whether to call remove.
 */
package com.wellerex.shoping.main.tab1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.wellerex.shoping.R;

import java.util.ArrayList;

public class PhotoSelectAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * The empty list is replaced in the constructor by the caller's list, which is shared rather
     * than copied.
     */
    private ArrayList<String> photos = new ArrayList<String>();
    /**
     * Upper limit on the number of photos. At 0 or below there is no limit and the add cell is
     * always present.
     */
    private int maxPhoto;
    private Context context;
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public PhotoSelectAdapter(Context context, ArrayList<String> photos, int maxPhoto) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.photos = photos;
        this.maxPhoto = maxPhoto;
    }

    @Override
    public int getCount() {
        // With maxPhoto 3: 2 photos give 3 cells (two photos plus add), and 3 photos give 3 cells
        // with no add cell.
        if (maxPhoto > 0) {
            if (this.photos.size() >= maxPhoto) {
                return photos.size();
            }
            return photos.size() + 1;

        } else {
            return photos.size() + 1;
        }
    }

    public ArrayList<String> getPhotos() {
        return photos;
    }

    @Override
    public Object getItem(int position) {
        // This returns the position, not the path; use getPhotos to reach the data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below photos.size() are photos (type 0), and the one position after them is
        // the add cell (type 1). With 2 photos, positions 0 and 1 are type 0 and position 2 is
        // type 1.
        if ((position + 1) <= photos.size()) {
            return 0;
        } else {

            return 1;
        }
    }

    /**
     * Removes by index from the shared list and redraws. An index outside the list throws
     * IndexOutOfBoundsException.
     */
    public void remove(int position) {
        photos.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Both view types use one layout, and the holder is cached in the tag so findViewById runs
        // once per inflated view. Each case below sets the delete button's visibility, so a
        // recycled cell does not keep the other type's state.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_select_image, parent, false);
            holder = new ViewHolder();
            holder.img = convertView.findViewById(R.id.mIvImgItem);
            holder.delete = convertView.findViewById(R.id.mIvDelete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        switch (getItemViewType(position)) {
            case 0:
                holder.delete.setVisibility(View.VISIBLE);
                Glide.with(context).load(photos.get(position)).into(holder.img);
                // The listener captures the position at bind time. notifyDataSetChanged after a
                // removal rebinds the cells, so the captured positions are refreshed.
                holder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null && !mOnItemClickListener.equals("")) {
                            mOnItemClickListener.onItemClick(position);
                        }
                    }
                });
                break;
            case 1:
                // The trailing cell shows the icon_add2 image and hides the delete button.
                Glide.with(context).load(R.mipmap.icon_add2).into(holder.img);
                holder.delete.setVisibility(View.GONE);
                break;
        }
        return convertView;
    }


    public class ViewHolder {
        ImageView img;
        ImageView delete;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

    }
}
