/*
 * Exercises the telecom screens (phone and data top-ups, their records and details, the bill
 * query, the number check and the number shop) against the ShopTest server, checking both the UI
 * and the server rows. Each test opens an activity, fills fields and taps, then waits on a
 * Callable from listed (adapter row count) or shows (exact text), or on a toast. Follow-on screens
 * are opened from the intent nextStarted reports, and results are handed back through
 * receiveResult, because nothing launches them by itself. Balances and order rows are checked
 * after each payment.
 */
package com.wellerex.shoping;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellerex.shoping.app.App;
import com.wellerex.shoping.main.tab1.charge.ChargeActivity;
import com.wellerex.shoping.main.tab1.charge.flow.FlowFragment;
import com.wellerex.shoping.main.tab1.charge.phone.PhoneFragment;
import com.wellerex.shoping.main.tab1.flowCharge.details.FlowDetailsActivity;
import com.wellerex.shoping.main.tab1.flowCharge.flowRecord.FlowRecordActivity;
import com.wellerex.shoping.main.tab1.inquire.InquireActivity;
import com.wellerex.shoping.main.tab1.inquire.billInquire.BillInquireActivity;
import com.wellerex.shoping.main.tab1.inquire.phoneInquire.PhoneInquireActivity;
import com.wellerex.shoping.main.tab1.number.NumberActivity;
import com.wellerex.shoping.main.tab1.number.details.NumberDetailsActivity;
import com.wellerex.shoping.main.tab1.number.numberRule.NumberRuleActivity;
import com.wellerex.shoping.main.tab1.number.pay.NumberPayActivity;
import com.wellerex.shoping.main.tab1.phoneCharge.details.RecordDetailsActivity;
import com.wellerex.shoping.main.tab1.phoneCharge.record.RecordActivity;
import com.wellerex.shoping.main.tab4.address.AddressActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Telecom services: top-ups and their records, bill query, number check, numbers (T1-T9). */
public class TelecomTest extends ShopTest {

    /**
     * The number used for top-ups, the bill and the check; the server has a phone_card row for it
     * and records the SMS codes it sends to it.
     */
    private static final String PHONE = "13800000001";

    // T1 (and P3): a wrong pay password is refused; the right one pays from the balance and tops up the card.
    @Test
    public void phoneTopUpFromBalance() throws Exception {
        logIn();
        ChargeActivity charge = open(ChargeActivity.class, new Intent());
        View tab = tab(charge, PhoneFragment.class);
        // Waiting for the three top-up options lets the first requests finish before the balance
        // is read.
        waitFor(listed(tab, 3));
        assertEquals("账户红包：¥ 500.00", text(tab, R.id.mTvBalance));
        type(tab, R.id.mEtPhone, PHONE);
        tap(row(tab, 1), R.id.mLayNum); // 50 yuan for 49.80
        tap(tab, R.id.mIvIsBalance);
        type(tab, R.id.mEtPayCode, "654321");
        tap(tab, R.id.mTvPay);
        waitForToast("支付密码错误");
        // A wrong pay password creates no order; the table keeps its two existing rows.
        assertEquals(2, orders().size());
        type(tab, R.id.mEtPayCode, "123456");
        tap(tab, R.id.mTvPay);
        waitForToast("支付成功");
        assertEquals(RecordActivity.class.getName(), nextStarted(charge).getComponent().getClassName());
        // The balance drops by the 49.80 price, 500.00 - 49.80 = 450.20, and the card goes from
        // 36.50 to 86.50 after its 50 top-up.
        assertEquals("450.20", server.store.row("user", "1").get("amount"));
        assertEquals("86.50", server.store.where("phone_card", "phone", PHONE).get(0).get("balance"));
        assertEquals("充值成功", orders().get(2).get("status_str"));
        // Index 3 is the new trade after the three already stored.
        Map<String, Object> trade = server.store.table("trade").get(3);
        assertEquals("2 话费充值50元 49.80", trade.get("type") + " " + trade.get("title") + " " + trade.get("amount"));
    }

    // T2: the packs of the number's operator; WeChat pays the rest, so the order waits unpaid.
    @Test
    public void dataTopUpByWeChat() throws Exception {
        logIn();
        // Type extra 1 opens on the data tab.
        ChargeActivity charge = open(ChargeActivity.class, new Intent().putExtra("type", "1"));
        View tab = tab(charge, FlowFragment.class);
        type(tab, R.id.mEtPhone, PHONE);
        // Typing the number loads the packs of its operator; two are expected.
        waitFor(listed(tab, 2));
        assertTrue(screenText(tab).contains("1024M"));
        tap(row(tab, 0), R.id.mLayNum);
        tap(tab, R.id.mLayWechat);
        tap(tab, R.id.mTvPay);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // payType turning 2 shows the WeChat payment was launched; no payment result comes
                // back, so the order stays unpaid.
                return App.payType == 2;
            }
        });
        Map<String, Object> order = orders().get(2);
        assertEquals("2 流量充值500M 20.00 待支付 微信", order.get("type") + " " + order.get("title") + " "
                + order.get("amount") + " " + order.get("status_str") + " " + order.get("pay_type_str"));
        App.fromActivity = null; // static: later tests wait for their own
        // The balance is unchanged because nothing was paid from it.
        assertEquals("500.00", server.store.row("user", "1").get("amount"));
    }

    // Slip: a missing balance showed "¥ null" on both tabs.
    @Test
    public void missingBalanceShowsZero() throws Exception {
        logIn();
        // The balance must render as ¥ 0 when amount is null.
        server.store.row("user", "1").put("amount", null);
        ChargeActivity charge = open(ChargeActivity.class, new Intent());
        final View phone = tab(charge, PhoneFragment.class), flow = tab(charge, FlowFragment.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(phone, R.id.mTvBalance).endsWith("¥ 0") && text(flow, R.id.mTvBalance).endsWith("¥ 0");
            }
        });
    }

    // T3: the records of phone top-ups from the title, and one record's details.
    @Test
    public void phoneRecords() throws Exception {
        logIn();
        ChargeActivity charge = open(ChargeActivity.class, new Intent());
        // The title's edit text opens the records of the tab being shown.
        tap(charge.getWindow().getDecorView(), R.id.mTvEditTitle);
        RecordActivity records = open(RecordActivity.class, nextStarted(charge));
        View list = records.getWindow().getDecorView();
        // One record is expected, the 50 top-up made from the balance.
        waitFor(listed(list, 1));
        assertTrue(screenText(row(list, 0)).contains("话费充值50元"));
        row(list, 0).performClick();
        Intent next = nextStarted(records);
        assertEquals(RecordDetailsActivity.class.getName(), next.getComponent().getClassName());
        final View details = open(RecordDetailsActivity.class, next).getWindow().getDecorView();
        // Waiting on the amount means the details request has returned before the other texts are
        // read.
        waitFor(shows(details, R.id.mTvAmount, "¥49.80"));
        assertEquals("话费充值50元 余额支付 充值成功", text(details, R.id.mTvTitleS) + " "
                + text(details, R.id.mTvPay_type) + " " + text(details, R.id.mTvState));
    }

    // T4: the records of data top-ups from the data tab's title, and one record's details.
    @Test
    public void dataRecords() throws Exception {
        logIn();
        // Type extra 1 again puts the data tab first, so the title opens the data records.
        ChargeActivity charge = open(ChargeActivity.class, new Intent().putExtra("type", "1"));
        tap(charge.getWindow().getDecorView(), R.id.mTvEditTitle);
        FlowRecordActivity records = open(FlowRecordActivity.class, nextStarted(charge));
        View list = records.getWindow().getDecorView();
        waitFor(listed(list, 1));
        row(list, 0).performClick();
        View details = open(FlowDetailsActivity.class, nextStarted(records)).getWindow().getDecorView();
        waitFor(shows(details, R.id.mTvTitleS, "流量充值500M"));
        assertEquals("待支付 微信 ¥20.00", text(details, R.id.mTvState) + " " + text(details, R.id.mTvPay_type)
                + " " + text(details, R.id.mTvAmount));
    }

    // T5: the bill needs the SMS code the server sent; a month picked re-queries.
    @Test
    public void billQuery() throws Exception {
        logIn();
        InquireActivity inquire = open(InquireActivity.class, new Intent());
        View form = inquire.getWindow().getDecorView();
        type(form, R.id.mEtPhone, PHONE);
        // A code typed before any was sent is refused.
        type(form, R.id.mEtCode, "000000");
        tap(form, R.id.mBtnSubmit);
        waitForToast("验证码错误");
        tap(form, R.id.mTvSendCode);
        waitForToast("验证码已发送至您的手机");
        // smsCodes holds the code the server sent to each number; the matching code passes and
        // goes on to the bill screen as the code extra.
        type(form, R.id.mEtCode, server.store.smsCodes.get(PHONE));
        tap(form, R.id.mBtnSubmit);
        Intent next = nextStarted(inquire);
        assertEquals(server.store.smsCodes.get(PHONE), next.getStringExtra("code"));
        final View bill = open(BillInquireActivity.class, next).getWindow().getDecorView();
        waitFor(shows(bill, R.id.mTvPhone, PHONE));
        assertTrue(screenText(row(bill, 0)).contains("套餐月租费"));
        // The card balance followed by the month's spending total.
        assertEquals("36.50 本月消费合计：¥42.20", text(bill, R.id.mTvBalance) + " " + text(bill, R.id.mTvBill_Details));
        tap(bill, R.id.mTvTime);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // wheels collects the dialog's NumberPickers in child order; index 0 takes the year and
        // index 1 the month.
        List<NumberPicker> wheels = wheels(picker.getWindow().getDecorView(), new ArrayList<NumberPicker>());
        // Last year, so the chosen month is always in the past.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 1;
        wheels.get(0).setValue(year);
        wheels.get(1).setValue(1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(shows(bill, R.id.mTvTime, year + "年1月"));
        // 检测 re-queries with no code: refused for a number never checked, answered for this one
        ShadowToast.reset();
        type(bill, R.id.mEtPhone, "13800000002");
        tap(bill, R.id.mTvDetection);
        waitForToast("验证码错误");
        // Changing the card balance on the server shows the check for PHONE fetches fresh data
        // rather than reusing the earlier answer.
        server.store.where("phone_card", "phone", PHONE).get(0).put("balance", "20.00");
        type(bill, R.id.mEtPhone, PHONE);
        tap(bill, R.id.mTvDetection);
        waitFor(shows(bill, R.id.mTvBalance, "20.00"));
    }

    // T6 and its slips: the check shows the card; the typed SMS code goes on to the bill.
    @Test
    public void numberCheck() throws Exception {
        logIn();
        // The phone extra fills the number in, so the check can be tapped at once.
        PhoneInquireActivity check = open(PhoneInquireActivity.class, new Intent().putExtra("phone", PHONE));
        View form = check.getWindow().getDecorView();
        tap(form, R.id.mTvDetection);
        // The service number appearing means the check result has loaded.
        waitFor(shows(form, R.id.mTvService, "10086"));
        assertEquals("中国移动 广东深圳 89860012345678901234", text(form, R.id.mTvBrand_name) + " "
                + text(form, R.id.mTvLocation) + " " + text(form, R.id.mTvIccid));
        tap(form, R.id.mBtnSendCode);
        waitForToast("验证码已发送至您的手机");
        type(form, R.id.mEtCode, server.store.smsCodes.get(PHONE));
        tap(form, R.id.mBtnSubmit);
        assertEquals(server.store.smsCodes.get(PHONE), nextStarted(check).getStringExtra("code"));
    }

    // T7: the list of fine numbers, filtered by a rule picked on NumberRuleActivity.
    @Test
    public void browseAndFilterNumbers() throws Exception {
        // This test never calls logIn.
        NumberActivity numbers = open(NumberActivity.class, new Intent());
        View list = numbers.getWindow().getDecorView();
        waitFor(listed(list, 2));
        assertEquals("靓号 普号 运营商 地区 排序 筛选", text(list, R.id.mTvLeft) + " " + text(list, R.id.mTvRight) + " "
                + text(list, R.id.mTv1) + " " + text(list, R.id.mTv2) + " " + text(list, R.id.mTv3) + " " + text(list, R.id.mTv4));
        tap(list, R.id.mLay4);
        // The filter is a popup window; its content view comes from the latest popup the shadow
        // application recorded.
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(filter, R.id.mLayRule);
        Intent pick = nextStarted(numbers);
        NumberRuleActivity rules = open(NumberRuleActivity.class, pick);
        View ruleList = rules.getWindow().getDecorView();
        waitFor(listed(ruleList, 3));
        tap(row(ruleList, 0), R.id.mLayout);
        // Picking a rule finishes the rule screen at once; its result is then handed back by hand.
        assertTrue(rules.isFinishing());
        shadowOf(numbers).receiveResult(pick, shadowOf(rules).getResultCode(), shadowOf(rules).getResultIntent());
        // The popup shows the picked rule before it is confirmed.
        assertEquals("AAAA", text(filter, R.id.mTvRule));
        tap(filter, R.id.mBtnSure);
        // Confirming reloads the list with the one number that matches the rule.
        waitFor(listed(list, 1));
        assertTrue(screenText(row(list, 0)).contains("18600008888"));
    }

    // T8: collect a number, un-collect it, then share it.
    @Test
    public void collectAndShareNumber() throws Exception {
        logIn();
        NumberDetailsActivity details = open(NumberDetailsActivity.class, new Intent().putExtra("id", "1"));
        View screen = details.getWindow().getDecorView();
        waitFor(shows(screen, R.id.mTvNum, "18600008888"));
        tap(screen, R.id.mLayCollect);
        waitForToast("收藏成功！");
        // collect rows keyed by follow_id record favourites: one after collecting, none after
        // un-collecting.
        assertEquals(1, server.store.where("collect", "follow_id", "1").size());
        tap(screen, R.id.mLayCollect);
        waitForToast("取消收藏成功！");
        assertTrue(server.store.where("collect", "follow_id", "1").isEmpty());
        tap(screen, R.id.mLayShare);
        // The share tap starts a chooser; the actual share intent is in its EXTRA_INTENT, and its
        // text ends with the number's page path.
        Intent share = nextStarted(details).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/h5/number?id=1"));
    }

    // T9: order a number to an address and pay it from the balance with the pay password.
    @Test
    public void orderAndPayNumber() throws Exception {
        logIn();
        NumberDetailsActivity details = open(NumberDetailsActivity.class, new Intent().putExtra("id", "2"));
        waitFor(shows(details.getWindow().getDecorView(), R.id.mTvNum, "13900001234"));
        tap(details.getWindow().getDecorView(), R.id.mBtnPay);
        Intent order = nextStarted(details);
        NumberPayActivity pay = open(NumberPayActivity.class, order);
        View screen = pay.getWindow().getDecorView();
        // The amount shown, 288.00, is the price the balance is later charged.
        waitFor(shows(screen, R.id.mTvAmount, "¥288.00"));
        tap(screen, R.id.mLayAddress);
        Intent select = nextStarted(pay);
        assertEquals(AddressActivity.class.getName(), select.getComponent().getClassName());
        // The address screen's result is injected directly with an id, name, phone and address.
        shadowOf(pay).receiveResult(select, Activity.RESULT_OK, new Intent().putExtra("id", "1")
                .putExtra("name", "张三").putExtra("phone", PHONE).putExtra("address", "广东省深圳市南山区科技园1号"));
        tap(screen, R.id.mIvIsBalance);
        type(screen, R.id.mEtPayCode, "111111");
        tap(screen, R.id.mTvPay);
        waitForToast("支付密码错误");
        type(screen, R.id.mEtPayCode, "123456");
        tap(screen, R.id.mTvPay);
        waitForToast("支付成功");
        // RESULT_OK is set for the details screen that started the payment.
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        List<Map<String, Object>> orders = server.store.where("number_order", "phone_vip", "13900001234");
        assertEquals(1, orders.size());
        // Status 2, the street part of the passed address as stored, and a balance of 500.00 -
        // 288.00 = 212.00.
        assertEquals("2 科技园1号 212.00", orders.get(0).get("status") + " " + orders.get(0).get("address") + " "
                + server.store.row("user", "1").get("amount"));
    }

    private List<Map<String, Object>> orders() {
        // Top-up orders are in t_order; tests index them by position, so two existing rows come
        // first and a new order is at index 2.
        return server.store.table("t_order");
    }

    private static View tab(AppCompatActivity activity, Class<?> type) {
        // Returns the view of the first attached fragment of the class, or throws AssertionError
        // when that tab is missing.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type);
    }

    private static Callable<Boolean> listed(final View root, final int rows) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = root.findViewById(R.id.mRecyclerView);
                // Counts the adapter's data rather than laid-out rows, so it works before any
                // layout; the cast assumes a BaseQuickAdapter.
                return ((BaseQuickAdapter) list.getAdapter()).getData().size() == rows;
            }
        };
    }

    private static Callable<Boolean> shows(final View root, final int id, final String value) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // An exact match, so a text that only starts with the value does not pass early.
                return text(root, id).equals(value);
            }
        };
    }

    /** The list's row at the position, after a layout pass. */
    private static View row(View root, int position) {
        RecyclerView list = root.findViewById(R.id.mRecyclerView);
        // Lays the list out at 1080 by 1920 before asking the layout manager; a row outside that
        // area has no view and null is returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static List<NumberPicker> wheels(View view, List<NumberPicker> found) {
        // Walks the tree depth-first and adds each NumberPicker to found in child order; found is
        // also returned, so callers pass an empty list.
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
