/*
 * Drives the "mine" tab and the screens opened from it under Robolectric, against an in-process
 * server whose store rows the tests seed, edit and read back. Each test sets the role of user 1,
 * logs in, and opens the tab with the intent the main screen's tab host gives it. It then taps
 * entries, takes the intent each tap starts, and builds the next activity from that intent. Server
 * replies arrive asynchronously, so the tests poll the view tree for the expected text before
 * asserting on the screen and on the stored rows.
 */
package com.wellerex.shoping;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.wellerex.shoping.main.tab1.number.details.NumberDetailsActivity;
import com.wellerex.shoping.main.tab1.shop.shopDetails.ShopDetailsActivity;
import com.wellerex.shoping.main.tab3.WarehouseActivity;
import com.wellerex.shoping.main.tab4.MineActivity;
import com.wellerex.shoping.main.tab4.address.AddressActivity;
import com.wellerex.shoping.main.tab4.address.addsite.AddSiteActivity;
import com.wellerex.shoping.main.tab4.clockIn.ClockInActivity;
import com.wellerex.shoping.main.tab4.collect.CollectActivity;
import com.wellerex.shoping.main.tab4.commission.CommissionActivity;
import com.wellerex.shoping.main.tab4.discount.DiscountActivity;
import com.wellerex.shoping.main.tab4.collect.numfragment.NumFragment;
import com.wellerex.shoping.main.tab4.collect.shopfragment.ShopCollectFragment;
import com.wellerex.shoping.main.tab4.inventory.InventoryActivity;
import com.wellerex.shoping.main.tab4.invite.InviteActivity;
import com.wellerex.shoping.main.tab4.invite.first.FirstFragment;
import com.wellerex.shoping.main.tab4.invite.second.SecondFragment;
import com.wellerex.shoping.main.tab4.joinStore.JoinStoreActivity;
import com.wellerex.shoping.main.tab4.message.MessageActivity;
import com.wellerex.shoping.main.tab4.mypost.MyPostActivity;
import com.wellerex.shoping.main.tab4.order.OrderActivity;
import com.wellerex.shoping.main.tab4.performance.PerformanceActivity;
import com.wellerex.shoping.main.tab4.personal.PersonalActivity;
import com.wellerex.shoping.main.tab4.point.PointActivity;
import com.wellerex.shoping.main.tab4.recstore.RecStoreActivity;
import com.wellerex.shoping.main.tab4.setting.SettingActivity;
import com.wellerex.shoping.main.tab4.wallet.WalletActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import server.ShopServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Server, login and the tap, type, text, wait and started-intent helpers used below come from
 * ShopTest.
 */
public class MineTest extends ShopTest {

    /**
     * Controller of the tab activity built by mine(); the tests pause and resume it so the tab
     * reloads after they change the user's role in the store.
     */
    private ActivityController<MineActivity> hub;

    /** Logs user 1 in (as the given role) and opens the Mine tab from the main screen, as the tab host does. */
    private MineActivity mine(String userType) throws Exception {
        // The role is written before logging in so the very first load of the tab already sees it.
        server.store.row("user", "1").put("user_type", userType);
        logIn();
        MainActivity main = open(MainActivity.class, new Intent());
        tap(root(main), R.id.mFlyMenu4);
        // The activity is built from the current tab spec's content intent, so it gets exactly the
        // intent the tab host would give it.
        hub = Robolectric.buildActivity(MineActivity.class,
                shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent()).setup();
        // Waiting for the profile name shows the user reply has been applied before any entry is
        // tapped.
        waitText(root(hub.get()), "张三");
        return hub.get();
    }

    /** Taps the view and opens the screen it starts. */
    private static Activity go(Activity from, int id) throws Exception {
        tap(root(from), id);
        Intent next = nextStarted(from);
        // The started component's class name is loaded by reflection and built with the same
        // intent, so its extras reach the new screen.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
    }

    private static View root(Activity activity) {
        // The decor view is the root of the whole window, so text searches and id lookups cover
        // everything the activity shows.
        return activity.getWindow().getDecorView();
    }

    private static void waitText(final View root, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A substring match over all text on screen, for content that appears anywhere in
                // lists.
                return screenText(root).contains(text);
            }
        });
    }

    private static void waitText(final View root, final int id, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // An exact match on one view, for labels whose old value would still pass a
                // substring check, such as the role label after a reload.
                return text(root, id).equals(text);
            }
        });
    }

    /** The view of the activity's fragment of the class. */
    private static View fragment(FragmentActivity activity, Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The first fragment of the class wins; with none the test fails with an
            // AssertionError naming the class.
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type);
    }

    /** Lets queued work and replies run for a while. */
    private static void settle() throws Exception {
        // Twenty rounds of draining the main looper, each followed by a 25 ms sleep, give
        // background replies about 500 ms to post back.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    private static byte[] png(int color) {
        // An 8x8 image in one colour, served as an image file so a test can tell from pixels which
        // file an ImageView loaded.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static int centre(ImageView image) {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Reads the pixel at (4, 4) for an 8x8 image; fails with ClassCastException if the
        // drawable is not a BitmapDrawable.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** The row of the list at the position (the list laid out tall enough to hold every row). */
    private static View row(View root, int position) {
        RecyclerView list = (RecyclerView) root.findViewById(R.id.mRecyclerView);
        // Measuring 480 wide and 20000 tall, both EXACTLY, lets the list bind far more rows than
        // fit on a phone screen. Without it, a position off screen has no view holder, and the
        // lookup below would throw a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        // The paging test relies on these layouts to reach rows near the end of the list.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private List<Map<String, Object>> addresses() {
        // Rows of user 1 in store order; the seeded data already holds one address, so size starts
        // at 1 and a new row lands at index 1.
        return server.store.where("address", "app_user_id", "1");
    }

    @Test
    public void hubShowsTheSectionsOfTheRoleAndEachEntryOpensItsScreen() throws Exception {
        // Role "1" shows only the heads section among the role-dependent ones.
        MineActivity mine = mine("1");
        View root = root(mine);
        assertEquals(View.VISIBLE, root.findViewById(R.id.mLayHeads).getVisibility());
        for (int id : new int[]{R.id.mLayHead, R.id.mLayShop, R.id.mLayInventory, R.id.mLayPerformance}) {
            assertEquals(View.GONE, root.findViewById(id).getVisibility());
        }
        // entries and screens are parallel arrays: the tap at index i must start screens[i], so
        // both arrays must be reordered together.
        int[] entries = {R.id.mLayHeads, R.id.mLayInvite, R.id.mLayPoint, R.id.mLayCollect, R.id.mLayDiscount, R.id.mLayOrder,
                R.id.mLayPost, R.id.mLayAddress, R.id.mLayStore, R.id.mRlyMessage};
        Class<?>[] screens = {PersonalActivity.class, InviteActivity.class, PointActivity.class, CollectActivity.class,
                DiscountActivity.class, OrderActivity.class, MyPostActivity.class, AddressActivity.class, JoinStoreActivity.class,
                MessageActivity.class};
        for (int i = 0; i < entries.length; i++) {
            tap(root, entries[i]);
            Intent next = nextStarted(mine);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Each screen is set up with the started intent to check it opens with what the hub
            // passes it.
            Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup();
        }
        tap(root, R.id.mLayWallet);
        // The wallet gets the balance as a string with two decimals rather than a number.
        assertEquals("500.00", nextStarted(mine).getStringExtra("amount"));
        tap(root, R.id.mLaySetting);
        Intent setting = nextStarted(mine);
        assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
        assertEquals("400-800-1234", setting.getStringExtra("servicePhone"));

        // Back on the tab as a store: its section, no clock-in, and its salesman in the popup.
        server.store.row("user", "1").put("user_type", "3");
        // Pausing and resuming makes the hub fetch the user again; the label wait below holds
        // until the reply with the new role has been applied.
        hub.pause().resume();
        waitText(root, R.id.mTvUserType, "门店");
        assertEquals(View.VISIBLE, root.findViewById(R.id.mLayShop).getVisibility());
        // Clock-in is hidden as INVISIBLE, keeping its space, not GONE.
        assertEquals(View.INVISIBLE, root.findViewById(R.id.mTvClockIn).getVisibility());
        assertEquals("负责区域：南山区", text(root, R.id.mTvArea));
        tap(root, R.id.mTvSalesman);
        // The salesman details appear in a popup window, found as the application's latest popup.
        String popup = screenText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        assertTrue(popup, popup.contains("王五") && popup.contains("13700000003") && popup.contains("南山区"));
        // Parallel arrays again: storeEntries[i] must start storeScreens[i].
        int[] storeEntries = {R.id.mLayInventory, R.id.mLayRecStore, R.id.mLayCommission};
        Class<?>[] storeScreens = {InventoryActivity.class, RecStoreActivity.class, CommissionActivity.class};
        for (int i = 0; i < storeEntries.length; i++) {
            tap(root, storeEntries[i]);
            assertEquals(storeScreens[i].getName(), nextStarted(mine).getComponent().getClassName());
        }

        // As a salesman: clock-in and performance.
        server.store.row("user", "1").put("user_type", "2");
        hub.pause().resume();
        waitText(root, R.id.mTvUserType, "业务员");
        // The shop section is GONE again after the role changes, so the reload hides sections as
        // well as showing them.
        assertEquals(View.GONE, root.findViewById(R.id.mLayShop).getVisibility());
        tap(root, R.id.mTvClockIn);
        assertEquals(ClockInActivity.class.getName(), nextStarted(mine).getComponent().getClassName());
        tap(root, R.id.mLayPerformance);
        assertEquals(PerformanceActivity.class.getName(), nextStarted(mine).getComponent().getClassName());
    }

    @Test
    public void addAnAddressWithTheRegionPickerThenEditIt() throws Exception {
        AddressActivity list = (AddressActivity) go(mine("1"), R.id.mLayAddress);
        View root = root(list);
        // Waiting for the seeded address shows the list has loaded before the add screen is
        // opened.
        waitText(root, "科技园1号");
        tap(root, R.id.mTvAddAddress);
        // The add intent is kept so its result can be delivered back to the list later.
        Intent add = nextStarted(list);
        AddSiteActivity site = open(AddSiteActivity.class, add);
        View form = root(site);
        type(form, R.id.mEtRealName, "李雷");
        type(form, R.id.mEtPhone, "13912345678");
        type(form, R.id.mEtAddress, "海岸城5栋");
        tap(form, R.id.mTvProvince);
        pickRegion("广东省", "深圳市", "福田区");
        // The picker writes province, city and district joined by hyphens.
        assertEquals("广东省-深圳市-福田区", text(form, R.id.mTvProvince));
        tap(form, R.id.mBtnSubmit);
        waitForToast("新增成功！");
        assertTrue(site.isFinishing());
        Map<String, Object> added = addresses().get(1);
        // The district code chosen in the picker is stored with the new address.
        assertEquals("440304", added.get("area_id"));
        assertEquals("福田区", added.get("area"));
        // One default at a time: the new one (default by default) takes over.
        assertEquals("1", added.get("is_default"));
        assertEquals("0", addresses().get(0).get("is_default"));

        // Delivering the add screen's result as if returning to the list makes the list reload and
        // show the new row.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, shadowOf(site).getResultIntent());
        waitText(root, "海岸城5栋");
        // Row 0 is now the new default address; its edit button starts the form with the address
        // id.
        row(root, 0).findViewById(R.id.mTvEdit).performClick();
        Intent edit = nextStarted(list);
        assertEquals(added.get("id"), edit.getStringExtra("id"));
        site = open(AddSiteActivity.class, edit);
        form = root(site);
        // The form loads the saved address by id, so the name appearing means it has been filled.
        waitText(form, "李雷");
        assertEquals("广东省-深圳市-福田区", text(form, R.id.mTvProvince));
        type(form, R.id.mEtRealName, "韩梅梅");
        tap(form, R.id.mBtnSubmit);
        waitForToast("编辑成功！");
        assertEquals("韩梅梅", added.get("realname"));
        assertEquals("440304", added.get("area_id"));
        // Still two rows, so the edit changed the existing address and did not add one.
        assertEquals(2, addresses().size());
    }

    @Test
    public void setDefaultDeleteAndPickAnAddressForCheckout() throws Exception {
        // A second, non-default address for user 1 to make default and keep.
        server.store.insert("address", Store.map("app_user_id", "1", "realname", "王小二", "phone", "13911112222",
                "province", "广东省", "city", "深圳市", "area", "福田区", "address", "华强北8号", "province_id", "440000",
                "city_id", "440300", "area_id", "440304", "is_default", "0"));
        // A default address of user 2, which must neither show in user 1's list nor lose its
        // default.
        server.store.insert("address", Store.map("app_user_id", "2", "realname", "李四", "phone", "13800000002",
                "province", "广东省", "city", "深圳市", "area", "福田区", "address", "别人家", "province_id", "440000",
                "city_id", "440300", "area_id", "440304", "is_default", "1"));
        AddressActivity list = (AddressActivity) go(mine("1"), R.id.mLayAddress);
        View root = root(list);
        waitText(root, "华强北8号");
        assertFalse(screenText(root).contains("别人家"));
        // Row order follows store order here: row 0 is the seeded address, row 1 the one inserted
        // above.
        row(root, 1).findViewById(R.id.mIvDefault).performClick();
        waitForToast("编辑成功！");
        assertEquals("0", addresses().get(0).get("is_default"));
        assertEquals("1", addresses().get(1).get("is_default"));
        assertEquals("设为默认", text(row(root, 0), R.id.mTvDefault));
        assertEquals("默认地址", text(row(root, 1), R.id.mTvDefault));

        // Deleting row 0, the previous default, through the confirm dialog; afterwards the
        // inserted address is the only row for user 1.
        row(root, 0).findViewById(R.id.mTvDel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mBtnInfoConfirm).performClick();
        waitForToast("删除成功");
        assertEquals("华强北8号", addresses().get(0).get("address"));
        // Waits for the deleted row to drop off the screen, since the list refreshes after the
        // reply.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !screenText(root).contains("科技园1号");
            }
        });

        // Checkout opens the list to pick one: the row goes back to it.
        Activity pick = open(AddressActivity.class, new Intent().putExtra("isSelect", true));
        waitText(root(pick), "华强北8号");
        row(root(pick), 0).findViewById(R.id.mLayout).performClick();
        assertTrue(pick.isFinishing());
        Intent result = shadowOf(pick).getResultIntent();
        assertEquals("王小二", result.getStringExtra("name"));
        // The returned address is province, city, district and street joined with no separator.
        assertEquals("广东省深圳市福田区华强北8号", result.getStringExtra("address"));
    }

    @Test
    public void anAddressWithoutRegionOrWithABadPhoneIsRefused() throws Exception {
        // Opens the form directly with no id, so submitting adds.
        logIn();
        AddSiteActivity site = open(AddSiteActivity.class, new Intent().putExtra("title", "新增收货地址"));
        View form = root(site);
        type(form, R.id.mEtRealName, "李雷");
        type(form, R.id.mEtPhone, "12345");
        type(form, R.id.mEtAddress, "海岸城5栋");
        tap(form, R.id.mBtnSubmit);
        // The region is checked before the phone: the first submit reports the missing region even
        // though the phone is also bad.
        waitForToast("请选择地区");
        tap(form, R.id.mTvProvince);
        pickRegion("广东省", "深圳市", "福田区");
        tap(form, R.id.mBtnSubmit);
        // A five-digit phone is refused.
        waitForToast("请输入正确的手机号");
        assertFalse(site.isFinishing());
        // Neither refused submit stored a row; only the seeded address remains.
        assertEquals(1, addresses().size());
    }

    @Test
    public void favouriteNumbersAndProductsOpenTheirDetails() throws Exception {
        // Type "2" rows are favourite numbers and type "1" rows favourite products, as the two
        // fragments below show; the row of user 2 must stay out of both lists.
        server.store.insert("collect", Store.map("app_user_id", "1", "type", "2", "follow_id", "1"));
        server.store.insert("collect", Store.map("app_user_id", "1", "type", "1", "follow_id", "2"));
        server.store.insert("collect", Store.map("app_user_id", "2", "type", "2", "follow_id", "2"));
        CollectActivity collect = (CollectActivity) go(mine("1"), R.id.mLayCollect);
        View numbers = fragment(collect, NumFragment.class);
        waitText(numbers, "18600008888");
        assertFalse(screenText(numbers).contains("13900001234"));
        row(numbers, 0).performClick();
        Intent number = nextStarted(collect);
        assertEquals(NumberDetailsActivity.class.getName(), number.getComponent().getClassName());
        // The number details screen gets the follow_id of the favourite as its id.
        assertEquals("1", number.getStringExtra("id"));

        // The right-hand tab switches to the product favourites.
        tap(root(collect), R.id.mTvRight);
        View products = fragment(collect, ShopCollectFragment.class);
        waitText(products, "小米 8");
        assertFalse(screenText(products).contains("华为"));
        assertEquals("2", text(root(collect), R.id.mTvMessageNum));
        row(products, 0).findViewById(R.id.mLayout).performClick();
        Intent product = nextStarted(collect);
        assertEquals(ShopDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("2", product.getStringExtra("id"));
        tap(root(collect), R.id.mRlyShopCar);
        // The cart button opens the warehouse screen.
        assertEquals(WarehouseActivity.class.getName(), nextStarted(collect).getComponent().getClassName());
    }

    @Test
    public void couponsAreListedByStatus() throws Exception {
        DiscountActivity discount = (DiscountActivity) go(mine("1"), R.id.mLayDiscount);
        // The three status lists are the activity's own fragment fields, not looked up by class.
        View usable = discount.oneProFragment.getView();
        View used = discount.twoProFragment.getView();
        waitText(usable, "¥ 500");
        assertTrue(screenText(usable).contains("满3000元使用"));
        // The trailing newline ends the match at the amount, so "¥ 10\n" cannot match a longer
        // amount that starts with 10.
        assertFalse(screenText(usable).contains("¥ 10\n"));
        waitText(used, "¥ 10\n");
        assertTrue(screenText(used).contains("满0元使用"));
        // An empty status list shows the no-data text.
        waitText(discount.threeProFragment.getView(), "暂无数据");
    }

    @Test
    public void pointsShowTheTotalAndTheRecordsNewestFirst() throws Exception {
        View root = root(go(mine("1"), R.id.mLayPoint));
        waitText(root, R.id.mTvNums, "120分");
        waitText(root, "注册赠送");
        String text = screenText(root);
        // The later invite record sits above the registration record, so records are listed newest
        // first.
        assertTrue(text, text.indexOf("邀请好友") < text.indexOf("注册赠送"));
        // The registration record appears only once, so loading did not duplicate rows.
        assertEquals(text.indexOf("注册赠送"), text.lastIndexOf("注册赠送"));
    }

    @Test
    public void walletShowsTheBalanceAndIncomeOrSpending() throws Exception {
        final View root = root(go(mine("1"), R.id.mLayWallet));
        waitText(root, "邀请奖励");
        assertEquals("500.00", text(root, R.id.mTvMoney));
        assertFalse(screenText(root).contains("购买商品"));
        // The second tab swaps the income list for spending; each list excludes the other's
        // records.
        tap(root, R.id.mLayTwoLevel);
        waitText(root, "购买商品");
        assertFalse(screenText(root).contains("邀请奖励"));
    }

    @Test
    public void commissionShowsTheMonthsAndTheirSum() throws Exception {
        // Commission is a store entry, so the hub is opened as role "3".
        View root = root(go(mine("3"), R.id.mLayCommission));
        waitText(root, R.id.mTvNums, "200.50元");
        waitText(root, "80.00元");
        String text = screenText(root);
        // An unsettled month must show, while the 9.00 amount must not appear as a line of its
        // own.
        assertTrue(text, text.contains("2019-01") && text.contains("未结算") && !text.contains("9.00元\n"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void invitationsOfBothLevelsWithTheInvitersAvatarAndSharing() throws Exception {
        // Red for the inviter's avatar file and blue for the invitee's, so the loaded image tells
        // which one the row used.
        server.store.files.put("h3.jpg", png(Color.RED));
        server.store.files.put("h4.jpg", png(Color.BLUE));
        InviteActivity invite = (InviteActivity) go(mine("1"), R.id.mLayInvite);
        View root = root(invite);
        // Each level's tab label carries its count in brackets.
        waitText(root, R.id.mTvOneLevel, "一级邀请(1)");
        waitText(root, R.id.mTvTwoLevel, "二级邀请(1)");
        waitText(fragment(invite, FirstFragment.class), "王五");
        View second = fragment(invite, SecondFragment.class);
        waitText(second, "赵六");
        assertTrue(screenText(second).contains("王五"));
        // The inviter's avatar (王五's, red) beside the name, not the invitee's own (blue).
        final ImageView inviter = (ImageView) row(second, 0).findViewById(R.id.mIvInviteHead);
        // Waiting for either colour lets the assertion below report a wrong image instead of
        // timing out.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return centre(inviter) == Color.RED || centre(inviter) == Color.BLUE;
            }
        });
        assertEquals(Color.RED, centre(inviter));

        // Opens the share popup; its WeChat entry starts a chooser.
        tap(root, R.id.mLayInvite);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.mLayWeChat).performClick();
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent send = nextStarted(invite).getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text carries the invite link with the user's phone.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("/h5/invite?phone=13800000001"));
    }

    @Test
    public void messagesShowTheNewestOfEachKindAndOpenItsScreen() throws Exception {
        Activity messages = go(mine("1"), R.id.mRlyMessage);
        View root = root(messages);
        waitText(root, "门店消息");
        String text = screenText(root);
        assertTrue(text, text.contains("认证通过") && text.contains("邀请好友获得20积分"));
        // Older messages of each kind must not show, only the newest.
        assertFalse(text, text.contains("待审核") || text.contains("注册获得100积分"));
        // Row 1 is the store-message kind, with a count of one.
        assertEquals("1", text(row(root, 1), R.id.mTvMessageNum));
        row(root, 1).performClick();
        assertEquals(JoinStoreActivity.class.getName(), nextStarted(messages).getComponent().getClassName());
        row(root, 0).performClick();
        assertEquals(PointActivity.class.getName(), nextStarted(messages).getComponent().getClassName());
    }

    @Test
    public void recommendedStoresArePagedUpToTheLastPage() throws Exception {
        for (int i = 1; i <= 12; i++) {
            // Twelve shops invited by user 3; the first has status "3" and the rest "2", which the
            // screen shows as not passed and as passed.
            server.store.insert("shop", Store.map("app_user_id", "3", "shop_name", "门店" + i, "pic_url", "", "address", "深圳",
                    "status", i == 1 ? "3" : "2", "update_time", "2019-03-01"));
        }
        // A shop of user 2, which must not appear in the list.
        server.store.insert("shop", Store.map("app_user_id", "2", "shop_name", "别人的店", "status", "2"));
        // Records the parameters of each call to this endpoint, so the test can count page
        // requests.
        List<Map<String, String>> calls = spy("getMyInviteShopList");
        final View root = root(go(mine("3"), R.id.mLayRecStore));
        // The total counts all twelve shops even before the second page is loaded.
        waitText(root, R.id.mTvNums, "12家");
        row(root, 0);
        String text = screenText(root);
        assertTrue(text, text.contains("未通过") && text.contains("认证通过") && !text.contains("别人的店"));
        // Laying out up to row 9 reaches the end of the first page, which makes the list request
        // the next one.
        row(root, 9);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((RecyclerView) root.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount() == 12;
            }
        });
        // Reaching the last row and letting replies settle must not start a third request.
        row(root, 11);
        settle();
        assertEquals(2, calls.size());
        // The second request asks for page 2.
        assertEquals("2", calls.get(1).get("pageno"));
    }
}
