/*
 * Drives a product detail screen: a three-page pager (commodity, details, evaluate) switched by
 * header tabs, plus a bottom popup for choosing attribute values and a quantity before adding to
 * the cart or buying. Requests go through mPresenter, and the replies come back through the
 * ShopDetailsContract.View callbacks, which store the shared state (mEntity, follow, shopCarNum,
 * inventory, mModelEntity) and refresh the views. Attribute picks in the popup are gathered in
 * mMap and turned into chose_attr_value. That string is sent with a new attribute request, whose
 * reply redraws the open popup through setPopData. Adding to the cart first checks in addShopCar
 * that every attribute group has a selection, and the cart reply can then open the settlement
 * screen.
 */
package com.wellerex.shoping.main.tab1.shop.shopDetails;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wellerex.shoping.MainActivity;
import com.wellerex.shoping.R;
import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.ModelEntity;
import com.wellerex.shoping.entity.ProductEntity;
import com.wellerex.shoping.entity.ShopEntity;
import com.wellerex.shoping.main.tab1.adapter.SelectModelAdapter;
import com.wellerex.shoping.main.tab1.shop.shopDetails.commodity.CommodityFragment;
import com.wellerex.shoping.main.tab1.shop.shopDetails.details.DetailsFragment;
import com.wellerex.shoping.main.tab1.shop.shopDetails.evaluate.EvaluateFragment;
import com.wellerex.shoping.main.tab3.WarehouseActivity;
import com.wellerex.shoping.main.tab3.settlement.SettlementActivity;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.tool.ShareHelper;
import com.wellerex.shoping.utils.LookPictureUtils;
import com.wellerex.shoping.utils.PreferencesManager;
import com.wellerex.shoping.utils.ToastUtil;
import com.wellerex.shoping.widght.NoScrollRecyclerView;
import com.wellerex.shoping.widght.NoScrollViewPager;
import com.muzhi.camerasdk.library.utils.ScreenUtils;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;
import com.webxh.common.service.SystemBarTintManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 商品详情
 */

public class ShopDetailsActivity extends BaseMVPActivity<ShopDetailsPresenter, ShopDetailsModel> implements ShopDetailsContract.View, View.OnClickListener {
    /**
     * Remembers the active header tab so that a repeated tap returns early; it starts on the
     * commodity tab, which matches page 0.
     */
    private int clickId = R.id.mLayCommodity;
    private NoScrollViewPager viewPager;
    private List<Fragment> fragmentList;
    private CommodityFragment mCommodityFragment;
    private DetailsFragment mDetailsFragment;
    private EvaluateFragment mEvaluateFragment;
    private View mViewCommodity, mViewDetails, mViewEvaluate;
    private ImageView mIvCollect, mIvCollects, mIvCover;
    /**
     * id comes from the launching intent; follow is "1" when the product is collected;
     * chose_attr_value is the serialized attribute selection sent with attribute and cart
     * requests; url is the product link handed to the pages.
     */
    private String id = "", follow, chose_attr_value = "", url = "";
    private TextView mTvMessageNum, mTvMessageNums, mTvAmount, mTvInventory, mTvModel, mTvNumber;
    private SelectModelAdapter mAdapter;
    private PopupWindow mPopupwindow;
    private LinearLayout popupLayout;
    private ProductEntity mEntity;
    /**
     * inventory is taken from the latest attribute reply; number is the chosen quantity, starting
     * at 1 and changed only by the popup's minus and plus buttons or clamped by an attribute
     * reply.
     */
    private int inventory = 0, number = 1;//库存
    private ModelEntity mModelEntity;
    private String shopCarNum = "";//购物车数量

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab_shop_details);
    }

    @Override
    public void initViews() {
        mTvMessageNum = getView(R.id.mTvMessageNum);
        viewPager = getView(R.id.viewPager);
        mViewCommodity = getView(R.id.mViewCommodity);
        mViewDetails = getView(R.id.mViewDetails);
        mViewEvaluate = getView(R.id.mViewEvaluate);
        mIvCollect = getView(R.id.mIvCollect);
        // Starts with no data; the list is filled when the popup is built or redrawn.
        mAdapter = new SelectModelAdapter(null);
        fragmentList = new ArrayList<>();
        mCommodityFragment = new CommodityFragment();
        mDetailsFragment = new DetailsFragment();
        mEvaluateFragment = new EvaluateFragment();
        fragmentList.add(mCommodityFragment);
        fragmentList.add(mDetailsFragment);
        fragmentList.add(mEvaluateFragment);
        // The pager hands out the three instances kept in fragmentList, so the same objects later
        // receive setData and setModel.
        FragmentPagerAdapter fragmentAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "" + position;
            }
        };
        viewPager.setAdapter(fragmentAdapter);
        // A limit of 3 covers both non-visible pages, so no page is destroyed while switching
        // tabs.
        viewPager.setOffscreenPageLimit(3);
        // Tells the first page it is visible, since it is the initial pager item.
        fragmentList.get(0).onHiddenChanged(false);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        // If the extra is missing, id stays null and onResume makes no requests.
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void onResume() {
        // Both requests rerun on every resume, so the collect state, cart count and attributes
        // refresh after returning from other screens such as the cart.
        if (id != null) {
            mPresenter. getTProductdigitalByID(mContext, id);
            mPresenter.getProductAttribute(mContext, id, chose_attr_value);
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack://返回
                finish();
                break;
            case R.id.mIvShare://分享
                if (!App.checkLogin(mContext))
                    return;
                // mEntity is still null until the product reply arrives; the product is requested
                // again and sharing waits for a later tap.
                if (mEntity == null) {
                    mPresenter.getTProductdigitalByID(mContext, id);
                    ToastUtil.showShortToast("暂未获取到数据，请稍后重试");
                    return;
                }
                ShareHelper.openShare(mContext, v, mEntity.getShare_title(), mEntity.getShare_url(), mEntity.getShare_content(), mEntity.getShare_img());
                break;
            case R.id.mLayCollect://收藏
            // The header button and the popup button send the same request; the icon toggles only
            // in the getTaddCollection callback.
            case R.id.mLayCollects://收藏
                if (!App.checkLogin(mContext))
                    return;
                mPresenter.getTaddCollection(mContext, id);
                break;
            case R.id.mLayShopCar://进入购物车
            case R.id.mLayShopCars://进入购物车底部
                if (!App.checkLogin(mContext))
                    return;
                startActivity(new Intent(mContext, WarehouseActivity.class).putExtra("back", "back"));
                break;
            case R.id.mLayCommodity://商品
                // Each tab case does nothing if it is already active; otherwise it underlines its
                // own view with c_333, whites out the other two and moves the pager, in the same
                // way as selectPag.
                if (clickId == R.id.mLayCommodity)
                    return;
                clickId = R.id.mLayCommodity;
                mViewCommodity.setBackgroundResource(R.color.c_333);
                mViewDetails.setBackgroundResource(R.color.white);
                mViewEvaluate.setBackgroundResource(R.color.white);
                viewPager.setCurrentItem(0);
                break;
            case R.id.mLayDetails://详情
                if (clickId == R.id.mLayDetails)
                    return;
                clickId = R.id.mLayDetails;
                mViewDetails.setBackgroundResource(R.color.c_333);
                mViewCommodity.setBackgroundResource(R.color.white);
                mViewEvaluate.setBackgroundResource(R.color.white);
                viewPager.setCurrentItem(1);
                break;
            case R.id.mLayEvaluate://评价
                if (clickId == R.id.mLayEvaluate)
                    return;
                clickId = R.id.mLayEvaluate;
                mViewEvaluate.setBackgroundResource(R.color.c_333);
                mViewCommodity.setBackgroundResource(R.color.white);
                mViewDetails.setBackgroundResource(R.color.white);
                viewPager.setCurrentItem(2);
                break;
            case R.id.mTvAddShopCar://加入购物车
            // Both header buttons only open the popup; the choice between cart and purchase is
            // made with the popup's own buttons.
            case R.id.mTvBuyNow://立即购买
                if (!App.checkLogin(mContext))
                    return;
                showPopupwindow();
                break;
            case R.id.mTvAddShopCars://加入购物车底部
                if (!App.checkLogin(mContext))
                    return;
                // The popup's buttons pass false to only add to the cart, or true to also open
                // settlement after the cart reply.
                addShopCar(false);
                break;
            case R.id.mTvBuyNows://立即购买底部
                if (!App.checkLogin(mContext))
                    return;
                addShopCar(true);
                break;
            case R.id.mIvCover://放大图片
                // Previews the commodity page's banner images, starting at the first one.
                if (mCommodityFragment != null) {
                    if (mCommodityFragment.mBannerList.size() > 0) {
                        LookPictureUtils.priviewPhoto(mContext, mCommodityFragment.mBannerList, 0);
                    }
                }
                break;
            case R.id.mIvSubtract://减
                if (mTvNumber != null) {
                    // Quantity never goes below 1.
                    if (number <= 1)
                        return;
                    number--;
                    mTvNumber.setText("" + number);
                }
                break;
            case R.id.mIvAdd://加
                if (mTvNumber != null) {
                    // Increasing stops once number equals inventory, e.g. with inventory 3 the
                    // third tap leaves number at 3.
                    if (number == inventory)
                        return;
                    number++;
                    mTvNumber.setText("" + number);
                }
                break;
            case R.id.mIvChat://在线客服
                SobotApi.startSobotChat(mContext, getInformation());//启动智齿客服聊天窗口
                break;
        }
    }

    //智齿客服信息
    private Information getInformation() {
        // Customer service sessions carry the app key and the user name stored in preferences.
        Information info = new Information();
        info.setAppkey("YOUR_SOBOT_APP_KEY");
        info.setUname(PreferencesManager.getInstance().getUserName());
        return info;
    }

    //加入购物车
    private void addShopCar(boolean isBuy) {
        // A group counts as chosen when at least one of its values is selected; unchosen group
        // names are joined with spaces. Example: groups A and B with only A chosen gives
        // selectModelCount 1, less than 2, so name "B " is trimmed to "B", shown in a toast, and
        // no request is sent.
        selectModelCount = 0;
        List<ModelEntity.DatalistBean> data = mAdapter.getData();
        String name = "";
        for (int i = 0; i < data.size(); i++) {
            selectCount = 0;
            List<ModelEntity.DatalistBean.ListBean> mList = data.get(i).getList();
            for (int j = 0; j < mList.size(); j++) {
                if (mList.get(j).isSelect())
                    selectCount++;
            }
            if (selectCount > 0)
                selectModelCount++;
            else
                name = name+data.get(i).getAttr_name() +" ";
        }
        if (selectModelCount < data.size()){
            if(!name.isEmpty())
                name = name.substring(0, name.length()-1);
            ToastUtil.showShortToast("请选择"+name);
            return;
        }
        // The quantity is sent as a string, along with the selection string built by the popup's
        // item listener.
        mPresenter.addTShoppingcart(mContext, isBuy, id, "" + number, chose_attr_value);
    }

    /**
     * Lets callers switch pages in code; unlike onClick it does not skip when the tab is already
     * active.
     */
    public void selectPag(int position) {
        switch (position) {
            case 0:
                clickId = R.id.mLayCommodity;
                mViewCommodity.setBackgroundResource(R.color.c_333);
                mViewDetails.setBackgroundResource(R.color.white);
                mViewEvaluate.setBackgroundResource(R.color.white);
                viewPager.setCurrentItem(0);
                break;
            case 1:
                clickId = R.id.mLayDetails;
                mViewDetails.setBackgroundResource(R.color.c_333);
                mViewCommodity.setBackgroundResource(R.color.white);
                mViewEvaluate.setBackgroundResource(R.color.white);
                viewPager.setCurrentItem(1);
                break;
            case 2:
                clickId = R.id.mLayEvaluate;
                mViewEvaluate.setBackgroundResource(R.color.c_333);
                mViewCommodity.setBackgroundResource(R.color.white);
                mViewDetails.setBackgroundResource(R.color.white);
                viewPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void getTProductdigitalByID(ProductEntity msg) {
        // mEntity is stored even when null, so the share button keeps asking for the product
        // again.
        mEntity = msg;
        if (msg != null) {
            follow = msg.getFollow();
            mIvCollect.setImageResource(follow.equals("1") ? R.mipmap.icon_collect : R.mipmap.icon_no_collect);
            shopCarNum = msg.getUsershoppingcart();//购物车商品数量
            url = msg.getLink_url();
            // The cart count is forwarded to MainActivity before the null check below, so it may
            // receive null.
            if (MainActivity.instance != null)
                MainActivity.instance.changeCarNum(shopCarNum);
            //各页面数据传值
            mCommodityFragment.setData(id, url);
            // The evaluate and details pages receive the same id and link as the commodity page.
            mEvaluateFragment.setData(id, url);
            mDetailsFragment.setData(id, url);
            // A missing count is treated as "0" for the badges.
            if (shopCarNum == null)
                shopCarNum = "0";
            // Badges appear only for a non-zero count; the popup badge exists only once the popup
            // has been built.
            if (!shopCarNum.equals("0")) {
                mTvMessageNum.setVisibility(View.VISIBLE);
                if (mTvMessageNums != null)
                    mTvMessageNums.setVisibility(View.VISIBLE);
            } else {
                mTvMessageNum.setVisibility(View.GONE);
                if (mTvMessageNums != null)
                    mTvMessageNums.setVisibility(View.GONE);
            }
            if (mTvMessageNums != null)
                mTvMessageNums.setText(shopCarNum);
            mTvMessageNum.setText(shopCarNum);
        }
    }

    @Override
    public void getTaddCollection() {
        // Flips follow locally between "1" and "0"; a null follow becomes "1". Both collect icons
        // then follow it.
        follow = "1".equals(follow) ? "0" : "1";
        if (mIvCollects != null)
            mIvCollects.setImageResource("1".equals(follow) ? R.mipmap.icon_collect : R.mipmap.icon_no_collect);
        if (follow.equals("1"))
            ToastUtil.showShortToast("收藏成功！");
        else
            ToastUtil.showShortToast("取消收藏成功！");
        mIvCollect.setImageResource(follow.equals("1") ? R.mipmap.icon_collect : R.mipmap.icon_no_collect);
    }

    @Override
    public void addTShoppingcart(ShopEntity msg, boolean isBuy) {
        App.isRefersh = true;
        if (isBuy)//立即购买
            startActivity(new Intent(mContext, SettlementActivity.class).putExtra("cart_ids", msg.getId()));
        // Fetching the product again updates the cart count badges.
        mPresenter.getTProductdigitalByID(mContext, id);
        ToastUtil.showShortToast("成功加入到购物车！");
        // Cart requests start only from popup buttons, so the popup has already been created here.
        mPopupwindow.dismiss();
    }

    @Override
    public void getProductAttribute(ModelEntity msg) {
        if (msg != null) {
            mModelEntity = msg;
            // The stock arrives as a string; Integer.valueOf throws NumberFormatException on a
            // non-numeric value. Example: stock "2" with number 5 shows a toast and clamps number
            // to 2.
            inventory = Integer.valueOf(mModelEntity.getInventory());
            if (inventory < number){
                ToastUtil.showShortToast("该商品只有"+inventory+"件");
                number = inventory;
            }

            // The popup is redrawn only while it is showing; otherwise showPopupwindow redraws it
            // the next time it opens.
            if (mPopupwindow != null && mPopupwindow.isShowing())
                setPopData();
        }
    }

    /**
     * Maps an attribute group id to its chosen value, one entry per group; setPopData matches keys
     * against getAttr_id.
     */
    private Map<String, String> mMap = new HashMap<>();

    //商品属性view
    public void showPopupwindow() {
        // The first call builds the layout, its views and the window; later calls only redraw, and
        // only when attribute data exists.
        if (mPopupwindow == null) {
            popupLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.model_popupwindow_layout, null, false);
            LinearLayout layout = popupLayout.findViewById(R.id.popupwindow);
            initPopViews();
            // The translucent root covers the area behind the panel, and tapping it dismisses the
            // popup.
            layout.setBackgroundResource(R.color.translucent_50_color);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupwindow.dismiss();
                }
            });
            // The popup spans the full screen width and is focusable.
            mPopupwindow = new PopupWindow(popupLayout, ScreenUtils.getScreenWidth(mContext), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupwindow.setBackgroundDrawable(new BitmapDrawable());
        } else if (mModelEntity != null)
            setPopData();

        // With Gravity.BOTTOM, the status bar height is used as the y offset, which lifts the
        // popup from the bottom edge by that amount.
        int statusHeight = new SystemBarTintManager(this).getConfig().getStatusBarHeight();
        mPopupwindow.showAtLocation((View) getView(R.id.mRlyout), Gravity.BOTTOM, 0, statusHeight);
        mPopupwindow.update();
    }

    /**
     * Scratch counters used only by addShopCar, which resets them on every call.
     */
    private int selectModelCount = 0, selectCount = 0;

    private void initPopViews() {
        // These popup views stay null until the popup is first built, which is why onClick and
        // getTProductdigitalByID check them for null.
        mIvCover = popupLayout.findViewById(R.id.mIvCover);
        mIvCover.setOnClickListener(this);
        mTvAmount = popupLayout.findViewById(R.id.mTvAmount);
        mTvInventory = popupLayout.findViewById(R.id.mTvInventory);//库存
        mTvModel = popupLayout.findViewById(R.id.mTvModel);//已选
        mTvNumber = popupLayout.findViewById(R.id.mTvNumber);//数量
        mIvCollects = popupLayout.findViewById(R.id.mIvCollects);
        mTvMessageNums = popupLayout.findViewById(R.id.mTvMessageNums);
        popupLayout.findViewById(R.id.mLayCollects).setOnClickListener(this);
        popupLayout.findViewById(R.id.mLayShopCars).setOnClickListener(this);
        popupLayout.findViewById(R.id.mIvSubtract).setOnClickListener(this);
        popupLayout.findViewById(R.id.mIvAdd).setOnClickListener(this);
        popupLayout.findViewById(R.id.mTvAddShopCars).setOnClickListener(this);
        popupLayout.findViewById(R.id.mTvBuyNows).setOnClickListener(this);

        NoScrollRecyclerView mRecyclerView = popupLayout.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        // Without attribute data, request it; its reply fills the open popup through setPopData.
        if (mModelEntity == null) {
            ToastUtil.showShortToast("暂未获取到商品信息，请稍候重试");
            mPresenter.getProductAttribute(mContext, id, chose_attr_value);
        } else {
            // With data already present, the popup is filled directly, without waiting for a
            // reply.
            mAdapter.setNewData(mModelEntity.getDatalist());
            mTvAmount.setText("¥ " + mModelEntity.getAmount());
            mTvInventory.setText("库存" + inventory + "件");
            Glide.with(mContext).load(mModelEntity.getCover()).placeholder(R.mipmap.icon_shop).dontAnimate().into(mIvCover);
            mIvCollects.setImageResource("1".equals(follow) ? R.mipmap.icon_collect : R.mipmap.icon_no_collect);
            mTvMessageNums.setText(shopCarNum);
            mTvMessageNums.setVisibility(shopCarNum.equals("0") ? View.GONE : View.VISIBLE);
        }
        popupLayout.findViewById(R.id.mIvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupwindow.dismiss();
            }
        });
        mAdapter.setOnItemListener(new SelectModelAdapter.OnItemListener() {
            @Override
            public void onItemListener(String key, String value, boolean selected) {
                // The key is stored first and removed again when it was deselected, so a
                // deselected group drops out of the selection.
                mMap.put(key, value);

                chose_attr_value = "";
                Iterator<String> it = mMap.keySet().iterator();
                while (it.hasNext()) {
                    String str = it.next();
                    if (!selected && key.equals(str)) {
                        it.remove();
                        mMap.remove(str);
                    }
                }
                // Pairs are joined as key:value with "|||" between them, in HashMap order, and the
                // last "|||" is trimmed. Example: {a:x, b:y} gives "a:x|||b:y", and an empty map
                // gives "".
                for (Map.Entry<String, String> entry : mMap.entrySet()) {
                    chose_attr_value += entry.getKey() + ":" + entry.getValue() + "|||";
                }
                if(!chose_attr_value.isEmpty())
                    chose_attr_value = chose_attr_value.substring(0, chose_attr_value.length()-3);
                Log.e("chose_attr_value", chose_attr_value);
                // The reply comes back in getProductAttribute, which redraws the popup with
                // setPopData while it is showing.
                mPresenter.getProductAttribute(mContext, id, chose_attr_value);
            }
        });
    }

    /**
     * 选择属性后设置要显示的model
     */
    private void setPopData() {
        // Marks as selected each value that matches the value stored in mMap for its group's attr
        // id; flags on other values stay as the reply returned them. Example: mMap {a:x} selects
        // value x in group a.
        List<ModelEntity.DatalistBean> datalist = mModelEntity.getDatalist();
        List<ModelEntity.DatalistBean> list = new ArrayList<>();
        Set<Map.Entry<String, String>> entries = mMap.entrySet();
        for (int i = 0; i < datalist.size(); i++) {
            for (Map.Entry<String, String> stringStringEntry : entries) {
                if (stringStringEntry.getKey().equals(datalist.get(i).getAttr_id())) {
                    List<ModelEntity.DatalistBean.ListBean> attrList = datalist.get(i).getList();
                    for (int j = 0; j < attrList.size(); j++) {
                        if (stringStringEntry.getValue().equals(attrList.get(j).getAttr())) {
                            attrList.get(j).setSelect(true);
                        }
                    }
                }
            }
            list.add(datalist.get(i));
        }
        mAdapter.setNewData(list);

        // Selected values are joined with full-width commas and the trailing comma is removed,
        // e.g. x and y give "x，y".
        String name = "";
        for (int i = 0; i < list.size(); i++) {
            List<ModelEntity.DatalistBean.ListBean> mList = list.get(i).getList();
            for (int j = 0; j < mList.size(); j++) {
                if (mList.get(j).isSelect())
                    name += mList.get(j).getAttr()+"，";
            }
        }
        // The same label is sent to the commodity page; with nothing selected, that page shows a
        // prompt instead.
        if (!name.isEmpty()) {
            name = name.substring(0, name.length()-1);
            mTvModel.setText("已选：“" + name + "”");
            ((CommodityFragment) fragmentList.get(0)).setModel("已选：“" + name + "”");
        } else {
            mTvModel.setText("已选：");
            ((CommodityFragment) fragmentList.get(0)).setModel("请选择：颜色、规格、数量...");
        }
        // Price, stock, quantity, cover, collect icon and cart badge are refreshed from the
        // current fields on every redraw.
        mTvAmount.setText("¥ " + mModelEntity.getAmount());
        mTvInventory.setText("库存" + inventory + "件");
        mTvNumber.setText("" + number);
        Glide.with(mContext).load(mModelEntity.getCover()).placeholder(R.mipmap.ic_head).dontAnimate().into(mIvCover);
        mIvCollects.setImageResource("1".equals(follow) ? R.mipmap.icon_collect : R.mipmap.icon_no_collect);
        mTvMessageNums.setText(shopCarNum);
        mTvMessageNums.setVisibility(shopCarNum.equals("0") ? View.GONE : View.VISIBLE);
    }
}
