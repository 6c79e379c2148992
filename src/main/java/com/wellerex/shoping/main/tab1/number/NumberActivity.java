/*
 * Runs the phone-number listing screen: a 靓号/普号 toggle, four dropdown filters (operator, region,
 * sort and conditions) and a paged list with pull-to-refresh. Each filter is kept in a String
 * field. Any change stores the field, turns the refresh spinner on and calls onRefresh, which
 * resets to page 1 and passes every field through initList to the presenter. The presenter answers
 * through getTVipNumberList or getListFaiture, and the spinner state at that moment decides
 * whether the results replace the list or are appended as the next page. Region is two-level:
 * getTCityList fills provinces while categoryIndex is 0 and one province's cities otherwise, and
 * each popup is built on first open and then reused.
 */
package com.wellerex.shoping.main.tab1.number;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.wellerex.shoping.entity.NumberEntity;
import com.wellerex.shoping.main.tab1.adapter.NumberAdapter;
import com.wellerex.shoping.main.tab1.adapter.RootCityAdapter;
import com.wellerex.shoping.main.tab1.adapter.SubCityAdapter;
import com.wellerex.shoping.main.tab1.adapter.SynthesisAdapter;
import com.wellerex.shoping.main.tab1.number.numberRule.NumberRuleActivity;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.ButtonUtils;
import com.wellerex.shoping.utils.ToastUtil;
import com.wellerex.shoping.widght.FastScrollManger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.muzhi.camerasdk.library.utils.ScreenUtils;
import com.webxh.common.tool.ScreenSizeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 靓号首页
 */

public class NumberActivity extends BaseMVPActivity<NumberPresenter, NumberModel> implements NumberContract.View,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {

    /**
     * Header labels. initBg restyles the 靓号/普号 pair, and onClick darkens a label and its arrow
     * icon just before the matching popup opens.
     */
    private TextView mTvLeft, mTvRight,//靓号，普号
            mTv1,//运营商
            mTv2,//地区
            mTv3,//排序
            mTv4;//条件筛选

    /**
     * Views inside the conditions popup. They stay null until showFiltrateDialog first builds it,
     * so onActivityResult checks mTvRule before use.
     */
    private TextView mTvRule;
    private EditText mEtMinPrice, mEtMaxPrice, mEtInclude, mEtNoInclude, mEtLastNum;

    /**
     * mIvBackTop is the back-to-top button. The scroll listener shows and hides it, and onClick
     * scrolls the list to position 0 when it is tapped.
     */
    private ImageView mIv1,
            mIv2,
            mIv3,
            mIv4, mIvBackTop;
    //下拉刷新
    private SwipeRefreshLayout mSwipeRefresh;
    //最外部RecyleView
    private RecyclerView mRecyclerView;
    //Recycleview的Adapter
    private NumberAdapter mAdapter;
    //默认1页
    private int pageno = 1;
    //默认总页数为1页
    private int pageTotal = 1;
    /**
     * Empty until a sort option is picked. After that it holds the picked row's id from mSortList,
     * "0" to "3".
     */
    private String sort_type = "";//	是否排序，0 不排序，1 从高到低 2 从低到高 3按更新时间排序
    /**
     * The five condition filters are copied from the popup's EditTexts only when 确定 or 清空 is
     * pressed, so typing alone never changes a request.
     */
    private String min_amount = "";//	最小价格
    private String max_amount = "";//	最大价格
    private String include_number = "";//	包含号码
    private String no_include_number = "";//
    private String last_number = "";//
    /**
     * Set by onActivityResult from the rule screen and cleared by 清空. initList sends its current
     * value, which can differ from what 确定 last applied if a rule was returned but not yet
     * confirmed.
     */
    private String phone_rule = "";//	规则
    /**
     * Options for the sort and operator popups. mOperatorList is rebuilt by getTCategoryList with
     * a leading 不限 row whose id is empty.
     */
    private List<CategoryEntity> mSortList = new ArrayList<>();
    private List<CategoryEntity> mOperatorList = new ArrayList<>();
    /**
     * An empty string means no operator filter. Picking 不限 shows that label but stores "".
     */
    private String brand_name = "";//手机号-》运营商
    /**
     * Province id whose cities getTCityList treats as the answer. 0 makes the next answer be read
     * as the province list. It is parsed from a province row's id, so ids must be numeric strings.
     */
    private int categoryIndex = 0;//默认为全国0
    /**
     * Empty province and city mean no region filter. They are matched by name against rootList and
     * subList to restore selections.
     */
    private String province = "";
    private String city = "";
    private String is_vip = "靓号";//号码类型：“靓号”或“普号”

    /**
     * Each popup is created on its first open and kept, so its adapters and listeners are built
     * only once.
     */
    private PopupWindow mPop1, mPop2, mPop3, mPop4;
    /**
     * Right-hand city panel of the region popup. It is made visible when a province's cities
     * arrive and made invisible when no province is chosen.
     */
    private FrameLayout subLayout;
    private RootCityAdapter rootAdapter;
    private SubCityAdapter subAdapter;
    /**
     * Province rows including a leading 不限 row, and the current province's cities. getTCityList
     * replaces subList with a new list, so subAdapter receives the new rows through clearList and
     * addList.
     */
    private List<CategoryEntity> rootList = new ArrayList<>();
    private List<CategoryEntity> subList = new ArrayList<>();
    /**
     * Id of the active type tab. It starts at mTvLeft to match is_vip "靓号" and initBg(true), and
     * it lets a repeat tap on the active tab be ignored.
     */
    private int clickId = R.id.mTvLeft;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab1_number);
    }

    @Override
    public void initViews() {
        mTvLeft = getView(R.id.mTvLeft);
        mTvRight = getView(R.id.mTvRight);
        initBg(true);

        mTv1 = getView(R.id.mTv1);
        mTv2 = getView(R.id.mTv2);
        mTv3 = getView(R.id.mTv3);
        mTv4 = getView(R.id.mTv4);
        mIv1 = getView(R.id.mIv1);
        mIv2 = getView(R.id.mIv2);
        mIv3 = getView(R.id.mIv3);
        mIv4 = getView(R.id.mIv4);
        mIvBackTop = getView(R.id.mIvBackTop);

        mSwipeRefresh = getView(R.id.mSwipeRefresh);
        mRecyclerView = getView(R.id.mRecyclerView);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.c_333);//刷新图标的颜色
        // Starts with no data. The spinner is set right after so that the first result goes down
        // the replace path in getTVipNumberList.
        mAdapter = new NumberAdapter(null);
        //加速滑动
        mRecyclerView.setLayoutManager(new FastScrollManger(mContext));
        mRecyclerView.setAdapter(mAdapter);
        //上拉加载更多
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        //加载动画
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        //刷新
        mSwipeRefresh.setRefreshing(true);
    }

    @Override
    public void initListeners() {
        mIvBackTop.setOnClickListener(this);
        // The back-to-top button appears only while scrolling down away from the top. Scrolling up
        // leaves it as it is until the list reaches the top, where it is hidden.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!recyclerView.canScrollVertically(-1)) { // 已滚动到顶部
                    mIvBackTop.setVisibility(View.GONE);
                } else {
                    if (dy > 0) {
                        mIvBackTop.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void initData() {
        // Display names with the sort_type codes that the sort popup stores when a row is picked.
        mSortList.add(new CategoryEntity("不限", "0"));
        mSortList.add(new CategoryEntity("价格从高到低", "1"));
        mSortList.add(new CategoryEntity("价格从低到高", "2"));
        mSortList.add(new CategoryEntity("更新时间", "3"));

        // categoryIndex is 0 here, so the answer is handled in getTCityList as the province list.
        mPresenter.getTCityList(mContext, categoryIndex + "");//首次获取省份,0是全国范围

        mPresenter.getTCategoryList(mContext, "45");//数据字典获取运营商

        // The spinner must be on before onRefresh so that the first page replaces the empty
        // adapter instead of being appended.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIvBackTop:
                mRecyclerView.smoothScrollToPosition(0);
                break;
            case R.id.mTvLeft:
                // ButtonUtils debounces rapid taps. The clickId check makes a tap on the already
                // active tab do nothing, so the list is reloaded only when the type really
                // changes.
                if (ButtonUtils.isNotFastClick()) {
                    if (clickId == R.id.mTvLeft) {
                        return;
                    }
                    clickId = R.id.mTvLeft;
                    initBg(true);
                    is_vip = "靓号";
                    mSwipeRefresh.setRefreshing(true);
                    onRefresh();
                }
                break;
            case R.id.mTvRight:
                if (ButtonUtils.isNotFastClick()) {
                    if (clickId == R.id.mTvRight) {
                        return;
                    }
                    clickId = R.id.mTvRight;
                    initBg(false);
                    is_vip = "普号";
                    mSwipeRefresh.setRefreshing(true);
                    onRefresh();
                }
                break;
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mLay1://运营商
                // The label and arrow are restyled before the popup opens. Each popup builder
                // measures the tapped row to place itself.
                mTv1.setTextColor(getResources().getColor(R.color.c_333));
                mIv1.setImageResource(R.mipmap.icon_down_black);
                showOperatorDialog(view);
                break;
            case R.id.mLay2://地区
                mTv2.setTextColor(getResources().getColor(R.color.c_333));
                mIv2.setImageResource(R.mipmap.icon_down_black);
                showAttributionDialog(view);
                break;
            case R.id.mLay3://排序
                mTv3.setTextColor(getResources().getColor(R.color.c_333));
                mIv3.setImageResource(R.mipmap.icon_down_black);
                showSortDialog(view);
                break;
            case R.id.mLay4://条件筛选
                mTv4.setTextColor(getResources().getColor(R.color.c_333));
                mIv4.setImageResource(R.mipmap.icon_screen_hei);
                showFiltrateDialog(view);
                break;
            case R.id.mBtnClean:
                // Clears both the popup's inputs and the saved fields, then falls through. The 确定
                // branch then reads the emptied EditTexts, so every condition filter is sent as
                // "".
                mTvRule.setText("");
                mEtMinPrice.setText("");
                mEtMaxPrice.setText("");
                mEtInclude.setText("");
                mEtNoInclude.setText("");
                mEtLastNum.setText("");

                phone_rule = "";
                min_amount = "";
                max_amount = "";
                include_number = "";
                no_include_number = "";
                last_number = "";
                //清空后继续按确定处理，关闭弹框并刷新
            case R.id.mBtnSure:
                // mPop4 is never null here, because both buttons exist only inside the popup that
                // showFiltrateDialog builds.
                min_amount = mEtMinPrice.getText().toString();
                max_amount = mEtMaxPrice.getText().toString();
                include_number = mEtInclude.getText().toString();
                no_include_number = mEtNoInclude.getText().toString();
                last_number = mEtLastNum.getText().toString();
                mPop4.dismiss();

                mSwipeRefresh.setRefreshing(true);
                onRefresh();
                break;
        }
    }

    /**
     * true selects 靓号: white text on the selected left background and dark text on the unselected
     * right background. false swaps them.
     */
    private void initBg(boolean isLeft) {

        mTvLeft.setTextColor(getResources().getColor(isLeft ? R.color.white : R.color.c_333));
        mTvLeft.setBackgroundResource(isLeft ? R.drawable.left_select_bg : R.drawable.left_noselect_bg);
        mTvRight.setTextColor(getResources().getColor(isLeft ? R.color.c_333 : R.color.white));
        mTvRight.setBackgroundResource(isLeft ? R.drawable.right_noselect_bg : R.drawable.right_select_bg);

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Online, it always goes back to page 1, so any filter change reloads from the start.
        // Offline, the spinner stops. A toast appears if rows are already shown, otherwise the
        // empty list is hidden.
        if (checkedWifi()) {
            pageno = 1;
            initList();
        } else {
            mSwipeRefresh.setRefreshing(false);
            if (mAdapter.getData().size() > 0) {
                ToastUtil.showShortToast("您的网络不太畅通，请检查网络！");
            } else {
                mRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is turned off while the next page is decided and turned back on before
        // returning.
        mSwipeRefresh.setEnabled(false);
        // Example: with pageTotal 3, pageno 2 becomes 3 and that page is requested; with pageno 3
        // the adapter is told everything is loaded.
        if (pageno >= pageTotal) {
            //数据全部加载完毕
            mAdapter.loadMoreEnd();
        } else {
            pageno++;
            initList();
        }
        mSwipeRefresh.setEnabled(true);
    }

    /**
     * 列表参数：
     * is_vip	号码类型：“靓号”或“普号”
     * phone_rule	手机好规则	无传空
     * brand_name 品牌名称：字典数据
     * min_amount	最小价格	无传空
     * max_amount	最大价格	无传空
     * include_number	手机号包含号码	无传空
     * no_include_number	排除号码	无传空
     * last_number	尾数 如果不需要过滤，则传空	 无传空
     * sort_type	是否排序，0 不排序，1 从高到低 2 从低到高 3按更新时间排序
     */
    private void initList() {
        // All filters go out as strings, empty meaning none, and the page number is turned into a
        // String.
        mPresenter.getTVipNumberList(mContext, is_vip, phone_rule, brand_name, province, city, sort_type, min_amount, max_amount, include_number, no_include_number, last_number, pageno + "");
    }

    @Override
    public void getTVipNumberList(List<NumberEntity> list, int pageTotal) {
        // The spinner is the only marker of a refresh. While it is on, the list is replaced and
        // load-more is enabled again; otherwise the rows are a later page and are appended.
        mRecyclerView.setVisibility(View.VISIBLE);
        stopLoading();
        // The stored total is what onLoadMoreRequested compares pageno against.
        this.pageTotal = pageTotal;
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
    public void getListFaiture() {
        // A failure that happens while not refreshing and past page 1 was a load-more. Undoing the
        // increment lets a retry ask for the same page: 2→3 fails, goes back to 2, and the next
        // load-more asks for 3 again.
        if (!mSwipeRefresh.isRefreshing() && pageno > 1) {
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        mRecyclerView.setVisibility(View.GONE);
        // A failed later page returns above; any other failure empties the list and shows the
        // no-data view.
        mAdapter.setNewData(null);
        mSwipeRefresh.setRefreshing(false);
        mAdapter.loadMoreFail();
        showNodata(0);
    }

    @Override
    public void getTCategoryList(List<CategoryEntity> list, String type) {
        // A null answer keeps the previous operator list. Otherwise the list is rebuilt in place,
        // with 不限 first and an empty id.
        if (list != null) {
            mOperatorList.clear();
            mOperatorList.add(new CategoryEntity("不限", ""));
            mOperatorList.addAll(list);
        }
    }

    @Override
    public void getTCityList(List<CategoryEntity> list) {
        if (list.size() > 0) {
            // The meaning of the answer depends on categoryIndex at arrival time: 0 means
            // provinces, anything else means the cities of that province id.
            if (categoryIndex == 0) {
                rootList.clear();
                rootList.add(new CategoryEntity("不限", "", 1));
                rootList.addAll(list);
                if (rootAdapter != null) {
                    rootAdapter.notifyDataSetChanged();
                }

                // If a province is already chosen, its id is found by name and its cities are
                // requested at once. The loop does not stop early, so the last matching row wins.
                if (!province.equals("")) {
                    for (int i = 0; i < rootList.size(); i++) {
                        if (rootList.get(i).getCity_name().equals(province)) {
                            categoryIndex = Integer.valueOf(rootList.get(i).getId());
                        }
                    }
                    mPresenter.getTCityList(mContext, categoryIndex + "");//子级别省份，比如北京
                } else {
                    if (subLayout != null) {
                        subLayout.setVisibility(View.INVISIBLE);
                    }
                }

            } else {
                if (subLayout != null) {
                    subLayout.setVisibility(View.VISIBLE);
                }
                // A new city list clears any earlier city highlight by resetting the selection to
                // -1.
                subList = list;
                if (subAdapter != null) {
                    subAdapter.clearList();
                    subAdapter.setSelectedPosition(-1);
                    subAdapter.addList(subList);
                    subAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 显示筛选弹框，运营商:(数据字典获取)
     */
    private void showOperatorDialog(View v1) {
        // Example height: with a 1920 px screen, a row whose top is at y 300 and whose height is
        // 120 gives popHeight 1500. If both screen helpers report 1920, the popup is shown at y
        // 420, just under the row.
        int[] location = new int[2];
        v1.getLocationOnScreen(location);// 获取控件在屏幕中的位置，返回的数组分别为控件左顶点的x、y的值

        int popHeight = ScreenUtils.getScreenHeight(mContext) - location[1] - v1.getMeasuredHeight();
        if (mPop1 == null) {
            // The operator popup uses the shared classify layout with the left column hidden.
            // Tapping the translucent backdrop dismisses it.
            LinearLayout mBottomView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.popupwindow_classify, null, false);
            mBottomView.findViewById(R.id.root_popupwindow).setVisibility(View.GONE);
            LinearLayout rootLayout = mBottomView.findViewById(R.id.popupwindow);
            rootLayout.setBackgroundResource(R.color.translucent_50_color);
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPop1.dismiss();
                }
            });
            RecyclerView lv_tab1 = mBottomView.findViewById(R.id.sub_listview);
            SynthesisAdapter srAdapter = new SynthesisAdapter(null);
            lv_tab1.setLayoutManager(new LinearLayoutManager(mContext));
            lv_tab1.setAdapter(srAdapter);

            mPop1 = new PopupWindow(mBottomView, ScreenUtils.getScreenWidth(mContext), popHeight, true);
            mPop1.setBackgroundDrawable(new BitmapDrawable());

            srAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    List<CategoryEntity> list = adapter.getData();
                    switch (view.getId()) {
                        case R.id.sub_item:
                            // Single choice: every row is cleared and only the tapped one is
                            // marked, then the list reloads with the new brand at page 1.
                            for (int i = 0; i < list.size(); i++) {
                                CategoryEntity category = list.get(i);
                                category.setSelect(false);
                                if (i == position) {
                                    category.setSelect(true);
                                    brand_name = list.get(i).getCategory_name();
                                    mTv1.setText(brand_name);
                                    if (brand_name.equals("不限")) {
                                        brand_name = "";
                                    }
                                }
                            }
                            srAdapter.notifyDataSetChanged();
                            mPop1.dismiss();
                            mSwipeRefresh.setRefreshing(true);
                            onRefresh();
                            break;
                    }
                }
            });

            // The adapter gets mOperatorList only when this popup is first built.
            srAdapter.setNewData(mOperatorList);
        }
        mPop1.showAtLocation(v1, Gravity.TOP, 0, ScreenSizeUtil.getScreenHeight(mContext) - popHeight);
        mPop1.update();
    }

    /**
     * 显示筛选弹框，地区：(参数：根据地址获取)
     */
    private void showAttributionDialog(View v1) {
        int[] location = new int[2];
        v1.getLocationOnScreen(location);// 获取控件在屏幕中的位置，返回的数组分别为控件左顶点的x、y的值
        int popHeight = ScreenUtils.getScreenHeight(mContext) - location[1] - v1.getMeasuredHeight();
        // On first build the popup restores any saved province and city highlight. On later opens
        // the adapters keep their own selection state.
        if (mPop2 == null) {
            LinearLayout mBottomView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.popupwindow_classify, null, false);
            subLayout = mBottomView.findViewById(R.id.sub_popupwindow);
            LinearLayout rootLayout = mBottomView.findViewById(R.id.popupwindow);
            rootLayout.setBackgroundResource(R.color.translucent_50_color);
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPop2.dismiss();
                }
            });
            if (null == rootList) {
                mPresenter.getTCategoryList(mContext, categoryIndex + "");
                return;
            }
            RecyclerView root_listview = mBottomView.findViewById(R.id.root_listview);
            rootAdapter = new RootCityAdapter(this, rootList);

            // A saved province opens the city panel and highlights that province by name. With
            // none saved, the 不限 row at index 0 is highlighted and the city panel is hidden.
            if (!province.equals("")) {
                subLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < rootList.size(); i++) {
                    if (rootList.get(i).getCity_name().equals(province)) {
                        rootAdapter.setSelectedPosition(i);
                    }
                }

            } else {
                subLayout.setVisibility(View.INVISIBLE);
                rootAdapter.setSelectedPosition(0);
            }
            root_listview.setLayoutManager(new LinearLayoutManager(mContext));
            root_listview.setAdapter(rootAdapter);

            rootAdapter.setOnItemClick(new RootCityAdapter.OnItemClick() {
                @Override
                public void onClick(int position) {
                    rootAdapter.setSelectedPosition(position);
                    rootAdapter.notifyDataSetChanged();
                    // The 不限 row is handled before its empty id could be parsed. It clears both
                    // region fields and reloads country-wide.
                    province = rootList.get(position).getCity_name();
                    if (province.equals("不限")) {//点击不限，清空省市，按全国刷新
                        province = "";
                        city = "";

                        mTv2.setText("不限");
                        mPop2.dismiss();
                        mSwipeRefresh.setRefreshing(true);
                        onRefresh();
                        subLayout.setVisibility(View.INVISIBLE);
                    } else {
                        // Picking a real province only records it, clears the city and requests
                        // its cities. The list does not reload and the popup stays open until a
                        // city is picked.
                        categoryIndex = Integer.valueOf(rootList.get(position).getId());
                        city = "";
                        mTv2.setText(province);
                        mPresenter.getTCityList(mContext, categoryIndex + "");//子级别省份，比如北京
                    }
                }
            });

            RecyclerView sub_listview = mBottomView.findViewById(R.id.sub_listview);
            sub_listview.setLayoutManager(new LinearLayoutManager(mContext));
            subAdapter = new SubCityAdapter(mContext, subList);
            if (!city.equals("")) {
                for (int i = 0; i < subList.size(); i++) {
                    if (subList.get(i).getCity_name().equals(city)) {
                        subAdapter.setSelectedPosition(i);
                    }
                }
            }
            sub_listview.setAdapter(subAdapter);
            subAdapter.setOnItemClick(new SubCityAdapter.OnItemClick() {
                @Override
                public void onClick(int position) {
                    // The city is read from the adapter's own list, which getTCityList keeps up to
                    // date with the latest cities.
                    city = subAdapter.getList().get(position).getCity_name();
                    mTv2.setText(city);
                    subAdapter.setSelectedPosition(position);
                    subAdapter.notifyDataSetChanged();
                    mPop2.dismiss();
                    mSwipeRefresh.setRefreshing(true);
                    onRefresh();
                }
            });
            mPop2 = new PopupWindow(mBottomView, ScreenUtils.getScreenWidth(mContext), popHeight, true);
            mPop2.setBackgroundDrawable(new BitmapDrawable());
        }
        mPop2.showAtLocation(v1, Gravity.TOP, 0, ScreenSizeUtil.getScreenHeight(mContext) - popHeight);
        mPop2.update();
    }

    /**
     * 显示筛选弹框，排序
     */
    private void showSortDialog(View v1) {
        int[] location = new int[2];
        v1.getLocationOnScreen(location);// 获取控件在屏幕中的位置，返回的数组分别为控件左顶点的x、y的值

        // Same placement rule as the operator popup: it fills the space below the tapped row.
        int popHeight = ScreenUtils.getScreenHeight(mContext) - location[1] - v1.getMeasuredHeight();
        if (mPop3 == null) {
            LinearLayout mBottomView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.popupwindow_classify, null, false);
            mBottomView.findViewById(R.id.root_popupwindow).setVisibility(View.GONE);
            LinearLayout rootLayout = mBottomView.findViewById(R.id.popupwindow);
            rootLayout.setBackgroundResource(R.color.translucent_50_color);
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPop3.dismiss();
                }
            });
            RecyclerView lv_tab1 = mBottomView.findViewById(R.id.sub_listview);
            SynthesisAdapter srAdapter = new SynthesisAdapter(null);
            lv_tab1.setLayoutManager(new LinearLayoutManager(mContext));
            lv_tab1.setAdapter(srAdapter);
            srAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    List<CategoryEntity> list = adapter.getData();
                    switch (view.getId()) {
                        case R.id.sub_item:
                            for (int i = 0; i < list.size(); i++) {
                                CategoryEntity category = list.get(i);
                                category.setSelect(false);
                                if (i == position) {
                                    category.setSelect(true);
                                    // sort_type takes the row's id ("0" to "3") and the header
                                    // shows the row's name.
                                    sort_type = list.get(i).getId();
                                    mTv3.setText(list.get(i).getCategory_name());
                                }
                            }
                            srAdapter.notifyDataSetChanged();
                            mPop3.dismiss();
                            mSwipeRefresh.setRefreshing(true);
                            onRefresh();
                            break;
                        default:
                            break;
                    }
                }
            });
            srAdapter.setNewData(mSortList);
            mPop3 = new PopupWindow(mBottomView, ScreenUtils.getScreenWidth(mContext), popHeight, true);
            mPop3.setBackgroundDrawable(new BitmapDrawable());
        }
        mPop3.showAtLocation(v1, Gravity.TOP, 0, ScreenSizeUtil.getScreenHeight(mContext) - popHeight);
        mPop3.update();
    }

    /**
     * 显示筛选弹框，条件筛选
     */
    private void showFiltrateDialog(View v1) {
        int[] location = new int[2];
        v1.getLocationOnScreen(location);// 获取控件在屏幕中的位置，返回的数组分别为控件左顶点的x、y的值

        int popHeight = ScreenUtils.getScreenHeight(mContext) - location[1] - v1.getMeasuredHeight();
        if (mPop4 == null) {
            // The conditions popup has its own layout. 清空 and 确定 are routed to this activity's
            // onClick.
            LinearLayout mBottomView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.pop_number_filtrate, null, false);
            mPop4 = new PopupWindow(mBottomView, ScreenUtils.getScreenWidth(mContext), popHeight, true);
            mBottomView.setBackgroundResource(R.color.translucent_40_color);

            mTvRule = mBottomView.findViewById(R.id.mTvRule);
            mEtMinPrice = mBottomView.findViewById(R.id.mEtMinPrice);
            mEtMaxPrice = mBottomView.findViewById(R.id.mEtMaxPrice);
            mEtInclude = mBottomView.findViewById(R.id.mEtInclude);
            mEtNoInclude = mBottomView.findViewById(R.id.mEtNoInclude);
            mEtLastNum = mBottomView.findViewById(R.id.mEtLastNum);
            mBottomView.findViewById(R.id.mBtnClean).setOnClickListener(this);
            mBottomView.findViewById(R.id.mBtnSure).setOnClickListener(this);
            mBottomView.findViewById(R.id.mLayRule).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the rule picker with the current rule under request code 1001. The
                    // answer is handled in onActivityResult.
                    startActivityForResult(new Intent(mContext, NumberRuleActivity.class).putExtra("rule", phone_rule), 1001);
                }
            });
            mBottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPop4.dismiss();
                }
            });
            mPop4.setBackgroundDrawable(new BitmapDrawable());
            mPop4.update();
        } else {
            // On every later open, the inputs are refilled from the saved fields. Edits left
            // unconfirmed when the backdrop was tapped are discarded.
            mTvRule.setText(phone_rule);
            mEtMinPrice.setText(min_amount);
            mEtMaxPrice.setText(max_amount);
            mEtInclude.setText(include_number);
            mEtNoInclude.setText(no_include_number);
            mEtLastNum.setText(last_number);
        }
        // Adjust-resize lets the popup shrink instead of being covered when the keyboard opens
        // over its inputs.
        mPop4.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPop4.showAtLocation(v1, Gravity.TOP, 0, ScreenSizeUtil.getScreenHeight(mContext) - popHeight);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK answer to request 1001 that carries data is used, and only once the popup's
        // views exist. The rule is stored at once, but the list reloads only when 确定 is pressed.
        if (requestCode == 1001 && data != null && resultCode == Activity.RESULT_OK && mTvRule != null) {
            phone_rule = data.getStringExtra("rule");
            mTvRule.setText(phone_rule);
        }
    }
}
