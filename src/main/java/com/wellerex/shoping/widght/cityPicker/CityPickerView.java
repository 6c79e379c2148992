/*
 * Keeps one shared picker whose region list is read from assets once and whose selection indexes
 * are reset on each showCityPicker call. Each show builds a new bottom dialog with three
 * ListViews. A tap updates the indexes, clears the lower levels and refills every list through
 * fill, cities and districts. Confirm reports the beans at the indexes, and the cancel paths
 * report onCancel. Config and listener persist between shows until replaced.
 */
package com.wellerex.shoping.widght.cityPicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wellerex.shoping.R;
import com.wellerex.shoping.widght.cityPicker.bean.CityBean;
import com.wellerex.shoping.widght.cityPicker.bean.DistrictBean;
import com.wellerex.shoping.widght.cityPicker.bean.ProvinceBean;
import com.wellerex.shoping.widght.cityPicker.utils.CityConfig;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The region picker: a dialog at the bottom with a list per level (province, city, district, as
 * the config's WheelType says) and cancel/confirm. The regions come from
 * assets/china_city_data.json: [{"id","name","cityList":[{"id","name","districtList":[{"id","name"}]}]}],
 * the same ids as the server's regions.
 */
public class CityPickerView {
    public static final String DATA_FILE = "china_city_data.json";
    /**
     * Process-wide instance, so the config, the listener and the parsed data are shared by every
     * caller.
     */
    private static CityPickerView sInstance;

    private CityConfig mConfig;
    private OnCityItemClickListener mListener;
    /**
     * Null until the first loadData, then kept for later shows.
     */
    private List<ProvinceBean> mProvinces;
    /**
     * Indexes into the provinces, that province's cities and that city's districts. A 0 on an
     * empty list simply selects nothing.
     */
    private int mProvince;
    private int mCity;
    private int mDistrict;

    public static CityPickerView getInstance() {
        if (sInstance == null) {
            sInstance = new CityPickerView();
        }
        return sInstance;
    }

    public void setConfig(CityConfig config) {
        mConfig = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        mListener = listener;
    }

    public void showCityPicker(Activity activity) {
        if (mConfig == null) {
            // Without a config, the builder defaults apply: all three levels and
            // simple_list_item_1 rows.
            mConfig = new CityConfig.Builder(activity).build();
        }
        loadData(activity);
        mProvince = mCity = mDistrict = 0;
        final Dialog dialog = new Dialog(activity, R.style.dialogStyle);
        dialog.setContentView(R.layout.dialog_city_picker);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        final ListView[] lists = {(ListView) dialog.findViewById(R.id.mLvProvince),
                (ListView) dialog.findViewById(R.id.mLvCity), (ListView) dialog.findViewById(R.id.mLvDistrict)};
        // Relies on the enum's declared order: PRO gives 1 visible list, PRO_CITY 2, PRO_CITY_DIS
        // 3. Hidden lists are still filled.
        int levels = mConfig.getWheelType().ordinal() + 1;
        for (int i = 0; i < lists.length; i++) {
            final int level = i;
            lists[i].setVisibility(i < levels ? View.VISIBLE : View.GONE);
            lists[i].setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Picking a higher level resets every level below it to its first entry.
                    if (level == 0) {
                        mProvince = position;
                        mCity = 0;
                        mDistrict = 0;
                    } else if (level == 1) {
                        mCity = position;
                        mDistrict = 0;
                    } else {
                        mDistrict = position;
                    }
                    // fill sets new adapters, which scrolls every list back to the top. The scroll
                    // offsets of the tapped list and the lists above it are saved and restored so
                    // they do not jump, while the lower lists, whose contents changed, start at
                    // the top.
                    int[] first = new int[level + 1];
                    int[] top = new int[level + 1];
                    for (int j = 0; j <= level; j++) {
                        first[j] = lists[j].getFirstVisiblePosition();
                        View child = lists[j].getChildAt(0);
                        top[j] = child == null ? 0 : child.getTop();
                    }
                    fill(lists);
                    for (int j = 0; j <= level; j++) {
                        lists[j].setSelectionFromTop(first[j], top[j]);
                    }
                }
            });
        }
        fill(lists);
        // Runs for the cancel button and for Back, but not for confirm, which uses dismiss.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });
        dialog.findViewById(R.id.mTvCityCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.findViewById(R.id.mTvCityConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mListener != null) {
                    List<CityBean> cities = cities();
                    List<DistrictBean> districts = districts();
                    int levels = mConfig.getWheelType().ordinal() + 1;
                    // Each level is null when it is beyond the configured levels or its list is
                    // too short for the index.
                    mListener.onSelected(mProvince < mProvinces.size() ? mProvinces.get(mProvince) : null,
                            levels > 1 && mCity < cities.size() ? cities.get(mCity) : null,
                            levels > 2 && mDistrict < districts.size() ? districts.get(mDistrict) : null);
                }
            }
        });
        dialog.show();
    }

    /**
     * The empty-list fallbacks let fill and confirm run on a province or city with no children.
     */
    private List<CityBean> cities() {
        return mProvince < mProvinces.size() ? mProvinces.get(mProvince).getCityList() : Collections.<CityBean>emptyList();
    }

    private List<DistrictBean> districts() {
        List<CityBean> cities = cities();
        return mCity < cities.size() ? cities.get(mCity).getDistrictList() : Collections.<DistrictBean>emptyList();
    }

    private void fill(ListView[] lists) {
        fill(lists[0], mProvinces, mProvince);
        fill(lists[1], cities(), mCity);
        fill(lists[2], districts(), mDistrict);
    }

    /**
     * Shows the items in the config's row layout, the selected one on a grey background.
     */
    private void fill(ListView list, List<?> items, final int selected) {
        // Items are copied into a new list and displayed through toString, which the beans return
        // as the name.
        list.setAdapter(new ArrayAdapter<Object>(list.getContext(), mConfig.getCustomItemLayout(),
                mConfig.getCustomItemTextViewId(), new ArrayList<Object>(items)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // The row at the stored index gets the grey background and every other row gets
                // white, so the highlight follows the index, not list focus.
                view.setBackgroundColor(position == selected ? 0xFFF2F2F2 : 0xFFFFFFFF);
                return view;
            }
        });
    }

    private void loadData(Context context) {
        // The asset is read only once per process; later shows reuse the parsed list.
        if (mProvinces != null) {
            return;
        }
        try (Reader reader = new InputStreamReader(context.getAssets().open(DATA_FILE), "UTF-8")) {
            mProvinces = new Gson().fromJson(reader, new TypeToken<List<ProvinceBean>>() {
            }.getType());
        } catch (IOException e) {
            // An unreadable asset leaves an empty list, so the picker shows no rows and confirm
            // reports null for every level.
            mProvinces = new ArrayList<ProvinceBean>();
        }
    }
}
