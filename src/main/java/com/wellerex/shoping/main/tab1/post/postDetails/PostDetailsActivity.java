/*
 * Shows one post and its comments and lets the user like, share, comment on or reply to it.
 * initData sends the incoming "id" to the presenter. getTopicById then fills the header, stores
 * topic_id and starts a refresh, which asks for comment page 1. Later pages come through
 * onLoadMoreRequested until pageTotal is reached. The like, comment and list requests all need
 * topic_id, so they carry a real id only after the post has loaded. reply_id is shared between the
 * row click listener and submit, and mEntity collects like and comment changes that finish() hands
 * back to the caller as JSON.
 */
package com.wellerex.shoping.main.tab1.post.postDetails;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.wellerex.shoping.R;
import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.CommentEntity;
import com.wellerex.shoping.entity.PostEntity;
import com.wellerex.shoping.main.tab1.adapter.CommentAdapter;
import com.wellerex.shoping.main.tab1.adapter.PostPicAdapter;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.tool.ShareHelper;
import com.wellerex.shoping.utils.ToastUtil;
import com.wellerex.shoping.widght.FullyGridLayoutManager;
import com.wellerex.shoping.widght.NoScrollRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.webxh.common.tool.DPIUtil;
import com.webxh.common.tool.ScreenSizeUtil;
import com.webxh.common.tool.UtilHelper;
import com.webxh.common.view.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves as the MVP view and also handles its own clicks, pull-to-refresh and the adapter's
 * load-more requests.
 */
public class PostDetailsActivity extends BaseMVPActivity<PostDetailsPresenter, PostDetailsModel> implements PostDetailsContract.View,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerView;
    private CommentAdapter mAdapter;
    private TextView mTvNickname, mTvAddTime, mTvPostTitle, mTvContents, mTvCount, mTvreply_name, mTvCatename, mTvlikes;
    private CircleImageView mIvHead;
    private NoScrollRecyclerView mRecycle;
    private ImageView mIvlikes;
    private RelativeLayout mRlyEdit;
    private EditText mEtcomments;

    /**
     * pageno is the last comment page asked for, starting at 1. pageTotal is replaced by each list
     * response, and load-more stops once pageno reaches it.
     */
    private int pageno = 1, pageTotal = 1;

    /**
     * Empty until a post loads; the like, comment and comment-list requests all send it.
     */
    private String topic_id = "";
    /**
     * Set by any child click on a comment row and cleared by mTvIssue; sent unchanged with every
     * new comment.
     */
    private String reply_id = "";//回复指定评论ID
    private String comments = "";

    /**
     * Starts as an empty entity so finish() can call isHave() before any load. It is replaced by
     * the loaded post and then updated by likes and new comments.
     */
    private PostEntity mEntity = new PostEntity();
    /**
     * Both are filled once, on the first loaded post: the screen width in px and a 10dp gap
     * converted to px, both handed to the picture adapter.
     */
    private int width = 0;
    private int span = 0;


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab1_post_details);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("帖子详情");//标题
        mTvreply_name = getView(R.id.mTvreply_name);//回复者名字
        mEtcomments = getView(R.id.mEtcomments);//填写回复内容

        // Inflated without a parent and added as the adapter's header below, so the post scrolls
        // together with its comments.
        View view = LayoutInflater.from(mContext).inflate(R.layout.post_details_head, null);
        mTvNickname = view.findViewById(R.id.mTvNickname);
        mTvAddTime = view.findViewById(R.id.mTvAddTime);
        mTvPostTitle = view.findViewById(R.id.mTvPostTitle);
        mTvContents = view.findViewById(R.id.mTvContents);
        mIvHead = view.findViewById(R.id.mIvHead);
        mTvCount = view.findViewById(R.id.mTvCount);
        mTvCatename = view.findViewById(R.id.mTvCatename);
        mRecycle = view.findViewById(R.id.mRecycle);

        mRlyEdit = getView(R.id.mRlyEdit);
        mTvlikes = getView(R.id.mTvlikes);
        mIvlikes = getView(R.id.mIvlikes);
        mSwipeRefresh = getView(R.id.mSwipeRefresh);
        mRecyclerView = getView(R.id.mRecyclerView);

        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.c_333);
        // Starts with no rows; getTopicCommentsList supplies them.
        mAdapter = new CommentAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.openLoadAnimation(1);
        mAdapter.addHeaderView(view);

    }

    @Override
    public void initListeners() {

        // Pull-to-refresh is enabled only while the top of the first attached child is at or below
        // the list's top edge. Example: a first child at top = -40 px disables it, so a downward
        // drag scrolls the list instead of refreshing.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ?
                        0 : recyclerView.getChildAt(0).getTop();
                mSwipeRefresh.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // reply_id is taken from the tapped row for any child view, but only mTvReply opens the
        // editor and shows the target nickname.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<CommentEntity> data = adapter.getData();
                reply_id = data.get(position).getId();
                if (view.getId() == R.id.mTvReply) {
                    mRlyEdit.setVisibility(View.VISIBLE);
                    mTvreply_name.setText("回复" + data.get(position).getNickname());
                }
            }
        });
    }

    @Override
    public void initData() {
        // Passed on as read, even when the extra is absent.
        String id = getIntent().getStringExtra("id");//帖子ID
        mPresenter.getTopicById(mContext, id);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden for every click before the case is handled.
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.mIvClose:
                // Only hides the editor; reply_id and the typed text stay for the next time it
                // opens.
                mRlyEdit.setVisibility(View.GONE);
                break;
            case R.id.mIvTitleBack://返回
                finish();
                break;
            case R.id.mTvIssue:
                // a comment on the post itself, not a reply
                reply_id = "";
                mRlyEdit.setVisibility(View.VISIBLE);
                break;
            case R.id.mTvSubmit:
                // Submit, like and share each stop here when App.checkLogin returns false.
                if (!App.checkLogin(mContext)) {//是否登陆
                    return;
                }
                submit();
                break;
            case R.id.mLayLikes:
                if (!App.checkLogin(mContext)) {//是否登陆
                    return;
                }
                mPresenter.addTopicLike(mContext, topic_id);//点赞
                break;
            case R.id.mLayShare://分享
                if (!App.checkLogin(mContext)) {//是否登陆
                    return;
                }
                // Uses the share fields of mEntity, so before a post has loaded they come from the
                // empty initial entity.
                ShareHelper.openShare(mContext, v, mEntity.getShare_title(), mEntity.getShare_url(), mEntity.getShare_content(), mEntity.getShare_img());
                break;

        }

    }

    /**
     * Text is sent as typed: only an empty string is refused, so text made of spaces is still
     * submitted. The editor is closed and cleared only when addTopicComments reports success.
     */
    private void submit() {
        comments = mEtcomments.getText().toString();
        if (comments.isEmpty()) {
            ToastUtil.showShortToast("请输入回复内容");
        } else {
            mPresenter.addTopicComments(mContext, topic_id, comments, reply_id);//添加评论
        }
    }

    /**
     * A null post marks mEntity as not loaded, so finish() returns code 1002. Otherwise the header
     * is filled from the post and a refresh starts for the comments.
     */
    @Override
    public void getTopicById(PostEntity mEntity) {

        if (mEntity != null) {
            this.mEntity = mEntity;
            this.mEntity.setHave(true);
            topic_id = mEntity.getId();

            //头像
            Glide.with(mContext).load(mEntity.getUser_head_portrait()).asBitmap().placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>(DPIUtil.dip2px(mContext, 28), DPIUtil.dip2px(mContext, 28)) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    mIvHead.setImageBitmap(resource);
                }
            });
            mTvNickname.setText(mEntity.getUser_nickname());//昵称
            mTvAddTime.setText(mEntity.getAdd_time());//时间
            mTvPostTitle.setText(mEntity.getTitle());//帖子标题
            mTvContents.setText(mEntity.getContents());//正文
            mTvCatename.setText(mEntity.getCategory_name());
            // pic_url holds picture URLs separated by ';'. Example: "a.jpg;b.jpg" gives two URLs
            // and an empty string gives none. split drops trailing empty parts, so "a.jpg;" gives
            // one.
            List<String> pic_urls = new ArrayList<>();
            if (!mEntity.getPic_url().equals("")) {
                pic_urls = Arrays.asList(mEntity.getPic_url().split(";"));
            }
            //设置图片
            if (width == 0 && span == 0) {
                width = ScreenSizeUtil.getScreenWidth(mContext);
                span = UtilHelper.dip2px(mContext, 10);
            }

            // The grid has as many columns as pictures, up to 3. Example: 2 pictures give 2
            // columns, and 5 give 3 columns over two rows. Any exception while building it hides
            // the grid instead.
            try {
                if (pic_urls.size() > 0) {
                    mRecycle.setVisibility(View.VISIBLE);

                    int num = 3;
                    if (pic_urls.size() <= 3) {
                        num = pic_urls.size();
                    }
                    FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(mContext, num);
                    mRecycle.setLayoutManager(layoutManager);
                    PostPicAdapter picAdapter = new PostPicAdapter(pic_urls, num, width, span);
                    mRecycle.setAdapter(picAdapter);

                } else {
                    mRecycle.setVisibility(View.GONE);
                    mRecycle.setAdapter(null);
                }
            } catch (Exception e) {
                mRecycle.setVisibility(View.GONE);
                mRecycle.setAdapter(null);
            }

            mTvlikes.setText(mEntity.getLikes());
            // is_like equal to "1" shows the liked icon; any other value shows the unliked one.
            mIvlikes.setImageResource(mEntity.getIs_like().equals("1") ? R.mipmap.icon_zan_black : R.mipmap.icon_post2);

            // The spinner is turned on first because getTopicCommentsList uses isRefreshing() to
            // decide between replacing and appending rows.
            mSwipeRefresh.setRefreshing(true);
            onRefresh();
        } else {
            this.mEntity.setHave(false);
        }

    }

    /**
     * isRefreshing() picks the branch. A refresh replaces all rows, stops the spinner and
     * re-enables load-more; otherwise the page is appended and load-more is marked done. The
     * header count comes from the response's total, not from the number of rows held.
     */
    @Override
    public void getTopicCommentsList(List<CommentEntity> mEntityList, int pageTotal, int count) {
        mTvCount.setText("跟帖(" + count + ")");
        mRecyclerView.setVisibility(View.VISIBLE);
        this.pageTotal = pageTotal;
        if (mSwipeRefresh.isRefreshing()) {
            mAdapter.setNewData(mEntityList);
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        } else {
            //加载更多数据
            mAdapter.addData(mEntityList);
            //在数据数量足以填充列表并可正常加载时调用。若调用过loadMoreEnd，需要调用该方法。
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void getListError() {
        // A failed first page clears the rows. A failed later page keeps them and steps the page
        // counter back, so a retry asks for the same page.
        if (mSwipeRefresh.isRefreshing()) {
            mTvCount.setText("跟帖(0)");
            mAdapter.setNewData(null);
            mSwipeRefresh.setRefreshing(false);
        } else {
            pageno--;
        }
        //在网络链接失败时调用
        mAdapter.loadMoreFail();
    }

    /**
     * Only likes and is_like are copied into mEntity, so finish() hands back the new state; the
     * toast wording follows is_like.
     */
    @Override
    public void addTopicLike(PostEntity mEntity) {
        this.mEntity.setLikes(mEntity.getLikes());
        this.mEntity.setIs_like(mEntity.getIs_like());

        mTvlikes.setText(mEntity.getLikes());
        mIvlikes.setImageResource(mEntity.getIs_like().equals("1") ? R.mipmap.icon_zan_black : R.mipmap.icon_post2);
        ToastUtil.showShortToast(mEntity.getIs_like().equals("1") ? "点赞成功" : "您已取消点赞");
    }

    @Override
    public void addTopicComments(CommentEntity mEntity) {
        // The new comment is inserted at the top without a reload; the count grows by one.
        mAdapter.addData(0, mEntity);
        mRlyEdit.setVisibility(View.GONE);
        mEtcomments.setText("");
        // The stored count is a string: it is parsed, raised by one and stored back. Example: "4"
        // becomes "5".
        this.mEntity.setComments(Integer.parseInt(this.mEntity.getComments()) + 1 + "");
        mTvCount.setText("跟帖(" + this.mEntity.getComments() + ")");
    }

    @Override
    public void onRefresh() {
        // Without a connection, the list and its header are kept as they are and a toast is shown.
        if (!checkedWifi()) {//网络未连接
            mSwipeRefresh.setRefreshing(false);
            if (mAdapter.getData().size() > 0) {
                ToastUtil.showShortToast("您的网络不太畅通，请检查网络！");
                return;
            } else {
                ToastUtil.showShortToast("您的网络不太畅通，请检查网络！");
                return;
            }
        }
        // A refresh always restarts at page 1, and the result replaces the rows because the
        // spinner is on.
        pageno = 1;
        initList();

    }

    /**
     * Example with pageTotal 3: starting at pageno 1, two calls ask for pages 2 and 3, and the
     * third call only ends load-more.
     */
    @Override
    public void onLoadMoreRequested() {
        //加载更多
        mSwipeRefresh.setEnabled(false);
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            pageno++;
            initList();
        }
        mSwipeRefresh.setEnabled(true);
    }

    private void initList() {
        // The page number is sent as a decimal string.
        mPresenter.getTopicCommentsList(mContext, topic_id, pageno + "");
    }

    /**
     * After a post has loaded, the incoming intent is returned with RESULT_OK and the post as JSON
     * under "entity", including its updated likes and comment count. Otherwise the result code is
     * 1002. The result is set before super.finish() so the caller receives it.
     */
    @Override
    public void finish() {
        if (mEntity.isHave()) {
            Intent mIntent = getIntent();
            mIntent.putExtra("entity", new Gson().toJson(mEntity));
            setResult(RESULT_OK, mIntent);
        } else {
            setResult(1002);
        }
        super.finish();
    }

}
