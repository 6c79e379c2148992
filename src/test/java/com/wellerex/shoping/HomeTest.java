/*
 * Drives the app's home, category, news, catalogue, product and review-video screens under
 * Robolectric against the ShopServer in the server field, checking both what each screen shows and
 * what it writes to server.store or starts next. The static helpers lay a window out at a fixed
 * size, search its view tree for a shown text, climb to the enclosing RecyclerView row and tap it,
 * so each lookup first calls screen or popup to get a freshly laid-out tree. Data arrives
 * asynchronously, so tests wait with waitFor or waitForText before asserting, and read started
 * intents in order through nextStarted. open, logIn, tap, type, text, screenText, waitFor,
 * waitForToast and nextStarted are inherited.
 */
package com.wellerex.shoping;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.sobot.chat.SobotApi;
import com.wellerex.shoping.main.tab1.HomePageActivity;
import com.wellerex.shoping.main.tab1.adapter.ShopVerticalAdapter;
import com.wellerex.shoping.main.tab1.classify.ClassifyActivity;
import com.wellerex.shoping.main.tab1.information.InformationActivity;
import com.wellerex.shoping.main.tab1.information.details.InformationDetailsActivity;
import com.wellerex.shoping.main.tab1.reviewVideo.ReviewVideoActivity;
import com.wellerex.shoping.main.tab1.reviewVideo.details.ReviewVideoDetailsActivity;
import com.wellerex.shoping.main.tab1.shop.ShopActivity;
import com.wellerex.shoping.main.tab1.shop.searchShop.SearchShopActivity;
import com.wellerex.shoping.main.tab1.shop.shopDetails.ShopDetailsActivity;
import com.wellerex.shoping.web.MyWebViewActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import server.ShopServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home and catalogue: jobs H1–H16 of shared/jobs.md. */
public class HomeTest extends ShopTest {

    /** Lays the view out tall enough for every list row to be bound, and returns it. */
    static View laid(View view) {
        // Exact specs of 1080 wide by 9000 tall: the large height lets a RecyclerView bind rows
        // far down its list, so text in lower rows can be found by find and screenText.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        // Layout after measure gives every child its bounds; it is redone on each call, so rows
        // added since the last pass are placed too.
        view.layout(0, 0, 1080, 9000);
        return view;
    }

    static View screen(Activity activity) {
        // The decor view is measured and laid out again on every call, so callers ask for it anew
        // after any change.
        return laid(activity.getWindow().getDecorView());
    }

    /** The newest window (an open popup), laid out. */
    static View popup() {
        // Root views of all windows, in the order they were added; the last one is the most
        // recently added window.
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        // Needs at least one window. Once a popup is dismissed its view leaves this list, so
        // popup() returns an older window; tests read a null findViewById of a popup-only id such
        // as mBtnSure as the popup having closed.
        return laid(views.get(views.size() - 1));
    }

    static void waitForText(final Activity activity, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll lays the whole window out again and reads all its text, so a row bound
                // only after its data arrived is counted; the inherited waitFor repeats this
                // check.
                return screenText(screen(activity)).contains(text);
            }
        });
    }

    /** The shown TextView whose text is the given one. */
    static TextView find(View view, String text) {
        // Matches only the whole text, not a substring, and only a view whose isShown is true, so
        // labels in hidden parts of the tree are skipped; a node is checked before its children.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        // The instanceof test in the loop condition lets leaf views skip the loop; children are
        // searched in index order and the first match wins, so for a text shown twice the earlier
        // view in the tree is returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        // Null when no shown TextView carries the text; row does not check for it.
        return null;
    }

    /** The list row showing the text. */
    static View row(View root, String text) {
        View view = find(root, text);
        // Climbs until the direct parent is a RecyclerView, so the result is the row's item view.
        // The text must be shown inside some RecyclerView: a null from find, or a climb past the
        // root, ends in an exception.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the view with the id in the list row showing the text (the row itself for id 0). */
    static void tapRow(View root, String text, int id) {
        // Id 0 clicks the item view itself, firing the row's own click; any other id is looked up
        // within that row only, so the same id in other rows is never hit.
        View row = row(root, text);
        (id == 0 ? row : row.findViewById(id)).performClick();
    }

    /** Taps the banner's picture at the position. */
    static void tapBanner(Banner banner, int position) {
        // The Banner's first child is taken as its ViewPager; setCurrentItem with false jumps with
        // no scroll animation, and laying the banner out again moves scrollX to that page's left
        // edge.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        pager.setCurrentItem(position, false);
        laid(banner);
        // The child whose left edge equals scrollX is the page now showing, so only that picture
        // gets the click; position is an index in the pager.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
    }

    static String component(Intent intent) {
        // Explicit intents are named by their short class name, relative to the app package when
        // the class lies in it; implicit ones such as a browser view have no component, so their
        // action, for example Intent.ACTION_VIEW, is returned.
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getShortClassName();
    }

    /** What a share button sent: the subject of the chooser's intent. */
    static String shared(Activity activity) throws Exception {
        // The next started intent is taken to be the chooser, which carries the real send intent
        // under EXTRA_INTENT; the subject is read from that inner intent.
        Intent send = nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getStringExtra(Intent.EXTRA_SUBJECT);
    }

    static Intent plain(Class<?> screen) {
        // An explicit intent with no extras, built on Robolectric's application context.
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    static Intent product(String id) {
        // The product id goes in as a String extra under "id"; product("1") opens the product with
        // id 1.
        return plain(ShopDetailsActivity.class).putExtra("id", id);
    }

    // H1: banners, recommended numbers, videos, the first three picked news, three hot posts; the entries open.
    @Test
    public void homePageShowsItsSectionsAndOpensEntries() throws Exception {
        HomePageActivity home = open(HomePageActivity.class, plain(HomePageActivity.class));
        // each section comes by its own call: wait for all of them, the banner too
        for (String section : new String[]{"流量不限量套餐对比", "18600008888", "小米8 开箱", "小米8 值得买吗"}) {
            waitForText(home, section);
        }
        // tapBanner needs pages inside the pager, so the test also waits until the banner's
        // ViewPager has an adapter.
        final ViewPager pages = (ViewPager) ((Banner) home.findViewById(R.id.HomeBanner)).getChildAt(0);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pages.getAdapter() != null;
            }
        });
        View screen = screen(home);
        String text = screenText(screen);
        // Each excluded string is an entry that exists in the data but must be left out of its
        // home section, so the sections show a limited, chosen set.
        assertTrue(text, text.contains("18600008888") && text.contains("13900001234") && !text.contains("17700005678"));
        assertTrue(text, text.contains("5G套餐来了") && !text.contains("春季新机汇总") && text.contains("小米8 开箱"));
        assertTrue(text, text.contains("小米8 值得买吗") && !text.contains("MIUI 更新后耗电"));
        Banner banner = (Banner) screen.findViewById(R.id.HomeBanner);
        // Expected target by banner position: 0 the web screen, 1 a browser view, 2 a product's
        // details, 3 a number's details.
        String[] opens = {"web.MyWebViewActivity", Intent.ACTION_VIEW, ".main.tab1.shop.shopDetails.ShopDetailsActivity",
                ".main.tab1.number.details.NumberDetailsActivity"};
        for (int i = 0; i < 4; i++) {
            tapBanner(banner, i);
            Intent next = nextStarted(home);
            assertTrue(component(next), component(next).endsWith(opens[i]));
            // Worked by position: at i=0 the url extra must be the server's article page; at i=1
            // the intent's data string is compared to the outside address; at i=2 and 3 the url
            // extra must be null, and only those two carry id "1".
            assertEquals(i == 0 ? server.url() + "/h5/index/infomation.html?id=2" : i == 1 ? "http://www.example.com/" : null,
                    i == 1 ? next.getDataString() : next.getStringExtra("url"));
            assertEquals(i > 1 ? "1" : null, next.getStringExtra("id"));
        }
        // Entries and screens pair up by index: the first id must start ClassifyActivity and the
        // last one NumberActivity.
        int[] entries = {R.id.mIvMainframe, R.id.mTvShop, R.id.mTvReview, R.id.mTvMoreInformation, R.id.mTvMore};
        String[] screens = {"ClassifyActivity", "ShopActivity", "ReviewVideoActivity", "InformationActivity", "NumberActivity"};
        for (int i = 0; i < entries.length; i++) {
            tap(screen, entries[i]);
            assertTrue(component(nextStarted(home)).endsWith(screens[i]));
        }
        // Id 0 taps whole rows: the number row must start its screen with id "1" and the news row
        // with id "2".
        tapRow(screen, "18600008888", 0);
        assertEquals("1", nextStarted(home).getStringExtra("id"));
        tapRow(screen, "携号转网全面开放", 0);
        assertEquals("2", nextStarted(home).getStringExtra("id"));
    }

    // H2: like (refused without login), share and open a post from the home page.
    @Test
    public void homePostIsLikedSharedAndOpened() throws Exception {
        HomePageActivity home = open(HomePageActivity.class, plain(HomePageActivity.class));
        waitForText(home, "Mate 20 续航怎么样");
        // This first tap happens before logIn and must only bring the login toast.
        tapRow(screen(home), "Mate 20 续航怎么样", R.id.mLayLikes);
        waitForToast("请先登录");
        logIn();
        tapRow(screen(home), "Mate 20 续航怎么样", R.id.mLayLikes);
        // Waits on the row's like count, which changes only once the reply is back; after it the
        // store must hold one like for topic 1.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(text(row(screen(home), "Mate 20 续航怎么样"), R.id.mTvLikes));
            }
        });
        assertEquals(1, server.store.where("topic_like", "topic_id", "1").size());
        tapRow(screen(home), "Mate 20 续航怎么样", R.id.mTvShare);
        assertEquals("Mate 20 续航怎么样", shared(home));
        tapRow(screen(home), "Mate 20 续航怎么样", R.id.mLayout);
        Intent details = nextStarted(home);
        assertTrue(component(details).endsWith("PostDetailsActivity") && "1".equals(details.getStringExtra("id")));
        // Hands the details screen's result back as RESULT_OK with an entity JSON of 7 comments;
        // the home row must then show 7 straight away.
        shadowOf(home).receiveResult(details, Activity.RESULT_OK,
                new Intent().putExtra("entity", "{\"id\":\"1\",\"comments\":\"7\",\"is_like\":\"1\",\"likes\":\"1\"}"));
        assertEquals("7", text(row(screen(home), "Mate 20 续航怎么样"), R.id.mTvcomments));
    }

    // H3: categories: the first root's kinds show; another root's kinds; a kind opens its products.
    @Test
    public void categoriesLeadToTheirProducts() throws Exception {
        ClassifyActivity classify = open(ClassifyActivity.class, plain(ClassifyActivity.class));
        waitForText(classify, "小米");
        // Tapping the second root must replace the kinds list, so the first root's kind is no
        // longer on screen.
        tapRow(screen(classify), "配件", R.id.mLayout);
        waitForText(classify, "耳机");
        assertFalse(screenText(screen(classify)).contains("小米"));
        tapRow(screen(classify), "耳机", R.id.mLayout);
        Intent next = nextStarted(classify);
        // The three extras are joined with slashes so one assertion shows them all: category 6,
        // sub-category 61 and the kind's name.
        assertEquals("6/61/耳机", next.getStringExtra("category_id") + "/" + next.getStringExtra("sub_category_id") + "/"
                + next.getStringExtra("category_name"));
        // The started intent itself opens the product list, so the list must be limited by those
        // extras and leave out products of other kinds.
        ShopActivity shop = open(ShopActivity.class, next);
        waitForText(shop, "蓝牙耳机");
        assertFalse(screenText(screen(shop)).contains("小米 8"));
    }

    // H4: the news list shows every article; a row opens it.
    @Test
    public void newsListOpensAnArticle() throws Exception {
        InformationActivity news = open(InformationActivity.class, plain(InformationActivity.class));
        waitForText(news, "营业厅春节营业时间");
        // Tapping the first article's row starts its details with id "1".
        tapRow(screen(news), "5G套餐来了", 0);
        assertEquals("1", nextStarted(news).getStringExtra("id"));
    }

    // H5: an article is read, commented on and shared under its own title; a deleted one says so.
    @Test
    public void newsArticleIsCommentedAndShared() throws Exception {
        logIn();
        InformationDetailsActivity article = open(InformationDetailsActivity.class,
                plain(InformationDetailsActivity.class).putExtra("id", "1"));
        // The header counts comments: article 1 has one before the post and two after, matching
        // the two rows in news_comment.
        waitForText(article, "评论(1)");
        assertTrue(screenText(screen(article)).contains("5G套餐来了"));
        type(screen(article), R.id.mEtComment, "资费还能再低点");
        tap(screen(article), R.id.mBtnSend);
        waitForText(article, "评论(2)");
        assertTrue(screenText(screen(article)).contains("资费还能再低点"));
        assertEquals(2, server.store.where("news_comment", "news_id", "1").size());
        // The title bar's edit icon acts as the share button; the shared subject must be the
        // article's title.
        tap(screen(article), R.id.mIvTitleEdit);
        assertEquals("5G套餐来了", shared(article));
        // No article has id 99, so this screen must show a dialog saying it was deleted.
        open(InformationDetailsActivity.class, plain(InformationDetailsActivity.class).putExtra("id", "99"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The dialog's decor view is laid out before its text is read, and the null check
                // covers polls that run before any dialog exists.
                return ShadowDialog.getLatestDialog() != null
                        && screenText(laid(ShadowDialog.getLatestDialog().getWindow().getDecorView())).contains("该条资讯已被删除");
            }
        });
    }

    // H6: the catalogue sorts by price, filters by a price range and switches to a grid.
    @Test
    public void catalogueSortsFiltersAndSwitchesLayout() throws Exception {
        ShopActivity shop = open(ShopActivity.class, plain(ShopActivity.class));
        waitForText(shop, "蓝牙耳机");
        // The sort tab opens a popup of sort choices; a choice is tapped through the sub_item view
        // of its row.
        tap(screen(shop), R.id.mLaySynthetical);
        tapRow(popup(), "价格从低到高", R.id.sub_item);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String text = screenText(screen(shop));
                // Positions in the joined screen text give display order, so the three products
                // must appear cheapest first.
                return text.indexOf("蓝牙耳机") < text.indexOf("小米 8") && text.indexOf("小米 8") < text.indexOf("华为 Mate 20");
            }
        });
        tap(screen(shop), R.id.mLayScreen);
        // A floor of 1000 and an upper bound of 3000 leave only the middle-priced product.
        type(popup(), R.id.mEtFloorPrice, "1000");
        type(popup(), R.id.mEtNoInclude, "3000");
        tap(popup(), R.id.mBtnSure);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String text = screenText(screen(shop));
                return text.contains("小米 8") && !text.contains("蓝牙耳机") && !text.contains("华为 Mate 20");
            }
        });
        // Tapping mIvSearch switches the list layout; afterwards the list's adapter must be a
        // ShopVerticalAdapter.
        tap(screen(shop), R.id.mIvSearch);
        waitForText(shop, "小米 8");
        assertTrue(((RecyclerView) shop.findViewById(R.id.mRecyclerView)).getAdapter() instanceof ShopVerticalAdapter);
    }

    // Slips: a row shows each shop's price only when that shop has one; a half-filled price range is not applied.
    @Test
    public void shopPricesAndPriceRangeChecks() throws Exception {
        ShopActivity shop = open(ShopActivity.class, plain(ShopActivity.class));
        waitForText(shop, "华为 Mate 20");
        // Two passes: the first checks the rows as opened, the second after the mIvSearch layout
        // switch, so both layouts are covered.
        for (int grid = 0; grid < 2; grid++) {
            View mate = row(screen(shop), "华为 Mate 20"), mi = row(screen(shop), "小米 8");
            // Rows are looked up afresh on each pass; the expected string reads the first row's
            // mLayJD and mLaySuning, then the second row's, each with the leading space shown
            // adds.
            assertEquals(" GONE VISIBLE VISIBLE GONE", shown(mate, R.id.mLayJD) + shown(mate, R.id.mLaySuning)
                    + shown(mi, R.id.mLayJD) + shown(mi, R.id.mLaySuning));
            tap(screen(shop), R.id.mIvSearch);
            waitForText(shop, "华为 Mate 20");
        }
        tap(screen(shop), R.id.mLayScreen);
        // Only the floor is filled, so the range must not be applied and the popup stays open,
        // seen by mBtnSure still being in the newest window.
        type(popup(), R.id.mEtFloorPrice, "3000");
        tap(popup(), R.id.mBtnSure);
        assertTrue(popup().findViewById(R.id.mBtnSure) != null);
        type(popup(), R.id.mEtFloorPrice, "");
        tap(popup(), R.id.mBtnSure); // both bounds empty: no price filter
        // With the popup closed, the newest window no longer holds mBtnSure.
        assertTrue(popup().findViewById(R.id.mBtnSure) == null);
        SearchShopActivity search = open(SearchShopActivity.class, plain(SearchShopActivity.class));
        waitForText(search, "华为 Mate 20");
        tap(screen(search), R.id.mLayScreen);
        // The search screen must keep the same rule: only an upper bound leaves its popup open.
        type(popup(), R.id.mEtNoInclude, "1000");
        tap(popup(), R.id.mBtnSure);
        assertTrue(popup().findViewById(R.id.mBtnSure) != null);
    }

    static String shown(View row, int id) {
        // Any visibility other than VISIBLE, INVISIBLE included, reads as " GONE".
        return (row.findViewById(id).getVisibility() == View.VISIBLE ? " VISIBLE" : " GONE");
    }

    // H7: keyword search.
    @Test
    public void searchFindsProductsByKeyword() throws Exception {
        SearchShopActivity search = open(SearchShopActivity.class, plain(SearchShopActivity.class));
        waitForText(search, "蓝牙耳机");
        // The query runs on the IME search action, which is fired on the edit text directly after
        // typing.
        type(screen(search), R.id.mEtSearch, "小米");
        ((TextView) search.findViewById(R.id.mEtSearch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String text = screenText(screen(search));
                return text.contains("小米 8") && !text.contains("蓝牙耳机");
            }
        });
    }

    // H8: product details: prices, stock, a review preview, the spec page and all reviews.
    @Test
    public void productDetailsShowPricesSpecsAndReviews() throws Exception {
        ShopDetailsActivity details = open(ShopDetailsActivity.class, product("1"));
        // the product, its review preview and the review page come by separate calls
        for (String shown : new String[]{"2人评价", "华为 Mate 20", "¥ 3999.00", "¥ 4199.00", "库存: 10", "物流很快", "全部评价( 2 )", "手机很流畅"}) {
            // Each text is waited for in turn, so prices, stock, the review preview and the full
            // review count must all appear.
            waitForText(details, shown);
        }
        // The evaluate tab must move the details pager to its third page, index 2.
        tap(screen(details), R.id.mLayEvaluate);
        assertEquals(2, ((ViewPager) details.findViewById(R.id.viewPager)).getCurrentItem());
        WebView spec = (WebView) details.findViewById(R.id.mWebView);
        // The spec WebView's last loaded address, read through Robolectric's shadow, must be the
        // server's article page.
        assertEquals(server.url() + "/h5/index/infomation.html?id=2", shadowOf(spec).getLastLoadedUrl());
    }

    // H9: collect, then un-collect (a reply with no data) a product.
    @Test
    public void productIsCollectedAndUncollected() throws Exception {
        logIn();
        ShopDetailsActivity details = open(ShopDetailsActivity.class, product("2"));
        waitForText(details, "小米 8");
        // The first tap collects and adds one row for product 2; the second, whose reply has no
        // data, must remove it again.
        tap(screen(details), R.id.mLayCollect);
        waitForToast("收藏成功！");
        assertEquals(1, server.store.where("collect", "follow_id", "2").size());
        tap(screen(details), R.id.mLayCollect);
        waitForToast("取消收藏成功！");
        assertEquals(0, server.store.where("collect", "follow_id", "2").size());
    }

    // H10: share a product.
    @Test
    public void productIsShared() throws Exception {
        logIn();
        ShopDetailsActivity details = open(ShopDetailsActivity.class, product("2"));
        waitForText(details, "小米 8");
        tap(screen(details), R.id.mIvShare);
        // The shared subject must be the product's name.
        assertEquals("小米 8", shared(details));
    }

    /** Opens the options popup of a loaded product and picks the values. */
    static void choose(ShopDetailsActivity details, String... values) throws Exception {
        // The add-to-cart button opens the options popup; the wait is for an option group's label
        // to show inside it.
        tap(screen(details), R.id.mTvAddShopCar);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screenText(popup()).contains("内存");
            }
        });
        // value is final so the anonymous Callable can read it; each pick waits until mTvModel
        // lists it, so the next pick starts from the updated choice.
        for (final String value : values) {
            tapRow(popup(), value, R.id.mLayNum);
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return text(popup(), R.id.mTvModel).contains(value);
                }
            });
        }
    }

    // H11: choose options, add to the cart, then buy now.
    @Test
    public void optionsAreChosenAddedToCartAndBought() throws Exception {
        logIn();
        final ShopDetailsActivity details = open(ShopDetailsActivity.class, product("1"));
        waitForText(details, "华为 Mate 20");
        // Choosing both a colour and a memory size narrows the stock to one sku, shown in the
        // popup as 3.
        choose(details, "蓝", "128G");
        assertTrue(screenText(popup()).contains("库存3件"));
        tap(popup(), R.id.mTvAddShopCars);
        waitForToast("成功加入到购物车！");
        // Cart lines are found by their chosen values, written as group id, colon and value, with
        // groups joined by |||.
        Map<String, Object> line = server.store.where("cart", "chose_attr_value", "11:蓝|||12:128G").get(0);
        // One line is added: count 1 and an amount of 3999.00, the single-item price.
        assertEquals("1 3999.00", line.get("count") + " " + line.get("amount"));
        tap(screen(details), R.id.mTvBuyNow);
        // Buy now goes through its own popup button and must start settlement with this cart
        // line's id as cart_ids.
        tap(popup(), R.id.mTvBuyNows);
        Intent settle = nextStarted(details);
        assertTrue(component(settle).endsWith("SettlementActivity"));
        assertEquals(line.get("id"), settle.getStringExtra("cart_ids"));
        // line is the map the store itself holds, so reading count again shows the buy-now reply
        // raised it from 1 to 2.
        assertEquals("2", line.get("count"));
    }

    // Slips and rules of H11: options picked in a popup opened before the options arrived are sent;
    // every group must be chosen; a refusal shows the server's message.
    @Test
    public void optionsAreCheckedAndRefusalsExplained() throws Exception {
        logIn();
        // The route registered now is kept before being replaced, so the wrapper can hand later
        // calls on to it.
        final ShopServer.Route options = route("getProductAttribute");
        // The replacement refuses the first options call with code "1" and a message, then answers
        // each later call from the kept route.
        server.route("getProductAttribute", new ShopServer.Route() {
            // Set by the first call and kept by the anonymous route across calls.
            boolean answered;

            @Override
            public Object answer(Map<String, String> form) throws Exception {
                boolean first = !answered;
                answered = true;
                return first ? Store.fail("1", "请稍候") : options.answer(form);
            }
        });
        ShopDetailsActivity details = open(ShopDetailsActivity.class, product("1"));
        waitForText(details, "华为 Mate 20");
        // The refusal's message must show as a toast before any option is chosen.
        waitForToast("请稍候");
        choose(details, "蓝");
        // Only a colour is chosen, so adding must name the missing memory group.
        tap(popup(), R.id.mTvAddShopCars);
        waitForToast("请选择内存");
        choose(details, "256G");
        // Stock is set straight in the store's sku row: at 0 the add must be refused with the
        // server's message, at 2 the same add succeeds.
        server.store.where("sku", "attr_value", "11:蓝|||12:256G").get(0).put("inventory", "0");
        tap(popup(), R.id.mTvAddShopCars);
        waitForToast("库存不足");
        server.store.where("sku", "attr_value", "11:蓝|||12:256G").get(0).put("inventory", "2");
        tap(popup(), R.id.mTvAddShopCars);
        waitForToast("成功加入到购物车！");
        assertEquals(1, server.store.where("cart", "chose_attr_value", "11:蓝|||12:256G").size());
    }

    @SuppressWarnings("unchecked")
    ShopServer.Route route(String method) throws Exception {
        // Reads ShopServer's private routes map by reflection to get the route now registered for
        // the method; null when none is.
        Field routes = ShopServer.class.getDeclaredField("routes");
        routes.setAccessible(true);
        return ((Map<String, ShopServer.Route>) routes.get(server)).get(method);
    }

    // H12: customer-service chat starts with the user's name.
    @Test
    public void chatStartsWithTheUser() throws Exception {
        logIn();
        ShopDetailsActivity details = open(ShopDetailsActivity.class, product("2"));
        tap(screen(details), R.id.mIvChat);
        // The chat button hands the logged-in user's details to SobotApi; lastInformation must
        // carry that user's name.
        assertEquals("张三", SobotApi.lastInformation.getUname());
    }

    // H13: review videos by kind and keyword; a video plays inline.
    @Test
    public void reviewVideosAreFilteredSearchedAndPlayed() throws Exception {
        final ReviewVideoActivity videos = open(ReviewVideoActivity.class, plain(ReviewVideoActivity.class));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until both a kind label and a video title are shown.
                return find(screen(videos), "开箱") != null && find(screen(videos), "小米8 拍照评测") != null;
            }
        });
        // Picking a kind must drop videos of other kinds; the "全部" row then restores the full
        // list.
        tapRow(screen(videos), "开箱", R.id.mLayout);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String text = screenText(screen(videos));
                return text.contains("小米8 开箱") && !text.contains("小米8 拍照评测");
            }
        });
        tapRow(screen(videos), "全部", R.id.mLayout);
        waitForText(videos, "小米8 拍照评测");
        tap(screen(videos), R.id.mIvSearch);
        type(screen(videos), R.id.mEtSearch, "拍照");
        ((TextView) videos.findViewById(R.id.mEtSearch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The keyword must keep only matching titles, whatever kind they belong to.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String text = screenText(screen(videos));
                return text.contains("小米8 拍照评测") && !text.contains("华为Mate 20 深度评测") && !text.contains("小米8 开箱");
            }
        });
        // The row's start button plays inline; GSYVideoManager's player must hold the file served
        // at /files/v3.mp4.
        tapRow(screen(videos), "小米8 拍照评测", R.id.mIvStart);
        assertEquals(server.url() + "/files/v3.mp4", GSYVideoManager.instance().getMediaPlayer().url);
    }

    // H14: like and share a video from the list.
    @Test
    public void videoIsLikedAndShared() throws Exception {
        logIn();
        final ReviewVideoActivity videos = open(ReviewVideoActivity.class, plain(ReviewVideoActivity.class));
        waitForText(videos, "华为Mate 20 深度评测");
        // Tapping the like count itself likes the video; the wait is for that view to show 1, then
        // the store must hold one like for video 1.
        tapRow(screen(videos), "华为Mate 20 深度评测", R.id.mTvPoint);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(text(row(screen(videos), "华为Mate 20 深度评测"), R.id.mTvPoint));
            }
        });
        assertEquals(1, server.store.where("video_like", "video_id", "1").size());
        tapRow(screen(videos), "华为Mate 20 深度评测", R.id.mTvShare);
        assertEquals("华为Mate 20 深度评测", shared(videos));
    }

    // H15: a video's page: watch, read and post comments, like it.
    @Test
    public void videoDetailsShowAndTakeComments() throws Exception {
        logIn();
        ReviewVideoActivity videos = open(ReviewVideoActivity.class, plain(ReviewVideoActivity.class));
        waitForText(videos, "华为Mate 20 深度评测");
        // Id 0 taps the whole row; the intent it started then opens the details screen, so the
        // screen gets the row's extras.
        tapRow(screen(videos), "华为Mate 20 深度评测", 0);
        final ReviewVideoDetailsActivity video = open(ReviewVideoDetailsActivity.class, nextStarted(videos));
        waitForText(video, "讲得很清楚");
        // The play count and the thread count come with the video; one comment exists before
        // posting.
        assertTrue(screenText(screen(video)).contains("1200次播放") && screenText(screen(video)).contains("跟帖(1)"));
        // mTvComment opens the input and mTvSubmit sends it; the count must go from 1 to 2 and the
        // store hold two comments for video 1.
        tap(screen(video), R.id.mTvComment);
        type(screen(video), R.id.mEtcomments, "学到了");
        tap(screen(video), R.id.mTvSubmit);
        waitForText(video, "跟帖(2)");
        assertTrue(screenText(screen(video)).contains("学到了"));
        assertEquals(2, server.store.where("video_comment", "video_id", "1").size());
        // The like on the details screen must show 1 and add one store row.
        tap(screen(video), R.id.mLayPoint);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(screen(video), R.id.mTvPoint).equals("1");
            }
        });
        assertEquals(1, server.store.where("video_like", "video_id", "1").size());
    }

    // H16: the web page screen opened by a banner shows its title and loads its address.
    @Test
    public void webPageLoadsTheBannerAddress() throws Exception {
        String url = server.url() + "/h5/index/infomation.html?id=2";
        MyWebViewActivity web = open(MyWebViewActivity.class, plain(MyWebViewActivity.class).putExtra("url", url).putExtra("title", "详情"));
        // Title and address come from the extras alone, so both are checked right after open with
        // no wait.
        assertEquals("详情", text(screen(web), R.id.mTvTitle));
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.mWebView)).getLastLoadedUrl());
    }
}
