package com.wellerex.shoping.main.tab4.mypost.replyFragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.ReplyEntity;
import com.wellerex.shoping.main.tab1.post.postDetails.PostDetailsActivity;
import com.wellerex.shoping.main.tab4.adapter.ReplyAdapter;
import com.wellerex.shoping.main.tab4.adapter.ReplySubAdapter;
import com.wellerex.shoping.mvp.BaseMVPFragment;
import com.wellerex.shoping.tool.ShareHelper;
import com.wellerex.shoping.utils.ToastUtil;
import com.wellerex.shoping.widght.InfoDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 跟帖: the posts I commented on, each with my comments under it; a comment can be deleted.
 */
public class ReplyFragment extends BaseMVPFragment<ReplyPresenter, ReplyModel> implements ReplyContract.View,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private View mView;
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerView;
    private ReplyAdapter mAdapter;

    /**
     * pageno is the last page requested, starting at 1, and pageTotal comes from each reply.
     */
    private int pageno = 1;
    private int pageTotal = 1;
    /**
     * The comment being deleted: its sub-list adapter and its positions, used once the server
     * confirms.
     */
    private ReplySubAdapter delSubAdapter;
    private int delSubPos, delOuterPos;

    @Override
    public View loadXml(LayoutInflater inflater) {
        mView = inflater.inflate(R.layout.fragment_my_reply, null);
        return mView;
    }

    @Override
    protected void initView() {
        mRecyclerView = getViewById(mView, R.id.mRecyclerView);
        mSwipeRefresh = getViewById(mView, R.id.mSwipeRefresh);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.c_333);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter is given this fragment so that its sub-lists can call remove.
        mAdapter = new ReplyAdapter(null, this);
        mRecyclerView.setAdapter(mAdapter);
        // Loading more is triggered when the list scrolls to its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    @Override
    public void initListeners() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ReplyEntity entity = (ReplyEntity) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.mLayout:
                        // Tapping a row opens the post with that row's id.
                        startActivity(new Intent(mActivity, PostDetailsActivity.class).putExtra("id", entity.getId()));
                        break;
                    case R.id.mTvShare:
                        ShareHelper.openShare(mActivity, view, entity.getShare_title(), entity.getShare_url(), entity.getShare_content(), entity.getShare_img());
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        // The refresh spinner is turned on first, which makes the reply replace the list rather
        // than append to it.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        pageno = 1;
        mPresenter.getMyTopicCommentsList(mActivity, pageno + "");
    }

    @Override
    public void onLoadMoreRequested() {
        // With pageTotal 3, pageno 3 ends loading; with pageno 2, it asks for page 3.
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            pageno++;
            mPresenter.getMyTopicCommentsList(mActivity, pageno + "");
        }
    }

    /**
     * Called by ReplyAdapter when the delete button of one of my comments is tapped.
     */
    public void remove(final ReplySubAdapter subAdapter, final String id, final int subPos, final int outerPos) {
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
                dialogInterface.dismiss();
                // Positions are stored only on confirm. Only one delete can be pending, since
                // confirming another before the reply overwrites them.
                delSubAdapter = subAdapter;
                delSubPos = subPos;
                delOuterPos = outerPos;
                mPresenter.delTopicComments(mActivity, id);
            }
        });
        dialog.show();
    }

    @Override
    public void getMyTopicCommentsList(List<ReplyEntity> list, int pageTotal) {
        mRecyclerView.setVisibility(View.VISIBLE);
        stopLoading();
        this.pageTotal = pageTotal;
        // A running refresh marks the reply as page one; otherwise it is a load-more page.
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
        // A failed later page steps pageno back so the next load-more asks for the same page
        // again: page 3 failing leaves pageno 2.
        if (!mSwipeRefresh.isRefreshing() && pageno > 1) {
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        // If page one fails, the list is hidden and cleared and the no-data view is shown.
        mRecyclerView.setVisibility(View.GONE);
        mAdapter.setNewData(null);
        mSwipeRefresh.setRefreshing(false);
        mAdapter.loadMoreFail();
        showNodata(0);
    }

    @Override
    public void delTopicComments() {
        ToastUtil.showShortToast("删除成功");
        // The sub-list shares the row's comment list, so this removes the comment from the row
        // too; a post with none of my comments left goes from the list.
        delSubAdapter.remove(delSubPos);
        if (delSubAdapter.getData().isEmpty()) {
            mAdapter.remove(delOuterPos);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again it reloads from page one.
        if (!hidden) {
            initData();
        }
    }
}
