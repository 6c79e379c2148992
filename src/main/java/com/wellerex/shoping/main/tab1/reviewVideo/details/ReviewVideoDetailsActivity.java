/*
 * Shows one community video with its comments. The video arrives as JSON in the intent extra
 * "videoEntity" and plays in a one-row top list driven by a GSYVideoHelper. The comments page in
 * below, under a header with the title, play count and comment count. initViews wires the views,
 * then initData parses the video, fills the header and starts page 1 through onRefresh. Requests
 * go to the presenter, which calls back getVideoCommentsList, addVideoComments, addVideoLike or
 * getListError; pageno, pageTotal and commentNum are shared between these callbacks, and the swipe
 * layout's refreshing flag decides whether a page replaces or extends the list.
 */
package com.wellerex.shoping.main.tab1.reviewVideo.details;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.VideoCommentEntity;
import com.wellerex.shoping.entity.VideoEntity;
import com.wellerex.shoping.main.tab1.adapter.ReviewVideoDetailsTopAdapter;
import com.wellerex.shoping.main.tab1.adapter.VideoCommentAdapter;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.tool.ShareHelper;
import com.wellerex.shoping.utils.ToastUtil;
import com.wellerex.shoping.widght.GSYVideoView;
import com.wellerex.shoping.widght.ScrollRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;
import com.webxh.common.tool.DPIUtil;

import java.util.List;

/**
 * 社区视频详情
 */
public class ReviewVideoDetailsActivity extends BaseMVPActivity<ReviewVideoDetailsPresenter, ReviewVideoDetailsModel>
        implements ReviewVideoDetailsContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private ReviewVideoDetailsTopAdapter mTopAdapter;
    private RecyclerView mRecyclerView;
    private GSYVideoHelper mHelper;
    private VideoEntity item;
    private TextView mTvTitle, mTvNumber, mTvComments, mTvPoint;
    private RelativeLayout mRlyEdit;
    private EditText mEtcomments;
    private ImageView mIvPoint;
    private VideoCommentAdapter mAdapter;
    /**
     * Comment count kept as a string; addVideoComments runs it through Integer.valueOf, so it must
     * hold a decimal integer.
     */
    private String commentNum = "0";
    /**
     * Last page asked for, 1-based; onRefresh resets it to 1, onLoadMoreRequested raises it, and
     * getListError lowers it again after a failed later page.
     */
    private int pageno = 1;
    /**
     * Page count reported with the last loaded page; load-more stops once pageno reaches it.
     */
    private int pageTotal = 1;
    /**
     * Never changed in this class, so every comment is posted with an empty reply_id.
     */
    private String reply_id = "";
    private SwipeRefreshLayout mSwipeRefresh;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab1_review_video_details);
    }

    @Override
    public void initViews() {
        // Inflated with no parent because it is attached later as the header of the comments
        // adapter, above the comment rows.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.head_review_video_details, null);
        ScrollRecyclerView mRecyclerViews = getView(R.id.mRecyclerViews);
        mTopAdapter = new ReviewVideoDetailsTopAdapter(null);
        mRecyclerViews.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerViews.setAdapter(mTopAdapter);

        FrameLayout mFrameLayout = getView(R.id.mFrameLayout);
        GSYVideoView gsyVideoView = new GSYVideoView(this);
        // The helper plays the video in the top list and switches to full screen inside
        // mFrameLayout.
        mHelper = new GSYVideoHelper(this, gsyVideoView);
        mHelper.setFullViewContainer(mFrameLayout);
        gsyVideoView.setShrinkImageRes(R.mipmap.icon_smallscreen);
        gsyVideoView.setEnlargeImageRes(R.mipmap.icon_fullscreen);
        View startBtn = gsyVideoView.getStartButton();
        ViewGroup.LayoutParams startLayoutParams = startBtn.getLayoutParams();
        // The start button is resized to 50dp square, converted to pixels for this screen's
        // density.
        startLayoutParams.width = DPIUtil.dip2px(this, 50);
        startLayoutParams.height = DPIUtil.dip2px(this, 50);
        startBtn.setLayoutParams(startLayoutParams);

        GSYVideoHelper.GSYVideoHelperBuilder gsyVideoOption = new GSYVideoHelper.GSYVideoHelperBuilder();
        // The same builder goes to the helper and to the top adapter, so both play with these
        // settings.
        gsyVideoOption.setHideActionBar(true)
                .setHideStatusBar(true)
                .setNeedLockFull(false)
                .setCacheWithPlay(true)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setLockLand(true);
        mHelper.setGsyVideoOptionBuilder(gsyVideoOption);
        mTopAdapter.setVideoHelper(mHelper, gsyVideoOption);

        mTvTitle = headView.findViewById(R.id.mTvTitle);
        mTvNumber = headView.findViewById(R.id.mTvNumber);
        mTvComments = headView.findViewById(R.id.mTvComments);
        mTvPoint = getView(R.id.mTvPoint);
        mIvPoint = getView(R.id.mIvPoint);
        mRlyEdit = getView(R.id.mRlyEdit);
        mEtcomments = getView(R.id.mEtcomments);
        mSwipeRefresh = getView(R.id.mSwipeRefresh);
        mRecyclerView = getView(R.id.mRecyclerView);

        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.c_333);
        mAdapter = new VideoCommentAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        mAdapter.addHeaderView(headView);

    }

    @Override
    public void initData() {
        // The video arrives as a JSON string and is parsed back into a VideoEntity; the rest of
        // the screen reads from item.
        item = new Gson().fromJson(getIntent().getStringExtra("videoEntity"), VideoEntity.class);
        mTopAdapter.addData(item);
        mTvTitle.setText(item.getTitle());
        mTvNumber.setText(item.getViews() + "次播放");
        commentNum = item.getComments();
        mTvComments.setText("评论(" + item.getComments() + ")");
        // An is_like of "1" shows the liked icon, and any other value shows the unliked one.
        mIvPoint.setImageResource(item.getIs_like().equals("1") ? R.mipmap.icon_zan_black : R.mipmap.icon_post2);
        mTvPoint.setText(item.getLikes());
        // Turning on the refresh spinner first makes the page-1 result take the replace branch of
        // getVideoCommentsList.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View v) {
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mLayShare:
                ShareHelper.openShare(mContext, v, item.getShare_title(),
                        item.getShare_url(), item.getShare_content(), item.getShare_img());
                break;
            case R.id.mLayPoint:
                // Liking and posting both stop here when checkLogin returns false.
                if (!App.checkLogin(mContext)) return;
                mPresenter.addVideoLike(mContext, item.getId());
                break;
            case R.id.mTvComment:
                mRlyEdit.setVisibility(View.VISIBLE);
                break;
            case R.id.mIvClose:
                mRlyEdit.setVisibility(View.GONE);
                break;
            case R.id.mTvSubmit:
                if (!App.checkLogin(mContext)) return;

                String comments = mEtcomments.getText().toString();
                // Only an empty string is refused; text made of spaces alone is sent.
                if (comments.isEmpty()) {
                    ToastUtil.showShortToast("请输入回复内容");
                    return;
                }
                // The box is hidden before the request runs, whatever its outcome.
                mRlyEdit.setVisibility(View.GONE);
                mPresenter.addVideoComments(mContext, item.getId(), comments, reply_id);
                break;
        }
    }

    @Override
    public void addVideoLike(VideoEntity object) {
        // The icon and count are taken from the video the server returns rather than toggled
        // locally.
        mIvPoint.setImageResource(object.getIs_like().equals("1") ? R.mipmap.icon_zan_black : R.mipmap.icon_post2);
        mTvPoint.setText(object.getLikes());

    }

    @Override
    public void getVideoCommentsList(List<VideoCommentEntity> list, int totalpageno, int totalcount) {
        // The header count and commentNum are reset from the server total on every page.
        mTvComments.setText("跟帖("+totalcount+")");
        commentNum = totalcount + "";
        mRecyclerView.setVisibility(View.VISIBLE);
        pageTotal = totalpageno;
        // Example: with 23 comments on 3 pages, page 1 arrives while refreshing and replaces the
        // list; pages 2 and 3 arrive by load-more and are appended, each ending the load-more
        // spinner.
        if (mSwipeRefresh.isRefreshing()) {
            mAdapter.setNewData(list);
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.addData(list);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void addVideoComments(VideoCommentEntity object) {
        // A posted comment goes to the top of the loaded rows and the count rises locally, for
        // example "7" becomes "8", without a reload.
        mAdapter.addData(0, object);
        commentNum = (Integer.valueOf(commentNum) + 1) + "";
        mEtcomments.setText("");
        mTvComments.setText("跟帖(" + commentNum + ")");
    }

    @Override
    public void getListError() {
        // After a later-page failure, the shown comments stay, pageno steps back and load-more
        // shows its failed state. After a first-page failure, the count reads 0 and the list is
        // cleared as well.
        if (pageno > 1) {
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        mTvComments.setText("跟帖(0)");
        mAdapter.setNewData(null);
        mSwipeRefresh.setRefreshing(false);
        mAdapter.loadMoreFail();
    }

    @Override
    public void onRefresh() {
        // Without a connection the spinner stops; the toast shows only if comments are already
        // shown, otherwise the empty list is hidden.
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

    @Override
    public void onLoadMoreRequested() {
        // Swipe refresh is disabled only while this method runs, since it is re-enabled at its
        // end.
        mSwipeRefresh.setEnabled(false);

        // With pageTotal 3, requests at pageno 1 and 2 fetch pages 2 and 3; at pageno 3 the
        // adapter is told there is no more.
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            pageno++;
            initList();
        }
        mSwipeRefresh.setEnabled(true);

    }

    private void initList() {
        mPresenter.getVideoCommentsList(mContext, item.getId(), "" + pageno);
    }


    @Override
    public void onBackPressed() {
        // When the video is full screen, back only leaves full screen.
        if (mHelper.backFromFull()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper's player and every GSY video are released so playback stops with the screen.
        mHelper.releaseVideoPlayer();
        GSYVideoManager.releaseAllVideos();
    }
}
