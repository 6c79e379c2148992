/*
 * Robolectric tests of the account flows, run against the server object inherited from ShopTest:
 * log-in, social log-in with phone verification, registration, password reset, profile and avatar
 * edits, settings, feedback and the province-city picker. Each test opens screens with open, types
 * and taps by view id, then polls with waitFor-based helpers because replies arrive
 * asynchronously. Activities started by the code under test do not launch by themselves. The test
 * takes the started Intent, opens that activity itself and, where a result matters, passes it back
 * with receiveResult. Assertions check both what the screen shows and the rows in server.store.
 */
package com.wellerex.shoping;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.wellerex.shoping.entity.UserEntity;
import com.wellerex.shoping.main.CityActivity;
import com.wellerex.shoping.main.tab4.MineActivity;
import com.wellerex.shoping.main.tab4.personal.PersonalActivity;
import com.wellerex.shoping.main.tab4.setting.SettingActivity;
import com.wellerex.shoping.main.tab4.setting.feedback.FeedbackActivity;
import com.wellerex.shoping.main.tab4.setting.payPass.PayPassActivity;
import com.wellerex.shoping.main.user.findpass.FindPassActivity;
import com.wellerex.shoping.main.user.login.LoginActivity;
import com.wellerex.shoping.main.user.register.RegisterActivity;
import com.wellerex.shoping.main.user.verification.VerificationActivity;
import com.wellerex.shoping.utils.PreferencesManager;
import com.wellerex.shoping.web.MyWebViewActivity;
import com.wellerex.shoping.widght.imagePicker.ImageGridActivity;
import com.wellerex.shoping.widght.imagePicker.ImageItem;
import com.webxh.common.view.sortlistview.SortModel;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends ShopTest {
    /**
     * The password value stored for the seeded user; tests check that it stays unchanged after
     * refusals and never appears in saved preferences.
     */
    static final String MD5_123456 = "e10adc3949ba59abbe56e057f20f883e";

    @After
    public void clearOpenId() {
        // The social log-in tests set this property; clearing it stops a later test from starting
        // with an openid already present.
        System.clearProperty("umeng.openid");
    }

    // ---- helpers ----

    private MainActivity main;

    /** The log-in screen as App.checkLogin opens it when a visitor taps the Mine tab. */
    private LoginActivity loginScreen() throws Exception {
        // Kept in the field so that a test can return to the main screen after logging in.
        main = open(MainActivity.class, new Intent());
        tap(root(main), R.id.mFlyMenu4);
        // The tap only records a start request; the test opens the log-in screen from that intent.
        return open(LoginActivity.class, started(main, LoginActivity.class));
    }

    /**
     * Waits until the activity has started one of the type. Started intents pop newest first, so this
     * skips older ones still queued, such as LoginActivity's permission request.
     */
    private static Intent started(Activity a, Class<?> type) throws Exception {
        Intent intent = nextStarted(a);
        // Implicit intents have no component and are skipped as well.
        while (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName())) {
            intent = nextStarted(a);
        }
        return intent;
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private Map<String, Object> user(String phone) {
        List<Map<String, Object>> rows = server.store.where("user", "phone", phone);
        // Null when no user row has that phone, which the refusal tests assert.
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Taps "send code" and returns the code the server sent. */
    private String sendCode(Activity a, String phone, String toast) throws Exception {
        type(root(a), R.id.mEtPhone, phone);
        // Clearing toasts first stops waitForToast from matching a toast left by an earlier step,
        // for example a previous send with a different message.
        ShadowToast.reset();
        tap(root(a), R.id.mBtnSendCode);
        waitForToast(toast);
        // The code the server recorded for that phone, read straight from the store rather than
        // from the screen.
        return server.store.smsCodes.get(phone);
    }

    private static void waitFinished(final Activity a) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polled, because the activity finishes only after the server reply is handled.
                return a.isFinishing();
            }
        });
    }

    private static void waitLoggedIn(final String id) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The id argument is compared first, so a null stored id just keeps the wait
                // going.
                return id.equals(PreferencesManager.getInstance().getAppUserID());
            }
        });
    }

    private static void waitText(final View root, final int id, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(root, id));
            }
        });
    }

    private static void clickRow(ListView list, int position) {
        // Builds the row with a fresh view and uses the position as the id, which fires the list's
        // item-click listener as a real tap would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    // ---- U1: log in with phone and password ----

    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        LoginActivity login = loginScreen();
        type(root(login), R.id.mEtPhone, "13800000001");
        type(root(login), R.id.mEtPassWord, "123456");
        tap(root(login), R.id.mBtnLogin);
        // The seeded phone belongs to user id 1.
        waitLoggedIn("1");
        waitForToast("登录成功！");
        assertEquals("13800000001", PreferencesManager.getInstance().getPhone());
        // The saved user JSON carries the profile but not the stored password value.
        assertTrue(PreferencesManager.getInstance().getUser().contains("张三"));
        assertFalse(PreferencesManager.getInstance().getUser().contains(MD5_123456));
        assertTrue(login.isFinishing());
        // Now logged in, the Mine tab switches to tab index 3 instead of opening the log-in
        // screen.
        tap(root(main), R.id.mFlyMenu4);
        assertEquals(3, main.getTabHost().getCurrentTab());
    }

    @Test
    public void logInRefusesWrongPasswordAndUnknownPhone() throws Exception {
        LoginActivity login = loginScreen();
        type(root(login), R.id.mEtPhone, "13800000001");
        type(root(login), R.id.mEtPassWord, "12345");
        tap(root(login), R.id.mBtnLogin);
        // Checked right after the tap with no wait, so this refusal must come before any server
        // call.
        assertTrue(ShadowToast.showedToast("密码不能小于6位"));
        type(root(login), R.id.mEtPassWord, "1234567");
        tap(root(login), R.id.mBtnLogin);
        // Seven characters pass the length check and reach the server, which refuses the mismatch.
        waitForToast("密码错误");
        type(root(login), R.id.mEtPhone, "13900000009");
        tap(root(login), R.id.mBtnLogin);
        // The password field keeps its last value, so only the phone changes here.
        waitForToast("该手机号未注册");
        assertEquals("", PreferencesManager.getInstance().getAppUserID());
        assertFalse(login.isFinishing());
    }

    // ---- U2: social log-in, then phone verification (new phone: set a password) ----

    @Test
    public void socialLogInOfNewPhoneRegistersAndBinds() throws Exception {
        LoginActivity login = loginScreen();
        tap(root(login), R.id.mLayWechat);
        // With the openid property unset, the social log-in is expected to report cancellation.
        waitForToast("您取消了登录");
        System.setProperty("umeng.openid", "wx-union-1");
        tap(root(login), R.id.mLayWechat);
        Intent verify = started(login, VerificationActivity.class);
        assertEquals("wx-union-1", verify.getStringExtra("openId"));
        // The mLayWechat button passes type "1" to the verification screen.
        assertEquals("1", verify.getStringExtra("type"));
        VerificationActivity v = open(VerificationActivity.class, verify);
        String code = sendCode(v, "13900000009", "短信验证码已发送至您的手机");
        // Right after sending, the button shows a countdown instead of its label.
        assertTrue(text(root(v), R.id.mBtnSendCode).endsWith("秒后重新获取"));
        type(root(v), R.id.mEtCode, code);
        tap(root(v), R.id.mTvVerify);
        // For a phone with no account, verification reveals the submit button and password field
        // instead of finishing.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return root(v).findViewById(R.id.mTvSubmit).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.VISIBLE, root(v).findViewById(R.id.mEtPassWord).getVisibility());
        type(root(v), R.id.mEtPassWord, "abcdef");
        tap(root(v), R.id.mTvSubmit);
        waitFinished(v);
        // Here the verification screen returns RESULT_OK; the registered-phone case below returns
        // 1002 instead.
        assertEquals(Activity.RESULT_OK, shadowOf(v).getResultCode());
        assertEquals(Store.md5("abcdef"), user("13900000009").get("password"));
        // Passing the result back by hand is what lets the log-in screen complete the log-in.
        shadowOf(login).receiveResult(verify, Activity.RESULT_OK, shadowOf(v).getResultIntent());
        String id = (String) user("13900000009").get("id");
        waitLoggedIn(id);
        assertTrue(login.isFinishing());
    }

    @Test
    public void socialLogInBindsRegisteredPhone() throws Exception {
        System.setProperty("umeng.openid", "qq-open-7");
        LoginActivity login = loginScreen();
        tap(root(login), R.id.mLayQQ);
        Intent verify = started(login, VerificationActivity.class);
        VerificationActivity v = open(VerificationActivity.class, verify);
        String code = sendCode(v, "13800000001", "短信验证码已发送至您的手机");
        // Picks a code that differs from the real one whatever the server sent.
        type(root(v), R.id.mEtCode, code.equals("000000") ? "000001" : "000000");
        tap(root(v), R.id.mTvVerify);
        waitFinished(v);
        // A wrong code finishes the verification screen without logging anyone in.
        assertEquals("", PreferencesManager.getInstance().getAppUserID()); // a wrong code binds nothing
        // Reopened from the same intent, so it carries the same openid.
        v = open(VerificationActivity.class, verify);
        code = sendCode(v, "13800000001", "短信验证码已发送至您的手机");
        type(root(v), R.id.mEtCode, code);
        tap(root(v), R.id.mTvVerify);
        waitLoggedIn("1");
        // A registered phone logs in straight from verification and returns 1002 rather than
        // RESULT_OK.
        assertEquals(1002, shadowOf(v).getResultCode());
        shadowOf(login).receiveResult(verify, 1002, shadowOf(v).getResultIntent());
        assertTrue(login.isFinishing());
        // The next social log-in of that account needs no verification.
        PreferencesManager.getInstance().saveUser("", "", "", "");
        LoginActivity again = loginScreen();
        // The openid is now bound, so the tap logs in without opening verification.
        tap(root(again), R.id.mLayQQ);
        waitLoggedIn("1");
        assertTrue(again.isFinishing());
    }

    // ---- U3: register ----

    @Test
    public void registerWithSmsCodeAndInviterThenLogIn() throws Exception {
        LoginActivity login = loginScreen();
        tap(root(login), R.id.mTvRegister);
        Intent reg = nextStarted(login);
        RegisterActivity r = open(RegisterActivity.class, reg);
        tap(root(r), R.id.mTvAgreement);
        Intent page = nextStarted(r);
        assertEquals(MyWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The agreement link is the server's information page with id 1.
        assertEquals(server.url() + "/h5/index/infomation.html?id=1", page.getStringExtra("url"));
        String code = sendCode(r, "13900000008", "验证码已发送至您的手机");
        type(root(r), R.id.mEtCode, code);
        type(root(r), R.id.mEtOldPass, "pass1234");
        type(root(r), R.id.mEtRePass, "pass1234");
        // An existing user's phone, so the inviter check passes and the phone is stored with the
        // new row.
        type(root(r), R.id.mEtInvite_from, "13800000002");
        tap(root(r), R.id.mTvSubmit);
        waitFinished(r);
        waitForToast("注册成功");
        Map<String, Object> created = user("13900000008");
        assertEquals(Store.md5("pass1234"), created.get("password"));
        assertEquals("13800000002", created.get("invite_phone"));
        // Registration returns to the log-in screen, which logs the new user in from the result.
        shadowOf(login).receiveResult(reg, Activity.RESULT_OK, shadowOf(r).getResultIntent());
        waitLoggedIn((String) created.get("id"));
        assertTrue(login.isFinishing());
        UserEntity stored = new Gson().fromJson(PreferencesManager.getInstance().getUser(), UserEntity.class);
        // The share link stored on the device is built from the new user's phone.
        assertEquals(server.url() + "/h5/invite?phone=13900000008", stored.getShare_url());
    }

    @Test
    public void registerRefusesTakenPhoneWrongCodeAndNoAgreement() throws Exception {
        RegisterActivity r = open(RegisterActivity.class, new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
        // A taken phone gets a refusal toast; the returned code is ignored.
        sendCode(r, "13800000001", "该手机号已注册");
        String code = sendCode(r, "13900000007", "验证码已发送至您的手机");
        // Appending a digit makes the code longer, so it can never match.
        type(root(r), R.id.mEtCode, code + "9");
        type(root(r), R.id.mEtOldPass, "pass1234");
        type(root(r), R.id.mEtRePass, "pass1234");
        tap(root(r), R.id.mTvSubmit);
        waitForToast("验证码错误");
        type(root(r), R.id.mEtCode, code);
        // No user row has this phone, so the inviter check fails.
        type(root(r), R.id.mEtInvite_from, "13900000000");
        tap(root(r), R.id.mTvSubmit);
        waitForToast("邀请人不存在");
        // The agreement starts accepted, as the register test above shows; this tap withdraws it.
        tap(root(r), R.id.mIvSelect);
        // Emptying the inviter keeps that check from answering first.
        type(root(r), R.id.mEtInvite_from, "");
        tap(root(r), R.id.mTvSubmit);
        // Asserted with no wait, so this refusal happens before any request.
        assertTrue(ShadowToast.showedToast("您还未同意用户服务协议"));
        assertNull(user("13900000007"));
        assertFalse(r.isFinishing());
    }

    // ---- U4: reset the password ----

    @Test
    public void resetPasswordThenLogInWithIt() throws Exception {
        LoginActivity login = loginScreen();
        tap(root(login), R.id.mTvFindPass);
        FindPassActivity f = open(FindPassActivity.class, nextStarted(login));
        // Reset refuses a phone with no account as soon as the code is requested.
        sendCode(f, "13900000006", "该手机号未注册");
        String code = sendCode(f, "13800000001", "验证码已发送至您的手机");
        type(root(f), R.id.mEtCode, code);
        type(root(f), R.id.mEtOldPass, "654321");
        type(root(f), R.id.mEtRePass, "654321");
        tap(root(f), R.id.mTvSubmit);
        waitForToast("找回密码成功，请前去登录");
        assertTrue(f.isFinishing());
        assertEquals(Store.md5("654321"), user("13800000001").get("password"));
        // The log-in screen stays open under the reset screen, so the test logs in there with the
        // new password.
        type(root(login), R.id.mEtPhone, "13800000001");
        type(root(login), R.id.mEtPassWord, "654321");
        tap(root(login), R.id.mBtnLogin);
        waitLoggedIn("1");
    }

    @Test
    public void resetPasswordRefusesWrongCode() throws Exception {
        FindPassActivity f = open(FindPassActivity.class, new Intent(RuntimeEnvironment.getApplication(), FindPassActivity.class));
        String code = sendCode(f, "13800000001", "验证码已发送至您的手机");
        // A wrong code, chosen to differ from the sent one in every case.
        type(root(f), R.id.mEtCode, code.equals("111111") ? "222222" : "111111");
        type(root(f), R.id.mEtOldPass, "654321");
        type(root(f), R.id.mEtRePass, "654321");
        tap(root(f), R.id.mTvSubmit);
        waitForToast("验证码错误");
        // The stored password is still the seeded value.
        assertEquals(MD5_123456, user("13800000001").get("password"));
        assertFalse(f.isFinishing());
    }

    // ---- U5: edit the profile ----

    private PersonalActivity profile() throws Exception {
        logIn();
        PersonalActivity p = open(PersonalActivity.class, new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class));
        // Waits for the name loaded from the server before any edit, so the screen's fields are
        // filled first.
        waitText(root(p), R.id.mEtName, "张三");
        return p;
    }

    @Test
    public void editProfile() throws Exception {
        PersonalActivity p = profile();
        View root = root(p);
        assertEquals("广东省深圳市南山区", text(root, R.id.mTvArea));
        assertEquals("13800000001", text(root, R.id.mTvPhone));
        assertEquals("1990-05-07", text(root, R.id.mTvBirthday));
        type(root, R.id.mEtName, "张小三");
        // sex popup
        tap(root, R.id.mTvSex);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Row 1 of the first ListView in the popup picks the second option for the sex field.
        clickRow(findList(popup.getContentView()), 1);
        assertEquals("女", text(root, R.id.mTvSex));
        // birthday wheels
        tap(root, R.id.mTvBirthday);
        AlertDialog date = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> wheels = new ArrayList<NumberPicker>();
        // Wheels are collected depth-first in child order; the test treats them as year, month and
        // day.
        collect(date.getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(1992);
        // Month 3 shows as 03, so the month wheel counts from 1.
        wheels.get(1).setValue(3);
        wheels.get(2).setValue(15);
        date.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitText(root, R.id.mTvBirthday, "1992-03-15");
        // region picker: 浙江省 杭州市 西湖区
        tap(root, R.id.mTvArea);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Province row 3 and district row 1 are clicked while the city list is left as it is; the
        // expected text and ids show which city that leaves selected.
        clickRow((ListView) picker.findViewById(R.id.mLvProvince), 3);
        clickRow((ListView) picker.findViewById(R.id.mLvDistrict), 1);
        picker.findViewById(R.id.mTvCityConfirm).performClick();
        assertEquals("浙江省杭州市西湖区", text(root, R.id.mTvArea));
        type(root, R.id.mEtInvite_from, "13800000002");
        // The title-bar control saves the profile.
        tap(root, R.id.mTvEditTitle);
        waitForToast("更新成功！");
        assertTrue(p.isFinishing());
        Map<String, Object> u = server.store.row("user", "1");
        assertEquals("张小三", u.get("nickname"));
        assertEquals("女", u.get("sex"));
        assertEquals("1992-03-15", u.get("birthday"));
        // Province, city and area ids as stored by the server, checked as one joined string.
        assertEquals("330000/330100/330106", u.get("province_id") + "/" + u.get("city_id") + "/" + u.get("area_id"));
        assertEquals("13800000002", u.get("invite_phone"));
        // Reopened: the inviter is now read-only.
        PersonalActivity again = open(PersonalActivity.class, new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class));
        waitText(root(again), R.id.mTvInvite_from, "13800000002");
        // Once an inviter is saved, the editable field is hidden and the read-only text shows it.
        assertEquals(View.GONE, root(again).findViewById(R.id.mEtInvite_from).getVisibility());
        assertEquals("浙江省杭州市西湖区", text(root(again), R.id.mTvArea));
    }

    @Test
    public void profileRefusesUnknownInviter() throws Exception {
        PersonalActivity p = profile();
        type(root(p), R.id.mEtInvite_from, "13900000000");
        tap(root(p), R.id.mTvEditTitle);
        waitForToast("邀请人不存在");
        assertFalse(p.isFinishing());
        // The refused update leaves the inviter empty.
        assertEquals("", server.store.row("user", "1").get("invite_phone"));
    }

    /**
     * Depth-first; returns the first ListView found, or null if there is none. Views that are not
     * groups skip the loop, because the instanceof test is part of its condition.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /**
     * Does not look inside a NumberPicker, so only the outer pickers are collected, in depth-first
     * child order.
     */
    private static void collect(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    // ---- U6: change the avatar ----

    @Test
    public void changeAvatar() throws Exception {
        PersonalActivity p = profile();
        // Granted before the tap so that the avatar flow reaches the image picker instead of a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        tap(root(p), R.id.mLayHead);
        Dialog choose = ShadowDialog.getLatestDialog();
        // Row 1 of the chooser list starts the image grid screen.
        clickRow(findList(choose.getWindow().getDecorView()), 1);
        Intent pick = nextStarted(p);
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        // A real 8x8 JPEG on disk, so the upload has a file to send.
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        ArrayList<ImageItem> items = new ArrayList<ImageItem>();
        items.add(new ImageItem(photo.getPath()));
        // Result code 1004 with the extra_result_items list is the image picker result this screen
        // handles.
        shadowOf(p).receiveResult(pick, 1004, new Intent().putExtra("extra_result_items", items));
        waitForToast("上传头像成功！");
        String head = (String) server.store.row("user", "1").get("head_portrait");
        // The stored avatar URL points under the server's /files/ path, and its last segment is
        // the key into server.store.files.
        assertTrue(head.startsWith(server.url() + "/files/"));
        assertNotNull(server.store.files.get(head.substring(head.lastIndexOf('/') + 1)));
    }

    // ---- U7: settings from Mine; U8: feedback ----

    @Test
    public void settingsShowServicePhoneAndOpenFeedbackAndPayPass() throws Exception {
        logIn();
        main = open(MainActivity.class, new Intent());
        tap(root(main), R.id.mFlyMenu4);
        // The current tab's content is an intent; the test opens that activity itself.
        MineActivity mine = open(MineActivity.class, shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the pay-password flag in preferences reads "1", the test's sign that
                // the Mine screen's data has arrived.
                return "1".equals(PreferencesManager.getInstance().getPayPass());
            }
        });
        tap(root(mine), R.id.mLaySetting);
        Intent setting = nextStarted(mine);
        // The service phone reaches settings as an intent extra and appears on its screen.
        assertEquals("400-800-1234", setting.getStringExtra("servicePhone"));
        SettingActivity s = open(SettingActivity.class, setting);
        assertTrue(screenText(root(s)).contains("400-800-1234"));
        tap(root(s), R.id.mLayFeedback);
        assertEquals(FeedbackActivity.class.getName(), nextStarted(s).getComponent().getClassName());
        tap(root(s), R.id.mLayPayPass);
        assertEquals(PayPassActivity.class.getName(), nextStarted(s).getComponent().getClassName());
    }

    @Test
    public void sendFeedback() throws Exception {
        logIn();
        FeedbackActivity f = open(FeedbackActivity.class, new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class));
        tap(root(f), R.id.mTvSubmit);
        // An empty submit is refused at once, before any request.
        assertTrue(ShadowToast.showedToast("请输入反馈内容"));
        type(root(f), R.id.mEtAdvice, "希望增加夜间模式");
        // The counter shows the characters left: 150 minus the 8 typed gives 142.
        assertEquals("142/150", text(root(f), R.id.mTvTextNum));
        tap(root(f), R.id.mTvSubmit);
        waitForToast("感谢您的反馈！");
        assertTrue(f.isFinishing());
        // The first feedback row, stored with the logged-in user's id 1.
        Map<String, Object> row = server.store.table("feedback").get(0);
        assertEquals("1", row.get("app_user_id"));
        assertEquals("希望增加夜间模式", row.get("feedback"));
    }

    // ---- U9: choose a province and city (the type reaches the next level) ----

    private static int position(final CityActivity a, String name) throws Exception {
        // Waits for the list to load, then returns the index of the row with that name; the test
        // fails if no row matches.
        final ListView list = (ListView) a.findViewById(R.id.country_lvcountry);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((SortModel) list.getAdapter().getItem(i)).getName())) {
                return i;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void chooseProvinceAndCity() throws Exception {
        // PRO_CITY makes the province list lead on to a city list.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CityActivity.class).putExtra("type", CityActivity.CityType.PRO_CITY);
        CityActivity provinces = open(CityActivity.class, start);
        assertEquals("选择省", text(root(provinces), R.id.mTvTitle));
        clickRow((ListView) provinces.findViewById(R.id.country_lvcountry), position(provinces, "广东省"));
        Intent next = nextStarted(provinces);
        // The province id is handed to the city level as an extra.
        assertEquals("440000", next.getStringExtra("provinceID"));
        CityActivity cities = open(CityActivity.class, next);
        assertEquals("选择市", text(root(cities), R.id.mTvTitle));
        clickRow((ListView) cities.findViewById(R.id.country_lvcountry), position(cities, "深圳市"));
        assertTrue(cities.isFinishing());
        // Picking a city ends the chain: the screen finishes with result 1003 and starts nothing.
        assertNull(shadowOf(cities).getNextStartedActivity());
        assertEquals(1003, shadowOf(cities).getResultCode());
        // Feeding that result back makes the province screen finish with both levels' choices.
        shadowOf(provinces).receiveResult(next, 1003, shadowOf(cities).getResultIntent());
        assertTrue(provinces.isFinishing());
        Intent picked = shadowOf(provinces).getResultIntent();
        // The final intent holds the province name plus the city id and name.
        assertEquals("广东省/440300/深圳市", picked.getStringExtra("provinceName") + "/" + picked.getStringExtra("cityID")
                + "/" + picked.getStringExtra("cityName"));
    }
}
