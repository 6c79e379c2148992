/*
 * Lets the user pick a province, then optionally a city and an area, by stacking instances of this
 * same activity. loadData reads the launch extras to choose the level: with no IDs it lists
 * provinces under id 0, with provinceID it lists cities, and with cityID it lists areas. The
 * fetched list is turned into SortModel items with pinyin index letters, sorted and shown. A click
 * either launches the next level for result, carrying the choices so far, or returns them with
 * result code 1003. Intermediate levels forward the returned extras with result code 0.
 */
package com.wellerex.shoping.main;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.CategoryEntity;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.mvp.BaseActivity;
import com.wellerex.shoping.utils.ToastUtil;
import com.webxh.common.view.sortlistview.CharacterParser;
import com.webxh.common.view.sortlistview.ClearEditText;
import com.webxh.common.view.sortlistview.PinyinComparator;
import com.webxh.common.view.sortlistview.SideBar;
import com.webxh.common.view.sortlistview.SortAdapter;
import com.webxh.common.view.sortlistview.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CityActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Sets how deep the chain goes: PRO returns after the province list, PRO_CITY after the city
     * list, and PRO_CITY_AREA after the area list.
     */
    public enum CityType {
        PRO, PRO_CITY, PRO_CITY_AREA
    }

    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialog;
    private SortAdapter adapter;
    private ClearEditText mClearEditText;
    private TextView lblCaption;

    private String mID = "";
    /**
     * 1 is the province level, 2 the city level and 3 the area level. loadData sets it, and the
     * item click handler checks it.
     */
    private int mFlag = 1;  //sortListView返回监听多个Intent的标志

    private CharacterParser characterParser;
    /**
     * Stays null until the list arrives. filterData uses it to tell a loaded list apart from no
     * list.
     */
    private List<SortModel> SourceDateList;
    private CityType cityType;

    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_city);
    }

    @Override
    public void initViews() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        lblCaption = getView(R.id.mTvTitle);
        lblCaption.setText("选择省");
        getView(R.id.mIvTitleBack).setOnClickListener(this);

        sideBar = findViewById(R.id.sidrbar);
        dialog = findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        cityType = (CityType) getIntent().getSerializableExtra("type");
        // Used when the launcher passes no type: the full province, city and area chain.
        if (cityType == null) {
            cityType = CityType.PRO_CITY_AREA;
        }
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (adapter != null) {
                    // The adapter returns -1 for a letter with no entries, and the list then keeps
                    // its position.
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        sortListView.setSelection(position);
                    }
                }
            }
        });

        sortListView = findViewById(R.id.country_lvcountry);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long row) {
                SortModel model = (SortModel) adapter.getItem(position);
                // The same intent serves either as the next level's launch intent or as the
                // result. It therefore always names CityActivity and passes the type down to the
                // child.
                Intent intent = new Intent(getApplicationContext(), CityActivity.class).putExtra("type", cityType);
                if (mFlag == 1) //省列表
                {
                    intent.putExtra("provinceID", model.getId());
                    intent.putExtra("provinceName", model.getName());
                    switch (cityType) {
                        case PRO:
                            // Example with PRO: the caller gets result code 1003 directly, with
                            // provinceID and provinceName.
                            setResult(1003, intent);
                            finish();
                            break;
                        case PRO_CITY:
                        case PRO_CITY_AREA:
                            // The child finds provinceID in its extras and so loads cities. Its
                            // result comes back in onActivityResult under 1001.
                            startActivityForResult(intent, 1001);
                            break;
                    }
                } else if (mFlag == 2) //市列表
                {
                    // Province extras are copied from this level's own launch intent, because this
                    // list holds only cities.
                    intent.putExtra("provinceID", getIntent().getStringExtra("provinceID"));
                    intent.putExtra("provinceName", getIntent().getStringExtra("provinceName"));

                    intent.putExtra("cityID", model.getId());
                    intent.putExtra("cityName", model.getName());
                    switch (cityType) {
                        case PRO_CITY:
                            setResult(1003, intent);
                            finish();
                            break;
                        case PRO_CITY_AREA:
                            // The child finds cityID and so loads areas; its result comes back
                            // under request code 1002.
                            startActivityForResult(intent, 1002);
                            break;
                    }
                } else if (mFlag == 3) //区县列表
                {
                    intent.putExtra("provinceID", getIntent().getStringExtra("provinceID"));
                    intent.putExtra("provinceName", getIntent().getStringExtra("provinceName"));

                    intent.putExtra("cityID", getIntent().getStringExtra("cityID"));
                    intent.putExtra("cityName", getIntent().getStringExtra("cityName"));

                    intent.putExtra("areaID", model.getId());
                    intent.putExtra("areaName", model.getName());
                    // The deepest level ends here, holding all six extras.
                    setResult(1003, intent);
                    finish();
                }
            }
        });

        mClearEditText = findViewById(R.id.filter_edit);
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void initData() {
        loadData();
    }

    private void loadData() {
        // Default parent id for the province level. cityID is checked before provinceID because an
        // area-level intent carries both.
        mID = "0";
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("cityID")) {
                mID = getIntent().getStringExtra("cityID");
                mFlag = 3;
                lblCaption.setText("选择区/县");
            } else if (getIntent().getExtras().containsKey("provinceID")) {
                mID = getIntent().getStringExtra("provinceID");
                mFlag = 2;
                lblCaption.setText("选择市");
            }
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("id", mID));
        // Requests page 1 with a page size of 1000, so the list is fetched in one call rather than
        // paged.
        params.add(new BasicNameValuePair("pageno", "1"));
        params.add(new BasicNameValuePair("pagesize", "1000"));
        BaseListHandler handler = new BaseListHandler<CategoryEntity>(this, App.WsMethod.getTCityList, params, CategoryEntity.class);
        handler.hintInfo = "";
        handler.setOnPushDataListener(new BaseListHandler.OnPushDataListener<List<CategoryEntity>>() {
            @Override
            public void onPushDataEvent(List<CategoryEntity> list, int pageCount, int recordCount, String errCode) {
                // The list is converted and sorted once, and the sorted SourceDateList is the base
                // for every later filter.
                SourceDateList = filledData(list);
                // 根据a-z进行排序源数据
                Collections.sort(SourceDateList, pinyinComparator);
                adapter = new SortAdapter(CityActivity.this, SourceDateList);
                sortListView.setAdapter(adapter);
            }

            // Errors are ignored, which leaves SourceDateList null, so typing in the filter box
            // later shows the not-found toast.
            @Override
            public void onPushError(String errMsg, String errCode) {
            }
        });
        handler.Start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mIvTitleBack) {
            finish();
        }
    }

    private List<SortModel> filledData(List<CategoryEntity> list) {
        List<SortModel> mSortList = new ArrayList<SortModel>();
        for (int i = 0; i < list.size(); i++) {
            CategoryEntity city = list.get(i);
            SortModel sortModel = new SortModel();
            sortModel.setName(city.getCity_name());
            String pinyin = characterParser.getSelling(city.getCity_name());
            // Takes the first pinyin letter as the index letter: a name whose pinyin starts with
            // "bei" gets "B". Anything outside A-Z goes under "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            sortModel.setId(city.getId());
            mSortList.add(sortModel);
        }
        return mSortList;

    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        List<SortModel> filterDateList = new ArrayList<SortModel>();
        if (SourceDateList != null && SourceDateList.size() > 0) {

            if (TextUtils.isEmpty(filterStr)) {
                // An empty filter restores the full list. This reuses SourceDateList itself, so
                // the sort below runs on the source list.
                filterDateList = SourceDateList;
            } else {
                filterDateList.clear();
                for (SortModel sortModel : SourceDateList) {
                    String name = sortModel.getName();
                    // A name matches if it contains the typed text or if its pinyin starts with
                    // it.
                    if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                        filterDateList.add(sortModel);
                    }
                }
            }
            // 根据a-z进行排序
            Collections.sort(filterDateList, pinyinComparator);
            adapter.updateListView(filterDateList);
        } else {
            ToastUtil.showShortToast("未找到城市列表，请刷新");
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Null data means the child closed without setting a result, for example through the title
        // back button. This level then stays open.
        if (data == null) return;
        switch (requestCode) {
            // Request codes 1001 and 1002 are handled the same way: the child's extras are copied
            // and passed up with result code 0, whatever the child's result code was. Example with
            // PRO_CITY: the city level returns 1003, and this province level forwards it as 0. The
            // original caller therefore sees 0, with province and city extras and null area
            // extras.
            case 1001:
                Intent intent = new Intent();
                intent.putExtra("provinceID", data.getStringExtra("provinceID"));
                intent.putExtra("provinceName", data.getStringExtra("provinceName"));

                intent.putExtra("cityID", data.getStringExtra("cityID"));
                intent.putExtra("cityName", data.getStringExtra("cityName"));

                intent.putExtra("areaID", data.getStringExtra("areaID"));
                intent.putExtra("areaName", data.getStringExtra("areaName"));

                setResult(0, intent);
                finish();
                break;
            case 1002:
                Intent intent1 = new Intent();
                intent1.putExtra("provinceID", data.getStringExtra("provinceID"));
                intent1.putExtra("provinceName", data.getStringExtra("provinceName"));

                intent1.putExtra("cityID", data.getStringExtra("cityID"));
                intent1.putExtra("cityName", data.getStringExtra("cityName"));

                intent1.putExtra("areaID", data.getStringExtra("areaID"));
                intent1.putExtra("areaName", data.getStringExtra("areaName"));

                setResult(0, intent1);
                finish();
                break;
        }
    }
}
