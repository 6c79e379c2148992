/*
 * Shows a paged list of hot topics under a header of the user's followed plates, and handles
 * likes, sharing, opening a post's details and posting. Paging lives in pageno and pageTotal:
 * onRefresh resets to page 1 and onLoadMoreRequested moves ahead. The presenter answers through
 * getTopicList or getListError, which tell a refresh from an append by whether the swipe spinner
 * is showing. Likes and detail results patch the item in place and mark the hosting activity's
 * result with code 1002. A keyword set through setkeyword applies from the next request on.
 */
package com.wellerex.shoping.main.tab1.post.hotFragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.PlateEntity;
import com.wellerex.shoping.entity.PostEntity;
import com.wellerex.shoping.main.tab1.adapter.FocusAdapter;
import com.wellerex.shoping.main.tab1.adapter.PostAdapter;
import com.wellerex.shoping.main.tab1.post.issuePost.IssuePostActivity;
import com.wellerex.shoping.main.tab1.post.phonePost.PhonePostActivity;
import com.wellerex.shoping.main.tab1.post.postDetails.PostDetailsActivity;
import com.wellerex.shoping.mvp.BaseMVPFragment;
import com.wellerex.shoping.tool.ShareHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.webxh.common.tool.UtilHelper;

import java.util.List;

public class HotFragment extends BaseMVPFragment<HotPresenter, HotModel>
        implements HotContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private View mView;
    private RecyclerView mRecycle;
    private LinearLayout mLayFollow;
    private TextView mTvPlateNum;
    private ImageView mIvIssue;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefresh;
    private FocusAdapter mFocusAdapter;
    private PostAdapter mAdapter;
    /**
     * Page last requested, starting at 1. It is incremented before a load-more request and stepped
     * back if that request fails.
     */
    private int pageno = 1;
    /**
     * Page count from the last successful response. Load-more stops once pageno reaches it.
     */
    private int pageTotal = 1;
    /**
     * Keyword sent with every topic request. It is "" until setkeyword is called.
     */
    private String mKeyword = "";
    /**
     * Adapter position of the last tapped post. The detail result updates the item at this
     * position.
     */
    private int selectPosition = 0;
    /**
     * The post whose like request was last sent. The like response updates this post.
     */
    private PostEntity mLikeEntity;

    @Override
    public View loadXml(LayoutInflater inflater) {
        // Inflated without a parent. mView is kept for the getViewById lookups of the empty-state
        // layouts.
        mView = inflater.inflate(R.layout.fragment_hot, null);
        return mView;
    }

    @Override
    protected void initView() {
        // The header is inflated apart from the fragment layout and added to the post adapter
        // below, so it scrolls with the list as its first row.
        View headView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_hot_head, null);
        mRecycle = headView.findViewById(R.id.mRecycle);
        mTvPlateNum = headView.findViewById(R.id.mTvPlateNum);
        mLayFollow = headView.findViewById(R.id.mLayFollow);


        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycle.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) mRecycle.getItemAnimator()).setSupportsChangeAnimations(false);
        mFocusAdapter = new FocusAdapter(null);
        mRecycle.setAdapter(mFocusAdapter);


        mIvIssue = getViewById(mView, R.id.mIvIssue);
        mIvIssue.setVisibility(View.VISIBLE);
        mSwipeRefresh = getViewById(mView, R.id.mSwipeRefresh);
        mRecyclerView = getViewById(mView, R.id.mRecyclerView);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new PostAdapter(null);
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.c_333);
        // BaseQuickAdapter calls onLoadMoreRequested when the list nears its end while load-more
        // is enabled.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.addHeaderView(headView);

        // The followed-plate header is loaded here, and onHiddenChanged(false) reloads it later.
        mPresenter.getFollowCategoryList(mActivity);
    }

    @Override
    public void initListeners() {
        mIvIssue.setOnClickListener(this);

        mFocusAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PlateEntity entity = (PlateEntity) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.mLayFollow:
                        startActivity(new Intent(mActivity, PhonePostActivity.class)
                                .putExtra("category_id", entity.getId())
                                .putExtra("title", entity.getCategory_name())
                                .putExtra("is_follow", "1")
                        );
                        break;
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PostEntity entity = mAdapter.getItem(position);
                // Set before the switch, so any child click moves selectPosition, not only the one
                // that opens details. The 1001 branch of onActivityResult uses the last value.
                selectPosition = position;
                switch (view.getId()) {
                    case R.id.mLayout:
                        startActivityForResult(new Intent(mActivity, PostDetailsActivity.class)
                                .putExtra("id", entity.getId()), 1001);
                        break;
                    case R.id.mLayLikes:
                        // Kept so that addTopicLike can update this post when the response
                        // arrives.
                        mLikeEntity = entity;
                        mPresenter.addTopicLike(mActivity, entity.getId());
                        break;
                    case R.id.mTvShare:
                        ShareHelper.openShare(mActivity, view, entity.getShare_title(), entity.getShare_url(), entity.getShare_content(), entity.getShare_img());
                        break;
                }

            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Takes the top edge of the first attached child, or 0 when there are no children.
                // Pull-to-refresh is enabled only while that edge is at or below the list's top.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                mSwipeRefresh.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

        });
    }

    @Override
    public void initData() {
        // The spinner is turned on first because getTopicList treats a showing spinner as a
        // refresh and replaces the list instead of appending to it.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvIssue:
                // The issue screen opens only when App.checkLogin returns true. Its return, under
                // request code 1003, triggers a reload from page 1.
                if (App.checkLogin(mActivity)) {
                    startActivityForResult(new Intent(mActivity, IssuePostActivity.class), 1003);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Without a connection no request is sent. The spinner stops and the no-network layout
        // takes the list's place.
        if (UtilHelper.IsHaveInternet(mActivity)) {
            pageno = 1;
            initList();
        } else {
            mSwipeRefresh.setRefreshing(false);
            mRecyclerView.setVisibility(View.GONE);
            getViewById(mView, R.id.layNoWifi).setVisibility(View.VISIBLE);
            getViewById(mView, R.id.layNoData).setVisibility(View.GONE);
        }
    }


    @Override
    public void onLoadMoreRequested() {
        mSwipeRefresh.setEnabled(false);
        // Example: with pageTotal 3, requests go out for pages 2 and 3. Once pageno is 3, the next
        // call only marks the end.
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            pageno++;
            initList();
        }
        mSwipeRefresh.setEnabled(true);
    }


    private void initList() {
        mPresenter.getTopicList(mActivity, mKeyword, pageno + "");
    }


    @Override
    public void getTopicList(List<PostEntity> list, int _pageTotal) {
        // Any successful response hides both empty-state layouts, even when the returned list is
        // empty.
        mRecyclerView.setVisibility(View.VISIBLE);
        getViewById(mView, R.id.layNoData).setVisibility(View.GONE);
        getViewById(mView, R.id.layNoWifi).setVisibility(View.GONE);
        pageTotal = _pageTotal;
        // A refresh replaces the adapter data and re-enables load-more. A load-more appends the
        // page and releases the loading footer.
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
    public void getListError() {
        // Example: when a load-more request for page 3 fails, pageno steps back to 2, so the next
        // load-more asks for page 3 again.
        if (!mSwipeRefresh.isRefreshing() && pageno > 1) {
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        getViewById(mView, R.id.layNoWifi).setVisibility(View.GONE);
        getViewById(mView, R.id.layNoData).setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        // A failed later page returns above; any other failure clears the whole list and shows the
        // no-data layout.
        mAdapter.setNewData(null);
        mSwipeRefresh.setRefreshing(false);
        mAdapter.loadMoreFail();
        showNodata(0);
    }

    @Override
    public void getFollowCategoryList(List<PlateEntity> list, int num) {
        mLayFollow.setVisibility(View.VISIBLE);
        // The count shown is list.size(). The num argument, which the presenter fills with the
        // record count, is not used here.
        mTvPlateNum.setText("关注板块（" + list.size() + "）");
        mFocusAdapter.setNewData(list);
    }

    @Override
    public void getFollowListError() {
        mLayFollow.setVisibility(View.GONE);
    }


    @Override
    public void addTopicLike(PostEntity entity) {
        // mLikeEntity is the post whose like was tapped. The response's is_like and likes are
        // copied onto it, and the row changes once the adapter redraws.
        PostEntity postEntity = mLikeEntity;
        postEntity.setIs_like(entity.getIs_like());
        postEntity.setLikes(entity.getLikes());
        mAdapter.notifyDataSetChanged();

        // The whole adapter list is serialized with Gson into the hosting activity's own intent
        // under "list" and set as that activity's result with code 1002.
        Intent intent = mActivity.getIntent();
        intent.putExtra("list", new Gson().toJson(mAdapter.getData()));
        mActivity.setResult(1002, intent);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mPresenter.getFollowCategoryList(mActivity);
        }
    }

    /**
     * Only stores the keyword. The caller must call initData for it to take effect.
     */
    public void setkeyword(String keyword) {
        mKeyword = keyword;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    // selectPosition is the position saved on the last child click. The details
                    // screen returns the post as JSON under "entity", and only comments, is_like
                    // and likes are copied from it.
                    PostEntity postEntity = mAdapter.getItem(selectPosition);
                    PostEntity newEntity = new Gson().fromJson(data.getStringExtra("entity"), PostEntity.class);
                    postEntity.setComments(newEntity.getComments());
                    postEntity.setIs_like(newEntity.getIs_like());
                    postEntity.setLikes(newEntity.getLikes());
                    mAdapter.notifyDataSetChanged();
                }
                // Sets code 1002 on the hosting activity with no data attached, whatever result
                // code the details screen returned.
                mActivity.setResult(1002);
                break;
            case 1003:
                // A return from the issue screen, with any result code, shows the spinner and
                // reloads from page 1.
                mSwipeRefresh.setRefreshing(true);
                onRefresh();
                break;
        }
    }
}
