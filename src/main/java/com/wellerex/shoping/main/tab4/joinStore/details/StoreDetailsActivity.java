/*
 * Read-only store details screen. initViews binds the text fields, sizes the banner and attaches
 * two photo grids to lists the activity owns. initData asks the presenter for the shop whose "id"
 * came in the launch intent. The presenter's callback getTShopByID fills the texts and a colored
 * status label, splits the picture strings into the grid lists and the banner list, and starts the
 * banner. Clicking a grid cell or a banner slide opens a preview of that list at the clicked
 * position.
 */
package com.wellerex.shoping.main.tab4.joinStore.details;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.ShopEntity;
import com.wellerex.shoping.main.tab1.adapter.PhotoSelectSAdapter;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.GlideImageLoader;
import com.wellerex.shoping.utils.LookPictureUtils;
import com.muzhi.camerasdk.library.utils.ScreenUtils;
import com.webxh.common.view.NoScrollGridView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StoreDetailsActivity extends BaseMVPActivity<StoreDetailsPresenter, StoreDetailsModel> implements StoreDetailsContract.View, View.OnClickListener, OnBannerListener {


    private PhotoSelectSAdapter mCharterAdapter;
    private PhotoSelectSAdapter mPactAdapter;
    private TextView mTvShopName, mTvPhone, mTvState, mTvArea, mTvAddress, mTvLicense, mTvRealname, mTvIdcard;
    private Banner banner;
    private List<String> mBannerList;
    private NoScrollGridView mGvCharter, mGvPact;
    /**
     * These two lists are passed by reference to the adapters in initViews. resolvePicture changes
     * them in place and then notifies the adapter, so a new list must never be assigned to these
     * fields. The charter list receives the three ID-card pictures; the pact list receives the
     * business license pictures.
     */
    private ArrayList<String> gCharterPhotos = new ArrayList<>();
    private ArrayList<String> gPactPhotos = new ArrayList<>();

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab4_store_details);
    }

    @Override
    public void initViews() {
        TextView mTvTitle = getView(R.id.mTvTitle);
        mTvTitle.setText("门店详情");
        mTvShopName = getView(R.id.mTvShopName);
        mTvPhone = getView(R.id.mTvPhone);
        mTvState = getView(R.id.mTvState);
        mTvArea = getView(R.id.mTvArea);
        mTvAddress = getView(R.id.mTvAddress);
        mTvLicense = getView(R.id.mTvLicense);
        mTvRealname = getView(R.id.mTvRealname);
        mTvIdcard = getView(R.id.mTvIdcard);

        banner = getView(R.id.banner);
        ViewGroup.LayoutParams layoutParams = this.banner.getLayoutParams();
        // Banner height is two thirds of the screen width, computed in integer math. For example,
        // 1080 px wide gives 720 px.
        layoutParams.height = (ScreenUtils.getScreenWidth(mContext) * 2 / 3);
        this.banner.setLayoutParams(layoutParams);


        mGvCharter = getView(R.id.mGvCharter);
        mGvPact = getView(R.id.mGvPact);
        mCharterAdapter = new PhotoSelectSAdapter(mContext, gCharterPhotos, 3);
        mPactAdapter = new PhotoSelectSAdapter(mContext, gPactPhotos, 1);
        // A ColorDrawable of color 0 is fully transparent, so pressing a grid cell shows no
        // selector highlight.
        mGvCharter.setSelector(new ColorDrawable(0));
        mGvPact.setSelector(new ColorDrawable(0));
        mGvCharter.setAdapter(mCharterAdapter);
        mGvPact.setAdapter(mPactAdapter);

    }

    @Override
    public void initListeners() {
        mGvCharter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position + 1 <= size is the same as position < size. Only cells backed by an
                // entry in the list open the preview.
                if (position + 1 <= gCharterPhotos.size()) {
                    LookPictureUtils.priviewPhoto(mContext, gCharterPhotos, position);
                }

            }
        });


        mGvPact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position + 1 <= gPactPhotos.size()) {
                    LookPictureUtils.priviewPhoto(mContext, gPactPhotos, position);
                }

            }
        });
    }

    @Override
    public void initData() {
        // The shop id comes from the launch intent's "id" extra. The result arrives later, through
        // the presenter, in getTShopByID.
        mPresenter.getTShopByID(mContext, getIntent().getStringExtra("id"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
        }
    }

    @Override
    public void getTShopByID(ShopEntity JsonData) {
        if (JsonData != null) {

            // Status "1" means pending review and "2" means approved. Any other value is shown as
            // rejected. Only the approved branch forces the label visible; the other two leave its
            // visibility as the layout set it.
            if (JsonData.getStatus().equals("1")) {
                mTvState.setText("待审核");
                mTvState.setTextColor(mContext.getResources().getColor(R.color.ce46600));
            } else if (JsonData.getStatus().equals("2")) {
                mTvState.setVisibility(View.VISIBLE);
                mTvState.setText("认证通过");
                mTvState.setTextColor(mContext.getResources().getColor(R.color.c17a200));
            } else {
                mTvState.setText("未通过");
                mTvState.setTextColor(mContext.getResources().getColor(R.color.ce40000));
            }
            mTvPhone.setText(JsonData.getPhone());
            mTvShopName.setText(JsonData.getShop_name());
            // Region parts are joined with hyphens, for example "A" + "B" + "C" becomes "A-B-C".
            mTvArea.setText(JsonData.getProvince() + "-" + JsonData.getCity() + "-" + JsonData.getArea());
            mTvAddress.setText(JsonData.getAddress());
            mTvLicense.setText(JsonData.getBusiness_license());
            mTvRealname.setText(JsonData.getRealname());
            mTvIdcard.setText(JsonData.getIdcard());
            // format: idcard_pic_1;idcard_pic_2;idcard_pic_3

            String pictures = String.valueOf(JsonData.getIdcard_pic_1() + ";" + JsonData.getIdcard_pic_2() + ";" + JsonData.getIdcard_pic_3());
            if (!pictures.equals("")) {
                // true selects the charter grid, so the three ID-card pictures are shown there.
                resolvePicture(pictures, true);
            }
            if (!JsonData.getBusiness_license_pic().equals("")) {
                // false selects the pact grid, which receives the business license picture string.
                resolvePicture(JsonData.getBusiness_license_pic(), false);
            }

            // pic_url is split on ";" to form the banner slides. The same list is read by
            // OnBannerClick, so slide positions and preview positions match.
            mBannerList = Arrays.asList(JsonData.getPic_url().split(";"));
            // The banner advances every 3000 ms. Slides are loaded through GlideImageLoader, with
            // a store-details icon resource passed to its constructor.
            banner.setImages(mBannerList)
                    .setBannerStyle(1)
                    .setImageLoader(new GlideImageLoader(R.mipmap.icon_store_details))
                    .setIndicatorGravity(6)
                    .setDelayTime(3000)
                    .setOnBannerListener(this)
                    .start();
            banner.startAutoPlay();
        }


    }

    /**
     * Splits a ";"-separated string and strips every "[" and "]" from each piece, then replaces
     * the chosen grid's list and refreshes its adapter. For example, "[a.jpg;b.jpg]" becomes a.jpg
     * and b.jpg. String.split drops trailing empty pieces, so "a;b;" gives two entries, while
     * "a;;b" keeps an empty middle entry.
     */
    private void resolvePicture(String pictures, boolean Charter) {
        //解析图片
        String[] picUrl = pictures.split(";");
        ArrayList<String> rePictures = new ArrayList<String>();

        for (int i = 0; i < picUrl.length; i++) {
            picUrl[i] = picUrl[i].replace("[", "");
            picUrl[i] = picUrl[i].replace("]", "");
            rePictures.add(picUrl[i]);
        }
        if (Charter) {
            gCharterPhotos.clear();
            gCharterPhotos.addAll(rePictures);
            mCharterAdapter.notifyDataSetChanged();
        } else {
            gPactPhotos.clear();
            gPactPhotos.addAll(rePictures);
            mPactAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK reply to request 1001 is forwarded to this screen's own caller, and this
        // screen then closes as well.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void OnBannerClick(int position) {
        // position indexes mBannerList, which is assigned in getTShopByID before the banner is
        // started.
        LookPictureUtils.priviewPhoto(mContext, mBannerList, position);
    }

}
