/*
 * Hosts the app's four bottom tabs in a TabHost, each backed by its own activity, and swaps tab
 * icons to mark the selected one. onCreate builds the tabs and selects the first, requests runtime
 * permissions and, on Android 8.0 and later, checks the right to install packages before running
 * the APK update check. Without that right, a dialog opens the system setting, and the answer
 * returns through onActivityResult under request code 1001. onResume refreshes the cart badge when
 * a user ID is stored and rechecks for updates. Leaving the app takes two back presses within two
 * seconds.
 */
package com.wellerex.shoping;

import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.main.tab1.HomePageActivity;
import com.wellerex.shoping.main.tab2.ShopCircleActivity;
import com.wellerex.shoping.main.tab3.WarehouseActivity;
import com.wellerex.shoping.main.tab4.MineActivity;
import com.wellerex.shoping.mvp.utils.ActivityStack;
import com.wellerex.shoping.service.ApkUpdateService;
import com.wellerex.shoping.utils.PermissionUtils;
import com.wellerex.shoping.utils.PreferencesManager;
import com.wellerex.shoping.utils.ToastUtil;
import com.wellerex.shoping.widght.InfoDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面
 */
public class MainActivity extends TabActivity implements View.OnClickListener {
    // 定义主Tab控件
    private TextView mTvShipCartNum;
    /**
     * Tab icons; initTabBg resets all four to their unselected images before one is switched to
     * its selected image.
     */
    private ImageView mCateText1, mCateText2, mCateText3, mCateText4;

    private TabHost mTabHost;
    // 定义4个Item所对应的启动Activity
    private Intent mNav1Intent, mNav2Intent, mNav3Intent, mNav4Intent;

    // 定义4个Item所对应的标记
    private String TAB_TAG_NAV1 = "nav1";
    private String TAB_TAG_NAV2 = "nav2";
    private String TAB_TAG_NAV3 = "nav3";
    private String TAB_TAG_NAV4 = "nav4";

    // 当前Tab子项ID
    private int mCurTabId = R.id.lblMenu1;
    // 标记
    private long mExitTime;

    /**
     * Called after the multi-permission request is granted; for CODE_MULTI_PERMISSION it repeats
     * the install-right check from onCreate, showing the dialog on API 26+ without the right and
     * otherwise running checkVer.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {

        @Override
        public void onPermissionGranted(int requestCode) {
            if (requestCode == PermissionUtils.CODE_MULTI_PERMISSION) {
                if (Build.VERSION.SDK_INT >= 26) {
                    if (!getPackageManager().canRequestPackageInstalls()) {
                        showUnknownDialog();
                    } else {
                        checkVer();
                    }
                } else {
                    checkVer();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registered with ActivityStack here and removed again in onDestroy.
        ActivityStack.addActivity(this);
        instance = this;

        // Order matters: setupIntent needs the intents from prepareIntent, and prepareView selects
        // a tab on the TabHost that setupIntent assigns.
        prepareIntent();
        setupIntent();
        prepareView();

        PermissionUtils.requestMultiPermissions(MainActivity.this, mPermissionGrant);

        // API 26 is Android 8.0, where installing an APK needs the per-app unknown-sources right
        // read by canRequestPackageInstalls.
        if (Build.VERSION.SDK_INT >= 26) {
            //先判断是否有安装未知来源应用的权限
            boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
            if (!haveInstallPermission) {
                //没有  弹窗提示 打开权限
                showUnknownDialog();
            } else {
                //已有该权限  检测版本
                checkVer();
            }

        } else {
            checkVer();
        }
    }

    // 没有权限 用户去打开权限
    public void showUnknownDialog() {
        // Cancel only dismisses and warns that updates may fail; confirm opens the system page for
        // this package with request code 1001, handled in onActivityResult.
        InfoDialog dialog = new InfoDialog(MainActivity.this, "提示", "应用需要先获取安装未知来源应用的权限");
        dialog.setCancelButtonText("取消");
        dialog.setConfirmButtonText("确认");
        dialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                ToastUtil.showShortToast("应用未获取安装未知来源应用的权限，可能无法进行更新，请在设置中打开权限");
            }
        });
        dialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                Uri packageUri = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                startActivityForResult(intent, 1001);
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The right is read again from the package manager rather than from resultCode; with it
        // granted the update check runs, otherwise a toast warns that updates may fail.
        if (requestCode == 1001 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //通过检查 安装未知来源应用的 用户权限
            boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
            if (haveInstallPermission) {
                checkVer();
                //授权成功之后可以做相应的操作
            } else {
                ToastUtil.showShortToast("应用未获取安装未知来源应用的权限，可能无法进行更新，请在设置中打开权限");
            }
        }

    }

    /**
     * 初始化控件
     */
    @SuppressWarnings("deprecation")
    private void prepareView() {
        mCateText1 = findViewById(R.id.lblMenu1);
        mCateText2 = findViewById(R.id.lblMenu2);
        mCateText3 = findViewById(R.id.lblMenu3);
        mCateText4 = findViewById(R.id.lblMenu4);
        mTvShipCartNum = findViewById(R.id.mTvShipCartNum);

        // Selects the first tab and shows its selected icon; the other three icons are not changed
        // here.
        mTabHost.setCurrentTabByTag(TAB_TAG_NAV1);
        mCateText1.setImageResource(R.mipmap.icon_nav1_select);
    }

    /**
     * 准备Intent
     */
    private void prepareIntent() {
        mNav1Intent = new Intent(this, HomePageActivity.class);
        mNav2Intent = new Intent(this, ShopCircleActivity.class);
        mNav3Intent = new Intent(this, WarehouseActivity.class);
        mNav4Intent = new Intent(this, MineActivity.class);
    }

    /**
     * Tab Host初始化
     */
    private void setupIntent() {
        // Tabs are added in order nav1 to nav4; each tag is what setCurrentTabByTag later selects.
        this.mTabHost = getTabHost();
        TabHost localTabHost = this.mTabHost;

        localTabHost.addTab(buildTabSpec(TAB_TAG_NAV1, "首页", R.mipmap.icon_nav1_select, mNav1Intent));
        localTabHost.addTab(buildTabSpec(TAB_TAG_NAV2, "我的", R.mipmap.icon_nav2, mNav2Intent));
        localTabHost.addTab(buildTabSpec(TAB_TAG_NAV3, "仓库", R.mipmap.icon_nav3, mNav3Intent));
        localTabHost.addTab(buildTabSpec(TAB_TAG_NAV4, "我的", R.mipmap.icon_nav4, mNav4Intent));

    }

    /**
     * 建立Tab Spec
     *
     * @param tag     标记
     * @param resLabel label标记
     * @param resIcon  图标
     * @param content 启动Intent
     * @return Tab Spec
     */
    @SuppressWarnings("deprecation")
    private TabHost.TabSpec buildTabSpec(String tag, String resLabel, int resIcon, final Intent content) {
        // The tab content is an activity started from the given intent, and the label and drawable
        // form its indicator.
        return this.mTabHost.newTabSpec(tag).setIndicator(resLabel, getResources().getDrawable(resIcon)).setContent(content);
    }

    /**
     * Assigned the current activity in onCreate; this class does not reset it.
     */
    public static MainActivity instance = null;

    //检测版本
    private void checkVer() {
        // Builds a new ApkUpdateService on every call and asks it to check for an update; it is
        // called from onCreate, the permission callback, onActivityResult and each onResume.
        ApkUpdateService mUpdateService = new ApkUpdateService(this);
        mUpdateService.checkUpdateInfo();
    }

    @Override
    protected void onResume() {
        // Only a non-empty stored user ID triggers the cart count request.
        if (!PreferencesManager.getInstance().getAppUserID().isEmpty()) {
            getUserByIdProductNums();
        }
        checkVer();
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // A click on the already selected tab returns early, leaving icons and the current tab
        // unchanged.
        if (mCurTabId == v.getId())
            return;

        switch (v.getId()) {
            // Tabs 3 and 4 share the login check through fall-through: without login the click is
            // dropped, otherwise control falls into default and the tab switches. Tabs 1 and 2
            // need no login.
            case R.id.mFlyMenu3:

            case R.id.mFlyMenu4:
                boolean login = App.checkLogin(this);
                if (!login) {
                    return;
                }

            default:
                break;
        }

        setTabClick(v.getId());
    }

    /**
     * Resets every icon, then selects the tab and icon for the given frame ID; an unknown ID
     * leaves all icons unselected and the tab unchanged, yet is still stored in mCurTabId.
     */
    public void setTabClick(int id) {
        initTabBg();
        switch (id) {
            case R.id.mFlyMenu1:
                mTabHost.setCurrentTabByTag(TAB_TAG_NAV1);
                mCateText1.setImageResource(R.mipmap.icon_nav1_select);
                break;
            case R.id.mFlyMenu2:
                mTabHost.setCurrentTabByTag(TAB_TAG_NAV2);
                mCateText2.setImageResource(R.mipmap.icon_nav2_select);
                break;
            case R.id.mFlyMenu3:
                mTabHost.setCurrentTabByTag(TAB_TAG_NAV3);
                mCateText3.setImageResource(R.mipmap.icon_nav3_select);
                break;
            case R.id.mFlyMenu4:
                mTabHost.setCurrentTabByTag(TAB_TAG_NAV4);
                mCateText4.setImageResource(R.mipmap.icon_nav4_select);
                break;
        }

        mTabHost.getCurrentView();

        mCurTabId = id;
    }

    private void initTabBg() {
        mCateText1.setImageResource(R.mipmap.icon_nav1);
        mCateText2.setImageResource(R.mipmap.icon_nav2);
        mCateText3.setImageResource(R.mipmap.icon_nav3);
        mCateText4.setImageResource(R.mipmap.icon_nav4);
    }

    /**
     * Forces the home tab and its selected icon whatever the current tab is, and stores lblMenu1
     * as the current ID.
     */
    public void setSelect() {
        mCurTabId = R.id.lblMenu1;
        initTabBg();
        mTabHost.setCurrentTabByTag(TAB_TAG_NAV1);
        mCateText1.setImageResource(R.mipmap.icon_nav1_select);
    }

    /**
     * Posts the stored user ID to getUserByIdProductNums; the reply's product_count string updates
     * the badge and is saved through PreferencesManager. Errors and replies that fail to parse
     * leave the badge unchanged.
     */
    public void getUserByIdProductNums() {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));

        BaseHandler<String> handler = new BaseHandler<String>(this, App.WsMethod.getUserByIdProductNums, params);

        handler.setOnPushDataListener(new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushError(String errMsg, String errCode) {

            }

            @Override
            public void onPushDataEvent(String result, String errCode) {
                JSONObject jsob;
                try {
                    jsob = new JSONObject(result);
                    changeCarNum(jsob.getString("product_count"));
                    PreferencesManager.getInstance().setCarNum(jsob.getString("product_count"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        handler.Start();
    }


    /**
     * carNum must be a decimal integer string, with null treated as 0; for example "3" shows the
     * badge with 3, while "0" or "-1" hides it.
     */
    public void changeCarNum(String carNum) {
        if (carNum == null)
            carNum = "0";

        if (Integer.valueOf(carNum) > 0) {
            mTvShipCartNum.setText(carNum);
            mTvShipCartNum.setVisibility(View.VISIBLE);
        } else
            mTvShipCartNum.setVisibility(View.GONE);
    }

    /**
     * 判断是否退出
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Worked case: a press at time t shows the hint and stores t; a second press at t+1500 ms
        // is under 2000 ms and goes to the default back handling, while one at t+2500 ms shows the
        // hint again.
        if ((keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && (keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            if (System.currentTimeMillis() - mExitTime < 2000) {
                return super.dispatchKeyEvent(keyEvent);
            } else {
                ToastUtil.showShortToast("再按一次退出");
                mExitTime = System.currentTimeMillis();
                return true;
            }
        }
        return super.dispatchKeyEvent(keyEvent);
    }
}
