/*
 * A BaseAdapter that shows a list of photo paths with the same cell count and view-type rules as
 * the picker adapter in this package. Photo cells load with icon_shop as placeholder and error
 * image and keep their delete button hidden. The trailing extra cell hides its image and delete
 * views, so it takes a slot but shows nothing. The constructor keeps the caller's list itself, and
 * remove edits that list before redrawing.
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

public class PhotoSelectSAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * The constructor replaces this with the caller's list, which is shared rather than copied.
     */
    private ArrayList<String> photos = new ArrayList<String>();
    private int maxPhoto;
    private Context context;
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public PhotoSelectSAdapter(Context context, ArrayList<String> photos, int maxPhoto) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.photos = photos;
        this.maxPhoto = maxPhoto;
    }

    @Override
    public int getCount() {
        // With maxPhoto 4: 2 photos give 3 cells, and 4 photos give 4. A maxPhoto of 0 or below
        // always adds the trailing cell.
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
        // This returns the position, not the path; getPhotos gives the data.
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
        // Index photos.size() is the trailing cell (type 1); all lower indices are photos (type
        // 0).
        if ((position + 1) <= photos.size()) {
            return 0;
        } else {

            return 1;
        }
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the list.
     */
    public void remove(int position) {
        photos.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is stored in the view's tag, so recycled views skip findViewById.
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
                // The delete view is GONE in photo cells, so the listener below only receives taps
                // if the view is made visible.
                holder.delete.setVisibility(View.GONE);
                Glide.with(context).load(photos.get(position)).placeholder(R.mipmap.icon_shop).error(R.mipmap.icon_shop).into(holder.img);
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
                // icon_add2 is loaded, but the image view is then set to GONE, so the trailing
                // slot stays empty on screen.
                Glide.with(context).load(R.mipmap.icon_add2).into(holder.img);
                holder.img.setVisibility(View.GONE);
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
