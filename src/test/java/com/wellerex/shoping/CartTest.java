/*
 * Robolectric tests that drive the cart, checkout, payment-way and pay-password screens against a
 * test server whose store the tests read and change directly. Each test logs in, opens an activity
 * with an Intent, taps views by id, then waits for screen text or a toast before it checks store
 * rows such as cart, product_order, user, number_order and trade. A screen that starts another is
 * joined by hand: the test reads the started Intent from the shadow, opens the next activity with
 * it, and hands that activity's result back to the caller. The helpers poll with waitFor rather
 * than asserting at once, so text that only appears after a server reply is still seen.
 */
package com.wellerex.shoping;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.main.tab3.WarehouseActivity;
import com.wellerex.shoping.main.tab3.coupon.CouponActivity;
import com.wellerex.shoping.main.tab3.settlement.SettlementActivity;
import com.wellerex.shoping.main.tab4.order.OrderActivity;
import com.wellerex.shoping.main.tab4.order.selectPayWay.SelectPayWayActivity;
import com.wellerex.shoping.main.tab4.setting.payPass.PayPassActivity;
import com.wellerex.shoping.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.unionpay.uppay.PayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs P1–P6: cart, checkout, payment ways, paying an order, the pay password. */
public class CartTest extends ShopTest {

    /**
     * The decor view is the top of the activity's window, so a search from it covers the whole
     * screen, dialogs excepted.
     */
    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Waits until the screen shows the text. */
    private static void shows(final Activity activity, final String text) throws Exception {
        // Uses contains on the whole window's text, so one expected string can span neighbouring
        // views, such as price and count on one row.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screenText(root(activity)).contains(text);
            }
        });
    }

    /** Waits until the view shows exactly the text. */
    private static void showsIn(final Activity activity, final int id, final String text) throws Exception {
        // Exact equality, so a badge showing "12" does not satisfy a wait for "2".
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(root(activity), id));
            }
        });
    }

    /** The list row at the position, once it is laid out. */
    private static View row(Activity activity, final int position) throws Exception {
        // Waits until the list has more laid-out children than the position, so position 0 needs
        // at least one child; the returned view is a child index, not an adapter position.
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.mRecyclerView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() > position;
            }
        });
        return list.getChildAt(position);
    }

    /** Taps a cart row's button after the app's 500 ms double-tap guard. */
    private static void tapLater(View view, int id) throws Exception {
        // Each call sleeps on its own, so back-to-back taps on the same row are each spaced more
        // than 500 ms apart.
        Thread.sleep(510);
        tap(view, id);
    }

    private static void confirmDialog() {
        // Takes the most recent dialog, so this must run right after the action that opened it; a
        // later dialog would be clicked instead.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.mBtnInfoConfirm).performClick();
    }

    /** Hands the finished screen's result back to the caller that started it with the Intent. */
    private static void deliver(Activity caller, Intent request, Activity done) {
        ShadowActivity shadow = shadowOf(done);
        // Passes the finished screen's result code and data to the caller as its result for that
        // request Intent; the finished screen must already have set its result.
        shadowOf(caller).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
    }

    private Map<String, Object> user() {
        // The tests both read this map and write to it, so a balance or pay-password change made
        // through the app is seen here.
        return server.store.row("user", "1");
    }

    private Map<String, Object> newestOrder() {
        List<Map<String, Object>> orders = server.store.table("product_order");
        // Takes the last row of product_order, so it relies on new orders being added at the end;
        // with no orders it throws.
        return orders.get(orders.size() - 1);
    }

    private String cartCount() {
        Map<String, Object> cart = server.store.row("cart", "1");
        // Null means cart row "1" no longer exists; otherwise the count is kept as a string.
        return cart == null ? null : (String) cart.get("count");
    }

    private SettlementActivity checkout(String cartIds, String total) throws Exception {
        // Waiting for the total means the checkout data has loaded before any tap.
        SettlementActivity pay = open(SettlementActivity.class, new Intent().putExtra("cart_ids", cartIds));
        shows(pay, total);
        return pay;
    }

    private static void assertOrders(Intent next) {
        assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
        // The extra defaults to true when absent, so reading false proves the screen set it to
        // false.
        assertFalse(next.getBooleanExtra("isLeft", true));
    }

    /** P1: the cart tab lists the lines; +/− change the count on the server and the badge; select totals; checkout; delete. */
    @Test
    public void cartCountsSelectsChecksOutAndDeletes() throws Exception {
        logIn();
        MainActivity main = open(MainActivity.class, new Intent());
        // The seeded cart line has count 2, which the tab badge shows before anything is tapped.
        showsIn(main, R.id.mTvShipCartNum, "2");
        tap(root(main), R.id.mFlyMenu3);
        // The tab's content is an Intent; the test opens WarehouseActivity with that same Intent,
        // so it runs as the tab would run it.
        final WarehouseActivity cart = open(WarehouseActivity.class,
                shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent());
        // Opened as a tab, with no "back" extra, the cart hides its back arrow.
        assertEquals(View.GONE, cart.findViewById(R.id.mIvTitleBack).getVisibility());
        assertEquals("华为 Mate 20\n已选：黑，128G\n¥ 3999.00\n2\n", screenText(row(cart, 0)));
        tapLater(row(cart, 0), R.id.mIvAdd);
        // After one add the row's count goes from 2 to 3, and both the server row and the badge
        // follow.
        shows(cart, "¥ 3999.00\n3\n");
        assertEquals("3", cartCount());
        showsIn(main, R.id.mTvShipCartNum, "3");
        tap(row(cart, 0), R.id.mIvSelect);
        // Selecting the row totals 3 × 3999 = 11997.0, and the checkout button carries the count
        // 3.
        shows(cart, "11997.0\n去结算(3)\n");
        TextView total = cart.findViewById(R.id.mTvAllMoney);
        // The total view must be at least as wide as the measured text, so the amount is not
        // clipped.
        assertTrue(total.getWidth() >= total.getPaint().measureText("11997.0"));
        tap(root(cart), R.id.mTvSettlemen);
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(SettlementActivity.class.getName(), next.getComponent().getClassName());
        // The selected row's cart id, "1", is handed to checkout.
        assertEquals("1", next.getStringExtra("cart_ids"));

        // Two subtractions take the count from 3 to 1.
        tapLater(row(cart, 0), R.id.mIvSubtract);
        tapLater(row(cart, 0), R.id.mIvSubtract);
        shows(cart, "¥ 3999.00\n1\n");
        // At count 1 a further subtract asks for confirmation in a dialog instead of going to 0.
        tapLater(row(cart, 0), R.id.mIvSubtract);
        confirmDialog();
        // Once confirmed, the server row is gone and the bar with the total hides because the cart
        // is empty.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cartCount() == null && cart.findViewById(R.id.mLayAccount).getVisibility() == View.GONE;
            }
        });
    }

    /** P2 and P4 (Alipay): address and coupon, invoice, Alipay; the order is placed but Alipay's sign check stops it unpaid. */
    @Test
    public void checkoutWithCouponAndInvoicePlacesTheOrder() throws Exception {
        logIn();
        // 2 × 3999 = 7998.00 for the seeded line.
        SettlementActivity pay = checkout("1", "7998.00");
        assertTrue(screenText(root(pay)).contains("广东省深圳市南山区科技园1号"));
        tap(root(pay), R.id.mLayCoupon);
        Intent pick = shadowOf(pay).getNextStartedActivity();
        // The coupon screen gets the order amount to choose which coupons apply; one does here.
        assertEquals("7998.00", pick.getStringExtra("amount"));
        CouponActivity coupons = open(CouponActivity.class, pick);
        View coupon = row(coupons, 0);
        assertEquals(1, ((RecyclerView) coupons.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        tap(coupon, R.id.mLayDiscount);
        deliver(pay, pick, coupons);
        assertEquals("优惠100元", text(root(pay), R.id.mTvCoupon));
        // The 100 off coupon takes 7998 down to 7898.0.
        assertEquals("7898.0", text(root(pay), R.id.mTvTotalAmount));

        // With the invoice on, paying needs a title, so the first pay attempt stops with a toast.
        tap(root(pay), R.id.mIvBill);
        tap(root(pay), R.id.mLayAlipay);
        tap(root(pay), R.id.mBtnPay);
        waitForToast("请输入个人名称");
        type(root(pay), R.id.mEtTitle, "张三");
        tap(root(pay), R.id.mBtnPay);
        // The order is stored before Alipay fails: it stays at status "1", the coupon row moves to
        // status "1", the cart row is gone, and no screen is started.
        waitForToast("支付参数有误");
        Map<String, Object> order = newestOrder();
        assertEquals("1", order.get("status"));
        assertEquals("7898.00", order.get("order_amount"));
        assertEquals("张三", order.get("title"));
        assertEquals("1", server.store.row("coupon", "1").get("status"));
        assertNull(cartCount());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    private String addCheapLine() {
        // Adds a second cart line for product 3 at 199.00, count 1, and returns its new id as a
        // string, so the order costs less than the 500.00 balance.
        return String.valueOf(server.store.insert("cart", Store.map("app_user_id", "1", "product_id", "3", "count", "1",
                "chose_attr_value", "", "attribute", "", "amount", "199.00", "title", "蓝牙耳机", "cover", "/files/p3.jpg")).get("id"));
    }

    /** P3: balance payment at checkout needs the right pay password, then pays and deducts. */
    @Test
    public void balancePaymentChecksThePayPassword() throws Exception {
        logIn();
        String line = addCheapLine();
        SettlementActivity pay = checkout(line, "199.00");
        // Turning the balance on shows the pay-code field.
        tap(root(pay), R.id.mIvIsBalance);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.mEtPayCode).getVisibility());
        type(root(pay), R.id.mEtPayCode, "654321");
        tap(root(pay), R.id.mBtnPay);
        waitForToast("支付密码错误");
        // A wrong password leaves the balance and the cart line as they were.
        assertEquals("500.00", user().get("amount"));
        assertEquals(1, server.store.where("cart", "id", line).size());

        type(root(pay), R.id.mEtPayCode, "123456");
        tap(root(pay), R.id.mBtnPay);
        waitForToast("支付成功");
        assertOrders(nextStarted(pay));
        // 500.00 − 199.00 = 301.00.
        assertEquals("301.00", user().get("amount"));
        assertEquals("2", newestOrder().get("status"));
        assertEquals("199.00", newestOrder().get("paid_amount"));
        // The trade row at index 3 is the one this payment adds.
        Map<String, Object> trade = server.store.table("trade").get(3);
        assertEquals("2 购买蓝牙耳机 199.00", trade.get("type") + " " + trade.get("title") + " " + trade.get("amount"));
    }

    /** P4: WeChat sends nothing without the WeChat app; its answer screen sends a cancel to the orders. */
    @Test
    public void wechatPayWaitsForWechatAndItsCancelLandsOnOrders() throws Exception {
        logIn();
        SettlementActivity pay = checkout("1", "7998.00");
        tap(root(pay), R.id.mLayWechat);
        tap(root(pay), R.id.mIvIsBalance);
        tap(root(pay), R.id.mIvIsBalance); // the balance on and off again leaves no method picked
        tap(root(pay), R.id.mBtnPay);
        waitForToast("请选择支付方式");
        tap(root(pay), R.id.mLayWechat);
        tap(root(pay), R.id.mBtnPay);
        // App.fromActivity being set shows the WeChat pay request was prepared.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return App.fromActivity != null;
            }
        });
        assertEquals(4, App.payType);
        assertEquals("1", newestOrder().get("status"));
        // No coupon was chosen in this test, so the order's coupon_id is empty.
        assertEquals("", newestOrder().get("coupon_id"));
        assertNull(shadowOf(pay).getNextStartedActivity());

        // The WeChat answer screen is opened directly and fed a response; the toast that follows
        // shows errCode −2 is read as a cancel.
        WXPayEntryActivity answer = open(WXPayEntryActivity.class, new Intent());
        PayResp resp = new PayResp();
        resp.errCode = -2;
        answer.onResp(resp);
        waitForToast("用户取消支付");
        assertOrders(shadowOf(answer).getNextStartedActivity());
        assertTrue(answer.isFinishing());
    }

    /** P4: no phone pay on this device; UnionPay comes back cancelled, the result dialog leads to the orders. */
    @Test
    public void unionPayComesBackCancelled() throws Exception {
        logIn();
        SettlementActivity pay = checkout("1", "7998.00");
        // The phone pay option stays hidden on this device.
        assertEquals(View.GONE, pay.findViewById(R.id.mLayPhonepay).getVisibility());
        tap(root(pay), R.id.mLayYunpay);
        tap(root(pay), R.id.mBtnPay);
        Intent union = nextStarted(pay);
        assertEquals(PayActivity.class.getName(), union.getComponent().getClassName());
        // The UnionPay trade number sent to PayActivity includes the new order's number.
        assertTrue(union.getStringExtra("tn").contains((String) newestOrder().get("order_no")));
        // Whatever result PayActivity leaves is handed back; the settlement screen shows it in a
        // dialog.
        deliver(pay, union, open(PayActivity.class, union));
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("用户取消了支付", text(result.getWindow().getDecorView(), R.id.mTvText));
        result.findViewById(R.id.mBtnKnow).performClick();
        // Dismissing the dialog leads to the orders list, and the order stays at status "1".
        assertOrders(shadowOf(pay).getNextStartedActivity());
        assertEquals("1", newestOrder().get("status"));
    }

    /** P5: an unpaid number order is paid from the balance; once paid it cannot be paid again. */
    @Test
    public void payAnOrderFromTheBalance() throws Exception {
        logIn();
        // isNumber makes the screen pay number_order row "1" rather than a product order.
        Intent intent = new Intent().putExtra("isNumber", true).putExtra("id", "1");
        SelectPayWayActivity pay = open(SelectPayWayActivity.class, intent);
        shows(pay, "100.00");
        assertFalse(screenText(root(pay)).contains("手机支付"));
        tap(root(pay), R.id.mIvIsBalance);
        type(root(pay), R.id.mEtPayCode, "123456");
        tap(root(pay), R.id.mTvPay);
        waitForToast("支付成功");
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals("2", server.store.row("number_order", "1").get("status"));
        // 500.00 − 100.00 = 400.00.
        assertEquals("400.00", user().get("amount"));

        // Reopened with the same Intent, the order is now status "2", so the screen refuses it.
        open(SelectPayWayActivity.class, intent);
        waitForToast("订单不存在或已支付");
    }

    /** P6: without a pay password the balance asks to set one; an SMS code sets it and checkout can use it. */
    @Test
    public void setThePayPasswordWithAnSmsCode() throws Exception {
        logIn();
        // An empty pay password makes the balance toggle ask to set one instead of showing the
        // code field.
        user().put("pay_password", "");
        SettlementActivity pay = checkout("1", "7998.00");
        tap(root(pay), R.id.mIvIsBalance);
        confirmDialog();
        Intent request = nextStarted(pay);
        PayPassActivity pass = open(PayPassActivity.class, request);
        tap(root(pass), R.id.mBtnSendCode);
        waitForToast("验证码已发送到您的手机！");
        // The code the server stored for the user's phone; the next line types a code that differs
        // from it for sure.
        String code = server.store.smsCodes.get("13800000001");
        type(root(pass), R.id.mEtCode, code.equals("111111") ? "222222" : "111111");
        type(root(pass), R.id.mEtPassWord, "654321");
        type(root(pass), R.id.mEtRePassWord, "654321");
        tap(root(pass), R.id.mBtnSubmit);
        waitForToast("验证码错误");
        type(root(pass), R.id.mEtCode, code);
        tap(root(pass), R.id.mBtnSubmit);
        waitForToast("修改成功！");
        // The store keeps the MD5 of the new password.
        assertEquals(Store.md5("654321"), user().get("pay_password"));
        // After the result is handed back, the balance toggle shows the code field instead of the
        // dialog.
        deliver(pay, request, pass);
        tap(root(pay), R.id.mIvIsBalance);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.mEtPayCode).getVisibility());
    }

    /** The cart (opened from a product with a back arrow) refuses a count beyond the chosen option's stock. */
    @Test
    public void cartRefusesMoreThanTheStock() throws Exception {
        logIn();
        // Count 5 is set straight in the store before the cart loads.
        server.store.row("cart", "1").put("count", "5");
        // The "back" extra shows the back arrow, which finishes the screen when tapped.
        WarehouseActivity cart = open(WarehouseActivity.class, new Intent().putExtra("back", "back"));
        tapLater(row(cart, 0), R.id.mIvAdd);
        // Adding beyond the chosen option's stock toasts, and the server count stays at 5.
        waitForToast("库存不足");
        assertEquals("5", cartCount());
        tap(root(cart), R.id.mIvTitleBack);
        assertTrue(cart.isFinishing());
    }
}
