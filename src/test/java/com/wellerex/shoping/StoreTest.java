/*
 * Drives the store and salesman screens under Robolectric against the test server inherited from
 * ShopTest, and checks both what the screens show and the rows that land in server.store. Each
 * test logs a seeded user in (logIn or as) and opens an activity. It then moves between screens by
 * building the intent an activity started (start) and feeding the finished screen's result back
 * (back), because Robolectric launches no follow-on activity by itself. Asynchronous work is
 * awaited by polling with waitText, waitFiles and waitFor. Position comes from system properties
 * set by at; photos are JPEGs written by photo or camera.
 */
package com.wellerex.shoping;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.wellerex.shoping.app.App;
import com.wellerex.shoping.main.LocationActivity;
import com.wellerex.shoping.main.tab2.ShopCircleActivity;
import com.wellerex.shoping.main.tab4.clockIn.ClockInActivity;
import com.wellerex.shoping.main.tab4.inventory.InventoryActivity;
import com.wellerex.shoping.main.tab4.inventory.InventoryFragment;
import com.wellerex.shoping.main.tab4.inventory.SoldFragment;
import com.wellerex.shoping.main.tab4.joinStore.JoinStoreActivity;
import com.wellerex.shoping.main.tab4.joinStore.addStore.addStore1.AddStore1Activity;
import com.wellerex.shoping.main.tab4.performance.PerformanceActivity;
import com.wellerex.shoping.main.tab4.performance.store.StoreActivity;
import com.wellerex.shoping.main.tab4.performance.store.storeMessage.cardFragment.CardFragment;
import com.wellerex.shoping.main.tab4.performance.store.storeMessage.mobileFragment.MobileFragment;
import com.wellerex.shoping.main.tab4.performance.store.storeMessage.partsFragment.PartsFragment;
import com.wellerex.shoping.main.tab4.performance.store.storeMessage.rechargeFragment.RechargeFragment;
import com.wellerex.shoping.utils.PreferencesManager;
import com.webxh.common.camerasdk.PhotoPickActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import server.ShopServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Stores and salesmen (jobs N1-N8). */
public class StoreTest extends ShopTest {
    /**
     * Address that at publishes as baidu.addr; picked locations are compared against it, and the
     * site list is expected to offer it with a suffix appended.
     */
    private static final String ADDR = "广东省深圳市南山区科技园";

    /**
     * Runs after every test, so a position set by at does not carry into the next test; tests that
     * never call at run with none of the three properties set.
     */
    @After
    public void forgetPosition() {
        System.clearProperty("baidu.lat");
        System.clearProperty("baidu.lng");
        System.clearProperty("baidu.addr");
    }

    // ---- N1 store joining: my applications and one store's details

    @Test
    public void joinStoreListsMyApplicationsAndOpensOne() throws Exception {
        logIn();
        JoinStoreActivity list = open(JoinStoreActivity.class, new Intent());
        View root = root(list);
        waitText(root, "深圳福田店");
        String text = screenText(root);
        // The whole screen text is passed as the assertion message, so a failure shows what was
        // actually listed; the list must include the approved, refused and still-to-certify
        // states.
        assertTrue(text, text.contains("深圳南山店") && text.contains("认证通过") && text.contains("未通过") && text.contains("去认证"));
        // These seeded stores are expected to be left out of the logged-in user's list.
        assertFalse(text, text.contains("广州天河店") || text.contains("深圳蛇口店"));
        // row lays the list out tall before returning row 1, so its view holder exists when
        // mLayout is tapped.
        tap(row(root, 1), R.id.mLayout);
        Activity details = start(nextStarted(list));
        // The details screen joins the region parts with hyphens; waiting for that text means the
        // details request has come back before the rest is read.
        waitText(root(details), "广东省-深圳市-南山区");
        text = screenText(root(details));
        assertTrue(text, text.contains("深圳南山店") && text.contains("认证通过") && text.contains("914403000000000001"));
    }

    // ---- N2 apply in three steps with photos; ID photos all needed; photos go up once each

    @Test
    public void applyForAStoreInThreeSteps() throws Exception {
        logIn();
        // Grants the storage, camera and phone-state permissions up front, so the permission
        // checks on the photo steps pass.
        grant();
        JoinStoreActivity list = open(JoinStoreActivity.class, new Intent());
        tap(root(list), R.id.mLayAddStore);
        Intent toStep1 = nextStarted(list);
        Activity step1 = start(toStep1);
        View r1 = root(step1);
        // Tapping next on an empty form must stop at the missing shop name toast instead of
        // starting step two.
        tap(r1, R.id.mTvNext);
        waitForToast("请输入门店名称");
        type(r1, R.id.mEtShopName, "深圳科技园店");
        type(r1, R.id.mEtPhone, "0755-26000009");
        type(r1, R.id.mEtAddress, "科技园路9号");
        type(r1, R.id.mEtLicense, "914403000000000009");
        tap(r1, R.id.mTvArea);
        pickRegion("广东省", "深圳市", "南山区");
        // Baseline of files on the server; every later waitFiles target is relative to it, so
        // files already on the server don't matter.
        int files = server.store.files.size();
        pick(step1, R.id.mGvCharter, photo("a"));
        waitFiles(files + 1);
        pick(step1, R.id.mGvCharter, photo("b"));
        waitFiles(files + 2);
        pick(step1, R.id.mGvCharter, photo("x"));
        remove(step1, R.id.mGvCharter, 2); // before its upload comes back: its URL is not sent
        waitFiles(files + 3);
        // The removed photo's upload still reaches the server, so three files arrive. files is
        // bumped so later targets count that extra upload: from a baseline of 10, the licence
        // photo makes 14, the first ID photo 15, and the other two 17.
        files++;
        pick(step1, R.id.mGvPact, photo("licence"));
        waitFiles(files + 3);
        tap(r1, R.id.mTvNext);
        Intent toStep2 = nextStarted(step1);
        Activity step2 = start(toStep2);
        View r2 = root(step2);
        type(r2, R.id.mEtRealName, "王小二");
        type(r2, R.id.mEtIdCard, "440101199001019999");
        pick(step2, R.id.mIvIdCard1, photo("id1"));
        waitFiles(files + 4);
        // With only one of the three ID photos chosen, step two refuses to go on.
        tap(r2, R.id.mTvNext2);
        waitForToast("请先完善身份证资料！");
        pick(step2, R.id.mIvIdCard2, photo("id2"));
        pick(step2, R.id.mIvIdCard3, photo("id3"));
        waitFiles(files + 6);
        tap(r2, R.id.mTvNext2);
        // Step three starting shows that the submission finished, so the shop row can be checked
        // before step three is built.
        Intent toStep3 = nextStarted(step2);

        Map<String, Object> shop = server.store.where("shop", "shop_name", "深圳科技园店").get(0);
        // Status 1 is what the list later shows as awaiting review; area_id is the district code
        // of the region picked in step one.
        assertEquals("1", shop.get("status"));
        assertEquals("3", shop.get("sales_id"));
        assertEquals("440305", shop.get("area_id"));
        // pic_url holds only the two kept charter photos, separated by a semicolon and distinct,
        // so the URL of the removed third photo was not sent.
        String[] pics = ((String) shop.get("pic_url")).split(";");
        assertEquals(2, pics.length);
        assertFalse(pics[0].equals(pics[1]));
        // The third ID photo is stored as a server /files/ URL, so it was uploaded rather than
        // sent as a local path.
        assertTrue(((String) shop.get("idcard_pic_3")).contains("/files/"));

        Activity step3 = start(toStep3);
        tap(root(step3), R.id.mTvBackList);
        // Results are handed back innermost first, step three to step two, step two to step one,
        // then step one to the list, as the back stack would unwind. Afterwards step one is
        // finishing and the list reloads with the new shop.
        back(step2, toStep3, step3);
        back(step1, toStep2, step2);
        back(list, toStep1, step1);
        assertTrue(step1.isFinishing());
        waitText(root(list), "深圳科技园店");
        assertTrue(screenText(root(list)).contains("待审核"));
    }

    // ---- N2 resubmit a refused store: its region stays, the owner step sends it to review

    @Test
    public void resubmitARefusedStore() throws Exception {
        logIn();
        JoinStoreActivity list = open(JoinStoreActivity.class, new Intent());
        waitText(root(list), "深圳福田店");
        // Row 0 is the refused store; its approve button opens step one filled with that store's
        // data.
        tap(row(root(list), 0), R.id.mTvApprove);
        Activity step1 = start(nextStarted(list));
        View r1 = root(step1);
        // The joined region text appearing means the store's saved data has loaded into the form.
        waitText(r1, "广东省深圳市福田区");
        type(r1, R.id.mEtShopName, "深圳福田新店");
        tap(r1, R.id.mTvNext);
        Activity step2 = start(nextStarted(step1));
        // As soon as step two starts, step one has saved the new name and kept the region ids and
        // both existing photo URLs.
        Map<String, Object> shop = server.store.row("shop", "2");
        assertEquals("深圳福田新店", shop.get("shop_name"));
        assertEquals(Arrays.asList("440000", "440300", "440304"),
                Arrays.asList(shop.get("province_id"), shop.get("city_id"), shop.get("area_id")));
        // Stored URLs begin with the server's base URL, which is stripped so only the paths are
        // compared.
        assertEquals("/files/shop2.jpg;/files/shop2_2.jpg", shop.get("pic_url").toString().replace(server.url(), ""));
        waitText(root(step2), "440101199001011232");
        tap(root(step2), R.id.mTvNext2);
        nextStarted(step2);
        // Status becomes 1 only after step two submits; the assertion relies on the map from row
        // reflecting later updates to the server row.
        assertEquals("1", shop.get("status"));
    }

    // ---- N3 pick the current location for a store

    @Test
    public void pickTheCurrentLocation() throws Exception {
        // Set before anything opens, so every location lookup in this test sees this position.
        at("22.54", "113.934");
        logIn();
        Activity step1 = open(AddStore1Activity.class, new Intent());
        tap(root(step1), R.id.mIvLocation);
        Intent pick = nextStarted(step1);
        LocationActivity location = open(LocationActivity.class, pick);
        // Pumps the looper so the location result arrives before the choice is confirmed.
        idle();
        tap(root(location), R.id.mBtnSure);
        back(step1, pick, location);
        assertEquals(ADDR, text(root(step1), R.id.mTvLocation));
        // Confirming also stores the longitude on App.app, the field
        // clockingInWithoutASiteSendsTheLastFix relies on.
        assertEquals(113.934, App.app.mCurrentLon, 0);
    }

    // ---- N4 clock-in calendar: the chosen day's records

    @Test
    public void clockInCalendarShowsTheChosenDaysRecords() throws Exception {
        // Logs in as user 3 with user_type 2, the role the clock-in screens are tested with.
        as("3", "2");
        String today = Store.now().substring(0, 10);
        // Another day of the same month: day 01, or 02 when today is the first. A today ending -15
        // gives -01, and one ending -01 gives -02.
        String other = today.substring(0, 8) + (today.endsWith("-01") ? "02" : "01");
        server.store.insert("sign", Store.map("app_user_id", "3", "type", "1", "address", "深圳南山店",
                "pic_url", "/files/a.jpg;/files/b.jpg;", "add_time", today + " 09:15:00"));
        server.store.insert("sign", Store.map("app_user_id", "3", "type", "2", "address", "深圳华强店",
                "pic_url", "/files/c.jpg;", "add_time", other + " 10:00:00"));
        // The calendar opens on today, so only today's record is expected at first.
        final View root = root(open(ClockInActivity.class, new Intent()));
        waitText(root, "09:15  到店");
        assertTrue(screenText(root).contains("深圳南山店"));
        // Cells are found by day number without a leading zero; parseInt turns 01 into 1.
        day(root, Integer.parseInt(other.substring(8))).performClick();
        waitText(root, "深圳华强店");
        assertFalse(screenText(root).contains("深圳南山店"));
        // Day 28, or 27 when today is the 28th, is neither seeded day because other always ends in
        // 01 or 02, so the no-data view must appear.
        day(root, today.endsWith("-28") ? 27 : 28).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return root.findViewById(R.id.mTvNoData).getVisibility() == View.VISIBLE;
            }
        });
    }

    // ---- N5 clock in with a camera photo and a picked site

    @Test
    public void clockInWithACameraPhotoAndAPickedSite() throws Exception {
        as("3", "2");
        at("22.54", "113.934");
        ClockInActivity calendar = open(ClockInActivity.class, new Intent());
        tap(root(calendar), R.id.mLayClockIn);
        Intent toClockIn = nextStarted(calendar);
        Activity clockIn = start(toClockIn);
        View root = root(clockIn);
        tap(root, R.id.mTvClockIn);
        // Clocking in without a photo is refused.
        waitForToast("至少要上传一张照片");
        // This selects the second clock-in type, which the saved row records as type 2.
        tap(root, R.id.mRly2);
        camera(clockIn);
        tap(root, R.id.mIvLocation);
        Intent toSite = nextStarted(clockIn);
        Activity site = start(toSite);
        // The site list offers ADDR with a direction-and-distance suffix; row 1 is that entry.
        waitText(root(site), ADDR + "东100米");
        tap(row(root(site), 1), R.id.mLayout);
        back(clockIn, toSite, site);
        assertEquals(ADDR + "东100米", text(root, R.id.mTvLocation));
        tap(root, R.id.mTvClockIn);
        waitForToast("打卡成功");
        // Index 1 skips the sign row this user already has on the server.
        Map<String, Object> sign = server.store.where("sign", "app_user_id", "3").get(1);
        assertEquals("2", sign.get("type"));
        // The device fix is 113.934, so 113.935 shows that the picked site's coordinates were
        // sent, not the current position; lng is stored as a string and parsed before comparing.
        assertEquals(113.935, Double.parseDouble((String) sign.get("lng")), 1e-9);
        back(calendar, toClockIn, clockIn);
        waitText(root(calendar), "拜访");
    }

    @Test
    public void clockingInWithoutASiteSendsTheLastFix() throws Exception {
        as("3", "2");
        // No at call here, so the properties are unset; the last fix is put on App directly and
        // must be sent unchanged, with type 1 because no type was picked.
        App.app.mCurrentLat = 22.5;
        App.app.mCurrentLon = 113.9;
        App.app.locationStr = ADDR;
        Activity clockIn = open(ClockInActivity.class, new Intent());
        tap(root(clockIn), R.id.mLayClockIn);
        clockIn = start(nextStarted(clockIn));
        camera(clockIn);
        tap(root(clockIn), R.id.mTvClockIn);
        waitForToast("打卡成功");
        Map<String, Object> sign = server.store.where("sign", "app_user_id", "3").get(1);
        assertEquals(Arrays.asList("1", "22.5", "113.9", ADDR),
                Arrays.asList(sign.get("type"), sign.get("lat"), sign.get("lng"), sign.get("address")));
    }

    // ---- N6 a store's SIM stock: remaining and sold, search

    @Test
    public void storeStockShowsRemainingAndSoldCardsAndSearches() throws Exception {
        // Logs in as user 1 with user_type 3, whose store stock is listed.
        as("1", "3");
        InventoryActivity stock = open(InventoryActivity.class, new Intent());
        // Both tab fragments are attached together, so each view is taken from the fragment
        // manager and checked separately.
        View left = fragment(stock, InventoryFragment.class), sold = fragment(stock, SoldFragment.class);
        waitText(left, "2张");
        waitText(sold, "4张");
        assertTrue(screenText(left).contains("13900000006"));
        assertTrue(screenText(sold).contains("认证成功"));
        tap(root(stock), R.id.mIvSearch);
        type(root(stock), R.id.mEtSearch, "13900000006");
        ((TextView) root(stock).findViewById(R.id.mEtSearch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // After filtering by one number, the remaining tab keeps just that card and the sold tab
        // shows none.
        waitText(left, "1张");
        waitText(sold, "0张");
        assertFalse(screenText(left).contains("13900000005"));
    }

    // ---- N7 salesman performance: the summary and each list it opens

    @Test
    public void performanceSummaryOpensEachList() throws Exception {
        as("3", "2");
        PerformanceActivity performance = open(PerformanceActivity.class, new Intent());
        View root = root(performance);
        waitText(root, "49.80元");
        String text = screenText(root);
        // Each summary figure only needs to appear somewhere in the screen text.
        for (String figure : new String[]{"3家", "获得积分：50", "4张", "5台", "获得积分：25", "0个", "获得积分：4"}) {
            assertTrue(text, text.contains(figure));
        }
        // totals[i - 1] and rows[i - 1] belong to summary row i; the third list has no rows, so
        // its sample is empty and contains always passes for it.
        String[] totals = {"4张", "5台", "0个", "49.80元"};
        String[] rows = {"13900000003", "华为 Mate 20", "", "138 0000 0001"};
        for (int i = 1; i <= 4; i++) {
            row(root, i).performClick();
            View list = root(start(nextStarted(performance)));
            waitText(list, totals[i - 1]);
            assertTrue(screenText(list).contains(rows[i - 1]));
        }
    }

    @Test
    public void aStoresTabsShowOnlyThatStore() throws Exception {
        as("3", "2");
        // Adds an order for two of product 3; the parts tab of the opened store is expected to
        // count it as 2.
        server.store.insert("product_order", Store.map("app_user_id", "4", "status", "2", "add_time", "2019-03-06 10:00:00",
                "product_list", Arrays.asList(Store.map("product_id", "3", "product_amount", "199.00", "product_count", "2"))));
        // calls collects requests to getMySalesShopList so the test can count them.
        List<Map<String, String>> calls = spy("getMySalesShopList");
        StoreActivity stores = open(StoreActivity.class, new Intent());
        View root = root(stores);
        waitText(root, "深圳蛇口店");
        assertEquals("3家", text(root, R.id.mTvNums));
        row(root, 0).performClick();
        Intent toStore = nextStarted(stores);
        // Row 0 opens shop 4 through the shop_id extra.
        assertEquals("4", toStore.getStringExtra("shop_id"));
        idle();
        // After the looper idles, the list endpoint must have been called just once; opening a row
        // does not reload it.
        assertEquals(1, calls.size());
        FragmentActivity store = (FragmentActivity) start(toStore);
        // Only the parts tab reflects the added order; the other three tabs stay at zero.
        waitText(fragment(store, PartsFragment.class), "2个");
        waitText(fragment(store, MobileFragment.class), "0台");
        waitText(fragment(store, CardFragment.class), "0张");
        waitText(fragment(store, RechargeFragment.class), "0.00元");
        assertTrue(screenText(fragment(store, PartsFragment.class)).contains("蓝牙耳机"));
    }

    // ---- N8 store map: locate, nearby stores, search, marker, navigation

    @Test
    public void storeMapFindsNearbyStoresAndNavigates() throws Exception {
        at("22.54", "113.934");
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        // The maps package is installed in the shadow package manager, so the navigation dialog
        // has a maps app to offer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(maps);
        MainActivity main = open(MainActivity.class, new Intent());
        tap(root(main), R.id.mFlyMenu2);
        // The tab host doesn't start the tab's activity here, so its intent is read from the
        // current tab spec and built with start.
        ShopCircleActivity map = (ShopCircleActivity) start(shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent());
        final View root = root(map);
        // Markers are children of mMapView, each described by its lat,lng; child 0 is the current
        // position.
        final ViewGroup markers = (ViewGroup) root.findViewById(R.id.mMapView);
        // the three public stores show on opening, before any search
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // At least four: the position marker plus three stores.
                return markers.getChildCount() >= 4;
            }
        });
        tap(root, R.id.mIvSearch);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A search with empty text lists every public store; waiting for child 2 to be a
                // given store makes sure the search result has replaced the first markers.
                return markers.getChildCount() == 4 && "22.543,114.085".equals(markers.getChildAt(2).getContentDescription());
            }
        });
        assertEquals("22.54,113.934", markers.getChildAt(0).getContentDescription());
        assertEquals("23.132,113.327", markers.getChildAt(3).getContentDescription());
        // Clicking a marker fills the info card with that store's title and address.
        markers.getChildAt(2).performClick();
        assertEquals("深圳华强店", text(root, R.id.mTvTitleS));
        assertEquals("地址：广东省深圳市福田区华强北路5号", text(root, R.id.mTvAddress));
        tap(root, R.id.mLayMsg);
        // The dialog's maps entry starts a navigation intent whose URI carries the store's
        // coordinates.
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvGoogleMap).performClick();
        Intent navigate = nextStarted(map);
        assertEquals("google.navigation:q=22.543,114.085", navigate.getDataString());
        type(root, R.id.mEtSearch, "南山");
        tap(root, R.id.mIvSearch);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The keyword search leaves the position marker and one matching store, which here
                // sits at the device position.
                return markers.getChildCount() == 2;
            }
        });
        assertEquals("22.54,113.934", markers.getChildAt(1).getContentDescription());
    }

    // ---- helpers

    /** Logs the seeded user in with the role. */
    private void as(String id, String userType) {
        // user_type is written into the server's row before it is serialised, so the user saved to
        // preferences carries the role.
        Map<String, Object> user = server.store.row("user", id);
        user.put("user_type", userType);
        PreferencesManager.getInstance().saveUser(id, (String) user.get("phone"), (String) user.get("nickname"), new Gson().toJson(user));
    }

    /** The position the location stand-ins give. */
    private static void at(String lat, String lng) {
        // Also publishes ADDR as the address; forgetPosition clears all three properties after
        // each test.
        System.setProperty("baidu.lat", lat);
        System.setProperty("baidu.lng", lng);
        System.setProperty("baidu.addr", ADDR);
    }

    /**
     * The decor view holds the whole window, so lookups reach title-bar views as well as the
     * content.
     */
    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static Activity start(Intent intent) throws Exception {
        // Builds the activity named by the intent's component through setup (create, start,
        // resume, visible), so its onCreate work and first requests have been started; the intent
        // must be explicit or getComponent is null.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** Hands the finished activity's result back to the one that started it. */
    private static void back(Activity caller, Intent request, Activity done) {
        // Delivers the result code and data the finished activity set to caller's
        // onActivityResult; request must be the intent caller started so the request code matches.
        shadowOf(caller).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    private static void idle() throws Exception {
        // Twenty rounds of running queued main-looper tasks with 25 ms sleeps, about half a
        // second, give background callbacks time to post back to the main thread.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    private static void waitText(final View root, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // When the screen has a list, row(-1) first lays it out tall so rows beyond a
                // normal screen are bound and their text can be read.
                if (root.findViewById(R.id.mRecyclerView) != null) {
                    row(root, -1);
                }
                return screenText(root).contains(text);
            }
        });
    }

    private void waitFiles(final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // An exact count, not a minimum, so an unexpected extra upload keeps the wait from
                // succeeding.
                return server.store.files.size() == count;
            }
        });
        // Lets the app handle the upload response before the next step.
        idle();
    }

    /** The row of the screen's list at the position (the list laid out tall enough to hold every row). */
    private static View row(View root, int position) {
        RecyclerView list = (RecyclerView) root.findViewById(R.id.mRecyclerView);
        // A 480 by 20000 layout gives every row of these short lists a view holder. A negative
        // position returns the list itself; a position without a holder throws a
        // NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        return position < 0 ? list : list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View fragment(FragmentActivity activity, Class<?> type) {
        // Returns the view of the first attached fragment of the class, or throws AssertionError
        // when there is none.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type);
    }

    /** The calendar's cell of the day. */
    private static View day(View root, int day) {
        ViewGroup calendar = (ViewGroup) root.findViewById(R.id.mZWCalendarView);
        // Starts at child 1, skipping child 0, and returns the first cell whose text is the day
        // number.
        for (int week = 1; week < calendar.getChildCount(); week++) {
            ViewGroup line = (ViewGroup) calendar.getChildAt(week);
            for (int i = 0; i < line.getChildCount(); i++) {
                if (((TextView) line.getChildAt(i)).getText().toString().equals(String.valueOf(day))) {
                    return line.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no day " + day);
    }

    private static void grant() {
        // Permissions are granted on the shadow application, so runtime permission checks in the
        // app pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
    }

    /** A photo in the gallery (DCIM), where the photo picker finds it. */
    private static String photo(String name) throws Exception {
        // The path returned is the one pick looks up in PhotoPickActivity.listImages().
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        File file = new File(dir, name + ".jpg");
        write(new FileOutputStream(file));
        return file.getPath();
    }

    private static void write(OutputStream out) throws Exception {
        // An 8 by 8 bitmap compressed to JPEG at quality 90 is a small valid image; the stream is
        // closed here, so each call needs a new one.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /** Taps the view (or a photo grid's add cell), picks the photo in the picker and hands the choice back. */
    private static void pick(Activity caller, int id, String path) throws Exception {
        grant();
        View view = root(caller).findViewById(id);
        // In a photo grid the last adapter position is the add cell; any other view is clicked
        // directly.
        if (view instanceof AdapterView) {
            AdapterView<?> grid = (AdapterView<?>) view;
            grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        } else {
            view.performClick();
        }
        Intent request = nextStarted(caller);
        PhotoPickActivity picker = (PhotoPickActivity) start(request);
        AdapterView<?> photos = (AdapterView<?>) picker.findViewById(R.id.mGvPhotoPick);
        // The photo is clicked at its index in the picker's list; a path the picker does not list
        // gives index -1.
        photos.performItemClick(null, PhotoPickActivity.listImages().indexOf(path), 0);
        // If the click alone finished the picker, the done button is not needed.
        if (!picker.isFinishing()) {
            picker.findViewById(R.id.mTvPhotoPickDone).performClick();
        }
        back(caller, request, picker);
    }

    /** Taps the delete mark of the photo grid's cell at the position. */
    private static void remove(Activity caller, int id, int position) {
        AdapterView<?> grid = (AdapterView<?>) root(caller).findViewById(id);
        // The cell is built fresh through the adapter instead of being looked up on screen, and
        // its delete mark is clicked.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.mIvDelete).performClick();
    }

    /** Taps the photo grid's add cell and plays the camera app: it writes a photo where it is asked to. */
    private void camera(Activity caller) throws Exception {
        grant();
        Field cache = FileProvider.class.getDeclaredField("sCache"); // FileProvider keeps the last test's storage root
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // A new FileProvider is created from the manifest's provider info, so content URIs resolve
        // against this test's storage.
        Robolectric.buildContentProvider(FileProvider.class).create(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveContentProvider("com.wellerex.shoping.fileprovider", PackageManager.GET_META_DATA));
        AdapterView<?> grid = (AdapterView<?>) root(caller).findViewById(R.id.mGvPhoto);
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        Intent camera = nextStarted(caller);
        // The add cell must start an image-capture intent.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a JPEG where the output URI points, mapping its /external/ part onto external
        // storage, as a camera app would.
        write(new FileOutputStream(new File(Environment.getExternalStorageDirectory(), output.getPath().replace("/external/", ""))));
        int files = server.store.files.size();
        // RESULT_OK with no data, as a camera returns when EXTRA_OUTPUT was given; the app then
        // uploads the file, which waitFiles awaits.
        shadowOf(caller).receiveResult(camera, Activity.RESULT_OK, null);
        waitFiles(files + 1);
    }
}
