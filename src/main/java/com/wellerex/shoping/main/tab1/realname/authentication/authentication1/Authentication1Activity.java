/*
 * Collects the first step of a real-name submission: phone, brand, package remarks, name, ID card,
 * birthday, addresses, contact number and ICCID. With an id extra it edits an existing record:
 * onResume loads the record through getTAuthenticationByID, and next sends an update whose success
 * opens Authentication2Activity with that id. Without an id, next serializes the form with Gson
 * and passes it to Authentication2Activity as the data extra. Typing an 11-digit phone number
 * starts a lookup that fills in ICCID, amount, brand and city, and the brand choices come from a
 * category list requested once in initData.
 */
package com.wellerex.shoping.main.tab1.realname.authentication.authentication1;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.CategoryEntity;
import com.wellerex.shoping.entity.PhoneInfoEntity;
import com.wellerex.shoping.entity.RealNameEntity;
import com.wellerex.shoping.entity.RealNameSEntity;
import com.wellerex.shoping.main.tab1.realname.authentication.authentication2.Authentication2Activity;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.ToastUtil;
import com.wellerex.shoping.widght.PopupListSelectDialog;
import com.google.gson.Gson;
import com.webxh.common.entity.ItemEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 实名认证
 */
public class Authentication1Activity extends BaseMVPActivity<Authentication1Presenter, Authentication1Model> implements Authentication1Contract.View, View.OnClickListener {

    private EditText mEtPhone;
    private TextView mTvBirthday;
    private TextView mTvBrand_name;
    private EditText mEtName;
    private EditText mEtRemarks;
    private EditText mEtIdCard;
    private EditText mEtAddress;
    private EditText mEtRelation;
    private EditText mEtLink_tel;
    private EditText mEtIccid;
    /**
     * Set from the extra, then replaced by the phone box's text in next.
     */
    private String phone = "";
    /**
     * amount and city have no input on screen. They come from the phone lookup, the loaded record
     * or OpenCardActivity's extras.
     */
    private String amount = "";
    private String brand_name = "";
    private String city = "";
    /**
     * An empty id means a new submission; a non-empty one switches next to update mode.
     */
    private String id = "";
    /**
     * Sent with each phone lookup. initData replaces the default with the extra, or with an empty
     * string when the extra is absent.
     */
    private String is_vip = "0";
    private String remarks;
    private String idcard;
    private String birthday;
    private String address;
    private String relation;
    private String link_tel;
    private String iccid;
    private String name;
    /**
     * Brand choices built from the category reply; selectBrand offers them and writes the picked
     * name into the brand view.
     */
    private List<ItemEntity> lists = new ArrayList<>();

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab1_authentication1);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("实名认证");
        mEtPhone = getView(R.id.mEtPhone);
        mTvBrand_name = getView(R.id.mTvBrand_name);
        mTvBirthday = getView(R.id.mTvBirthday);
        mEtName = getView(R.id.mEtName);
        mEtRemarks = getView(R.id.mEtRemarks);
        mEtIdCard = getView(R.id.mEtIdCard);
        mEtAddress = getView(R.id.mEtAddress);
        mEtRelation = getView(R.id.mEtRelation);
        mEtLink_tel = getView(R.id.mEtLink_tel);
        mEtIccid = getView(R.id.mEtIccid);

    }

    @Override
    public void initListeners() {
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The lookup fires each time the text reaches exactly 11 characters, including
                // when initData fills the box with an 11-digit phone extra.
                if (s.length() == 11) {
                    mPresenter.getPhoneInfo(mContext, s + "", is_vip);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Missing extras become empty strings, so the equals and isEmpty checks in next do not
        // meet null.
        id = getIntent().getStringExtra("id");
        if (id == null) id = "";
        phone = getIntent().getStringExtra("phone");
        if (phone == null) phone = "";
        is_vip = getIntent().getStringExtra("is_vip");
        if (is_vip == null) is_vip = "";
        // OpenCardActivity also hands over the number it checked.
        if (getIntent().hasExtra("brandname")) {
            amount = getIntent().getStringExtra("amount");
            city = getIntent().getStringExtra("city");
            // Only the brand view is set here; next reads brand_name back from that view.
            mTvBrand_name.setText(getIntent().getStringExtra("brandname"));
            mEtIccid.setText(getIntent().getStringExtra("iccid"));
        }
        mEtPhone.setText(phone);
        // The reply arrives in getTCategoryList and fills lists.
        mPresenter.getTCategoryList(mContext, "45");

    }

    @Override
    public void onClick(View v) {
        // The soft keyboard is hidden for every click before the case is handled.
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mTvBirthday:
                selectTime(mTvBirthday, "选择时间");
                break;
            case R.id.mTvBrand_name:
                selectBrand(v, mTvBrand_name);
                break;
            case R.id.mTvNext:
                next();
                break;
        }
    }

    private void selectTime(final TextView textView, String title) {
        TimePickerView date = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Only year, month and day are shown (setType), so the view gets text such as
                // 1990-05-01.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                textView.setText(sdf.format(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText(title)
                .setTitleBgColor(0xFFFFFFFF)
                .setTitleColor(0xFF000000)
                .setCancelText("取消")
                .setSubmitText("确定")
                .setTitleSize(20)
                .setTextColorOut(0xff999999)
                .setTextColorCenter(0xff000000)
                .setOutSideCancelable(true)
                .setSubmitColor(0xff000000)
                .setCancelColor(0xff000000)
                .build();

        // The wheels start at the current date.
        Calendar calendar = Calendar.getInstance();
        date.setDate(calendar);//用Calendar对象的方式设置初始化时间
        date.show();
    }

    private void next() {
        // Every field shown on screen is read again here, so phone and brand_name now follow the
        // views. amount, city and is_vip keep whatever the lookup, the loaded record or the extras
        // left.
        phone = mEtPhone.getText().toString();
        brand_name = mTvBrand_name.getText().toString();
        name = mEtName.getText().toString();
        remarks = mEtRemarks.getText().toString();
        idcard = mEtIdCard.getText().toString();
        birthday = mTvBirthday.getText().toString();
        address = mEtAddress.getText().toString();
        relation = mEtRelation.getText().toString();
        link_tel = mEtLink_tel.getText().toString();
        iccid = mEtIccid.getText().toString();
        // The entity is built before validation but is used only on the new-submission path.
        RealNameSEntity mRealNameSEntity = new RealNameSEntity();

        mRealNameSEntity.setPhone(phone);
        mRealNameSEntity.setIs_vip(is_vip);
        mRealNameSEntity.setAmount(amount);
        mRealNameSEntity.setBrandname(brand_name);
        mRealNameSEntity.setCity(city);
        mRealNameSEntity.setName(name);
        mRealNameSEntity.setRemarks(remarks);
        mRealNameSEntity.setIdcard(idcard);
        mRealNameSEntity.setBirthady(birthday);
        mRealNameSEntity.setAddress(address);
        mRealNameSEntity.setRelation(relation);
        mRealNameSEntity.setLink_tel(link_tel);
        mRealNameSEntity.setIccid(iccid);
        // Checks run in order (phone empty, phone length, brand, remarks), and the first failure
        // shows a toast and stops. For example, "1380000" passes the first check and fails the
        // length check.
        if (phone.isEmpty()) {
            ToastUtil.showShortToast("请输入实名号码");
            return;
        }
        if (phone.length() != 11) {
            ToastUtil.showShortToast("请输入正确的手机号码");
            return;
        }

        if (brand_name.isEmpty()) {
            ToastUtil.showShortToast("请选择品牌");
            return;
        }
        if (remarks.isEmpty()) {
            ToastUtil.showShortToast("请输入套餐备注");
            return;
        }

        // A non-empty id updates the record and waits for updateTAuthentication before moving on;
        // otherwise the form moves to the next step as JSON, with no server call here.
        if (!id.equals("")) {
            mPresenter.updateTAuthentication(mContext, id, phone, amount, brand_name, remarks, city, iccid, name, birthday, relation, address, link_tel, idcard);
        } else {
            startActivityForResult(new Intent(mContext, Authentication2Activity.class).putExtra("data", new Gson().toJson(mRealNameSEntity)), 1001);
        }
    }

    @Override
    protected void onResume() {
        // This runs on every resume, including the return from the next step, so a loaded record
        // overwrites the form fields each time. It is called with an empty id as well.
        mPresenter.getTAuthenticationByID(mContext, id);

        super.onResume();
    }

    @Override
    public void updateTAuthentication() {//提交成功 跳转
        // Uses the same request code as the new-submission path, so onActivityResult handles both.
        startActivityForResult(new Intent(mContext, Authentication2Activity.class).putExtra("id", id), 1001);
    }

    @Override
    public void getTAuthenticationByID(RealNameEntity mRealNameEntity) {
        // A null record leaves the form untouched.
        if (mRealNameEntity != null) {
            mEtPhone.setText(mRealNameEntity.getPhone());
            mTvBrand_name.setText(mRealNameEntity.getBrand_name());
            amount = mRealNameEntity.getAmount();
            brand_name = mRealNameEntity.getBrand_name();
            remarks = mRealNameEntity.getRemarks();
            city = mRealNameEntity.getCity();
            mEtName.setText(mRealNameEntity.getRealname());
            mEtIdCard.setText(mRealNameEntity.getIdcard());
            mTvBirthday.setText(mRealNameEntity.getBirthday());
            mEtRelation.setText(mRealNameEntity.getIdcard_address());
            mEtAddress.setText(mRealNameEntity.getAddress());
            mEtLink_tel.setText(mRealNameEntity.getLink_tel());
            mEtIccid.setText(mRealNameEntity.getIccid());
            mEtRemarks.setText(remarks);

        }
    }

    @Override
    public void getPhoneInfo(PhoneInfoEntity phoneInfoEntity) {
        // The lookup writes ICCID into its view but keeps brand only in the field. The brand view
        // is not changed, and next reads the brand from the view, so the looked-up brand is not
        // what gets sent.
        if (phoneInfoEntity != null) {
            mEtIccid.setText(phoneInfoEntity.getIccid());
            amount = phoneInfoEntity.getAmount();
            brand_name = phoneInfoEntity.getBrand_name();
            city = phoneInfoEntity.getCity();
        }
    }

    private void selectBrand(View parent, final TextView textView) {

        final PopupListSelectDialog submitOrSaveDialog = new PopupListSelectDialog(this, parent, "请选择品牌", lists, 200);
        submitOrSaveDialog.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes lists, the same list that was handed to the dialog.
                textView.setText(lists.get(position).getName());
                submitOrSaveDialog.dismiss();
            }
        });

    }

    @Override
    public void getTCategoryList(List<CategoryEntity> list, String category_id) {
        // A null list leaves no choices. Entries are appended, so a second reply would add them
        // again.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                lists.add(new ItemEntity(list.get(i).getCategory_name()));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the next step closes this screen, and it passes RESULT_OK back to
        // its own caller.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();

        }
    }
}
