/*
 * Shows the current user's published posts as a paged list with pull-to-refresh, load-more,
 * sharing and deletion. A refresh resets pageno to 1 and asks the presenter for topics with
 * is_mypost "1". The result lands in getTopicList or getListError, which check the spinner state
 * to decide whether to replace the list or append a page. Row clicks open the detail screen, share
 * the post, or confirm and send a delete. selectPosition and deletePosition are read when the
 * detail result or the delete confirmation comes back. Each visibility switch leaves just one of
 * the list, layNoData and layNoWifi showing.
 */
package com.wellerex.shoping.main.tab4.mypost.mypostFragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.PostEntity;
import com.wellerex.shoping.main.tab1.adapter.PostAdapter;
import com.wellerex.shoping.main.tab1.post.postDetails.PostDetailsActivity;
import com.wellerex.shoping.mvp.BaseMVPFragment;
import com.wellerex.shoping.tool.ShareHelper;
import com.wellerex.shoping.utils.ToastUtil;
import com.wellerex.shoping.widght.InfoDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.webxh.common.tool.UtilHelper;

import java.util.List;

/**
 * 发布
 */


public class MyPostFragment extends BaseMVPFragment<MyPostPresenter, MyPostModel> implements MyPostContract.View, View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private View mView;
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerView;
    private PostAdapter mAdapter;

    private int pageno = 1;   //分页获取列表
    /**
     * Page count from the last successful list response. onLoadMoreRequested stops once pageno
     * reaches it.
     */
    private int pageTotal = 1;
    /**
     * Set on every item child click. onActivityResult() acts on this row.
     */
    private int selectPosition;   //点击帖子的位置
    /**
     * Set only when a delete is confirmed, not on every click. A click on another row while the
     * request runs therefore does not change which row deleteTopic removes.
     */
    private int deletePosition;

    @Override
    public View loadXml(LayoutInflater inflater) {
        mView = inflater.inflate(R.layout.fragment_num, null);
        return mView;
    }

    @Override
    protected void initView() {
        mRecyclerView = getViewById(mView, R.id.mRecyclerView);
        mSwipeRefresh = getViewById(mView, R.id.mSwipeRefresh);

        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.c_333);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new PostAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.openLoadAnimation(1);
    }

    @Override
    public void initListeners() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 列表滚动到顶部时才允许下拉刷新
                int scrollOffset;
                // The first attached child's top turns negative once the list scrolls past its
                // edge; for example, 40 px into a row gives -40 and disables the swipe. An empty
                // list counts as offset 0 and keeps the swipe enabled.
                if (recyclerView == null || recyclerView.getChildCount() == 0) {
                    scrollOffset = 0;
                } else {
                    scrollOffset = recyclerView.getChildAt(0).getTop();
                }
                mSwipeRefresh.setEnabled(scrollOffset >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
                // The adapter's current data. position indexes into it for the detail id, the
                // share fields and the delete id.
                final List<PostEntity> mList = baseQuickAdapter.getData();
                selectPosition = position;
                switch (view.getId()) {
                    case R.id.mLayout:
                        // Request code 1001 is handled in onActivityResult, which updates the row
                        // at selectPosition.
                        startActivityForResult(new Intent(mActivity, PostDetailsActivity.class).putExtra("id", mList.get(position).getId()), 1001);
                        break;

                    case R.id.mTvShare:
                        ShareHelper.openShare(mActivity, view, mList.get(position).getShare_title(), mList.get(position).getShare_url(), mList.get(position).getShare_content(), mList.get(position).getShare_img());
                        break;

                    case R.id.mTvDelect:
                        // Nothing is sent until the confirm button is pressed; cancel only closes
                        // the dialog.
                        InfoDialog dialog = new InfoDialog(mActivity, "", "确定删除吗");
                        dialog.setTitleViible(false);
                        dialog.setCancelButtonText("取消");
                        dialog.setConfirmButtonText("确定");
                        dialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        dialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // position is the final click argument, so the confirmed row is
                                // the one whose delete button opened this dialog.
                                deletePosition = position;
                                mPresenter.deleteTopic(mActivity, mList.get(position).getId());
                                dialogInterface.dismiss();
                            }
                        });
                        dialog.show();

                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        // Turning the spinner on first makes getTopicList replace the data rather than append.
        // onHiddenChanged and MyPostActivity call this method to reload.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onClick(View view) {
    }


    @Override
    public void getTopicList(List<PostEntity> list, int pageTotal) {

        mRecyclerView.setVisibility(View.VISIBLE);
        getViewById(mView, R.id.layNoData).setVisibility(View.GONE);
        getViewById(mView, R.id.layNoWifi).setVisibility(View.GONE);

        this.pageTotal = pageTotal;
        // A showing spinner marks a first page: the adapter gets setmypost("1"), its data is
        // replaced and load-more is enabled again. Otherwise the page is appended and load-more is
        // marked complete.
        if (mSwipeRefresh.isRefreshing()) {
            mAdapter.setmypost("1");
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

        // A failure on a load-more page only fails load-more; any other failure clears the list and
        // shows the no-data layout.
        if (!mSwipeRefresh.isRefreshing() && pageno > 1) {
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        getViewById(mView, R.id.layNoWifi).setVisibility(View.GONE);
        getViewById(mView, R.id.layNoData).setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);

        // setNewData(null) clears the rows, so the next successful refresh starts from an empty
        // list.
        mAdapter.setNewData(null);
        mSwipeRefresh.setRefreshing(false);
        mAdapter.loadMoreFail();
        showNodata(0);
    }

    @Override
    public void deleteTopic() {
        ToastUtil.showShortToast("删除成功");
        // Removes the row at deletePosition, which is the position whose delete was confirmed.
        mAdapter.remove(deletePosition);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {

        // Offline, no request is made and pageno stays as it is. The spinner stops and only
        // layNoWifi is shown.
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
        // Example: with pageTotal 2, the first load-more requests page 2, and the next one ends
        // loading without a request.
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            pageno += 1;
            initList();
        }
        mSwipeRefresh.setEnabled(true);
    }


    private void initList() {
        // The first argument is always "1" here and is sent to the server as is_mypost.
        mPresenter.getTopicList(mActivity, "1", pageno + "");
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible runs initData, a full refresh from page 1. MyPostActivity calls this
        // directly with false when the tab is selected.
        if (!hidden) {
            initData();
        }
    }

    /**
     * 更改数据
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            // Only comments, is_like and likes are copied from the returned "entity" JSON into the
            // row at selectPosition.
            if (resultCode == Activity.RESULT_OK) {
                PostEntity entity = mAdapter.getItem(selectPosition);
                // The returned JSON is parsed into a separate PostEntity only to read its fields.
                // The row object in the adapter stays the same instance.
                PostEntity resultEntity = new Gson().fromJson(data.getStringExtra("entity"), PostEntity.class);
                entity.setComments(resultEntity.getComments());
                entity.setIs_like(resultEntity.getIs_like());
                entity.setLikes(resultEntity.getLikes());
                mAdapter.notifyDataSetChanged();
            } else if (resultCode == 1002) {
                mSwipeRefresh.setRefreshing(true);
                onRefresh();
            }
        }
    }


}
