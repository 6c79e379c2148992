/*
 * Runs the login screen, with phone-and-password login and third-party OAuth login, and sends both
 * through LoginPresenter, which answers through login() or getTUserByOpenID(). Password login
 * checks its input here before calling the presenter. OAuth stores a platform code in type, gets
 * an id from UMShareAPI and asks the presenter whether that id belongs to an account. Registration
 * and verification screens are opened under request code 1001, and onActivityResult resumes login
 * with whatever credentials or id they return. Location, storage and phone-state permissions are
 * requested each time data is initialised.
 */
package com.wellerex.shoping.main.user.login;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellerex.shoping.MainActivity;
import com.wellerex.shoping.R;
import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.UserEntity;
import com.wellerex.shoping.main.user.findpass.FindPassActivity;
import com.wellerex.shoping.main.user.register.RegisterActivity;
import com.wellerex.shoping.main.user.verification.VerificationActivity;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.ToastUtil;
import com.wellerex.shoping.web.MyWebViewActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Map;

public class LoginActivity extends BaseMVPActivity<LoginPresenter, LoginModel> implements
		LoginContract.View, View.OnClickListener {

	private EditText mEtPhone, mEtPassWord;
	private ImageView mIvShowCode;
	private String phone, password;
	private boolean isReload;
	private String url;
	/**
	 * Request code sent with the batch permission request; onRequestPermissionsResult only passes
	 * the result to super.
	 */
	private final int SDK_PERMISSION_REQUEST = 127;
	/**
	 * Platform code sent with the open id: "1" for WEIXIN, "2" for QQ, "3" for SINA. It is set in
	 * onClick before each OAuth starts and reused later for VerificationActivity and in
	 * onActivityResult.
	 */
	private String type = "1";

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_login);
	}

	@Override
	public void initViews() {
		((TextView) getView(R.id.mTvTitle)).setText("登录");
		mIvShowCode = getView(R.id.mIvShowCode);
		mEtPhone = getView(R.id.mEtPhone);
		mEtPassWord = getView(R.id.mEtPassWord);

	}

	@Override
	public void initListeners() {

	}

	@Override
	public void initData() {
		isReload = getIntent().getBooleanExtra("isReload", false);
		url = getIntent().getStringExtra("url");
		// Runs on every initData, so missing permissions are checked again each time this screen
		// opens.
		getPersimmions();
	}

	/**
	 * Starts true to match the masked field and closed-eye icon; each tap on mIvShowCode flips it
	 * together with the field and the icon.
	 */
	private boolean isHidden = true;

	@Override
	public void onClick(View v) {
		// The soft keyboard is hidden before every click is dispatched, whichever view was tapped.
		inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		switch (v.getId()) {
			case R.id.mIvTitleBack:
				finish();
				break;
			case R.id.mIvShowCode:
				if (isHidden) {
					mEtPassWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					mIvShowCode.setImageResource(R.mipmap.icon_eye_open);
					isHidden = false;
				} else {
					mEtPassWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
					mIvShowCode.setImageResource(R.mipmap.icon_eye_close);
					isHidden = true;
				}
				break;
			case R.id.mBtnLogin:
				onLogin();
				break;
			case R.id.mTvRegister:
				// Register and verification share request code 1001, so onActivityResult treats
				// their results the same way.
				startActivityForResult(new Intent(mContext, RegisterActivity.class), 1001);
				break;
			case R.id.mTvFindPass:
				startActivity(new Intent(mContext, FindPassActivity.class));
				break;
			case R.id.mLayWechat:
				// Must be set before doOauth, because authListener.onComplete reads type to choose
				// which id key to use.
				type = "1";
				doOauth(SHARE_MEDIA.WEIXIN);
				break;
			case R.id.mLayQQ:
				type = "2";
				doOauth(SHARE_MEDIA.QQ);
				break;
			case R.id.mLaySina:
				type = "3";
				doOauth(SHARE_MEDIA.SINA);
				break;
		}
	}

	private void onLogin() {
		phone = mEtPhone.getText().toString();
		password = mEtPassWord.getText().toString();
		// Accepts only 11-character input starting with "1". For example, "13800000000" passes and
		// "1380000000" (10 characters) fails. The password is checked only after the phone passes,
		// so a bad phone always shows the phone message first.
		if (phone.startsWith("1") && phone.length() == 11){
			if (TextUtils.isEmpty(password)) {
				ToastUtil.showShortToast("请输入密码");
				return;
			}
			if (password.length() < 6){
				ToastUtil.showShortToast("密码不能小于6位");
				return;
			}
			mPresenter.login(mContext, phone, password);
		}else {
			ToastUtil.showShortToast("请输入正确的手机号");
		}
	}

	@Override
	public void login() {
		App.isRefersh = true;
		ToastUtil.showShortToast("登录成功！");
		// MainActivity is started only when its static instance is null; otherwise this screen
		// just finishes.
		if (MainActivity.instance == null)
			startActivity(new Intent(mContext, MainActivity.class));
		finish();
	}

	private String openId;
	/**
	 * 授权
	 */
	private void doOauth(SHARE_MEDIA share_media) {
		UMShareAPI.get(mContext).doOauthVerify(this, share_media, authListener);
	}

	/**
	 * Callbacks for doOauthVerify. Any error shows the not-installed message, and a cancel shows
	 * the cancelled message.
	 */
	UMAuthListener authListener = new UMAuthListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {

		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			if (type.equals("1")){
				// WeChat results are looked up by "unionid" and the others by "openid". The id is
				// kept in openId so it can later be forwarded to VerificationActivity.
				openId = data.get("unionid");
			}else {
				openId = data.get("openid");
			}
			mPresenter.getTUserByOpenID(mContext, openId, type);
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			ToastUtil.showShortToast("您的手机没有安装该应用");
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			ToastUtil.showShortToast("您取消了登录");
		}
	};

	@Override
	public void getTUserByOpenID(String status, UserEntity u) {
		// Status "0" means the account exists: the user is saved and the screen closes. Status "1"
		// means it is not registered and opens VerificationActivity. Any other status does
		// nothing.
		if (status.equals("0")) {
			ToastUtil.showShortToast("登录成功");
			App.saveAsPerson(mContext, u);
			Intent i = getIntent();
			// When started with isReload, any open MyWebViewActivity is finished and a new one is
			// opened with the url extra.
			if (i.getBooleanExtra("isReload", false)) {
				if (MyWebViewActivity.sMyWebViewActivity != null) {
					MyWebViewActivity.sMyWebViewActivity.finish();
				}
				startActivity(new Intent(mContext, MyWebViewActivity.class).putExtra("url", i.getStringExtra("url")));
			}
			finish();
		} else if (status.equals("1")) {
			ToastUtil.showShortToast("您的帐号未注册，请先注册");
			startActivityForResult(new Intent(mContext, VerificationActivity.class).putExtra("type", type).putExtra("openId", openId), 1001);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded to UMShareAPI first, whatever the request code, so OAuth
		// callbacks can complete.
		UMShareAPI.get(this ).onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1001) {
			if (resultCode == RESULT_OK) {
				phone = data.getStringExtra("phone");
				password = data.getStringExtra("password");
				openId = data.getStringExtra("openId");
				// An empty openId selects password login with the returned phone and password; a
				// non-empty one repeats the open-id lookup with the current type.
				if (openId.isEmpty()) {
					mPresenter.login(mContext, phone, password);
				} else {
					mPresenter.getTUserByOpenID(mContext, openId, type);
				}
			} else if (resultCode == 1002) {
				finish();
			}
		}
	}

	@TargetApi(23)
	private void getPersimmions() {
		// Permissions are checked at runtime only on API 23 and above.
		if (Build.VERSION.SDK_INT >= 23) {
			ArrayList<String> permissions = new ArrayList<>();
			/***
			 * 定位权限为必须权限，用户如果禁止，则每次进入都会申请
			 */
			// 定位精确位置
			if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
			}
			// Location permissions are added whenever they are not granted, so they are asked for
			// on every entry.
			if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
			}
			/*
			 * 读写权限和电话状态权限非必要权限(建议授予)只会申请一次，用户同意或者禁止，只会弹一次
			 */
			// 读写权限
			addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			// 读取电话状态权限
			addPermission(permissions, Manifest.permission.READ_PHONE_STATE);

			// The request is made only when at least one permission is missing.
			if (permissions.size() > 0) {
				requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
			}
		}
	}

	@TargetApi(23)
	private boolean addPermission(ArrayList<String> permissionsList, String permission) {
		if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
			if (shouldShowRequestPermissionRationale(permission)) {
				return true;
			} else {
				permissionsList.add(permission);
				return false;
			}
		}
		return true;
	}

	@TargetApi(23)
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
