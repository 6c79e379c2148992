/*
 * Screen where the user types a phone number, has the server check it, and then moves on to
 * real-name authentication. A detect click sends the typed number and VIP flag through the
 * presenter. A successful reply fills the phone, amount, brand and city fields and records which
 * number was checked. A real-name click opens the authentication screen only when an amount is
 * shown and the field still holds the checked number. A successful result from that screen is
 * passed back up before this screen closes.
 */
package com.wellerex.shoping.main.tab1.realname.opencard;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.PhoneInfoEntity;
import com.wellerex.shoping.main.tab1.realname.authentication.authentication1.Authentication1Activity;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.ToastUtil;

public class OpenCardActivity extends BaseMVPActivity<OpenCardPresenter, OpenCardModel> implements OpenCardContract.View, View.OnClickListener {

    private TextView mTvPhone, mTvAmount, mTvCity, mTvBrandName;
    private EditText mEtPhone;
    /**
     * Number read from the field on each click, or taken from the intent; never null, because
     * initData replaces a missing extra with an empty string.
     */
    private String phone = "";
    /**
     * VIP flag sent with the check and forwarded to authentication; "0" whenever the intent does
     * not carry one.
     */
    private String is_vip = "0";

    private String amount, city, brandname, iccid;
    /**
     * Number whose check last succeeded. Editing the field after a check makes it differ, so a new
     * check is required before authentication.
     */
    private String checkedPhone = "";

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab1_open_card);
    }

    @Override
    public void initViews() {
        TextView mTvTitle = getView(R.id.mTvTitle);
        mTvTitle.setText("开卡");

        mEtPhone = getView(R.id.mEtPhone);
        mTvPhone = getView(R.id.mTvPhone);
        mTvAmount = getView(R.id.mTvAmount);
        mTvCity = getView(R.id.mTvCity);
        mTvBrandName = getView(R.id.mTvBrandName);
        mTvBrandName = getView(R.id.mTvBrandName);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        // A phone passed in by the caller is shown in the field so the user can check it straight
        // away; a missing extra leaves the field as the layout has it.
        phone = getIntent().getStringExtra("phone");
        if (phone == null) {
            phone = "";
        } else {
            mEtPhone.setText(phone);
        }
        is_vip = getIntent().getStringExtra("is_vip");
        if (is_vip == null) {
            is_vip = "0";
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIvTitleBack:
                finish();   //返回
                break;
            case R.id.mTvDetection:
                //检测
                phone = mEtPhone.getText().toString();
                // The reply arrives later through getPhoneInfo(PhoneInfoEntity), which records the
                // checked number then.
                mPresenter.getPhoneInfo(mContext, phone, is_vip);
                break;
            case R.id.mTvRealName:
                //=> 实名认证
                phone = mEtPhone.getText().toString();
                amount = mTvAmount.getText().toString();
                brandname = mTvBrandName.getText().toString();
                city = mTvCity.getText().toString();

                // Example: the user checks 13800000000, then changes one digit; the field no
                // longer equals checkedPhone, so the toast asks for a new check even though an
                // amount is still shown.
                if (amount.isEmpty() || amount == null || !phone.equals(checkedPhone)) {
                    ToastUtil.showShortToast("请先检测您的开卡号码！再进行实名认证。");
                } else {
                    // Request code 1001 is the one onActivityResult waits for; iccid is the value
                    // from the last successful check.
                    startActivityForResult(new Intent(mContext, Authentication1Activity.class)
                            .putExtra("phone", phone)
                            .putExtra("is_vip", is_vip)
                            .putExtra("amount", amount)
                            .putExtra("brandname", brandname)
                            .putExtra("city", city)
                            .putExtra("iccid", iccid), 1001);
                }
                break;
        }
    }

    @Override
    public void getPhoneInfo(PhoneInfoEntity result) {
        // A null result changes nothing, so checkedPhone keeps its old value and authentication
        // stays blocked for a new number.
        if (result != null) {
            mTvPhone.setText(result.getPhone());
            mTvAmount.setText(result.getAmount());
            mTvBrandName.setText(result.getBrand_name());
            mTvCity.setText(result.getCity());
            iccid = result.getIccid();
            // The number stored is the one read at the detect click, not whatever the field holds
            // when the reply arrives.
            checkedPhone = phone;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or a cancelled authentication leaves this screen open.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
