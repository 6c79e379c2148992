/*
 * Shows one tab's paged post list with pull-to-refresh and load-more, and handles like, share and
 * open-detail taps on a row. The activity first calls setId to give it a category and sort id, and
 * may call setkeyword; initData or a pull then loads page 1 through the presenter. getTopicList
 * replaces the list on a refresh and appends on load-more, deciding by whether the swipe spinner
 * is showing. Like results and detail-screen results are written back onto the row recorded at tap
 * time rather than refetched.
 */
package com.wellerex.shoping.main.tab1.post.phonePost;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.PostEntity;
import com.wellerex.shoping.main.tab1.adapter.PostAdapter;
import com.wellerex.shoping.main.tab1.post.postDetails.PostDetailsActivity;
import com.wellerex.shoping.mvp.BaseMVPFragment;
import com.wellerex.shoping.tool.ShareHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.webxh.common.tool.UtilHelper;

import java.util.List;

public class PhonePostFragment extends BaseMVPFragment<PhonePostPresenter, PhonePostModel> implements PhonePostContract.View,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private View mView;
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerView;
    private PostAdapter mAdapter;
    /**
     * pageno is the page last requested; pageTotal comes from the latest response. Both start at
     * 1, so load-more ends at once until a response says otherwise.
     */
    private int pageno = 1, pageTotal = 1;
    /**
     * Both come from setId and must be set before the first load, since initList sends them as
     * they are.
     */
    private String sort_id;
    private String category_id;
    private String keyword = "";
    /**
     * Row last tapped in the adapter. Detail-screen results are written onto this row.
     */
    private int selectPosition = 0;
    /**
     * Row whose like button was tapped last. Like results are written onto this row.
     */
    private int likePosition = 0;

    @Override
    public View loadXml(LayoutInflater inflater) {
        // The inflated root is kept so the no-network and no-data layouts can be found later.
        mView = inflater.inflate(R.layout.fragment_num, null);
        return mView;
    }

    @Override
    protected void initView() {
        mRecyclerView = getViewById(mView, R.id.mRecyclerView);
        mSwipeRefresh = getViewById(mView, R.id.mSwipeRefresh);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.c_333);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new PostAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
    }

    @Override
    public void initListeners() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row position is recorded before the switch, so it is set for every child
                // tap, not only for opening details.
                PostEntity data = mAdapter.getItem(position);
                selectPosition = position;
                switch (view.getId()) {
                    case R.id.mLayout://查看帖子详情
                        // Request code 1001 is matched in onActivityResult to write the detail
                        // screen's changes back onto this row.
                        startActivityForResult(new Intent(mActivity, PostDetailsActivity.class).putExtra("id", data.getId()), 1001);
                        break;
                    case R.id.mLayLikes://点赞
                        likePosition = position;
                        mPresenter.addTopicLike(mActivity, data.getId());
                        break;
                    case R.id.mTvShare://分享
                        ShareHelper.openShare(mActivity, view, data.getShare_title(), data.getShare_url(), data.getShare_content(), data.getShare_img());
                        break;
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0 ?
                        0 : recyclerView.getChildAt(0).getTop());
                // Pull-to-refresh is allowed only when the first attached child's top is at or
                // below the list's top edge; an empty list counts as 0 and allows it.
                mSwipeRefresh.setEnabled(topRowVerticalPosition >= 0);
            }
        });
    }

    @Override
    public void initData() {
        // The spinner is set first because getTopicList treats a result that arrives while
        // refreshing as new data and replaces the list.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    /**
     * Sets both the board and the sort; the one-argument form changes only the sort.
     */
    public void setId(String types, String category_id) {
        this.category_id = category_id;
        this.sort_id = types;
    }

    public void setId(String types) {
        this.sort_id = types;
    }

    @Override
    public void onRefresh() {
        // With a connection the list restarts at page 1; without one the no-network layout
        // replaces the list and nothing is requested.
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
        // With pageTotal 3, load-more after page 3 ends paging; after page 2 it moves pageno to 3
        // and requests that page.
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            pageno++;
            initList();
        }
        mSwipeRefresh.setEnabled(true);
    }

    private void initList() {
        mPresenter.getTopicList(mActivity, category_id, sort_id, keyword, pageno + "");
    }

    @Override
    public void getTopicList(List<PostEntity> list, int totalPage) {
        mRecyclerView.setVisibility(View.VISIBLE);
        getViewById(mView, R.id.layNoData).setVisibility(View.GONE);
        getViewById(mView, R.id.layNoWifi).setVisibility(View.GONE);
        pageTotal = totalPage;
        // A refresh replaces the data and reopens load-more, which may have been ended; a
        // load-more result is appended.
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
        // A failed load-more steps pageno back so the retry asks for the same page: if page 3
        // fails, pageno returns to 2 and the next load-more asks for 3 again.
        if (!mSwipeRefresh.isRefreshing() && pageno > 1) {
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        getViewById(mView, R.id.layNoWifi).setVisibility(View.GONE);
        getViewById(mView, R.id.layNoData).setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        // On any other error the list is emptied, the empty-data layout shown and load-more marked
        // failed.
        mAdapter.setNewData(null);
        mSwipeRefresh.setRefreshing(false);
        mAdapter.loadMoreFail();
        showNodata(0);
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Takes effect on the next load; callers follow it with initData.
     */
    public void setkeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void addTopicLike(PostEntity data) {
        // The like result is applied to the row at likePosition, the row whose like button was
        // tapped last.
        PostEntity postEntity = mAdapter.getItem(likePosition);
        // Only the like flag and count are copied from the response; the rest of the row is kept.
        postEntity.setIs_like(data.getIs_like());
        postEntity.setLikes(data.getLikes());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // OK copies the detail screen's comment count and like state from the JSON in "entity"
        // onto the row last tapped; any other result reloads the list from page 1.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                PostEntity postEntity = mAdapter.getItem(selectPosition);
                PostEntity entity = new Gson().fromJson(data.getStringExtra("entity"), PostEntity.class);
                postEntity.setComments(entity.getComments());
                postEntity.setIs_like(entity.getIs_like());
                postEntity.setLikes(entity.getLikes());
                mAdapter.notifyDataSetChanged();
                // Result 1002 is set on either path, so the screen that opened this activity
                // learns that post data may have changed.
                mActivity.setResult(1002);
            } else {
                mSwipeRefresh.setRefreshing(true);
                onRefresh();
                mActivity.setResult(1002);
            }
        }
    }
}
