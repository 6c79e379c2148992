/*
 * Shows a searchable product list with three filter popups (sort order, two-level category, price
 * range) and a switch between a one-column list and a two-column staggered grid. A filter change,
 * the keyboard search action or the layout toggle turns the swipe indicator on and calls
 * onRefresh, which asks the presenter for page 1 using the filter fields when checkedWifi()
 * passes. Results come back through getTProductdigitalList or getListFailure. Whether a page
 * replaces or extends the list depends on whether the swipe indicator is showing, so that
 * indicator must be set before a reload. Category lists come back through getTCategoryList and are
 * read as root or child categories according to categoryIndex. Each popup is built on first use
 * and reused after that.
 */
package com.wellerex.shoping.main.tab1.shop.searchShop;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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
import com.wellerex.shoping.widght.ClearEditText;
import com.wellerex.shoping.widght.NoScrollRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.muzhi.camerasdk.library.utils.ScreenUtils;
import com.webxh.common.tool.ScreenSizeUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchShopActivity extends BaseMVPActivity<SearchShopPresenter, SearchShopModel> implements SearchShopContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private TextView mTvSynthetical;//综合排序
    private TextView mTvCategory;//分类选择
    private TextView mTvScreen;//筛选

    private ImageView mIvSynthetical;//综合排序
    private ImageView mIvCategory;//分类选择
    private ImageView mIvScreen;//筛选
    private ImageView mIvSearch;//横向竖向切换

    private ClearEditText mEtSearch;//搜索框
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerView;

    /**
     * Points at whichever of mLandAdapter or mVerticalAdapter is attached; all paging, refresh and
     * failure handling goes through it, so the layout toggle must reassign it along with the
     * RecyclerView adapter.
     */
    private BaseQuickAdapter mAdapter;

    /**
     * Sent as the category filter, with empty meaning no category; the child click handler sets it
     * from categoryIndex, while getTCategoryList compares it with root names and
     * showCategoryDialog compares it with root ids.
     */
    private String categoryID = "";//分类ID
    private String subCategoryID = "";//二级分类id

    /**
     * Empty until a sort entry is picked, after which it holds that entry's id from
     * mSyntheticalList.
     */
    private String sort_type = "";//0默认1价格从高到低2价格从低到高3销量从高到低4销量从低到高
    /**
     * Both price bounds stay empty until the price popup is confirmed, and confirming needs both
     * fields filled or both empty.
     */
    private String low_amount = "";//最低金额
    private String high_amount = "";//最高金额
    /**
     * Set back to 1 by onRefresh, raised by onLoadMoreRequested and lowered again if that page
     * fails.
     */
    private int pageno = 1;//页码
    /**
     * Overwritten by every successful response and compared with pageno to decide whether more
     * pages exist.
     */
    private int PageTotal = 1;//总页数


    private RootRecyclerAdapter rootAdapter;//一级分类适配器
    private SubPopAdapter subAdapter;//二级分类适配器

    private FrameLayout subLayout;//二级分类布局
    private PopupWindow mCategoryPopupWindow;//分类筛选弹窗

    private List<CategoryEntity> rootList = new ArrayList<>();//一级分类
    private List<CategoryEntity> subList = new ArrayList<>();//二级分类
    private List<CategoryEntity> mSyntheticalList = new ArrayList<>();//综合排序数据


    private PopupWindow mPopupRegional;//综合筛选弹窗

    private ShopLandscapeAdapter mLandAdapter;//横向列表adapter
    private ShopVerticalAdapter mVerticalAdapter;//竖向列表adapter

    /**
     * Parent id for the next category request; while it equals 4, responses are treated as the
     * root list, and once a root is tapped it holds that root's id, so later responses fill the
     * child column.
     */
    private int categoryIndex = 4;//当前请求的分类父id，为4时返回一级分类

    /**
     * True while the linear layout with mLandAdapter is shown; the toggle in onClick flips it
     * after swapping adapters.
     */
    private boolean isLandscape = true;//true表示横向，false表示竖向

    private PopupWindow mScreenPopupWindow;//筛选弹窗
    private ScreenAdapter mScreenAdapter;//筛选
    private List<ScreenEntity> mScreenList = new ArrayList<>();//筛选数据
    /**
     * Both price fields exist only after showScreenDialog has run once; the clean and confirm
     * branches of onClick use them without a null check.
     */
    private EditText mEtFloorPrice;//最低价格
    private EditText mEtNoInclude;//最高价格


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab1_search_shop);
    }

    /**
     * Looks up the views and creates both list adapters with no data. Both adapters are registered
     * for load-more on the same RecyclerView, so either one can be attached later without further
     * setup.
     */
    @Override
    public void initViews() {
        mTvSynthetical = getView(R.id.mTvSynthetical);
        mIvSynthetical = getView(R.id.mIvSynthetical);
        mTvCategory = getView(R.id.mTvCategory);
        mIvCategory = getView(R.id.mIvCategory);
        mTvScreen = getView(R.id.mTvScreen);
        mIvScreen = getView(R.id.mIvScreen);
        mEtSearch = getView(R.id.mEtSearch);
        mIvSearch = getView(R.id.mIvSearch);
        mSwipeRefresh = getView(R.id.mSwipeRefresh);
        mRecyclerView = getView(R.id.mRecyclerView);

        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.c_333);
        //设置布局管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //设置适配器
        mLandAdapter = new ShopLandscapeAdapter(null);
        mVerticalAdapter = new ShopVerticalAdapter(null);
        mAdapter = mLandAdapter;
        mRecyclerView.setAdapter(mAdapter);

        mLandAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mLandAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mVerticalAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mVerticalAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        // Turned on so that the first response, requested by initData, replaces the empty list
        // instead of being appended.
        mSwipeRefresh.setRefreshing(true);
    }

    @Override
    public void initListeners() {

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the search key the keyboard is toggled away and page 1 is reloaded using the
                // current text. Returning false leaves the editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    // Must come before onRefresh so that getTProductdigitalList replaces the list
                    // rather than appending to it.
                    mSwipeRefresh.setRefreshing(true);
                    onRefresh();
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        // Entry ids "0" to "4" become sort_type when picked, so their order and ids must match the
        // sort codes listed at the sort_type field.
        mSyntheticalList.add(new CategoryEntity("不限", "0"));
        mSyntheticalList.add(new CategoryEntity("价格从高到低", "1"));
        mSyntheticalList.add(new CategoryEntity("价格从低到高", "2"));
        mSyntheticalList.add(new CategoryEntity("销量从高到低", "3"));
        mSyntheticalList.add(new CategoryEntity("销量从低到高", "4"));

        // Asks for root categories (parent 4) and for the first product page; the category answer
        // lands in the categoryIndex == 4 branch of getTCategoryList.
        mPresenter.getTCategoryList(mContext, categoryIndex + "");
        onRefresh();
        // Price presets are min/max strings; tapping one only fills the two price fields, and the
        // filter takes effect when the popup is confirmed.
        mScreenList.add(new ScreenEntity("0", "1000"));
        mScreenList.add(new ScreenEntity("1000", "3000"));
        mScreenList.add(new ScreenEntity("3000", "6000"));
    }

    /**
     * Hides the keyboard before every click, then dispatches on the view id.
     */
    @Override
    public void onClick(View v) {
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        switch (v.getId()) {
            // Clearing resets only the fields and the preset highlights; low_amount and
            // high_amount keep their old values until the popup is confirmed.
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
            case R.id.mBtnSure:
                // Compares two emptiness checks, so it stops only when exactly one field is empty.
                // For example, "100" with "" returns and leaves the popup open, while "" with ""
                // goes on and clears the price filter.
                if (mEtFloorPrice.getText().toString().equals("") != mEtNoInclude.getText().toString().equals("")) {
                    return;
                }
                // The text is stored as typed, with no numeric check or min/max order check.
                low_amount = mEtFloorPrice.getText().toString();
                high_amount = mEtNoInclude.getText().toString();
                mScreenPopupWindow.dismiss();
                mSwipeRefresh.setRefreshing(true);
                onRefresh();
                break;
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mLaySynthetical:
                // The header text color and arrow icon change before the popup opens.
                mTvSynthetical.setTextColor(getResources().getColor(R.color.c_333));
                mIvSynthetical.setImageResource(R.mipmap.icon_up_hei);
                showSyntheticalDialog(v);
                break;
            case R.id.mLayCategory:
                mTvCategory.setTextColor(getResources().getColor(R.color.c_333));
                mIvCategory.setImageResource(R.mipmap.icon_down_black);
                showCategoryDialog(v);
                break;
            case R.id.mLayScreen:
                mTvScreen.setTextColor(getResources().getColor(R.color.c_333));
                mIvScreen.setImageResource(R.mipmap.icon_screen_hei);
                showScreenDialog(v);
                break;
            // Swaps the layout manager and the adapter together, then reloads page 1 so that the
            // newly attached adapter is filled from the current filters instead of showing
            // whatever it held last.
            case R.id.mIvSearch://切换横向竖向列表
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
            default:
                break;
        }
    }

    /**
     * With checkedWifi() true, it restarts at page 1 and requests data. Otherwise it only stops
     * the spinner, and the toast is shown only when the list already has items.
     */
    @Override
    public void onRefresh() {
        if (checkedWifi()) {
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
     * Swipe refresh is disabled for the duration of this call and enabled again at its end. With
     * PageTotal 3, pageno 3 ends load-more, while pageno 2 becomes 3 and requests that page.
     */
    @Override
    public void onLoadMoreRequested() {
        mSwipeRefresh.setEnabled(false);
        if (pageno >= PageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            pageno++;
            initList();
        }
        mSwipeRefresh.setEnabled(true);
    }

    /**
     * A visible refresh indicator means this is page 1, so the list is replaced and load-more is
     * enabled again after a possible earlier loadMoreEnd; otherwise the page is appended and the
     * footer reset.
     */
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

    /**
     * Only a failed load-more page (no refresh showing, pageno above 1) gives back the page
     * number, so a retry asks for the same page. For example, page 3 fails, pageno returns to 2,
     * and the next load-more asks for 3 again.
     */
    @Override
    public void getListFailure() {
        if (!mSwipeRefresh.isRefreshing() && pageno > 1) {
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        // On any other failure the list is emptied and the load-more footer is put into its failed
        // state before the no-data view is shown.
        mAdapter.setNewData(null);
        mSwipeRefresh.setRefreshing(false);
        mAdapter.loadMoreFail();
        showNodata(0);
    }

    /**
     * An empty response is ignored. The second argument is unused; the branch is chosen by
     * categoryIndex instead, with 4 meaning a root list and any other value a child list.
     */
    @Override
    public void getTCategoryList(List<CategoryEntity> subList, String index) {
        if (subList.size() > 0) {
            if (categoryIndex == 4) {
                rootList.clear();
                // The empty id of this leading "不限" entry is what the root click handler treats as
                // clearing the category filter.
                rootList.add(new CategoryEntity("不限", ""));
                rootList.addAll(subList);

                // With categoryID set, it looks for a root whose name equals it, takes that root's
                // id (which Integer.valueOf requires to be numeric) and requests its children.
                // With no match, categoryIndex stays 4 and the request fetches roots again.
                if (!categoryID.equals("")) {
                    for (int i = 0; i < rootList.size(); i++) {
                        if (rootList.get(i).getCategory_name().equals(categoryID)) {
                            categoryIndex = Integer.valueOf(rootList.get(i).getId());
                        }
                    }
                    mPresenter.getTCategoryList(mContext, categoryIndex + "");
                } else if (subLayout != null)
                    subLayout.setVisibility(View.INVISIBLE);
            } else {
                // subLayout is null until the category popup has first been built; in that case
                // only subList is replaced, and showCategoryDialog later builds its child adapter
                // from it.
                if (subLayout != null)
                    subLayout.setVisibility(View.VISIBLE);
                this.subList = subList;
                if (subAdapter != null) {
                    subAdapter.clearList();
                    // Selection is reset to -1 so that no row of the new child list is
                    // highlighted.
                    subAdapter.setSelectedPosition(-1);
                    subAdapter.addList(this.subList);
                    subAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 初始化API数据
     */
    private void initList() {
        // The keyword is read from the search box at request time, so a load-more page uses
        // whatever text is there now, even if search was not pressed.
        mPresenter.getTProductdigitalList(mContext, sort_type, categoryID, subCategoryID, low_amount, high_amount, mEtSearch.getText().toString(), pageno + "");
    }

    /**
     * 弹窗分类菜单数据
     *
     * @param view
     */
    private void showCategoryDialog(View view) {
        //计算弹窗高度
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int Height = (ScreenUtils.getScreenHeight(mContext) - location[1]) - view.getMeasuredHeight();

        //关联listview
        if (mCategoryPopupWindow == null) {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(SearchShopActivity.this).inflate(R.layout.popupwindow_classifys, null, false);
            subLayout = layout.findViewById(R.id.sub_popupwindow);
            LinearLayout llayout = layout.findViewById(R.id.popupwindow);
            llayout.setBackgroundResource(R.color.translucent_30_color);
            // Tapping the translucent backdrop around the lists dismisses the popup.
            llayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCategoryPopupWindow.dismiss();
                }
            });

            if (rootList == null) {
                mPresenter.getTCategoryList(mContext, categoryIndex + "");
                return;
            }
            RecyclerView rootlistview = layout.findViewById(R.id.root_listview);
            rootAdapter = new RootRecyclerAdapter(SearchShopActivity.this, rootList);

            // Highlights the root whose id equals categoryID and shows the child column; with no
            // category, "不限" at position 0 is highlighted and the child column is hidden.
            if (!categoryID.equals("")) {
                subLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < rootList.size(); i++) {
                    if (rootList.get(i).getId().equals(categoryID)) {
                        rootAdapter.setSelectedPosition(i);
                    }
                }
            } else {
                subLayout.setVisibility(View.INVISIBLE);
                rootAdapter.setSelectedPosition(0);
            }
            rootlistview.setLayoutManager(new LinearLayoutManager(mContext));
            rootlistview.setAdapter(rootAdapter);

            // "不限" clears both category ids and reloads at once. Any other root only sets
            // categoryIndex and requests its children; the filter changes when a child is picked.
            rootAdapter.setOnItemClick(new RootRecyclerAdapter.OnItemClick() {
                @Override
                public void onClick(int position) {
                    rootAdapter.setSelectedPosition(position);
                    rootAdapter.notifyDataSetChanged();
                    String rootId = rootList.get(position).getId();
                    if (rootId.equals("")) {
                        categoryID = "";
                        subCategoryID = "";
                        mTvCategory.setText("不限");
                        mCategoryPopupWindow.dismiss();
                        mSwipeRefresh.setRefreshing(true);
                        onRefresh();
                        subLayout.setVisibility(View.INVISIBLE);
                    } else {
                        categoryIndex = Integer.valueOf(rootList.get(position).getId());
                        mPresenter.getTCategoryList(mContext, categoryIndex + "");
                    }
                }
            });

            RecyclerView sublistview = layout.findViewById(R.id.sub_listview);
            sublistview.setLayoutManager(new LinearLayoutManager(mContext));
            subAdapter = new SubPopAdapter(mContext, subList);
            if (!subCategoryID.equals("")) {
                for (int i = 0; i < subList.size(); i++) {
                    if (subList.get(i).getId().equals(subCategoryID)) {
                        subAdapter.setSelectedPosition(i);
                    }
                }
            }
            sublistview.setAdapter(subAdapter);

            // A child pick sets categoryID from categoryIndex (the root last tapped) and
            // subCategoryID from the child, then reloads and closes the popup.
            subAdapter.setOnItemClick(new SubPopAdapter.OnItemClick() {
                @Override
                public void onClick(int position) {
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
            mCategoryPopupWindow = new PopupWindow(layout, ScreenUtils.getScreenWidth(mContext), Height, true);
            mCategoryPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        }
        mCategoryPopupWindow.showAtLocation(view, Gravity.TOP, 0, ScreenSizeUtil.getScreenHeight(mContext) - Height);
        mCategoryPopupWindow.update();
    }

    /**
     * 综合排序弹窗
     *
     * @param view
     */
    private void showSyntheticalDialog(View view) {
        //计算弹窗高度
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int Height = (ScreenUtils.getScreenHeight(mContext) - location[1]) - view.getMeasuredHeight();

        if (mPopupRegional == null) {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(SearchShopActivity.this).inflate(R.layout.popupwindow_classifys, null, false);

            layout.findViewById(R.id.root_popupwindow).setVisibility(View.GONE);
            LinearLayout llayout = layout.findViewById(R.id.popupwindow);
            llayout.setBackgroundResource(R.color.translucent_50_color);
            llayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupRegional.dismiss();
                }
            });
            RecyclerView sublistview = layout.findViewById(R.id.sub_listview);
            layout.findViewById(R.id.sub_popupwindow).setVisibility(View.VISIBLE);
            final SynthesisAdapter srAdapter = new SynthesisAdapter(null);
            //设置布局管理器
            sublistview.setLayoutManager(new LinearLayoutManager(mContext));
            //设置适配器
            sublistview.setAdapter(srAdapter);
            // Single selection: every entry is cleared, the tapped one is marked, and its id
            // becomes sort_type and its name the header text, followed by a page-1 reload.
            srAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    List<CategoryEntity> categoryEntities = adapter.getData();
                    switch (view.getId()) {
                        case R.id.sub_item:
                            for (int i = 0; i < categoryEntities.size(); i++) {
                                categoryEntities.get(i).setSelect(false);
                                if (i == position) {
                                    categoryEntities.get(i).setSelect(true);
                                    sort_type = categoryEntities.get(i).getId();
                                    mTvSynthetical.setText(categoryEntities.get(i).getCategory_name());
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
            srAdapter.setNewData(mSyntheticalList);

            mPopupRegional = new PopupWindow(layout, ScreenUtils.getScreenWidth(mContext), Height, true);
            mPopupRegional.setBackgroundDrawable(new BitmapDrawable());
        }
        mPopupRegional.showAtLocation(view, Gravity.TOP, 0, ScreenSizeUtil.getScreenHeight(mContext) - Height);
        mPopupRegional.update();
    }

    /**
     * 筛选弹窗
     *
     * @param view
     */
    private void showScreenDialog(View view) {
        //计算弹窗高度
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int Height = (ScreenUtils.getScreenHeight(mContext) - location[1]) - view.getMeasuredHeight();

        if (mScreenPopupWindow == null) {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.pop_shop_screen, null, false);

            mScreenPopupWindow = new PopupWindow(layout, ScreenUtils.getScreenWidth(mContext), Height, true);

            layout.setBackgroundResource(R.color.translucent_40_color);
            mEtFloorPrice = layout.findViewById(R.id.mEtFloorPrice);
            mEtNoInclude = layout.findViewById(R.id.mEtNoInclude);

            layout.findViewById(R.id.mBtnClean).setOnClickListener(this);
            layout.findViewById(R.id.mBtnSure).setOnClickListener(this);

            NoScrollRecyclerView recyclerView = layout.findViewById(R.id.mRecyclerView);
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            mScreenAdapter = new ScreenAdapter(mScreenList);
            recyclerView.setAdapter(mScreenAdapter);

            // Tapping a preset highlights only that preset and copies its bounds into the two
            // fields.
            mScreenAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    List<ScreenEntity> screenEntities = adapter.getData();
                    switch (view.getId()) {
                        case R.id.mTvTitle:
                            for (int i = 0; i < screenEntities.size(); i++) {
                                screenEntities.get(i).setSelect(false);
                            }
                            screenEntities.get(position).setSelect(true);
                            mScreenAdapter.notifyDataSetChanged();
                            mEtFloorPrice.setText(screenEntities.get(position).getMinPrice());
                            mEtNoInclude.setText(screenEntities.get(position).getMaxPrice());
                            break;
                    }
                }
            });
            // A tap on the popup's background dismisses it without applying the fields.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mScreenPopupWindow.dismiss();
                }
            });
            mScreenPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mScreenPopupWindow.update();
        }
        // Set on every show so the keyboard for the price fields resizes the popup.
        mScreenPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mScreenPopupWindow.showAtLocation(view, Gravity.TOP, 0, ScreenSizeUtil.getScreenHeight(mContext) - Height);
    }
}
