/*
 * Screen that lists review videos in pages, filtered by a category strip along the top and an
 * optional search keyword, with inline playback in the rows. A refresh resets to page one; it
 * comes from a pull, a category tap, a search or the first load. Load-more asks for the next page
 * until the server's page total is reached. The view callbacks decide between replacing and
 * appending by whether the refresh spinner is showing. One shared video helper plays one row at a
 * time. Scrolling the playing row out of view shrinks it into a small window, and refreshing or
 * leaving the screen releases the player.
 */
package com.wellerex.shoping.main.tab1.reviewVideo;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.CategoryEntity;
import com.wellerex.shoping.entity.VideoEntity;
import com.wellerex.shoping.main.tab1.adapter.ReviewVideoAdapter;
import com.wellerex.shoping.main.tab1.adapter.ReviewVideoBrandAdapter;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.tool.ShareHelper;
import com.wellerex.shoping.utils.ToastUtil;
import com.wellerex.shoping.widght.ClearEditText;
import com.wellerex.shoping.widght.GSYVideoView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;
import com.webxh.common.tool.DPIUtil;

import java.util.ArrayList;
import java.util.List;

public class ReviewVideoActivity extends BaseMVPActivity<ReviewVideoPresenter, ReviewVideoModel> implements View.OnClickListener,
        ReviewVideoContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private TextView mTvTitle;
    private ClearEditText mEtSearch;
    private ImageView mIvSearch;
    private TextView mTvCancle;
    private ReviewVideoAdapter mAdapter;
    private ReviewVideoBrandAdapter mHeadAdapter;
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerView;

    /**
     * Page last requested, starting at 1. Load-more increments it, a refresh sets it back to 1,
     * and a failed page load decrements it.
     */
    private int pageno = 1;
    /**
     * Page count from the latest list reply; load-more stops once pageno reaches it.
     */
    private int PageTotal = 1;
    /**
     * Empty for the "all" entry, otherwise the id of the tapped category; sent with every list
     * request.
     */
    private String category_id = "";

    /**
     * Row whose like button was tapped last, so the like reply, which carries no position, can
     * update that row.
     */
    private int selectPosition = 0;
    /**
     * Category strip data: a leading "all" entry followed by the server's categories.
     */
    private List<CategoryEntity> typeList = new ArrayList<>();

    private GSYVideoView videoView;

    /**
     * One helper drives the single video view for every row, so only one row plays at a time.
     */
    private GSYVideoHelper mHelper;
    private LinearLayoutManager mLayoutManager;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab1_review_video);
    }

    @Override
    public void initViews() {
        mTvTitle = getView(R.id.mTvTitle);
        mTvTitle.setText("评测视频");   //标题
        mEtSearch = getView(R.id.mEtSearch);
        mTvCancle = getView(R.id.mTvCancle);
        mIvSearch = getView(R.id.mIvSearch);

        RecyclerView mHeadView = getView(R.id.mHeadView);
        LinearLayoutManager headManager = new LinearLayoutManager(this);
        headManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHeadView.setLayoutManager(headManager);
        // Both adapters start empty and are filled by getTCategoryList and getVideoList.
        mHeadAdapter = new ReviewVideoBrandAdapter(null);
        mHeadView.setAdapter(mHeadAdapter);


        mSwipeRefresh = getView(R.id.mSwipeRefresh);
        mRecyclerView = getView(R.id.mRecyclerView);
        mSwipeRefresh.setOnRefreshListener(this);//刷新
        mSwipeRefresh.setColorSchemeResources(R.color.c_333);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ReviewVideoAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        // Load-more is tied to this RecyclerView; the adapter calls onLoadMoreRequested when the
        // end of the list is reached.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.openLoadAnimation(1);

        // The list gets mLayoutManager here, the manager whose visible range onScrolled reads.
        mRecyclerView=findViewById(R.id.mRecyclerView);
        FrameLayout frameLayout = findViewById(R.id.mFrameLayout);
        mLayoutManager=new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The single player view is created in code and handed to the helper; full screen is shown
        // inside mFrameLayout.
        videoView = new GSYVideoView(this);
        mHelper = new GSYVideoHelper(this, videoView);
        mHelper.setFullViewContainer(frameLayout);

        videoView.setShrinkImageRes(R.mipmap.icon_smallscreen);
        videoView.setEnlargeImageRes(R.mipmap.icon_fullscreen);
        View startBtn = videoView.getStartButton();  //获取到播放按钮
        ViewGroup.LayoutParams lp = startBtn.getLayoutParams();  //获取到播放按钮的布局属性
        // The start button is set to 50dp square, converted to pixels for this screen's density.
        lp.width = DPIUtil.dip2px(this, 50);  //修改宽度
        lp.height = DPIUtil.dip2px(this, 50);
        startBtn.setLayoutParams(lp);  //重新赋值

        GSYVideoHelper.GSYVideoHelperBuilder gsyVideoOptionBuilder =new GSYVideoHelper.GSYVideoHelperBuilder();
        gsyVideoOptionBuilder
                .setHideActionBar(true)//是否隐藏actionbar
                .setHideStatusBar(true)//是否隐藏状态栏
                .setNeedLockFull(false)
                .setCacheWithPlay(true)//是否边播边缓存
                .setAutoFullWithSize(true)//设置是否根据宽高比，自动旋转
                .setShowFullAnimation(false)  //全屏动画
                .setLockLand(true) //是否采用锁屏横屏效果
                .setVideoAllCallBack(new GSYSampleCallBack(){
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);

                    }
                    // When the small window is closed while the playing row is still off screen,
                    // the player is released and the list redrawn so the row shows its idle state.
                    // The visible range comes from the last onScrolled call.
                    @Override
                    public void onQuitSmallWidget(String url, Object... objects) {
                        super.onQuitSmallWidget(url, objects);
                        //大于0说明有播放,//对应的播放列表TAG
                        //释放掉视频
                        if (mHelper.getPlayPosition() >= 0) {
                            // Only a play started by this list's adapter tag is handled here.
                            if (mHelper.getPlayTAG().equals("ReviewVideoAdapter")) {
                                int position = mHelper.getPlayPosition();
                                if (position < firstVisibleItem || position > lastVisibleItem) {
                                    mHelper.releaseVideoPlayer();
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
        // The same options go to the helper and to the adapter, so every row starts playback with
        // them.
        mHelper.setGsyVideoOptionBuilder(gsyVideoOptionBuilder);

        //设置视频播放器及配置
        mAdapter.setVideoHelper(mHelper, gsyVideoOptionBuilder);
        //滚动时切换小窗口播放
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Stored in fields so onQuitSmallWidget can test the range without a scroll event.
                firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                //大于0说明有播放,//对应的播放列表TAG
                if (mHelper.getPlayPosition() >= 0) {
                    if (mHelper.getPlayTAG().equals("ReviewVideoAdapter")) {
                        int position = mHelper.getPlayPosition();
                        if (position < firstVisibleItem || position > lastVisibleItem) {
                            // Once the video is already small or full, later scroll events leave
                            // it as it is instead of shrinking it again.
                            if (mHelper.isSmall()||mHelper.isFull()) {
                                //如果是小窗口就不需要处理
                                return;
                            }
                            //小窗口
                            int size = CommonUtil.dip2px(ReviewVideoActivity.this, 150);
                            mHelper.showSmallVideo(new Point(size, size), true, true);

                        } else {
                            // The playing row is back in view, so a small window returns to the
                            // row.
                            if (mHelper.isSmall()) {
                                mHelper.smallVideoToNormal();
                            }
                        }
                    }
                }
            }
        });

        // The spinner is on before initData's first onRefresh, so the first reply replaces the
        // list rather than appending to it.
        mSwipeRefresh.setRefreshing(true);

    }

    @Override
    public void initListeners() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int pos) {
                VideoEntity item = mAdapter.getItem(pos);
                switch (view.getId()) {
                    case R.id.mTvPoint:
                        //赞
                        selectPosition = pos;
                        mPresenter.addVideoLike(mContext, item.getId());
                        break;
                    case R.id.mTvShare:
                        //分享
                        ShareHelper.openShare(mContext, view, item.getShare_title(), item.getShare_url(), item.getShare_content(), item.getShare_img());
                        break;
                }
            }
        });
        mHeadAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: every entry is cleared, then the tapped one is marked. The
                // spinner is turned on before refreshing so the reply replaces the list.
                List<CategoryEntity> data = mHeadAdapter.getData();
                int viewId = view.getId();
                if (viewId == R.id.mLayout) {
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setSelect(false);
                    }
                    data.get(position).setSelect(true);
                    mHeadAdapter.notifyDataSetChanged();

                    category_id = data.get(position).getId();
                    mSwipeRefresh.setRefreshing(true);
                    onRefresh();
                }
            }
        });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // The search runs through a normal refresh, because initList reads the keyword
                // from the field each time. Returning false leaves the action unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    //隐藏输入法
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                    mSwipeRefresh.setRefreshing(true);
                    onRefresh();    //刷新
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        //获取类别
        mPresenter.getTCategoryList(mContext);

        onRefresh();    //获取列表
    }

    @Override
    public void onClick(View view) {
        // Any click first hides the soft keyboard.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        switch (view.getId()) {
            case R.id.mIvSearch:
                mEtSearch.setVisibility(View.VISIBLE);
                mTvCancle.setVisibility(View.VISIBLE);
                mTvTitle.setVisibility(View.GONE);
                mIvSearch.setVisibility(View.GONE);
                break;
            // Cancel clears the keyword but does not refresh; the next refresh sends an empty
            // keyword.
            case R.id.mTvCancle:
                mEtSearch.setVisibility(View.GONE);
                mTvCancle.setVisibility(View.GONE);
                mTvTitle.setVisibility(View.VISIBLE);
                mIvSearch.setVisibility(View.VISIBLE);
                mEtSearch.setText("");
                break;
            case R.id.mIvTitleBack:
                finish();   //返回
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Stops a playing video and releases the helper before the rows are replaced, so no row
        // stays bound to the player.
        if (videoView != null) {
            if (videoView.getGSYVideoManager().getMediaPlayer() != null) {
                if (videoView.getGSYVideoManager().getMediaPlayer().isPlaying()) {
                    videoView.getGSYVideoManager().getMediaPlayer().stop();
                }
            }
        }
        mHelper.releaseVideoPlayer();
        // Without a connection the spinner stops. A toast appears if rows are already shown; an
        // empty list is hidden instead.
        if (checkedWifi()) {
            pageno = 1;
            initList();
        } else {
            mSwipeRefresh.setRefreshing(false);
            if (mAdapter.getData().size() > 0) {
                ToastUtil.showShortToast("您的网络不太畅通，请检查网络！");
            } else {
                mRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    private void initList() {
        // The page number goes as a string. The keyword is read live from the search field, so a
        // cleared field means no keyword.
        mPresenter.getVideoList(mContext, category_id, mEtSearch.getText().toString(), pageno + "");
    }

    @Override
    public void onLoadMoreRequested() {
        mSwipeRefresh.setEnabled(false);
        // Example: with PageTotal 3, pageno 3 ends loading, while pageno 2 becomes 3 and page 3 is
        // requested.
        if (pageno >= PageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            pageno++;
            initList();
        }
        mSwipeRefresh.setEnabled(true);
    }

    @Override
    public void getVideoList(List<VideoEntity> result, int pageTotal) {
        // Shown again in case an offline refresh hid the empty list.
        mRecyclerView.setVisibility(View.VISIBLE);
        PageTotal = pageTotal;
        // A showing spinner marks this reply as a refresh: it replaces the rows and turns
        // load-more back on for the new first page.
        if (mSwipeRefresh.isRefreshing()) {
            mAdapter.setNewData(result);
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);   //下拉刷新开启加载更多
        } else {
            // Otherwise the reply is the next page and is appended after the current rows.
            mAdapter.addData(result);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void getListFailure() {
        // A failed refresh clears the list and shows the empty state. A failed page load keeps the
        // loaded rows and steps the page counter back so the same page can be requested again.
        if (mSwipeRefresh.isRefreshing()) {
            mAdapter.setNewData(null);
            mSwipeRefresh.setRefreshing(false);
            mAdapter.loadMoreFail();
            showNodata(0);
        } else {
            pageno--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void getTCategoryList(List<CategoryEntity> result) {
        if (result != null) {
            typeList.clear();
            // The "all" entry has an empty id, matching the empty category_id used before any tap,
            // and is marked selected below.
            typeList.add(new CategoryEntity("全部", ""));
            typeList.addAll(result);
            mHeadAdapter.setNewData(typeList);
            mHeadAdapter.getData().get(0).setSelect(true);  //默认选中第一个
        }
    }

    @Override
    public void addVideoLike(VideoEntity result) {
        // Copies the new like state and count onto the tapped row and redraws the list.
        VideoEntity item = mAdapter.getItem(selectPosition);
        item.setIs_like(result.getIs_like());
        item.setLikes(result.getLikes());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // backFromFull returns true when it has left full screen; that back press is consumed and
        // the screen stays open.
        if (mHelper.backFromFull()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放所有
        mHelper.releaseVideoPlayer();
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * Visible row range, updated by onScrolled and read by onQuitSmallWidget; both are 0 until the
     * first scroll.
     */
    int firstVisibleItem, lastVisibleItem;
}
