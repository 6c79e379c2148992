/*
 * Holds app-wide static state: the server base address, the current App instance, payment flags
 * shared between screens, and a fixed list of API method names. getUrl turns a method name into a
 * request URL. checkLogin and saveAsPerson read and write the logged-in user through
 * PreferencesManager.
 */
package com.wellerex.shoping.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.wellerex.shoping.entity.UserEntity;
import com.wellerex.shoping.main.user.login.LoginActivity;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * The application: server address, the calls the app sends, the logged-in user and the state
 * shared between screens.
 */
public class App extends Application {

    /**
     * Shop server address, from the system property "shop.host".
     */
    public static String HOST = "";
    /**
     * Set in onCreate, and null before the Application is created.
     */
    public static App app;
    //支付类型：1话费充值 2流量充值 3号码订单 4商品订单
    public static int payType;
    //发起微信支付的页面
    public static Activity fromActivity;
    public static int WxPayScuccess;
    public static boolean isRefersh;
    public static boolean isFirstToast = true;

    public double mCurrentLat;
    public double mCurrentLon;
    public String locationStr = "";

    /**
     * 接口名称
     */
    public enum WsMethod {
        /**
         * Each constant's name() is used as-is as the last URL path segment in getUrl, so renaming
         * a constant changes the endpoint it calls.
         */
        addCategoryFollow, addNewsComments, addPhoneOrder, addPhoneTOrder, addShoppingcartCount,
        addTAddress, addTComment, addTFeedback, addTOrder, addTShop, addTShoppingcart, addTSign, addTopic,
        addTopicComments, addTopicLike, addVideoComments, addVideoLike, cancelStatus, closeOrderPhoneVip,
        closeOrderProduct, delShoppingcartCount, delTAddress, deleteTopic, getBindUser, getChargeFlowList,
        getCouponList, getFollowCategoryList, getInviteList, getMyAchievement, getMyCommissionList,
        getMyInviteShopList, getMyMessageList, getMyPointList, getMySalesShopList, getMySignList,
        getMyStoreList, getOrderPayInfo, getOrderProductVip, getPayInfo, getPhoneInfo, getProOrderPayInfo,
        getProPayInfo, getProductAttribute, getSMS, getSalesCardList, getSalesGroupTOrderList,
        getTAddressByID, getTAddressList, getTAuthenticationByID, getTAuthenticationList, getTBannerByID,
        getTBannerList, getTCategoryList, getTCityList, getTCommentList, getTNewsByID, getTNewsList,
        getTOrderByID, getTOrderList, getTOrderPhoneInfo, getTProductOrderByID, getTProductdigitalByID,
        getTProductdigitalList, getTRechargeList, getTShopByID, getTShopList, getTShoppingcartList,
        getTUserByID, getTUserByOpenID, getTVipNumberInfo, getTVipNumberList, getTaddCollection,
        getTopicById, getTopicCategoryList, getTopicCommentsList, getTopicList, getTradeDetailsList,
        getUserByIdProductNums, getVideoCommentsList, getVideoList, isOrderToSuccess, isProOrderToSuccess,
        login, payOrderInfo, payProOrderInfo, queryPhoneSumary, queryPhoneTrade, refundOrderPhoneVip,
        refundOrderProduct, register, resetPassword, saleReturnList, saleReturnOrderDetailID,
        updatePayPassword, updatePic, updateTAddress, updateTAuthentication, updateTShop, updateUserInfo,
        upload, addTAuthentication, getTProductOrderList, addSaleReturn, getMyTopicCommentsList, delTopicComments
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // Falls back to a local default when the property is unset.
        HOST = System.getProperty("shop.host", "http://127.0.0.1:8080");
        // Application.onCreate runs before any activity, so this context-taking call comes before
        // no-argument getInstance() calls such as the one in checkLogin.
        PreferencesManager.getInstance(this);
    }

    public static String getUrl(WsMethod method, List<NameValuePair> params) {
        // Only the method name is appended and params do not reach the URL: with HOST set to h,
        // login gives h/api/login.
        return HOST + "/api/" + method.name();
    }

    /**
     * 是否登录，未登录时打开登录页
     */
    public static boolean checkLogin(Context context) {
        // An empty stored user id counts as logged out; the login screen opens and the caller gets
        // false.
        if (PreferencesManager.getInstance().getAppUserID().isEmpty()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return false;
        }
        return true;
    }

    /**
     * 保存登录用户
     */
    public static void saveAsPerson(Context context, UserEntity user) {
        // Stores the id, phone and nickname separately, plus the whole user serialized to JSON
        // with Gson.
        PreferencesManager.getInstance(context).saveUser(user.getUser_id(), user.getPhone(),
                user.getNickname(), new Gson().toJson(user));
    }
}
