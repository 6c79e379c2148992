/*
 * Profile screen that asks the presenter for the user record on every onResume and reshapes itself
 * when getTUserByID delivers it. That callback stores the entity and reads user_type, then shows
 * or hides the two header variants and the shop, inventory, performance, clock-in and area views
 * by type. It also loads the avatar into both head images and keeps the service phone and the pay
 * password. onClick opens one activity per menu item, passing the wallet amount or the service
 * phone where needed. For user type "3", a tap on mTvSalesman instead opens a screen-sized popup
 * filled from the salesman fields of the same entity.
 */
package com.wellerex.shoping.main.tab4;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.UserEntity;
import com.wellerex.shoping.main.tab4.address.AddressActivity;
import com.wellerex.shoping.main.tab4.clockIn.ClockInActivity;
import com.wellerex.shoping.main.tab4.collect.CollectActivity;
import com.wellerex.shoping.main.tab4.commission.CommissionActivity;
import com.wellerex.shoping.main.tab4.discount.DiscountActivity;
import com.wellerex.shoping.main.tab4.inventory.InventoryActivity;
import com.wellerex.shoping.main.tab4.invite.InviteActivity;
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
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.PreferencesManager;
import com.muzhi.camerasdk.library.utils.ScreenUtils;
import com.webxh.common.tool.DPIUtil;
import com.webxh.common.view.CircleImageView;

/**
 * 个人中心
 */
public class MineActivity extends BaseMVPActivity<MinePresenter, MineModel> implements MineContract.View, View.OnClickListener {
    private CircleImageView mIvHead;
    private LinearLayout mLayHead;
    private LinearLayout mLayHeads;
    /**
     * Created on the first show and reused afterwards; popupLayout keeps its content view so later
     * shows can refill the text fields.
     */
    private PopupWindow mPopupwindow;
    private RelativeLayout popupLayout;
    private LinearLayout mLayInventory;
    /**
     * Empty until a profile arrives, so the equals check in onClick works and opens no popup
     * before the first load.
     */
    private String userType = "";
    /**
     * Null until a profile loads; the settings screen then receives a null extra.
     */
    private String servicePhone;
    private CircleImageView mIvHeads;
    private ImageView mIvArea;
    private LinearLayout mLayPerformance;
    private TextView mTvUserType;
    private LinearLayout mLayShop;
    /**
     * Latest loaded profile, or null before the first successful load; the wallet click checks it
     * for null.
     */
    private UserEntity mEntity;
    private TextView mTvName;
    private TextView mTvNames;
    private TextView mTvArea;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab4_mine);
    }

    @Override
    public void initViews() {
        // Both header variants are looked up, mLayHead with mIvHead and mTvName and mLayHeads with
        // mIvHeads and mTvNames, because getTUserByID fills both and then shows only one of them
        // by user type.
        mIvHead = getView(R.id.mIvHead);
        mIvHeads = getView(R.id.mIvHeads);
        mTvName = getView(R.id.mTvName);
        mTvNames = getView(R.id.mTvNames);
        mTvUserType = getView(R.id.mTvUserType);
        mLayHead = getView(R.id.mLayHead);
        mLayHeads = getView(R.id.mLayHeads);
        mLayInventory = getView(R.id.mLayInventory);
        mLayPerformance = getView(R.id.mLayPerformance);
        mLayShop = getView(R.id.mLayShop);
        mTvArea = getView(R.id.mTvArea);
        mIvArea = getView(R.id.mIvArea);
    }

    @Override
    protected void onResume() {
        //个人资料
        mPresenter.getTUserByID(mContext);
        super.onResume();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvHead:
            // The avatar and the alternate header both open the same personal-info screen.
            case R.id.mLayHeads:
                //个人资料
                startActivity(new Intent(mContext, PersonalActivity.class));
                break;
            case R.id.mTvClockIn:
                //打卡
                startActivity(new Intent(mContext, ClockInActivity.class));
                break;
            case R.id.mLayInvite:
                //邀请有礼
                startActivity(new Intent(mContext, InviteActivity.class));
                break;
            case R.id.mLayPoint:
                //我的积分
                startActivity(new Intent(mContext, PointActivity.class));
                break;
            case R.id.mLayWallet:
                //我的钱包
                startActivity(new Intent(mContext, WalletActivity.class).putExtra("amount", mEntity == null ? null : mEntity.getAmount()));
                break;
            case R.id.mLayCollect:
                //我的收藏
                startActivity(new Intent(mContext, CollectActivity.class));
                break;
            case R.id.mLayDiscount:
                //我的优惠券
                startActivity(new Intent(mContext, DiscountActivity.class));
                break;
            case R.id.mLayOrder:
                //我的订单
                startActivity(new Intent(mContext, OrderActivity.class));
                break;
            case R.id.mLayPost:
                //我的帖子
                startActivity(new Intent(mContext, MyPostActivity.class));
                break;
            case R.id.mTvSalesman:
                // Only user type "3", the one labelled 门店 in getTUserByID, gets the popup; for
                // other types, and before any profile loads, the tap does nothing.
                if (userType.equals("3")) {
                    showPopupwindow(v);
                }
                break;
            case R.id.mLayAddress:
                //收货地址
                startActivity(new Intent(mContext, AddressActivity.class));
                break;
            case R.id.mLayRecStore:
                //推荐门店
                startActivity(new Intent(mContext, RecStoreActivity.class));
                break;
            case R.id.mLayStore:
                //申请入驻
                startActivity(new Intent(mContext, JoinStoreActivity.class));
                break;
            case R.id.mLayInventory:
                //进销存
                startActivity(new Intent(mContext, InventoryActivity.class));
                break;
            case R.id.mLayCommission:
                //我的佣金
                startActivity(new Intent(mContext, CommissionActivity.class));
                break;
            case R.id.mLayPerformance:
                //我的业绩
                startActivity(new Intent(mContext, PerformanceActivity.class));
                break;
            case R.id.mRlyMessage:
                //消息中心
                startActivity(new Intent(mContext, MessageActivity.class));
                break;
            case R.id.mLaySetting:
                // Passes the service phone from the last loaded profile, or null if none has
                // loaded.
                startActivity(new Intent(mContext, SettingActivity.class).putExtra("servicePhone", servicePhone));
                break;
        }
    }

    @Override
    public void getTUserByID(UserEntity entity) {
        // A null entity leaves every view and field as it was.
        if (entity != null) {
            mEntity = entity;
            userType = entity.getUser_type();
            // The area text is set for every type, though mIvArea is shown only for type "3" and
            // hidden for type "2".
            mTvArea.setText("负责区域：" + entity.getArea());
            // Type "1" does not touch mTvUserType, mTvClockIn or mIvArea, and any other value
            // matches no case, so those views keep what the layout or an earlier load set.
            switch (userType) {
                case "1":
                    mLayHead.setVisibility(View.GONE);
                    mLayHeads.setVisibility(View.VISIBLE);
                    mLayShop.setVisibility(View.GONE);
                    mLayInventory.setVisibility(View.GONE);
                    mLayPerformance.setVisibility(View.GONE);
                    break;
                case "3":
                    //门店
                    mTvUserType.setText("门店");
                    mLayHead.setVisibility(View.VISIBLE);
                    mLayHeads.setVisibility(View.GONE);
                    mLayShop.setVisibility(View.VISIBLE);
                    // For stores the clock-in view is made INVISIBLE rather than GONE, so it still
                    // takes up its space in the layout.
                    getView(R.id.mTvClockIn).setVisibility(View.INVISIBLE);
                    mLayInventory.setVisibility(View.VISIBLE);
                    mLayPerformance.setVisibility(View.GONE);
                    mIvArea.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    //业务员
                    mTvUserType.setText("业务员");
                    mLayHead.setVisibility(View.VISIBLE);
                    mLayHeads.setVisibility(View.GONE);
                    mLayShop.setVisibility(View.GONE);
                    getView(R.id.mTvClockIn).setVisibility(View.VISIBLE);
                    mLayInventory.setVisibility(View.GONE);
                    mLayPerformance.setVisibility(View.VISIBLE);
                    mIvArea.setVisibility(View.GONE);
                    break;
            }
            //头像
            Glide.with(mContext).load(entity.getHead_portrait())
                    .asBitmap()
                    .placeholder(R.mipmap.icon_head)
                    .error(R.mipmap.icon_head)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<Bitmap>(DPIUtil.dip2px(mContext, 85.0F), DPIUtil.dip2px(mContext, 85.0F)) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // The target is 85dp square converted to pixels. The decoded bitmap
                            // goes to both head images, so whichever header the user type shows
                            // has it.
                            mIvHead.setImageBitmap(resource);
                            mIvHeads.setImageBitmap(resource);
                        }
                    });
            //名字
            mTvName.setText(entity.getNickname());
            // Both name views get the nickname for the same reason. After this the service phone
            // is kept for the settings click, and the pay password is stored in
            // PreferencesManager.
            mTvNames.setText(entity.getNickname());
            //客服电话
            servicePhone = entity.getService_phone();

            //存储支付密码
            PreferencesManager.getInstance().setPayPass(entity.getPay_password());
        }
    }

    /**
     * 业务员信息弹出框
     */
    private void showPopupwindow(View v) {
        // The first call inflates the layout, makes the translucent backdrop and the close icon
        // dismiss the popup, and creates a focusable window the size of the screen. Later calls
        // skip all of this.
        if (mPopupwindow == null) {
            popupLayout = (RelativeLayout) LayoutInflater.from(MineActivity.this).inflate(R.layout.mine_popupwindow_layout, null, false);
            //点击关闭
            RelativeLayout mPopupWindow = popupLayout.findViewById(R.id.popupwindow);
            mPopupWindow.setBackgroundResource(R.color.translucent_40_color);
            mPopupWindow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPopupwindow.dismiss();
                }
            });
            popupLayout.findViewById(R.id.mIvClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPopupwindow.dismiss();
                }
            });
            mPopupwindow = new PopupWindow(popupLayout, ScreenUtils.getScreenWidth(mContext), ScreenUtils.getScreenHeight(mContext), true);
            // Giving a focusable PopupWindow a background drawable lets it close on an outside
            // touch or a back press.
            mPopupwindow.setBackgroundDrawable(new BitmapDrawable());
        }
        // The text is refreshed on every show from mEntity's salesman fields. This method is only
        // reached when userType is "3", which is set only after an entity has loaded, so mEntity
        // is non-null here.
        if (mPopupwindow != null) {
            TextView mTvName = popupLayout.findViewById(R.id.mTvName);
            TextView mTvArea = popupLayout.findViewById(R.id.mTvArea);
            TextView mTvPhone = popupLayout.findViewById(R.id.mTvPhone);

            mTvName.setText(mEntity.getSales_nickname());
            mTvArea.setText(mEntity.getSales_area());
            mTvPhone.setText(mEntity.getSales_phone());

        }
        // Anchored at the bottom of the tapped view's window; because it is screen-sized, it
        // covers the whole screen.
        mPopupwindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        mPopupwindow.update();
    }
}
