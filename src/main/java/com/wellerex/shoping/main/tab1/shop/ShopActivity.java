/*
 * Shows a paged product list that can be refreshed, extended page by page, and narrowed by sort
 * order, category and price range, each chosen in a popup window that is built on first use and
 * then reused. Every filter change stores its value in a field, turns on the swipe spinner and
 * calls onRefresh, which resets to page 1 and asks the presenter through initList for products
 * using all current filter fields. The presenter answers through getTProductdigitalList or
 * getListFailure, which tell a refresh from a load-more by whether the spinner is still showing.
 * Category data arrives through getTCategoryList, which treats a reply as root categories while
 * categoryIndex holds 4 and as subcategories once a root has been picked.
 */
package com.wellerex.shoping.main.tab1.shop;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.CategoryEntity;
import com.wellerex.shoping.entity.ProductEntity;
import com.wellerex.shoping.entity.ScreenEntity;
import com.wellerex.shoping.main.tab1.adapter.RootRecyclerAdapter;
import com.wellerex.shoping.main.tab1.adapter.ScreenAdapter;
import com.wellerex.shoping.main.tab1.adapter.ShopLandscapeAdapter;
import com.wellerex.shoping.main.tab1.adapter.ShopVerticalAdapter;
import com.wellerex.shoping.main.tab1.adapter.SubPopAdapter;
import com.wellerex.shoping.main.tab1.adapter.SynthesisAdapter;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.ToastUtil;
import com.wellerex.shoping.widght.NoScrollRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.muzhi.camerasdk.library.utils.ScreenUtils;
import com.webxh.common.tool.ScreenSizeUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopActivity extends BaseMVPActivity<ShopPresenter, ShopModel> implements ShopContract.View,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private TextView mTvSynthetical;
    private ImageView mIvSynthetical;
    private TextView mTvCategory;
    private ImageView mIvCategory;
    private TextView mTvScreen;
    private ImageView mIvScreen;
    private ImageView mIvSearch;
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerView;

    private ShopLandscapeAdapter mLandAdapter;
    private ShopVerticalAdapter mVerticalAdapter;
    private ScreenAdapter mScreenAdapter;
    private PopupWindow mCategoryPopupWindow;

    /**
     * Filter values sent with every list request; the empty string is the unset state that the
     * code checks for, and intent extras that are null are turned into it.
     */
    private String categoryID = "";
    private String subCategoryID = "";
    private String sort_type = "";
    private String low_amount = "";
    private String high_amount = "";

    private EditText mEtFloorPrice;
    private EditText mEtNoInclude;

    /**
     * Page last requested, starting at 1; PageTotal is the page count from the latest product
     * reply and caps load-more.
     */
    private int pageno = 1;
    private int PageTotal = 1;
    /**
     * Adapter currently attached to mRecyclerView, either mLandAdapter or mVerticalAdapter; every
     * list update goes through it.
     */
    private BaseQuickAdapter mAdapter;

    /**
     * rootList stays the same object and is refilled in place, so rootAdapter, which is given this
     * list, sees new data; subList is replaced by each subcategory reply.
     */
    private List<CategoryEntity> rootList = new ArrayList<>();
    private List<CategoryEntity> subList = new ArrayList<>();
    private PopupWindow mPopupRegional;

    private RootRecyclerAdapter rootAdapter;
    private SubPopAdapter subAdapter;

    private List<CategoryEntity> mSyntheticalList = new ArrayList<>();
    private FrameLayout subLayout;
    /**
     * 4 marks the root level: it is sent to request root categories, and while the field still
     * holds 4 a category reply is taken as the root list; otherwise it holds the numeric id of the
     * chosen root category.
     */
    private int categoryIndex = 4;
    private String category_name = "分类";
    /**
     * True while the single-column list with mLandAdapter is shown, false for the two-column grid.
     */
    private boolean isLandscape = true;
    private PopupWindow mScreenPopupWindow;
    private List<ScreenEntity> mScreenList = new ArrayList<>();

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab1_shop);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("酷玩3C");
        mTvSynthetical = getView(R.id.mTvSynthetical);
        mIvSynthetical = getView(R.id.mIvSynthetical);
        mTvCategory = getView(R.id.mTvCategory);
        mIvCategory = getView(R.id.mIvCategory);
        mTvScreen = getView(R.id.mTvScreen);
        mIvScreen = getView(R.id.mIvScreen);
        mIvSearch = getView(R.id.mIvSearch);
        mSwipeRefresh = getView(R.id.mSwipeRefresh);
        mRecyclerView = getView(R.id.mRecyclerView);

        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.c_333);

        // Starts in the single-column list; the mIvSearch click swaps in the grid.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mLandAdapter = new ShopLandscapeAdapter(null);
        mVerticalAdapter = new ShopVerticalAdapter(null);

        mAdapter = mLandAdapter;
        mRecyclerView.setAdapter(mAdapter);
        // Both adapters get the load-more listener here so either can page after a layout swap.
        mLandAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mLandAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        mVerticalAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mVerticalAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        // The first reply must find the spinner on so getTProductdigitalList replaces the data
        // rather than appending it.
        mSwipeRefresh.setRefreshing(true);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        categoryID = getIntent().getStringExtra("category_id");
        subCategoryID = getIntent().getStringExtra("sub_category_id");
        category_name = getIntent().getStringExtra("category_name");
        if (categoryID == null)
            categoryID = "";
        if (subCategoryID == null)
            subCategoryID = "";

        if (category_name == null)
            category_name = "分类";
        mTvCategory.setText(category_name);

        // A preset category from the intent shows the category tab in its active color and icon.
        if (!categoryID.equals("")) {
            mTvCategory.setTextColor(getResources().getColor(R.color.c_333));
            mIvCategory.setImageResource(R.mipmap.icon_down_black);
        }

        // The ids "0" to "4" become sort_type when picked in the sort popup.
        mSyntheticalList.add(new CategoryEntity("不限", "0"));
        mSyntheticalList.add(new CategoryEntity("价格从高到低", "1"));
        mSyntheticalList.add(new CategoryEntity("价格从低到高", "2"));
        mSyntheticalList.add(new CategoryEntity("销量从高到低", "3"));
        mSyntheticalList.add(new CategoryEntity("销量从低到高", "4"));
        // Requests root categories; onRefresh then loads page 1 with the filters taken from the
        // intent.
        mPresenter.getTCategoryList(mContext, categoryIndex + "");
        onRefresh();



        // Price presets for the filter popup; picking one copies its min and max into the two
        // price fields.
        mScreenList.add(new ScreenEntity("0", "1000"));
        mScreenList.add(new ScreenEntity("1000", "3000"));
        mScreenList.add(new ScreenEntity("3000", "6000"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;

            // Clears both price fields and every preset selection; filters already applied stay in
            // effect until the confirm button is pressed.
            case R.id.mBtnClean:
                mEtFloorPrice.setText("");
                mEtNoInclude.setText("");

                if (mScreenAdapter != null) {
                    for (int i = 0; i < mScreenAdapter.getData().size(); i++) {
                        mScreenAdapter.getData().get(i).setSelect(false);
                    }
                    mScreenAdapter.notifyDataSetChanged();
                }

                break;

            case R.id.mLaySynthetical:         //综合
                // Tints the tab as active before opening its popup.
                mTvSynthetical.setTextColor(getResources().getColor(R.color.c_333));
                mIvSynthetical.setImageResource(R.mipmap.icon_up_hei);
                showSyntheticalDialog(view);
                break;

            case R.id.mLayCategory:              //分类
                mTvCategory.setTextColor(getResources().getColor(R.color.c_333));
                mIvCategory.setImageResource(R.mipmap.icon_down_black);
                showCategoryDialog(view);
                break;

            case R.id.mLayScreen:               //筛选
                mTvScreen.setTextColor(getResources().getColor(R.color.c_333));
                mIvScreen.setImageResource(R.mipmap.icon_screen_hei);
                showScreenDialog(view);
                break;

            case R.id.mIvSearch:
                // Swaps between the linear list and a two-column staggered grid; each adapter
                // keeps its own data, so the list is reloaded from page 1 into the adapter just
                // attached.
                if (isLandscape) {
                    mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                    mAdapter = mVerticalAdapter;
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    mAdapter = mLandAdapter;
                    mRecyclerView.setAdapter(mAdapter);
                }
                isLandscape = !isLandscape;


                mIvSearch.setImageResource(isLandscape ? R.mipmap.icon_row : R.mipmap.icon_line);

                mSwipeRefresh.setRefreshing(true);
                onRefresh();
                break;


            case R.id.mBtnSure:
                // Goes on only when both price fields are empty or both are filled; with exactly
                // one filled the click is ignored and the popup stays open, while both empty
                // clears the price filter.
                if (mEtFloorPrice.getText().toString().equals("") != mEtNoInclude.getText().toString().equals(""))
                    return;
                low_amount = mEtFloorPrice.getText().toString();
                high_amount = mEtNoInclude.getText().toString();
                mScreenPopupWindow.dismiss();
                mSwipeRefresh.setRefreshing(true);
                onRefresh();
                break;

        }
    }


    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // When checkedWifi() returns false the spinner is stopped, pageno is left as it was, and
        // the toast is shown only if items are already listed.
        if (checkedWifi()) {
            // A refresh always restarts at page 1.
            pageno = 1;
            initList();
        } else {
            mSwipeRefresh.setRefreshing(false);
            if (mAdapter.getData().size() > 0) {
                ToastUtil.showShortToast("您的网络不太畅通，请检查网络！");
            }
        }
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMoreRequested() {
        mSwipeRefresh.setEnabled(false);
        // Example: with PageTotal 3, pageno 3 ends loading, while pageno 2 becomes 3 and that page
        // is requested.
        if (pageno >= PageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            pageno++;
            initList();
        }
        mSwipeRefresh.setEnabled(true);
    }

    @Override
    public void getTProductdigitalList(List<ProductEntity> list, int pageTotal) {
        mRecyclerView.setVisibility(View.VISIBLE);
        PageTotal = pageTotal;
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
    public void getListFailure() {
        // A failed further page (no spinner, page above 1) steps pageno back so a retry asks for
        // the same page, e.g. a failed page 3 leaves pageno 2, and the loaded items are kept.
        if (!mSwipeRefresh.isRefreshing() && pageno > 1) {
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        // A failed refresh empties the list and shows the no-data state.
        mAdapter.setNewData(null);
        mSwipeRefresh.setRefreshing(false);
        mAdapter.loadMoreFail();
        showNodata(0);
    }

    @Override
    public void getTCategoryList(List<CategoryEntity> subList, String categoryIndex) {
        if (subList.size() > 0) {
            if (this.categoryIndex == 4) {
                rootList.clear();
                // Prepends an entry with an empty id, which the root click handler treats as
                // clearing both category filters.
                rootList.add(new CategoryEntity("不限", ""));
                rootList.addAll(subList);
                // With a category from the intent, the matching root's id, parsed as an integer,
                // becomes categoryIndex and its subcategories are requested, so the popup can open
                // on them.
                if (!categoryID.equals("")) {
                    for (int i = 0; i < rootList.size(); i++) {
                        if (rootList.get(i).getId().equals(categoryID)) {
                            this.categoryIndex = Integer.valueOf(rootList.get(i).getId());
                        }
                    }
                    if (this.categoryIndex != 4)
                        mPresenter.getTCategoryList(mContext, this.categoryIndex + "");
                } else {
                    // No category chosen: the subcategory column stays hidden.
                    if (subLayout != null)
                        subLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                if (subLayout != null)
                    subLayout.setVisibility(View.VISIBLE);

                // Subcategory reply: replaces the stored list and refills subAdapter with no item
                // selected.
                this.subList = subList;
                if (subAdapter != null) {
                    subAdapter.clearList();
                    subAdapter.setSelectedPosition(-1);
                    subAdapter.addList(this.subList);
                    subAdapter.notifyDataSetChanged();
                }
            }
        }

    }


    /**
     * Sends every current filter plus the page number as strings; the result comes back through
     * getTProductdigitalList or getListFailure.
     */
    private void initList() {
        mPresenter.getTProductdigitalList(mContext, sort_type, categoryID, subCategoryID,
                low_amount, high_amount, pageno + "");
    }


    private void showCategoryDialog(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int screenH = ScreenUtils.getScreenHeight(mContext);
        // Space left below the clicked tab, used as the popup height. Example with both utilities
        // reporting 1920: tab top 300 and height 100 give 1520, and the popup is placed at y =
        // 1920 − 1520 = 400, the tab's bottom edge.
        int showHeight = screenH - location[1] - v.getMeasuredHeight();

        // Built once and reused, so the popup's size comes from its first opening.
        if (mCategoryPopupWindow == null) {
            LinearLayout popupView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.popupwindow_classifys, null, false);
            subLayout = popupView.findViewById(R.id.sub_popupwindow);

            LinearLayout popupwindow = popupView.findViewById(R.id.popupwindow);
            popupwindow.setBackgroundResource(R.color.translucent_30_color);

            // A tap on the dimmed backdrop closes the popup.
            popupwindow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCategoryPopupWindow.dismiss();
                }
            });

            if (rootList == null) {
                //获取分类
                mPresenter.getTCategoryList(mContext, categoryIndex + "");
                return;
            }

            RecyclerView listViewRoot = popupView.findViewById(R.id.root_listview);
            rootAdapter = new RootRecyclerAdapter(this, rootList);
            // Marks the root matching categoryID, or the first entry when no category is set, and
            // shows the subcategory column only in the first case.
            if (!categoryID.equals("")) {
                subLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < rootList.size(); i++) {
                    if (rootList.get(i).getId().equals(categoryID))
                        rootAdapter.setSelectedPosition(i);
                }
            } else {
                subLayout.setVisibility(View.INVISIBLE);
                rootAdapter.setSelectedPosition(0);
            }

            listViewRoot.setLayoutManager(new LinearLayoutManager(mContext));
            listViewRoot.setAdapter(rootAdapter);
            rootAdapter.setOnItemClick(new RootRecyclerAdapter.OnItemClick() {
                @Override
                public void onClick(int position) {
                    // An entry with an empty id clears both category filters and reloads at once;
                    // any other root becomes categoryIndex and its subcategories are requested,
                    // which getTCategoryList then shows in the sub column.
                    rootAdapter.setSelectedPosition(position);
                    rootAdapter.notifyDataSetChanged();
                    String rootId = rootList.get(position).getId();
                    if (rootId.equals("")) {          //不限
                        categoryID = "";
                        subCategoryID = "";
                        mTvCategory.setText("不限");
                        mCategoryPopupWindow.dismiss();
                        mSwipeRefresh.setRefreshing(true);
                        onRefresh();
                        subLayout.setVisibility(View.INVISIBLE);
                    } else {                    //二级列表
                        categoryIndex = Integer.valueOf(rootList.get(position).getId());
                        mPresenter.getTCategoryList(mContext, categoryIndex + "");
                    }
                }
            });

            RecyclerView listViewSub = popupView.findViewById(R.id.sub_listview);
            listViewSub.setLayoutManager(new LinearLayoutManager(mContext));
            subAdapter = new SubPopAdapter(mContext, subList);
            // Preselects the subcategory matching subCategoryID, if subList already holds it.
            if (!subCategoryID.equals("")) {
                for (int i = 0; i < subList.size(); i++) {
                    if (subList.get(i).getId().equals(subCategoryID))
                        subAdapter.setSelectedPosition(i);
                }
            }
            listViewSub.setAdapter(subAdapter);
            subAdapter.setOnItemClick(new SubPopAdapter.OnItemClick() {
                @Override
                public void onClick(int position) {
                    // Applies a subcategory: the root id held in categoryIndex becomes categoryID,
                    // the item's id becomes subCategoryID, and the list reloads from page 1.
                    mTvCategory.setText(subAdapter.getList().get(position).getCategory_name());
                    categoryID = categoryIndex + "";
                    subCategoryID = subAdapter.getList().get(position).getId();
                    subAdapter.setSelectedPosition(position);
                    subAdapter.notifyDataSetChanged();
                    mSwipeRefresh.setRefreshing(true);
                    onRefresh();
                    mCategoryPopupWindow.dismiss();
                }
            });
            // Full screen width, the space below the tab as height, and focusable so it takes
            // touches and key input.
            mCategoryPopupWindow = new PopupWindow(popupView, ScreenUtils.getScreenWidth(mContext), showHeight, true);
            mCategoryPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        // 显示窗口
        mCategoryPopupWindow.showAtLocation(v, Gravity.TOP, 0, ScreenSizeUtil.getScreenHeight(mContext) - showHeight);
        mCategoryPopupWindow.update();
    }


    /**
     * 综合
     */
    private void showSyntheticalDialog(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int screenH = ScreenUtils.getScreenHeight(mContext);
        int showHeight = screenH - location[1] - v.getMeasuredHeight();
        // Reuses the category popup layout with the root column hidden, so only the sort options
        // show in the sub column.
        if (mPopupRegional == null) {
            LinearLayout popupView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.popupwindow_classifys, null, false);
            View viewRoot = popupView.findViewById(R.id.root_popupwindow);
            viewRoot.setVisibility(View.GONE);

            LinearLayout popupwindow = popupView.findViewById(R.id.popupwindow);
            popupwindow.setBackgroundResource(R.color.translucent_50_color);

            popupwindow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupRegional.dismiss();
                }
            });

            RecyclerView listView = popupView.findViewById(R.id.sub_listview);
            View viewSub = popupView.findViewById(R.id.sub_popupwindow);
            viewSub.setVisibility(View.VISIBLE);

            final SynthesisAdapter srAdapter = new SynthesisAdapter(null);
            listView.setLayoutManager(new LinearLayoutManager(mContext));
            listView.setAdapter(srAdapter);
            srAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    List<CategoryEntity> list = adapter.getData();
                    switch (view.getId()) {
                        case R.id.sub_item:
                            // Keeps a single selection: clears every item, marks the tapped one,
                            // takes its id as sort_type and its name as the tab label, then
                            // reloads from page 1.
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).setSelect(false);
                                if (i == position) {
                                    list.get(i).setSelect(true);
                                    sort_type = list.get(i).getId();
                                    mTvSynthetical.setText(list.get(i).getCategory_name());
                                }
                            }
                            srAdapter.notifyDataSetChanged();
                            mPopupRegional.dismiss();

                            mSwipeRefresh.setRefreshing(true);
                            onRefresh();
                            break;
                    }
                }
            });

            // Loads the five sort options built in initData.
            srAdapter.setNewData(mSyntheticalList);


            mPopupRegional = new PopupWindow(popupView, ScreenUtils.getScreenWidth(mContext), showHeight, true);
            mPopupRegional.setBackgroundDrawable(new BitmapDrawable());
        }
        // 显示窗口
        mPopupRegional.showAtLocation(v, Gravity.TOP, 0, ScreenSizeUtil.getScreenHeight(mContext) - showHeight);
        mPopupRegional.update();
    }


    /**
     * 筛选
     */
    private void showScreenDialog(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int screenH = ScreenUtils.getScreenHeight(mContext);
        int showHeight = screenH - location[1] - v.getMeasuredHeight();
        // Built once; the two price EditTexts are assigned only here, so the clean and confirm
        // handlers in onClick rely on this popup having been opened first, which holds because
        // those buttons live in it.
        if (mScreenPopupWindow == null) {
            LinearLayout popupView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.pop_shop_screen, null, false);
            mScreenPopupWindow = new PopupWindow(popupView, ScreenUtils.getScreenWidth(mContext), showHeight, true);
            popupView.setBackgroundResource(R.color.translucent_40_color);

            mEtFloorPrice = popupView.findViewById(R.id.mEtFloorPrice);
            mEtNoInclude = popupView.findViewById(R.id.mEtNoInclude);

            // Both buttons route to this activity's onClick.
            popupView.findViewById(R.id.mBtnClean).setOnClickListener(this);
            popupView.findViewById(R.id.mBtnSure).setOnClickListener(this);

            NoScrollRecyclerView listView = popupView.findViewById(R.id.mRecyclerView);
            // Presets are laid out in a three-column grid.
            listView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));

            mScreenAdapter = new ScreenAdapter(mScreenList);
            listView.setAdapter(mScreenAdapter);
            mScreenAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    List<ScreenEntity> list = adapter.getData();
                    switch (view.getId()) {
                        case R.id.mTvTitle:
                            // Single selection; the chosen preset's bounds are written into the
                            // price fields but applied only by the confirm button.
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).setSelect(false);
                            }
                            list.get(position).setSelect(true);
                            mScreenAdapter.notifyDataSetChanged();
                            mEtFloorPrice.setText(list.get(position).getMinPrice());
                            mEtNoInclude.setText(list.get(position).getMaxPrice());
                            break;
                    }
                }
            });

            // Tapping the backdrop dismisses the popup without applying anything.
            popupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mScreenPopupWindow.dismiss();
                }
            });

            mScreenPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mScreenPopupWindow.update();
        }

        // Resize mode lets the popup window resize when the keyboard opens for the price fields.
        mScreenPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mScreenPopupWindow.showAtLocation(v, Gravity.TOP, 0, ScreenSizeUtil.getScreenHeight(mContext) - showHeight);

    }

}
