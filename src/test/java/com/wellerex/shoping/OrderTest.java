/*
 * Drives the order screens in Robolectric against the stub server that ShopTest starts, with user
 * 1 logged in. Each test opens a screen through orders() or productDetails() and waits with
 * waitFor and shows() until the server's reply is on screen. It then taps rows that row() has laid
 * out and checks the started Intent or the screen, and also the stored rows through status() and
 * line(). Dialog helpers act on whichever dialog was shown last, so each must follow the tap that
 * opens its dialog.
 */
package com.wellerex.shoping;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.wellerex.shoping.main.tab1.adapter.PhotoSelectSAdapter;
import com.wellerex.shoping.main.tab4.order.OrderActivity;
import com.wellerex.shoping.main.tab4.order.afterSaleDetails.AfterSaleDetailsActivity;
import com.wellerex.shoping.main.tab4.order.applyAfterSale.ApplyAfterSaleActivity;
import com.wellerex.shoping.main.tab4.order.evaluate.OrderEvaluateActivity;
import com.wellerex.shoping.main.tab4.order.numberOrderDetails.NumberOrderDetailsActivity;
import com.wellerex.shoping.main.tab4.order.productOrderDetails.ProductOrderDetailsActivitys;
import com.wellerex.shoping.main.tab4.order.selectPayWay.SelectPayWayActivity;
import com.wellerex.shoping.utils.PreferencesManager;
import com.wellerex.shoping.web.MyWebViewActivity;
import com.webxh.common.camerasdk.PhotoPickActivity;
import com.webxh.common.camerasdk.model.CameraSdkParameterInfo;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders O1–O7: the order centre, number and product orders, reviews and after-sales. */
public class OrderTest extends ShopTest {

    /**
     * Written to preferences by both setup helpers; the receipt steps then type 123456, which the
     * tests expect to pass, and 654321, which they expect to fail.
     */
    private static final String PAY_MD5 = "e10adc3949ba59abbe56e057f20f883e"; // md5("123456"), user 1's

    /** Logs in (with the pay password stored, as MineActivity does) and opens the order centre as Mine does. */
    private OrderActivity orders(boolean isLeft) {
        logIn();
        PreferencesManager.getInstance().setPayPass(PAY_MD5);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class);
        // With isLeft true no extra is sent at all, and O1 then finds the product pane empty until
        // mTvProduct is tapped; false is put explicitly, and O7 and the expiry test rely on it to
        // work in the product and after-sales panes.
        return open(OrderActivity.class, isLeft ? intent : intent.putExtra("isLeft", false));
    }

    /**
     * Lays out the whole window before each poll, because RecyclerView binds rows only during
     * layout; a view that is not VISIBLE reads as empty text, so the condition stays false while
     * it is hidden.
     */
    private static Callable<Boolean> shows(final View view, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layOut(view.getRootView());
                return screenText(view).contains(text);
            }
        };
    }

    /**
     * Condition for screens that close themselves after an action succeeds; waitFor keeps idling
     * the main looper until finish() has been called.
     */
    private static Callable<Boolean> finishing(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }

    /** Lays the view out on a tall screen, so that lists bind all their rows. */
    private static void layOut(View view) {
        // Exact size of 1080 by 20000 pixels: the height leaves room for every row, so each list
        // binds all of its rows, which row() needs.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
    }

    /** Lays the list out and returns the row at the adapter position. */
    private static View row(RecyclerView list, int position) {
        layOut(list);
        // findViewHolderForAdapterPosition gives null for a position with no bound row, so a bad
        // position fails here with a NullPointerException rather than an assertion.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView list(Fragment fragment) {
        // The number-order tab fragments share the list id, so the lookup is scoped to the given
        // fragment's own view.
        return (RecyclerView) fragment.getView().findViewById(R.id.mRecyclerView);
    }

    /** Taps a button of the latest dialog. */
    private static void dialogTap(int id) {
        // ShadowDialog keeps only the most recently shown dialog, so this must run right after the
        // tap that shows the dialog; any later dialog would take its place.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
    }

    /** Types the pay password into the ReceiveDialog and submits it. */
    private static void receive(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The password field is found through the dialog's own window, which is separate from the
        // activity's.
        type(dialog.getWindow().getDecorView(), R.id.mEtPassWord, password);
        dialogTap(R.id.mTvSubmit);
    }

    private String status(String table, String id) {
        // Reads the server's stored row rather than the screen, so a check sees what the app's
        // request changed; values are strings, for example "6" for number order 1 after O2 cancels
        // it.
        return (String) server.store.row(table, id).get("status");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> line(String order, int index) {
        // Lines of a product order are a list of maps under product_list; index 0 is the first
        // line, which O5 checks for is_comment and O6 for status.
        return ((List<Map<String, Object>>) server.store.row("product_order", order).get("product_list")).get(index);
    }

    private <T extends Activity> T follow(Activity from, Class<T> type) throws Exception {
        // Waits for the started Intent and checks its target before building that activity with
        // the same Intent, so its extras reach the new screen.
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    // O1: the order centre lists number orders by status tab, product orders and after-sales.
    @Test
    public void orderCentreListsNumberOrdersProductOrdersAndAfterSales() throws Exception {
        OrderActivity activity = orders(true);
        View root = activity.getWindow().getDecorView();
        // Waiting for NO20240101 means the first tab's list has bound, after which the other three
        // numbers must be present and the 重新加载 text must not be.
        waitFor(shows(activity.oneNumFragment.getView(), "NO20240101"));
        String all = screenText(activity.oneNumFragment.getView());
        assertTrue(all.contains("NO20240102") && all.contains("NO20240103") && all.contains("NO20240104"));
        assertFalse(all.contains("重新加载"));
        // The fourth tab filters by status: order NO20240103 shows there but NO20240101 does not.
        waitFor(shows(activity.fourNumFragment.getView(), "NO20240103"));
        assertFalse(screenText(activity.fourNumFragment.getView()).contains("NO20240101"));
        // The product pane is not visible yet, so screenText gives an empty string for it.
        assertEquals("", screenText(root.findViewById(R.id.mLayProduct)));

        tap(root, R.id.mTvProduct);
        waitFor(shows(root.findViewById(R.id.mLayProduct), "PO20240104"));
        assertTrue(screenText(root.findViewById(R.id.mLayProduct)).contains("PO20240101"));
        // The row at position 0 of the product list belongs to order 4, so the details Intent
        // carries id "4".
        tap(row((RecyclerView) root.findViewById(R.id.mProRecyclerView), 0), R.id.mLayout);
        Intent details = nextStarted(activity);
        assertEquals(ProductOrderDetailsActivitys.class.getName(), details.getComponent().getClassName());
        assertEquals("4", details.getStringExtra("id"));

        TabLayout tabs = (TabLayout) root.findViewById(R.id.proTabLayout);
        // Tab 1 of proTabLayout switches the lower pane from product orders to after-sales
        // requests.
        tabs.getTabAt(1).select();
        waitFor(shows(root.findViewById(R.id.mLayAfterSale), "SH20240105001"));
    }

    // O2: on the number order tabs: pay, close, refund, logistics, confirm receipt (pay password, MD5).
    @Test
    public void numberOrderRowsCloseRefundAndConfirmReceipt() throws Exception {
        OrderActivity activity = orders(true);
        waitFor(shows(activity.twoNumFragment.getView(), "NO20240101"));
        // On the unpaid row mTvRight opens payment for number order 1, and mTvLeft below cancels
        // it after the confirm dialog.
        tap(row(list(activity.twoNumFragment), 0), R.id.mTvRight);
        Intent pay = nextStarted(activity);
        assertEquals(SelectPayWayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1", pay.getStringExtra("id"));
        tap(row(list(activity.twoNumFragment), 0), R.id.mTvLeft);
        dialogTap(R.id.mBtnInfoConfirm);
        waitForToast("取消订单成功");
        // Cancelling a number order stores status 6; the refund below stores 5.
        assertEquals("6", status("number_order", "1"));

        // The refund's reply has no data: it must still count as done (it toasted "0" before).
        waitFor(shows(activity.threeNumFragment.getView(), "NO20240102"));
        tap(row(list(activity.threeNumFragment), 0), R.id.mTvRight);
        dialogTap(R.id.mBtnInfoConfirm);
        waitForToast("申请退款成功");
        assertEquals("5", status("number_order", "2"));

        waitFor(shows(activity.fourNumFragment.getView(), "NO20240103"));
        // The shipped row's left button opens logistics in the web view; its right button opens
        // the receipt dialog.
        tap(row(list(activity.fourNumFragment), 0), R.id.mTvLeft);
        Intent logistics = nextStarted(activity);
        assertEquals(MyWebViewActivity.class.getName(), logistics.getComponent().getClassName());
        assertTrue(logistics.getStringExtra("url").endsWith("/h5/index/infomation.html?id=2"));
        tap(row(list(activity.fourNumFragment), 0), R.id.mTvRight);
        receive("654321");
        waitForToast("支付密码错误"); // the message, not the code
        // A wrong password leaves order 3 at status 3.
        assertEquals("3", status("number_order", "3"));
        // The receipt dialog is opened again for the retry; the right password moves the order to
        // 4, and the order then appears under the fifth tab.
        tap(row(list(activity.fourNumFragment), 0), R.id.mTvRight);
        receive("123456");
        waitForToast("订单已完成");
        assertEquals("4", status("number_order", "3"));
        waitFor(shows(activity.fiveNumFragment.getView(), "NO20240103"));
    }

    // O3: number order details: confirm receipt, then back reports the change; an unpaid one closes.
    @Test
    public void numberOrderDetailsConfirmReceiptAndClose() throws Exception {
        OrderActivity activity = orders(true);
        waitFor(shows(activity.oneNumFragment.getView(), "NO20240103"));
        // In the first tab, position 1 is order 3, as the details' order number confirms.
        tap(row(list(activity.oneNumFragment), 1), R.id.mLayout);
        NumberOrderDetailsActivity details = follow(activity, NumberOrderDetailsActivity.class);
        View root = details.getWindow().getDecorView();
        // Waits for text from the details reply, so the buttons are set for this order before one
        // is tapped.
        waitFor(shows(root, "顺丰速运"));
        assertTrue(text(root, R.id.mTvOrderNo).contains("NO20240103"));
        tap(root, R.id.mBtnRight);
        receive("123456");
        waitFor(shows(root.findViewById(R.id.mTvStatus), "已完成"));
        assertEquals("4", status("number_order", "3"));
        // The title back button sets RESULT_OK, which reports the receipt to the calling screen.
        tap(root, R.id.mIvTitleBack);
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());

        // Opens number order 1 directly by id, using the previous screen only as the Intent's
        // context.
        NumberOrderDetailsActivity unpaid = open(NumberOrderDetailsActivity.class,
                new Intent(details, NumberOrderDetailsActivity.class).putExtra("id", "1"));
        waitFor(shows(unpaid.getWindow().getDecorView(), "取消订单"));
        tap(unpaid.getWindow().getDecorView(), R.id.mBtnLeft);
        dialogTap(R.id.mBtnInfoConfirm);
        // Closing an unpaid order finishes the details screen by itself, again with RESULT_OK.
        waitFor(finishing(unpaid));
        assertEquals(Activity.RESULT_OK, shadowOf(unpaid).getResultCode());
        assertEquals("6", status("number_order", "1"));
    }

    /**
     * Sets up like orders() but opens product order details directly, and waits until the order
     * number built from the id shows: id "2" gives PO20240102, so this only matches one-digit ids.
     */
    private ProductOrderDetailsActivitys productDetails(String id) throws Exception {
        logIn();
        PreferencesManager.getInstance().setPayPass(PAY_MD5);
        ProductOrderDetailsActivitys details = open(ProductOrderDetailsActivitys.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductOrderDetailsActivitys.class).putExtra("id", id));
        waitFor(shows(details.getWindow().getDecorView(), "PO2024010" + id));
        return details;
    }

    // O4: product order details: refund (reload keeps one video row), confirm receipt, logistics, pay, close.
    @Test
    public void productOrderDetailsActions() throws Exception {
        final ProductOrderDetailsActivitys paid = productDetails("2");
        View root = paid.getWindow().getDecorView();
        final RecyclerView page = (RecyclerView) root.findViewById(R.id.mRecyclerView);
        assertEquals(3, page.getAdapter().getItemCount()); // head, video, foot
        // A refund on paid order 2 reloads the page; the item count is checked again afterwards to
        // prove the reload left 3 items.
        tap(root, R.id.mBtnRight);
        dialogTap(R.id.mBtnInfoConfirm);
        waitForToast("申请退款成功");
        waitFor(shows(root.findViewById(R.id.mTvStatus), "退款中"));
        // Product orders use their own codes: refund is 6 and close is 7, where number orders use
        // 5 for refund and 6 for close.
        assertEquals("6", status("product_order", "2"));
        assertEquals(3, page.getAdapter().getItemCount());

        ProductOrderDetailsActivitys shipped = productDetails("3");
        root = shipped.getWindow().getDecorView();
        tap(root, R.id.mBtnLeft);
        assertTrue(nextStarted(shipped).getStringExtra("url").endsWith("/h5/index/infomation.html?id=2"));
        tap(root, R.id.mBtnRight);
        receive("123456");
        // Receipt on product order 3 stores status 4, and the screen then shows 待评价.
        waitFor(shows(root.findViewById(R.id.mTvStatus), "待评价"));
        assertEquals("4", status("product_order", "3"));

        ProductOrderDetailsActivitys unpaid = productDetails("1");
        root = unpaid.getWindow().getDecorView();
        tap(root, R.id.mBtnRight);
        Intent pay = nextStarted(unpaid);
        assertEquals(SelectPayWayActivity.class.getName(), pay.getComponent().getClassName());
        // The default of true makes a missing extra fail the check, so the extra must be sent as
        // false for a product order payment.
        assertFalse(pay.getBooleanExtra("isNumber", true));
        tap(root, R.id.mBtnLeft);
        dialogTap(R.id.mBtnInfoConfirm);
        waitFor(finishing(unpaid));
        assertEquals(Activity.RESULT_OK, shadowOf(unpaid).getResultCode());
        // Closing unpaid product order 1 finishes the screen with RESULT_OK and stores 7.
        assertEquals("7", status("product_order", "1"));
    }

    // O5: review a received product with a photo.
    @Test
    public void reviewAProductWithAPhoto() throws Exception {
        ProductOrderDetailsActivitys details = productDetails("4");
        RecyclerView products = (RecyclerView) details.findViewById(R.id.mRecyclerViews);
        tap(row(products, 0), R.id.mTvEvaluate);
        final OrderEvaluateActivity evaluate = follow(details, OrderEvaluateActivity.class);
        // The review screen gets pId "1" from the first line of order 4.
        assertEquals("1", evaluate.getIntent().getStringExtra("pId"));

        // With these permissions granted, a tap on the grid goes straight to the picker instead of
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        GridView grid = (GridView) evaluate.findViewById(R.id.mGridView);
        // While no photo is chosen, the cell at position 0 starts the picker; the view argument is
        // null because only the position is used.
        grid.performItemClick(null, 0, 0);
        Intent pick = nextStarted(evaluate);
        assertEquals(PhotoPickActivity.class.getName(), pick.getComponent().getClassName());
        CameraSdkParameterInfo picked = new CameraSdkParameterInfo();
        ArrayList<String> images = new ArrayList<String>();
        // Writes two real 8 by 8 PNG files into the cache dir, so each upload has a file to read;
        // their paths go back in this order.
        for (String name : new String[] {"other.png", "photo.png"}) {
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            FileOutputStream out = new FileOutputStream(photo);
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            images.add(photo.getPath());
        }
        picked.setImage_list(images);
        // Returns the paths as the picker would, under the extra_camerasdk_parameter key, after
        // which the screen uploads them.
        shadowOf(evaluate).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("extra_camerasdk_parameter", picked));
        // the first is taken off again before its upload comes back
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.mIvDelete).performClick();
        // uploadList is private and read by reflection; it holds null for each upload not yet
        // answered.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the upload's URL has come back to the screen
                return !((List<?>) ReflectionHelpers.getField(evaluate, "uploadList")).contains(null);
            }
        });

        ((MaterialRatingBar) evaluate.findViewById(R.id.mRatingBar)).setRating(4);
        type(evaluate.getWindow().getDecorView(), R.id.mEditText, "很好用");
        tap(evaluate.getWindow().getDecorView(), R.id.mTvSubmit);
        waitFor(finishing(evaluate));
        List<Map<String, Object>> comments = server.store.where("product_comment", "order_id", "4");
        // Takes the newest matching row, so earlier comments stored for order 4 do not affect the
        // checks.
        Map<String, Object> comment = comments.get(comments.size() - 1);
        assertEquals("4", comment.get("score"));
        assertEquals("很好用", comment.get("contents"));
        // pic_url must be one URL under the server's /files/ path; without a semicolon it cannot
        // also list the photo deleted before its upload returned.
        assertTrue(((String) comment.get("pic_url")).startsWith(server.url() + "/files/"));
        assertFalse(((String) comment.get("pic_url")).contains(";"));
        assertEquals("1", line("4", 0).get("is_comment"));
    }

    // O6: apply for after-sales on a product line; the details then hide its button.
    @Test
    public void applyForAfterSales() throws Exception {
        ProductOrderDetailsActivitys details = productDetails("4");
        final RecyclerView products = (RecyclerView) details.findViewById(R.id.mRecyclerViews);
        assertEquals(View.VISIBLE, row(products, 0).findViewById(R.id.mTvReturn).getVisibility());
        tap(row(products, 0), R.id.mTvReturn);
        Intent next = nextStarted(details);
        ApplyAfterSaleActivity apply = open(ApplyAfterSaleActivity.class, next);
        View root = apply.getWindow().getDecorView();
        assertTrue(screenText(root).contains("智能手机X1"));
        // An empty reason is refused with a toast and leaves the screen open.
        tap(root, R.id.mTvSubmit);
        waitForToast("请输入售后原因");
        type(root, R.id.mEtReason, "屏幕有坏点");
        tap(root, R.id.mTvSubmit);
        waitFor(finishing(apply));
        assertEquals(Activity.RESULT_OK, shadowOf(apply).getResultCode());
        Map<String, Object> request = server.store.where("sale_return", "order_detail_id", "41").get(0);
        assertEquals("屏幕有坏点", request.get("return_reason"));
        assertEquals("2", line("4", 0).get("status"));

        // Delivers the apply screen's result to the details screen as a return would; only then
        // does the details screen reload and hide mTvReturn on that line.
        shadowOf(details).receiveResult(next, Activity.RESULT_OK, shadowOf(apply).getResultIntent());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(products, 0).findViewById(R.id.mTvReturn).getVisibility() == View.GONE;
            }
        });
    }

    // O7: the after-sales list opens a request's details with its reason, proof photos and logistics.
    @Test
    public void afterSalesListAndDetails() throws Exception {
        OrderActivity activity = orders(false);
        View root = activity.getWindow().getDecorView();
        ((TabLayout) root.findViewById(R.id.proTabLayout)).getTabAt(1).select();
        waitFor(shows(root.findViewById(R.id.mLayAfterSale), "SH20240105001"));
        // The after-sales pane has its own list with the shared id, so the lookup starts from
        // mLayAfterSale.
        RecyclerView list = (RecyclerView) root.findViewById(R.id.mLayAfterSale).findViewById(R.id.mRecyclerView);
        // The click goes to the whole row, which opens the request's details.
        row(list, 0).performClick();
        AfterSaleDetailsActivity details = follow(activity, AfterSaleDetailsActivity.class);
        View page = details.getWindow().getDecorView();
        waitFor(shows(page, "耳机没有声音"));
        assertTrue(screenText(page).contains("SH20240105001") && screenText(page).contains("圆通速递"));
        // The proof photo grid holds the two photos from the details reply.
        assertEquals(2, ((PhotoSelectSAdapter) ((GridView) page.findViewById(R.id.mGridView)).getAdapter()).getPhotos().size());
    }

    // Unpaid orders expire by their cancel_time: the server closes them and the lists show it.
    @Test
    public void unpaidOrdersExpire() throws Exception {
        // Puts both unpaid orders' cancel_at in the past before any list is fetched, so the server
        // closes them while answering.
        server.store.row("number_order", "1").put("cancel_at", "2000-01-01 00:00:00");
        server.store.row("product_order", "1").put("cancel_at", "2000-01-01 00:00:00");
        final OrderActivity activity = orders(false);
        View root = activity.getWindow().getDecorView();
        waitFor(shows(root.findViewById(R.id.mLayProduct), "PO20240101"));
        // Row 3 of the product list is order 1, now shown as 已取消.
        assertTrue(screenText(row((RecyclerView) root.findViewById(R.id.mProRecyclerView), 3)).contains("已取消"));
        // The stored codes match the close codes from O4 and O2: 7 for a product order, 6 for a
        // number order.
        assertEquals("7", status("product_order", "1"));
        assertEquals("6", status("number_order", "1"));
        // On the number side the unpaid tab now has no rows and shows layNoData; its view can
        // still be null before the fragment is created, hence the null check.
        tap(root, R.id.mTvNumber);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layOut(activity.getWindow().getDecorView());
                View tab = activity.twoNumFragment.getView();
                return tab != null && tab.findViewById(R.id.layNoData).getVisibility() == View.VISIBLE;
            }
        });
    }
}
