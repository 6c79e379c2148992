/*
 * Shows the product-detail tab: a square image carousel, title, price, sales and stock, three
 * other-store price rows, and the comment count with one comment. Nothing loads on its own. The
 * host ShopDetailsActivity must call setData after initView has bound the views, because the
 * presenter's callbacks write straight into those fields. Pulling up and tapping the evaluation
 * links switch the activity's pages, and tapping the model row asks it to open its popup.
 * mBannerList is filled when the product arrives and is read again when a banner image is tapped,
 * so the preview index matches the carousel.
 */
package com.wellerex.shoping.main.tab1.shop.shopDetails.commodity;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.EvaluateEntity;
import com.wellerex.shoping.entity.ProductEntity;
import com.wellerex.shoping.main.tab1.adapter.EvaluateAdapter;
import com.wellerex.shoping.main.tab1.shop.shopDetails.ShopDetailsActivity;
import com.wellerex.shoping.mvp.BaseMVPFragment;
import com.wellerex.shoping.utils.GlideImageLoader;
import com.wellerex.shoping.utils.LookPictureUtils;
import com.wellerex.shoping.widght.pulltorefresh.PullToRefreshLayout;
import com.muzhi.camerasdk.library.utils.ScreenUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommodityFragment extends BaseMVPFragment<CommodityPresenter, CommodityModel> implements CommodityContract.View, View.OnClickListener,
        OnBannerListener {

    private View mView;
    private TextView mTvStages;
    private TextView mTvTmall;
    private TextView mTvJD;
    private TextView mTvSuning;
    private TextView mTvEvaluate;
    private Banner banner;

    /**
     * Empty until setData stores the product ID. initList reads this field, so it must be set
     * first.
     */
    private String id = "";
    private String follow;
    private EvaluateAdapter mAdapter;
    private TextView mTvTitleS;
    private TextView mTvAmount;
    private TextView mTvSales_num;
    private TextView mTvInventory;
    private RecyclerView mRecyclerView;
    private TextView mTvSelectModel;
    private LinearLayout mLayMsg;
    /**
     * Starts at 1 and nothing in this class changes it, so every comment request sends "1".
     */
    private int pageno = 1;
    private LinearLayout mLayTmall;
    private LinearLayout mLayJD;
    private LinearLayout mLaySuning;

    @Override
    public View loadXml(LayoutInflater inflater) {
        mView = inflater.inflate(R.layout.fragment_commodity, null);
        return mView;
    }

    @Override
    protected void initView() {
        mTvStages = getViewById(mView, R.id.mTvStages);
        mTvTmall = getViewById(mView, R.id.mTvTmall);
        mTvJD = getViewById(mView, R.id.mTvJD);
        mTvSuning = getViewById(mView, R.id.mTvSuning);
        mTvEvaluate = getViewById(mView, R.id.mTvEvaluate);
        banner = getViewById(mView, R.id.banner);
        ViewGroup.LayoutParams linearParams = banner.getLayoutParams();
        linearParams.width = ScreenUtils.getScreenWidth(mActivity);// 控件的宽强制设成所占屏幕的宽度
        // On a 1080-pixel-wide screen the banner becomes 1080 by 1080.
        linearParams.height = linearParams.width;// 控件的高强制设成与宽相同
        banner.setLayoutParams(linearParams);
        mTvTitleS = getViewById(mView, R.id.mTvTitleS);
        mTvAmount = getViewById(mView, R.id.mTvAmount);
        mTvSales_num = getViewById(mView, R.id.mTvSales_num);
        mTvInventory = getViewById(mView, R.id.mTvInventory);
        mRecyclerView = getViewById(mView, R.id.mRecyclerView);
        mTvSelectModel = getViewById(mView, R.id.mTvSelectModel);
        mLayMsg = getViewById(mView, R.id.mLayMsg);
        mLayTmall = getViewById(mView, R.id.mLayTmall);
        mLayJD = getViewById(mView, R.id.mLayJD);
        mLaySuning = getViewById(mView, R.id.mLaySuning);


        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter starts with no data. getTCommentList fills it, and getListFailure resets it.
        mAdapter = new EvaluateAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {

    }

    /**
     * Replaced as a whole by each product load. OnBannerClick uses the same list, so the tapped
     * position maps to the image shown.
     */
    public List<String> mBannerList = new ArrayList<>();

    @Override
    public void initListeners() {
        getViewById(mView, R.id.mTvLookEvaluate).setOnClickListener(this);
        getViewById(mView, R.id.mLaySelectModel).setOnClickListener(this);
        PullToRefreshLayout pullToRefreshLayout = getViewById(mView, R.id.refresh_view);
        pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                ((ShopDetailsActivity) mActivity).selectPag(1);
                // A Handler with zero delay posts loadmoreFinish to this thread's message queue.
                // The finish then runs after onLoadMore returns, not inside the refresh callback.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // 千万别忘了告诉控件加载完毕了哦！
                        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                }.sendEmptyMessageDelayed(0, 0);
            }
        });
    }

    /**
     * 加载商品详情和评价列表
     */
    public void setData(String id, String product_attribute_name) {
        // The product_attribute_name argument is not used. Only id is stored and requested.
        this.id = id;
        mPresenter.getTProductdigitalByID(mActivity, id);
        initList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both evaluation entries lead to the activity's page 2.
            case R.id.mLayEvaluate:
            case R.id.mTvLookEvaluate:
                ((ShopDetailsActivity) mActivity).selectPag(2);
                break;
            case R.id.mLaySelectModel:
                ((ShopDetailsActivity) mActivity).showPopupwindow();
                break;
        }
    }


    private void initList() {
        // The page number is turned into a string, "" + 1 giving "1".
        mPresenter.getTCommentList(mActivity, id, "" + pageno);
    }

    public void setModel(String product_attribute_value_name) {
        mTvSelectModel.setText(product_attribute_value_name);
    }

    @Override
    public void getTProductdigitalByID(ProductEntity entity) {
        if (entity != null) {
            // The stages label is visible only when getActivity() is exactly "1"; a null value
            // would throw here.
            mTvStages.setVisibility(entity.getActivity().equals("1") ? View.VISIBLE : View.GONE);
            mTvStages.setText(entity.getActivity_info());
            mTvTitleS.setText(entity.getTitle());
            mTvAmount.setText("¥ " + entity.getAmount());
            mTvSales_num.setText(entity.getSales_num() + "人搬走");
            mTvInventory.setText("库存: " + entity.getInventory());
            // Other-store prices arrive as strings and are parsed with Double.valueOf. "0" or
            // "0.00" parses to 0.0 and hides that row, while a non-numeric string throws
            // NumberFormatException.
            mLayTmall.setVisibility(Double.valueOf(entity.getAmount_tmall()) == 0 ? View.GONE : View.VISIBLE);
            mLayJD.setVisibility(Double.valueOf(entity.getAmount_jd()) == 0 ? View.GONE : View.VISIBLE);
            mLaySuning.setVisibility(Double.valueOf(entity.getAmount_suning()) == 0 ? View.GONE : View.VISIBLE);
            mTvTmall.setText("¥ " + entity.getAmount_tmall());
            mTvJD.setText("¥ " + entity.getAmount_jd());
            mTvSuning.setText("¥ " + entity.getAmount_suning());
            follow = entity.getFollow();
            // pic_url holds semicolon-separated image URLs, so "a.jpg;b.jpg;" gives two entries,
            // since split drops trailing empty strings. Arrays.asList returns a fixed-size list.
            mBannerList = Arrays.asList(entity.getPic_url().split(";"));
            // 配置并启动轮播图
            banner.setImages(mBannerList)
                    .setBannerStyle(1)
                    .setImageLoader(new GlideImageLoader(R.mipmap.icon_shop_details))
                    .setIndicatorGravity(6)
                    .setDelayTime(3000)
                    .setOnBannerListener(this)
                    .start();
            banner.startAutoPlay();
        }
    }

    @Override
    public void getTCommentList(EvaluateEntity entity) {
        if (entity != null) {
            // The label shows the page's getTr() value followed by the count suffix.
            mTvEvaluate.setText(entity.getPage().getTr() + "人评价");
            mRecyclerView.setVisibility(View.VISIBLE);
            mAdapter.setNewData(entity.getDatalist());
            mAdapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void getListFailure() {
        // On failure the list is cleared, load-more is marked failed, the empty view is shown and
        // the count label is reset to zero.
        mAdapter.setNewData(null);
        mAdapter.loadMoreFail();
        showNodata(0);
        mTvEvaluate.setText("0人评价");
    }

    @Override
    public void OnBannerClick(int position) {
        // position indexes mBannerList, which is why the carousel and the preview share one list.
        LookPictureUtils.priviewPhoto(mActivity, mBannerList, position);
    }


}
