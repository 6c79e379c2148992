/*
 * Robolectric tests that drive the real-name request screens and the forum screens against the
 * test server's store. Before reading text, the helpers lay out the whole window at a fixed 1080 ×
 * 8000 size, so RecyclerViews bind many rows; waits poll until text, a row count, a toast or a
 * result code appears. Multi-screen flows are joined by reading the next started Intent, opening
 * that activity and pushing results back with receiveResult. Photo pickers and image grids are
 * stood in for by handing back the result Intent each returns, with small JPEGs written to the
 * cache dir, and settle waits out request threads before idling the main looper so late replies
 * cannot change a later step.
 */
package com.wellerex.shoping;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.webxh.common.camerasdk.model.CameraSdkParameterInfo;
import com.webxh.common.net.HttpPostThread;
import com.wellerex.shoping.entity.PostEntity;
import com.wellerex.shoping.main.tab1.post.PostActivity;
import com.wellerex.shoping.main.tab1.post.hotFragment.HotFragment;
import com.wellerex.shoping.main.tab1.post.issuePost.IssuePostActivity;
import com.wellerex.shoping.main.tab1.post.phonePost.PhonePostActivity;
import com.wellerex.shoping.main.tab1.post.plateFragment.PlateFragment;
import com.wellerex.shoping.main.tab1.post.postDetails.PostDetailsActivity;
import com.wellerex.shoping.main.tab1.realname.RealNameActivity;
import com.wellerex.shoping.main.tab1.realname.authentication.authentication1.Authentication1Activity;
import com.wellerex.shoping.main.tab1.realname.authentication.authentication2.Authentication2Activity;
import com.wellerex.shoping.main.tab1.realname.authentication.authentication3.Authentication3Activity;
import com.wellerex.shoping.main.tab1.realname.details.RealNameDetailsActivity;
import com.wellerex.shoping.main.tab1.realname.opencard.OpenCardActivity;
import com.wellerex.shoping.main.tab4.mypost.MyPostActivity;
import com.wellerex.shoping.main.tab4.mypost.replyFragment.ReplyFragment;
import com.wellerex.shoping.main.user.login.LoginActivity;
import com.wellerex.shoping.widght.imagePicker.ImageItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Real-name requests (R1-R3) and the forum (F1-F6), driven from their screens.
 */
public class ForumTest extends ShopTest {

    // ---- R1 real-name requests: list, search, cancel, details

    @Test
    public void realNameListSearchCancelAndDetails() throws Exception {
        logIn();
        RealNameActivity list = open(RealNameActivity.class, new Intent());
        View root = root(list);
        // Waiting for a refused request's reason means the list has loaded.
        waitText(root, "身份证照片不清晰");
        String shown = shown(root);
        // The list shows requests in three different states at once.
        assertTrue(shown.contains("去实名") && shown.contains("实名认证中") && shown.contains("认证成功"));
        RecyclerView rows = root.findViewById(R.id.mRecyclerView);
        // the first row (to do: no state label) is bound again to the refused request
        search(root, R.id.mEtSearch, "0004");
        // Searching "0004" leaves one row, the refused request.
        waitCount(rows, 1);
        assertTrue(shown(root).contains("未通过"));

        search(root, R.id.mEtSearch, "0002");
        waitText(root, "实名认证中");
        // Cancelling asks for confirmation; the request then moves to status "1".
        tap(row(rows, 0), R.id.mTvRepeal);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.mBtnInfoConfirm);
        waitForToast("撤销成功");
        assertEquals("1", server.store.row("authentication", "3").get("status"));

        tap(row(rows, 0), R.id.mLayout);
        // Tapping the row starts the details screen, opened here with that Intent.
        RealNameDetailsActivity details = open(RealNameDetailsActivity.class, nextStarted(list));
        waitText(root(details), "440101199001011234");
        assertTrue(shown(root(details)).contains("未认证"));
    }

    @Test
    public void realNameDetailsToastTheServerMessage() throws Exception {
        logIn();
        // Id "99" is not in the store, so the screen toasts the message the server returns.
        open(RealNameDetailsActivity.class, new Intent().putExtra("id", "99"));
        waitForToast("实名记录不存在");
    }

    // ---- R2 authentication in three steps, new and redo

    @Test
    public void newRealNameRequestInThreeSteps() throws Exception {
        logIn();
        RealNameActivity list = open(RealNameActivity.class, new Intent());
        tap(root(list), R.id.mLayOpenCard);
        Authentication1Activity a1 = open(Authentication1Activity.class, nextStarted(list));
        final View form = root(a1);
        type(form, R.id.mEtPhone, "13900000005");
        // Typing the phone number makes the form fill in the ICCID, which only happens after a
        // reply, hence the wait.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(form, R.id.mEtIccid).equals("89860100000000000005");
            }
        });
        chooseBrand(a1, "中国联通");
        type(form, R.id.mEtName, "李四");
        type(form, R.id.mEtIdCard, "440101199202021234");
        type(form, R.id.mEtRemarks, "流量套餐");
        tap(form, R.id.mTvNext);
        Intent step2 = nextStarted(a1);
        Authentication2Activity a2 = open(Authentication2Activity.class, step2);
        // Step 2 needs all five ID photo slots filled before it moves on.
        uploadAll(a2);
        tap(root(a2), R.id.mTvNext2);
        Intent step3 = nextStarted(a2);
        assertEquals(Authentication3Activity.class.getName(), step3.getComponent().getClassName());
        // Submitting step 2 stores the request with everything from both steps, including the
        // amount for this number.
        Map<String, Object> request = server.store.where("authentication", "phone", "13900000005").get(0);
        assertEquals("2", request.get("status"));
        assertEquals("中国联通", request.get("brand_name"));
        assertEquals("李四", request.get("realname"));
        assertEquals("50.00", request.get("amount"));
        // The stored photo is the URL the upload returned under the server's /files/ path.
        assertTrue(String.valueOf(request.get("idcard_pic_5")).startsWith(server.url() + "/files/"));

        // back to the list: each step closes with RESULT_OK
        Authentication3Activity a3 = open(Authentication3Activity.class, step3);
        // Leaving step 3 sets RESULT_OK; each earlier step finishes when it gets that result, and
        // step 1 passes RESULT_OK on to the list.
        tap(root(a3), R.id.mTvBackList);
        assertEquals(Activity.RESULT_OK, shadowOf(a3).getResultCode());
        shadowOf(a2).receiveResult(step3, Activity.RESULT_OK, null);
        assertTrue(a2.isFinishing());
        shadowOf(a1).receiveResult(step2, Activity.RESULT_OK, null);
        assertTrue(a1.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a1).getResultCode());
    }

    @Test
    public void refusedRequestIsRedone() throws Exception {
        logIn();
        RealNameActivity list = open(RealNameActivity.class, new Intent());
        waitText(root(list), "重新认证");
        // Row 3 is the refused request; its redo button opens step 1 filled with the stored data.
        tap(row((RecyclerView) root(list).findViewById(R.id.mRecyclerView), 3), R.id.mTvApprove);
        Authentication1Activity a1 = open(Authentication1Activity.class, nextStarted(list));
        waitText(root(a1), "440101199001011234");
        type(root(a1), R.id.mEtRemarks, "换个套餐");
        tap(root(a1), R.id.mTvNext);
        // the update answers no data (errCode 0): that goes on to step 2
        Intent step2 = nextStarted(a1);
        // A redo sends the existing request's id to step 2 instead of creating a new one.
        assertEquals("1", step2.getStringExtra("id"));
        assertEquals("换个套餐", server.store.row("authentication", "1").get("remarks"));
        Authentication2Activity a2 = open(Authentication2Activity.class, step2);
        // Step 2 first loads the stored photos; settling lets that finish so it does not overwrite
        // the new upload.
        settle();
        upload(a2, R.id.mIvIdCard1);
        tap(root(a2), R.id.mTvNext2);
        nextStarted(a2);
        Map<String, Object> request = server.store.row("authentication", "1");
        assertEquals("2", request.get("status"));
        assertTrue(String.valueOf(request.get("idcard_pic_1")).startsWith(server.url() + "/files/"));
        // Only slot 1 was uploaded again, so slot 2 keeps its stored path.
        assertEquals("/files/id2.jpg", request.get("idcard_pic_2"));
    }

    @Test
    public void realNameFormRefusesIncompleteOrTakenNumbers() throws Exception {
        logIn();
        Authentication1Activity a1 = open(Authentication1Activity.class, new Intent());
        View form = root(a1);
        // Ten digits are refused as a phone number; the eleven digits typed next pass, and the
        // next missing field is reported.
        type(form, R.id.mEtPhone, "1390000000");
        tap(form, R.id.mTvNext);
        waitForToast("请输入正确的手机号码");
        type(form, R.id.mEtPhone, "13900000002");
        tap(form, R.id.mTvNext);
        waitForToast("请选择品牌");
        chooseBrand(a1, "中国移动");
        tap(form, R.id.mTvNext);
        waitForToast("请输入套餐备注");
        type(form, R.id.mEtRemarks, "流量套餐");
        tap(form, R.id.mTvNext);
        Authentication2Activity a2 = open(Authentication2Activity.class, nextStarted(a1));
        // With no photos, step 2 refuses to continue.
        tap(root(a2), R.id.mTvNext2);
        waitForToast("请先完善身份证资料！");
        // 13900000002 is already in review
        uploadAll(a2);
        tap(root(a2), R.id.mTvNext2);
        waitForToast("该号码已提交实名");
        // The server refuses the number, so no step 3 starts and no second row is added.
        assertNull(shadowOf(a2).getNextStartedActivity());
        assertEquals(1, server.store.where("authentication", "phone", "13900000002").size());
    }

    // ---- R3 open a card

    @Test
    public void openCardChecksTheNumberThenAuthenticates() throws Exception {
        logIn();
        OpenCardActivity card = open(OpenCardActivity.class, new Intent().putExtra("phone", "13900000005"));
        final View root = root(card);
        // The real-name button is refused until the number has been checked.
        tap(root, R.id.mTvRealName);
        waitForToast("请先检测您的开卡号码！再进行实名认证。");
        tap(root, R.id.mTvDetection);
        // The check fills in the price and the brand for that number.
        waitText(root, "50.00");
        assertTrue(shown(root).contains("中国联通"));
        tap(root, R.id.mTvRealName);
        Authentication1Activity a1 = open(Authentication1Activity.class, nextStarted(card));
        // Step 1 gets the brand and ICCID from the card screen, not from typing.
        assertEquals("中国联通", text(root(a1), R.id.mTvBrand_name));
        assertEquals("89860100000000000005", text(root(a1), R.id.mEtIccid));

        type(root, R.id.mEtPhone, "13911112222");
        tap(root, R.id.mTvDetection);
        // An unknown number toasts instead of filling the fields.
        waitForToast("未查询到该号码信息");
    }

    // ---- F1 forum: hot posts, followed boards, all boards, search, like, share

    @Test
    public void forumHotPostsBoardsSearchLikeAndShare() throws Exception {
        logIn();
        PostActivity forum = open(PostActivity.class, new Intent());
        View root = root(forum);
        // The hot tab's fragment view; the boards header and the hot list are read from different
        // views.
        View hot = fragment(forum, HotFragment.class).getView();
        waitText(hot, "Mate 20 续航怎么样");
        waitText(root, "全部板块(3)");
        // One board is followed and three exist before the search.
        assertTrue(shown(hot).contains("关注板块（1）"));

        tap(root, R.id.mIvSearch);
        search(root, R.id.mEtSearch, "小米");
        waitText(root, "全部板块(1)");
        // Searching narrows both the boards count and the hot posts to one each.
        waitCount((RecyclerView) hot.findViewById(R.id.mRecyclerView), 1);
        assertFalse(shown(hot).contains("Mate 20"));

        // 小米8, liked by the user already: the like is taken back
        RecyclerView posts = hot.findViewById(R.id.mRecyclerView);
        tap(row(posts, 1), R.id.mLayLikes);
        // The forum screen sets result 1002 when the like's reply arrives, and its result Intent
        // carries the post list as JSON under "list".
        waitLiked(forum);
        // The user's earlier like on topic 2 is removed, and the list's first post now shows 0
        // likes.
        assertTrue(server.store.where("topic_like", "topic_id", "2").isEmpty());
        PostEntity[] list = new Gson().fromJson(shadowOf(forum).getResultIntent().getStringExtra("list"), PostEntity[].class);
        assertEquals("0", list[0].getLikes());

        tap(row(posts, 1), R.id.mTvShare);
        // Sharing opens a chooser whose text holds the post's h5 link.
        assertShared(forum, "/h5/topic?id=2");
    }

    // ---- F2 a board's posts by sort, follow or unfollow

    @Test
    public void boardPostsBySortAndFollow() throws Exception {
        logIn();
        PostActivity forum = open(PostActivity.class, new Intent());
        View boards = fragment(forum, PlateFragment.class).getView();
        waitText(boards, "全部板块(3)");
        RecyclerView plates = boards.findViewById(R.id.mRecyclerView);
        // Following the board in row 2 changes its label and adds a follow row for category 2.
        tap(row(plates, 2), R.id.mTvFollow);
        waitText(row(plates, 2), "已关注");
        assertEquals(1, server.store.where("category_follow", "category_id", "2").size());

        tap(row(plates, 1), R.id.mLayout);
        Intent next = nextStarted(forum);
        // Board 1 is already followed, so is_follow "1" is passed to the board screen.
        assertEquals("1", next.getStringExtra("is_follow"));
        PhonePostActivity board = open(PhonePostActivity.class, next);
        View root = root(board);
        // Laying out the board screen first makes its tab fragments create their views.
        shown(root);
        // The first sort tab lists both of the board's posts.
        waitText(board.oneProFragment.getView(), "分享几张样张");
        assertTrue(shown(board.oneProFragment.getView()).contains("Mate 20 续航怎么样"));
        ((TabLayout) root.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // The third sort tab lists only the post that is not in the first tab's top row.
        waitText(board.threeProFragment.getView(), "Mate 20 续航怎么样");
        assertFalse(shown(board.threeProFragment.getView()).contains("分享几张样张"));
        ((TabLayout) root.findViewById(R.id.tabLayout)).getTabAt(0).select();
        // Back on the first tab, its indicator image is visible.
        assertEquals(View.VISIBLE, root.findViewById(R.id.mIv1).getVisibility());

        assertEquals("已关注", text(root, R.id.mTvFollow));
        // Unfollowing removes the store row and sets RESULT_OK, so the caller can refresh.
        tap(root, R.id.mTvFollow);
        waitText(root, "+关注");
        assertTrue(server.store.where("category_follow", "category_id", "1").isEmpty());
        assertEquals(Activity.RESULT_OK, shadowOf(board).getResultCode());
    }

    // ---- F3 post details: like, comment, reply, share

    @Test
    public void postDetailsLikeReplyCommentAndShare() throws Exception {
        logIn();
        PostDetailsActivity details = open(PostDetailsActivity.class, new Intent().putExtra("id", "1"));
        View root = root(details);
        // The post starts with two comments, one of them a reply.
        waitText(root, "跟帖(2)");
        assertTrue(shown(root).contains("用了一周，一天一充") && shown(root).contains("回复李四"));
        tap(root, R.id.mLayLikes);
        waitForToast("点赞成功");

        // reply to 李四 (the oldest comment, below the header and the newer one)
        tap(row((RecyclerView) root.findViewById(R.id.mRecyclerView), 2), R.id.mTvReply);
        assertEquals("回复李四", text(root, R.id.mTvreply_name));
        type(root, R.id.mEtcomments, "我也觉得");
        tap(root, R.id.mTvSubmit);
        waitText(root.findViewById(R.id.mRecyclerView), "我也觉得");
        // then a comment on the post itself
        tap(root, R.id.mTvIssue);
        type(root, R.id.mEtcomments, "楼主好");
        tap(root, R.id.mTvSubmit);
        waitText(root.findViewById(R.id.mRecyclerView), "楼主好");
        // Two new comments take the count from 2 to 4.
        assertEquals("跟帖(4)", text(root, R.id.mTvCount));
        assertEquals("1", server.store.where("topic_comment", "comments", "我也觉得").get(0).get("reply_id"));
        assertEquals("", server.store.where("topic_comment", "comments", "楼主好").get(0).get("reply_id"));

        tap(root, R.id.mLayShare);
        assertShared(details, "/h5/topic?id=1");
        // The screen is finished directly, so the entity it hands back, now liked with 4 comments,
        // can be read.
        details.finish();
        PostEntity post = new Gson().fromJson(shadowOf(details).getResultIntent().getStringExtra("entity"), PostEntity.class);
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        assertEquals("1", post.getIs_like());
        assertEquals("4", post.getComments());
    }

    @Test
    public void commentsNeedLogInAndText() throws Exception {
        // No log-in here: submitting a comment starts the login screen instead.
        PostDetailsActivity details = open(PostDetailsActivity.class, new Intent().putExtra("id", "2"));
        View root = root(details);
        waitText(root, "小米8 值得买吗");
        tap(root, R.id.mTvIssue);
        type(root, R.id.mEtcomments, "好");
        tap(root, R.id.mTvSubmit);
        assertEquals(LoginActivity.class.getName(), nextStarted(details).getComponent().getClassName());
        logIn();
        // Logged in, an empty comment is refused with a toast.
        type(root, R.id.mEtcomments, "");
        tap(root, R.id.mTvSubmit);
        waitForToast("请输入回复内容");
        // Neither try added a comment, so topic 2 still has its one seeded comment.
        assertEquals(1, server.store.where("topic_comment", "topic_id", "2").size());
    }

    // ---- F4 publish a post with photos

    @Test
    public void publishPostWithBoardAndPhotos() throws Exception {
        logIn();
        // The photo flow needs storage, camera and phone-state permissions.
        grant();
        IssuePostActivity issue = open(IssuePostActivity.class, new Intent());
        View root = root(issue);
        tap(root, R.id.mLaySelect);
        Intent pick = nextStarted(issue);
        // The board picker is PostActivity started with isLeft false.
        assertFalse(pick.getBooleanExtra("isLeft", true));
        // a like in the picker's hot tab answers 1002: no board is chosen by it
        PostActivity picker = open(PostActivity.class, new Intent(pick));
        View hot = fragment(picker, HotFragment.class).getView();
        waitText(hot, "Mate 20 续航怎么样");
        tap(row((RecyclerView) hot.findViewById(R.id.mRecyclerView), 1), R.id.mLayLikes);
        waitLiked(picker);
        // The like's result (1002) is handed to the post screen, which then still has no board, so
        // submitting is refused.
        shadowOf(issue).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        type(root, R.id.mEtTitle, "新手机到了");
        type(root, R.id.mEtContents, "晒一下");
        tap(root, R.id.mTvSubmit);
        waitForToast("请选择发帖板块");

        picker = open(PostActivity.class, new Intent(pick));
        View boards = fragment(picker, PlateFragment.class).getView();
        waitText(boards, "全部板块(3)");
        // Tapping board row 2 in the picker finishes it with that board, shown as its name and
        // stored as category 2.
        tap(row((RecyclerView) boards.findViewById(R.id.mRecyclerView), 2), R.id.mLayout);
        assertTrue(picker.isFinishing());
        shadowOf(issue).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("小米", text(root, R.id.mTvSelect));

        // each photo goes up once, though the picker hands back the whole choice each time
        final int files = server.store.files.size();
        String a = photo("a").getPath(), b = photo("b").getPath();
        pickPhotos(issue, a);
        settle();
        pickPhotos(issue, a, b);
        settle();
        // a then a and b add two files, not three, and the post stores two different paths joined
        // by ";".
        assertEquals(files + 2, server.store.files.size());
        tap(root, R.id.mTvSubmit);
        waitForToast("发布成功");
        Map<String, Object> topic = server.store.where("topic", "title", "新手机到了").get(0);
        assertEquals("2", topic.get("category_id"));
        String[] pics = String.valueOf(topic.get("pic_url")).split(";");
        assertEquals(2, pics.length);
        assertFalse(pics[0].equals(pics[1]));
        assertEquals(Activity.RESULT_OK, shadowOf(issue).getResultCode());
    }

    // ---- F5 my posts: list, open, share, delete

    @Test
    public void myPostsOpenShareAndDelete() throws Exception {
        logIn();
        MyPostActivity mine = open(MyPostActivity.class, new Intent());
        // The fragment is found by the class of the activity's own field, so it matches whatever
        // type that field holds.
        View posts = fragment(mine, mine.mMyPostFragment.getClass()).getView();
        waitText(posts, "MIUI 更新后耗电");
        RecyclerView list = posts.findViewById(R.id.mRecyclerView);
        // Row 0 opens post 1's details and shares its h5 link.
        tap(row(list, 0), R.id.mLayout);
        Intent open = nextStarted(mine);
        assertEquals(PostDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("id"));
        tap(row(list, 0), R.id.mTvShare);
        assertShared(mine, "/h5/topic?id=1");

        // Deleting row 3 asks for confirmation, removes topic 4 and leaves three rows.
        tap(row(list, 3), R.id.mTvDelect);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.mBtnInfoConfirm);
        waitForToast("删除成功");
        assertNull(server.store.row("topic", "4"));
        waitCount(list, 3);
    }

    // ---- F6 my replies: list, delete

    @Test
    public void myRepliesListAndDelete() throws Exception {
        logIn();
        MyPostActivity mine = open(MyPostActivity.class, new Intent());
        View replies = fragment(mine, ReplyFragment.class).getView();
        // the tab reloads the list: a load taken while one is on its way adds the rows again
        settle();
        ((TabLayout) root(mine).findViewById(R.id.tabLayout)).getTabAt(1).select();
        settle();
        waitText(replies, "等降价再买");
        assertTrue(shown(replies).contains("同感") && shown(replies).contains("回复李四"));
        // my only comment on 小米8 (the newest): the post leaves the list with it
        RecyclerView list = replies.findViewById(R.id.mRecyclerView);
        assertTrue(shown(row(list, 0)).contains("小米8 值得买吗"));
        ViewGroup post = (ViewGroup) row(list, 0); // the post's own 删除 (its last view) stays hidden
        assertEquals(View.GONE, post.getChildAt(post.getChildCount() - 1).getVisibility());
        // The comment's delete button sits in the post row's nested reply list.
        tap(row((RecyclerView) row(list, 0).findViewById(R.id.mReplyView), 0), R.id.mTvDelect);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.mBtnInfoConfirm);
        waitForToast("删除成功");
        // Deleting the only comment removes comment 3 and the whole post row, leaving one.
        assertNull(server.store.row("topic_comment", "3"));
        waitCount(list, 1);
        assertFalse(shown(replies).contains("等降价再买"));
    }

    // ---- helpers

    private static View root(Activity activity) {
        // The decor view is the top of the activity's window, so searches from it cover the whole
        // screen.
        return activity.getWindow().getDecorView();
    }

    /** Lays the window out (lists bind their rows then) and returns the text shown under the view. */
    private static String shown(View view) {
        // Works from the root view so the whole window is laid out, whatever view is passed; the
        // 8000-pixel height lets long lists bind many rows in one pass.
        View top = view.getRootView();
        top.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        top.layout(0, 0, 1080, 8000);
        return screenText(view);
    }

    private static void waitText(final View view, final String text) throws Exception {
        // Each poll lays the window out again, so rows bound after a reply are counted.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(view).contains(text);
            }
        });
    }

    /** Waits until the list holds that many rows besides its header. */
    private static void waitCount(final RecyclerView list, final int rows) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shown(list);
                // Item view type 0 at position 0 means no header; any other type counts one
                // header, e.g. 4 items with a header give 3 rows.
                int header = list.getAdapter().getItemViewType(0) == 0 ? 0 : 1;
                return list.getAdapter().getItemCount() - header == rows;
            }
        });
    }

    private static View row(RecyclerView list, int position) {
        shown(list);
        // Uses the adapter position after a layout; an unbound position gives no holder and the
        // call throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void search(View root, int id, String keyword) {
        type(root, id, keyword);
        ((TextView) root.findViewById(id)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Lets replies already on their way land: waits until no request thread is running. */
    private static void settle() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Request threads are found by class-name prefix, so subclasses named after
                // HttpPostThread also count.
                for (Thread thread : Thread.getAllStackTraces().keySet()) {
                    if (thread.getClass().getName().startsWith(HttpPostThread.class.getName())) {
                        return false;
                    }
                }
                return true;
            }
        });
        // Once no request thread runs, idling the main looper runs the handlers their replies
        // posted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Waits until the forum screen has taken a like's reply (result 1002). */
    private static void waitLiked(final Activity forum) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(forum).getResultCode() == 1002;
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Lays out first so the activity's fragments are attached; the first fragment of the type
        // wins, and none found fails the test.
        shown(root(activity));
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static <T extends View> T first(View view, Class<T> type) {
        // Depth-first search that checks the view before its children, returning the first match
        // or null.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void pickItem(AdapterView<?> list, int position) {
        // Passes no view and uses the position as the id, as a tap on that item would.
        list.performItemClick(null, position, position);
    }

    /** Taps the brand label and picks the brand in its pop-up, once the brands have come. */
    private static void chooseBrand(final Activity a1, final String brand) throws Exception {
        // The brands arrive from the server, so each poll opens the pop-up anew; if the brand is
        // not listed yet it dismisses the pop-up so the next poll starts fresh.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                tap(root(a1), R.id.mTvBrand_name);
                ListView brands = first(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
                for (int i = 0; i < brands.getAdapter().getCount(); i++) {
                    if (brand.equals(brands.getAdapter().getItem(i))) {
                        pickItem(brands, i);
                        return true;
                    }
                }
                shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
                return false;
            }
        });
        // The label must show the chosen brand once the pop-up closes.
        assertEquals(brand, text(root(a1), R.id.mTvBrand_name));
    }

    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
    }

    private static File photo(String name) throws Exception {
        // Writes an 8 × 8 JPEG at quality 90 named after the argument, overwriting any file of
        // that name.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    /** Taps an ID photo slot, takes "相册" and hands back a photo as the image grid does. */
    private void upload(Authentication2Activity a2, int slot) throws Exception {
        grant();
        // Files counted first, so the wait below ends once exactly one new upload has been stored.
        final int files = server.store.files.size();
        tap(root(a2), slot);
        Dialog choose = ShadowDialog.getLatestDialog();
        // Item 1 in the chooser dialog is the album entry; it starts the image grid.
        pickItem(first(choose.getWindow().getDecorView(), ListView.class), 1);
        Intent grid = nextStarted(a2);
        ArrayList<ImageItem> items = new ArrayList<ImageItem>();
        items.add(new ImageItem(photo("id" + slot).getPath()));
        // Result code 1004 with an extra_result_items list is what the image grid hands back.
        shadowOf(a2).receiveResult(grid, 1004, new Intent().putExtra("extra_result_items", items));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.store.files.size() == files + 1;
            }
        });
        settle();
    }

    private void uploadAll(Authentication2Activity a2) throws Exception {
        // Fills all five ID photo slots in order, each upload finished before the next starts.
        for (int slot : new int[]{R.id.mIvIdCard1, R.id.mIvIdCard2, R.id.mIvIdCard3, R.id.mIvIdCard4, R.id.mIvIdCard5}) {
            upload(a2, slot);
        }
    }

    /** Taps the add cell of the photo grid and hands back the choice as the photo picker does. */
    private static void pickPhotos(IssuePostActivity issue, String... paths) throws Exception {
        AdapterView<?> grid = root(issue).findViewById(R.id.mGvCharter);
        // The last grid cell is the add cell, which starts the photo picker.
        pickItem(grid, grid.getAdapter().getCount() - 1);
        Intent picker = nextStarted(issue);
        CameraSdkParameterInfo info = new CameraSdkParameterInfo();
        // Every given path is handed back as the current choice, as the picker hands back its
        // whole selection.
        info.setImage_list(new ArrayList<String>(Arrays.asList(paths)));
        shadowOf(issue).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(CameraSdkParameterInfo.EXTRA_PARAMETER, info));
    }

    private static void assertShared(Activity activity, String url) throws Exception {
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send Intent, whose text must contain the link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(url));
    }
}
