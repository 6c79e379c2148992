/*
 * Lists Baidu map search POI results, one name and address per item_clockin_site row. Taps on
 * mLayout are reported through the adapter's child click listener.
 */
package com.wellerex.shoping.main.tab4.adapter;

import com.baidu.mapapi.search.core.PoiInfo;
import com.wellerex.shoping.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ClockInSiteAdapter extends BaseQuickAdapter<PoiInfo, BaseViewHolder> {

    public ClockInSiteAdapter(List<PoiInfo> data) {
        super(R.layout.item_clockin_site, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, PoiInfo item) {

        helper
                .setText(R.id.mTvSite1, item.name)
                .setText(R.id.mTvSite2, item.address)
                .addOnClickListener(R.id.mLayout);

    }
}
