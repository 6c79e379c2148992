/*
 * Shows one news item's details and its comments. initViews builds a list whose header holds the
 * title, time, comment count and a WebView. initData reads the news id from the launching intent
 * and asks the presenter for the item, and the presenter's callbacks fill the header and the list.
 * Sharing and posting a comment go through onClick: sharing needs a logged-in user and a loaded
 * item, and a posted comment is inserted at the top while the count string goes up by one. A null
 * item is treated as deleted, so a dialog is shown and the screen closes when that dialog goes
 * away.
 */
package com.wellerex.shoping.main.tab1.information.details;

import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.InformationsEntity;
import com.wellerex.shoping.main.tab1.adapter.InformationCommentAdapter;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.tool.ShareHelper;
import com.wellerex.shoping.utils.ToastUtil;
import com.wellerex.shoping.web.MJavascriptInterface;
import com.wellerex.shoping.web.MWebChromeClient;
import com.wellerex.shoping.web.MWebViewClient;
import com.wellerex.shoping.web.ScrollWebView;
import com.wellerex.shoping.widght.InfoDialog;

/**
 * Description:资讯详情
 */

public class InformationDetailsActivity extends BaseMVPActivity<InformationDetailsPresenter,
        InformationDetailsModel>
        implements View.OnClickListener, InformationDetailsContract.View {

    /**
     * Taken from the intent extra "id" in initData, then reused for reloads and for comment posts.
     */
    private String news_id = "";
    /**
     * Comment count kept as a decimal string so it can go straight into the label and be
     * incremented after a successful post; it stays "0" until the item loads.
     */
    private String commentNum = "0";
    /**
     * Last loaded item; it stays null until the detail request returns a non-null result, and the
     * share branch checks for that.
     */
    private InformationsEntity mEntity;
    private EditText mEtComment;
    private Button mBtnSend;
    private TextView mTvTitles, mTvTime, mTvNum;
    private ScrollWebView mWebView;

    private RecyclerView mRecyclerView;
    private InformationCommentAdapter mAdapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab1_information_details);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("资讯详情");
        ImageView mIvTitleEdit = getView(R.id.mIvTitleEdit);
        mIvTitleEdit.setVisibility(View.VISIBLE);
        mIvTitleEdit.setImageResource(R.mipmap.icon_share);

        mEtComment = getView(R.id.mEtComment);
        mBtnSend = getView(R.id.mBtnSend);

        // The header is inflated without a parent and then added to the adapter, so the title,
        // time, count and web content scroll together with the comment rows.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.head_tab1_information_details, null);
        mTvTitles = headView.findViewById(R.id.mTvTitles);
        mTvTime = headView.findViewById(R.id.mTvTime);
        mTvNum = headView.findViewById(R.id.mTvNum);
        mWebView = headView.findViewById(R.id.mWebView);

        // JavaScript must be on for page scripts to call the object registered below under the
        // name "android".
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setAllowContentAccess(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(false);
        // Wide viewport and overview mode lay the page out at its own viewport width, then scale
        // it down to fit the screen.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        MWebChromeClient chromeClient = new MWebChromeClient(this);
        mWebView.setWebChromeClient(chromeClient);

        MWebViewClient mViewClient = new MWebViewClient(mWebView, this);
        mWebView.setWebViewClient(mViewClient);

        MJavascriptInterface mji = new MJavascriptInterface(this);
        mWebView.addJavascriptInterface(mji, "android");

        mRecyclerView = getView(R.id.mRecyclerView);
        // Starts with no rows; setNewData later replaces them with the item's comment list.
        mAdapter = new InformationCommentAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addHeaderView(headView);
    }

    @Override
    public void initData() {
        // Callers must put the news id under "id"; the detail request is sent at once with
        // whatever value is found.
        news_id = getIntent().getStringExtra("id");
        mPresenter.getTNewsByID(mContext, news_id);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.mIvTitleBack:
                finish();
                break;

            //分享资讯
            case R.id.mIvTitleEdit:
                // Sharing stops here when App.checkLogin reports that no user is logged in.
                if (!App.checkLogin(mContext)) {
                    return;
                }
                // If the detail has not arrived yet, another load is started and the user is asked
                // to retry, so a later tap can share.
                if (mEntity == null) {
                    mPresenter.getTNewsByID(mContext, news_id);
                    ToastUtil.showShortToast("暂未获取到数据，请稍后重试");
                    return;
                }
                //分享
                ShareHelper.openShare(mContext, v,
                        mEntity.getTitle(),
                        mEntity.getShare_url(),
                        mEntity.getShare_content(),
                        mEntity.getShare_img());
                break;
            case R.id.mBtnSend:
                String comment = mEtComment.getText().toString();
                // Only empty text is rejected here.
                if (comment.length() <= 0) {
                    ToastUtil.showShortToast("请输入评论内容");
                    return;
                }
                // The input is not cleared here; addNewsComments clears it only after the server
                // accepts the comment, so a failed post keeps the text for another try.
                mPresenter.addNewsComments(mContext, news_id, comment);
                // The keyboard is hidden as soon as the request starts, whatever its outcome.
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
        }
    }

    @Override
    public void getTNewsByID(InformationsEntity mEntity) {
        if (mEntity != null) {
            this.mEntity = mEntity;
            mTvTitles.setText(mEntity.getTitle());
            mTvTime.setText(mEntity.getAdd_time());
            commentNum = mEntity.getComment_nums();
            mTvNum.setText("评论(" + commentNum + ")");

            // The body is loaded as a page from the item's URL rather than as inline HTML.
            mWebView.loadUrl(mEntity.getContent_url());
            mAdapter.setNewData(mEntity.getList());
        } else {
            // A null item is reported as deleted in a message-only dialog with a single confirm
            // button.
            InfoDialog dialog = new InfoDialog(mContext, "", "该条资讯已被删除");
            dialog.setTitleViible(false);
            dialog.setCancelGone(true);
            dialog.setConfirmButtonText("确定");
            dialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog1, int which) {
                    dialog1.dismiss();
                }
            });
            // Finishing on dismiss rather than on confirm closes the screen however the dialog
            // goes away.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog1) {
                    finish();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void addNewsComments(InformationsEntity.ListBean mEntity) {
        mEtComment.setText("");
        // Inserted at data index 0 so the newest comment appears first, just under the header.
        mAdapter.addData(0, mEntity);
        // Parses the string, adds one and turns the result back into a string; for example "5"
        // becomes "6", and the label then shows the new count.
        commentNum = (Integer.valueOf(commentNum) + 1) + "";
        mTvNum.setText("评论(" + commentNum + ")");
    }
}
