/*
 * Builds the home screen as one scrolling post list. Its header holds the banner, a grid of
 * recommended numbers, a video pager and a news list, and its footer shows only when posts exist.
 * initData sends five presenter requests; each answer comes back through a HomePageContact.View
 * callback that fills one section, or hides it when the list is null or empty. News and posts show
 * at most three rows. Post taps open details or send a like, and selectPosition and likePosition
 * record which row a later result updates. A Handler pages through the videos on a timer that
 * onDestroy stops.
 */
package com.wellerex.shoping.main.tab1;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.wellerex.shoping.R;
import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.BannerEntity;
import com.wellerex.shoping.entity.InformationEntity;
import com.wellerex.shoping.entity.NumberEntity;
import com.wellerex.shoping.entity.PostEntity;
import com.wellerex.shoping.entity.VideoEntity;
import com.wellerex.shoping.main.tab1.adapter.InformationAdapter;
import com.wellerex.shoping.main.tab1.adapter.PostAdapter;
import com.wellerex.shoping.main.tab1.adapter.RecommendAdapter;
import com.wellerex.shoping.main.tab1.adapter.VideoAdapter;
import com.wellerex.shoping.main.tab1.classify.ClassifyActivity;
import com.wellerex.shoping.main.tab1.information.InformationActivity;
import com.wellerex.shoping.main.tab1.inquire.InquireActivity;
import com.wellerex.shoping.main.tab1.number.NumberActivity;
import com.wellerex.shoping.main.tab1.number.details.NumberDetailsActivity;
import com.wellerex.shoping.main.tab1.post.PostActivity;
import com.wellerex.shoping.main.tab1.post.postDetails.PostDetailsActivity;
import com.wellerex.shoping.main.tab1.realname.RealNameActivity;
import com.wellerex.shoping.main.tab1.reviewVideo.ReviewVideoActivity;
import com.wellerex.shoping.main.tab1.reviewVideo.details.ReviewVideoDetailsActivity;
import com.wellerex.shoping.main.tab1.shop.ShopActivity;
import com.wellerex.shoping.main.tab1.shop.shopDetails.ShopDetailsActivity;
import com.wellerex.shoping.main.tab4.joinStore.JoinStoreActivity;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.tool.ShareHelper;
import com.wellerex.shoping.utils.GlideImageLoader;
import com.wellerex.shoping.utils.ScaleTransformer;
import com.wellerex.shoping.web.MyWebViewActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.muzhi.camerasdk.library.utils.ScreenUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：首页
 */
public class HomePageActivity extends BaseMVPActivity<HomePagePresenter, HomePageModel> implements HomePageContact.View,
        View.OnClickListener, OnBannerListener {

    private RecommendAdapter mAdapter;
    private InformationAdapter mInformationAdapter;
    private PostAdapter mPostAdapter;
    private LinearLayout mLayNum, mLayVideo, mLayInformation, mLayPost;
    private Banner banner;
    private List<BannerEntity> mBannerList;
    private ViewPager viewpager;
    /**
     * Footer after the post rows; kept as a field so getTopicList can show it only when posts
     * exist.
     */
    private View footView;

    @Override
    public void setContentView() {
        this.setContentView(R.layout.activity_tab1_home_page);
    }

    @Override
    public void initViews() {
        View headView = LayoutInflater.from(mContext).inflate(R.layout.head_homepage, null);
        footView = LayoutInflater.from(mContext).inflate(R.layout.foot_homepage, null);
        footView.setVisibility(View.GONE);
        banner = headView.findViewById(R.id.HomeBanner);
        ViewGroup.LayoutParams para = banner.getLayoutParams();
        para.width = ScreenUtils.getScreenWidth(mContext);
        // Keeps the banner at a 2:1 ratio; for example, a 1080 px wide screen gives a 540 px tall
        // banner.
        para.height = para.width / 2;
        banner.setLayoutParams(para);
        mLayNum = headView.findViewById(R.id.mLayNum);
        mLayVideo = headView.findViewById(R.id.mLayVideo);
        mLayInformation = headView.findViewById(R.id.mLayInformation);
        mLayPost = headView.findViewById(R.id.mLayPost);
        viewpager = headView.findViewById(R.id.viewpager);
        RecyclerView recyclerView = headView.findViewById(R.id.mRecyclerView);
        // Adapters start with no data and are filled by the presenter callbacks.
        mAdapter = new RecommendAdapter(null);
        // Two-column vertical staggered grid for recommended numbers.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(mAdapter);
        //咨询
        RecyclerView recyclerViewInformation = headView.findViewById(R.id.mRecyclerViewInformation);
        mInformationAdapter = new InformationAdapter(null);
        recyclerViewInformation.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerViewInformation.setAdapter(mInformationAdapter);
        //论坛
        RecyclerView postRecyclerView = getView(R.id.mPostRecyclerView);
        mPostAdapter = new PostAdapter(null);
        postRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        postRecyclerView.setAdapter(mPostAdapter);
        mPostAdapter.addHeaderView(headView);
        mPostAdapter.addFooterView(footView);
    }

    @Override
    public void initListeners() {
        mPostAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int pos) {
                PostEntity entity = mPostAdapter.getItem(pos);
                // Remembers the tapped row so onActivityResult updates it. A second tap before
                // a result arrives moves it to the new row.
                selectPosition = pos;
                switch (view.getId()) {
                    case R.id.mLayout:
                        startActivityForResult(new Intent(mContext, PostDetailsActivity.class).putExtra("id", entity.getId()), 1001);
                        break;
                    case R.id.mLayLikes:
                        // Set only on like taps, while selectPosition is set on every tap;
                        // addTopicLike reads this one.
                        likePosition = pos;
                        mPresenter.addTopicLike(mContext, entity.getId());
                        break;
                    case R.id.mTvShare:
                        ShareHelper.openShare(mContext, view, entity.getShare_title(), entity.getShare_url(),
                                entity.getShare_content(), entity.getShare_img());
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        // Five separate requests; this code does not order their replies, and each callback
        // changes only its own section.
        mPresenter.getTBannerList(mContext);
        mPresenter.getTNewsList(mContext);
        mPresenter.getTVipNumberList(mContext);
        mPresenter.getVideoList(mContext);
        mPresenter.getTopicList(mContext);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIvMainframe:
                startActivity(new Intent(mContext, ClassifyActivity.class));
                break;
            case R.id.mLayNiceNumber:
            case R.id.mTvMore:
                startActivity(new Intent(mContext, NumberActivity.class));
                break;
            case R.id.mLayCost:
                // The screen opens only when App.checkLogin returns true.
                if (App.checkLogin(mContext))
                    startActivity(new Intent(mContext, InquireActivity.class));
                break;
            case R.id.mLayRealName:
                if (App.checkLogin(mContext))
                    startActivity(new Intent(mContext, RealNameActivity.class));
                break;
            case R.id.mLayStore:
                if (App.checkLogin(mContext))
                    startActivity(new Intent(mContext, JoinStoreActivity.class));
                break;
            case R.id.mTvMoreInformation:
                startActivity(new Intent(mContext, InformationActivity.class));
                break;
            case R.id.mIvRim:
                startActivity(new Intent(mContext, ClassifyActivity.class));
                break;
            case R.id.mTvMorePost:
            case R.id.mTvMorePost1:
                startActivityForResult(new Intent(mContext, PostActivity.class), 1001);
                break;
            case R.id.mTvShop:
                startActivity(new Intent(mContext, ShopActivity.class));
                break;
            case R.id.mTvReview:
                startActivity(new Intent(mContext, ReviewVideoActivity.class));
                break;
        }
    }

    @Override
    public void getTBannerList(List<BannerEntity> list) {
        // Stored, even when null, so OnBannerClick can map a tapped index back to its entry.
        mBannerList = list;
        if (list != null) {
            List<String> tmp = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                // Only picture URLs go to the banner, in list order, so banner index i matches
                // mBannerList entry i.
                tmp.add(list.get(i).getPic_url());
            }
            // Slides change every 3000 ms, and taps go to OnBannerClick below.
            banner
                    .setBannerStyle(1)
                    .setImageLoader(new GlideImageLoader(R.mipmap.icon_banner))
                    .setImages(tmp)
                    .setIndicatorGravity(6)
                    .setDelayTime(3000)
                    .setOnBannerListener(this)
                    .start();
            banner.startAutoPlay();
        }
    }

    @Override
    public void getTVipNumberList(List<NumberEntity> list, int total) {
        // A non-empty list shows the section and fills the grid; a null or empty list hides it.
        if (list != null&&list.size()>0) {
            mLayNum.setVisibility(View.VISIBLE);
            mAdapter.setNewData(list);
        }else {
            mLayNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void getVideoList(final List<VideoEntity> list) {
        if (list != null&&list.size()>0) {
            mLayVideo.setVisibility(View.VISIBLE);
            final VideoAdapter adater = new VideoAdapter(mContext, list);
            viewpager.setAdapter(adater);
            viewpager.setPageTransformer(false, new ScaleTransformer());
            // A negative margin pulls neighbouring pages 60 px into each other so they overlap
            // while ScaleTransformer resizes them.
            viewpager.setPageMargin(-60);
            // Keeps every page created, so the pager's child count equals the number of videos;
            // the Handler depends on this to know when to wrap.
            viewpager.setOffscreenPageLimit(list.size());
            // With three or more videos the pager starts on the second page, so a page exists on
            // each side.
            if (list.size() >= 3) {
                viewpager.setCurrentItem(1);
            }
            adater.setListener(new VideoAdapter.OnBannerListener() {
                @Override
                public void OnBannerClick(int pos) {
                    // Sends the tapped video to the details screen as a JSON string under
                    // "videoEntity".
                    startActivity(new Intent(mContext, ReviewVideoDetailsActivity.class).putExtra("videoEntity", new Gson().toJson(adater.getList().get(pos))));
                }
            });
            // The first auto-advance comes 3000 ms after the videos load; after that the Handler
            // schedules itself again.
            mHandler.sendEmptyMessageDelayed(1, 3000);
        } else {
            mLayVideo.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending paging messages, because the Handler would otherwise keep scheduling
        // itself and moving the pager.
        mHandler.removeMessages(1);
    }

    private int selectPosition = 0;
    private int likePosition = 0;

    @Override
    public void getTopicList(List<PostEntity> list) {
        if (list != null&&list.size()>0) {
            mLayPost.setVisibility(View.VISIBLE);
            footView.setVisibility(View.VISIBLE);
            if (list.size() >= 3) {
                // Shows only the first three posts; for example, with five posts, rows 0 to 2
                // appear.
                List tmp = list.subList(0, 3);
                mPostAdapter.setNewData(tmp);
            } else {
                mPostAdapter.setNewData(list);
            }
        }else {
            mLayPost.setVisibility(View.GONE);
            footView.setVisibility(View.GONE);
        }
    }

    /**
     * 首页点击
     *
     * @param pos
     */
    @Override
    public void OnBannerClick(int pos) {
        // Does nothing when the entry's picture URL is null or empty. jump_type "1" opens link_url
        // in the in-app web view, "2" hands link_url to an external VIEW intent, "3" opens product
        // details, "4" opens number details, and any other value is ignored.
        if (mBannerList.get(pos).getPic_url() != null && !mBannerList.get(pos).getPic_url().equals("")) {
            switch (mBannerList.get(pos).getJump_type()) {
                case "1":
                    startActivity(new Intent(mContext, MyWebViewActivity.class)
                            .putExtra("url", mBannerList.get(pos).getLink_url()).putExtra("title", "详情"));
                    break;
                case "2":
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(mBannerList.get(pos).getLink_url());
                    intent.setData(content_url);
                    startActivity(intent);
                    break;
                case "3":
                    //商品
                    startActivity(new Intent(mContext, ShopDetailsActivity.class)
                            .putExtra("id", mBannerList.get(pos).getProduct_id()));
                    break;
                case "4":
                    //靓号
                    startActivity(new Intent(mContext, NumberDetailsActivity.class)
                            .putExtra("id", mBannerList.get(pos).getProduct_id()));
                    break;
            }
        }
    }

    @Override
    public void addTopicLike(PostEntity entity) {
        // Copies the server's like flag and count onto the row recorded in likePosition.
        PostEntity tmp = mPostAdapter.getItem(likePosition);
        // Copies the server's like flag and count onto the recorded row, then redraws the list.
        tmp.setIs_like(entity.getIs_like());
        tmp.setLikes(entity.getLikes());
        mPostAdapter.notifyDataSetChanged();
    }

    @Override
    public void getTNewsList(List<InformationEntity> list) {
        if (list != null&&list.size()>0) {
            mLayInformation.setVisibility(View.VISIBLE);
            if (list.size() >= 3) {
                List tmp = list.subList(0, 3);
                mInformationAdapter.setNewData(tmp);
            } else {
                mInformationAdapter.setNewData(list);
            }
        }else {
            mLayInformation.setVisibility(View.GONE);
        }
    }

    /**
     * Advances the video pager by one page and schedules itself again every 2000 ms until
     * onDestroy removes message 1.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    int count = viewpager.getChildCount();//总数
                    int next = viewpager.getCurrentItem() + 1;
                    // Wraps to the first page after the last; for example, with 4 pages and page 3
                    // showing, next is 4, which equals count, so page 0 is shown.
                    if (next == count)
                        viewpager.setCurrentItem(0, true);
                    else viewpager.setCurrentItem(next, true);
                    sendEmptyMessageDelayed(1, 2000);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                if (resultCode == RESULT_OK) {
                    // On RESULT_OK the returned "entity" JSON is parsed, and its comment count,
                    // like flag and like count are copied onto the row at selectPosition.
                    PostEntity tmp = mPostAdapter.getItem(selectPosition);
                    PostEntity temp = new Gson().fromJson(data.getStringExtra("entity"), PostEntity.class);
                    tmp.setComments(temp.getComments());
                    tmp.setIs_like(temp.getIs_like());
                    tmp.setLikes(temp.getLikes());
                    mPostAdapter.notifyDataSetChanged();
                } else if (resultCode == 1002) {
                    // A result code of 1002 reloads the post list from the server instead of
                    // patching one row.
                    mPresenter.getTopicList(mContext);
                }
                break;
        }
    }
}
