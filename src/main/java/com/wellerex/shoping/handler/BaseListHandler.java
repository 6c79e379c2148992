/*
 * Fetches a paged list and delivers it as typed objects together with page counts. Start posts
 * Params to App.getUrl through HttpPostThread, without the parent's dialog, connectivity check or
 * name sorting. onStart expects data to hold a datalist array, which Gson parses item by item into
 * tClass. It also expects a page object whose tp, tr and cp fields set PageTotal, RecordTotal and
 * PageCurrent. Any other data fields named by dataMap's keys are copied into that map. All
 * callbacks go to this class's own listener, which must be set before the reply arrives.
 */
package com.wellerex.shoping.handler;

import android.content.Context;
import android.os.Message;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.webxh.common.net.HttpPostThread;
import com.webxh.common.tool.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseListHandler<T> extends BaseHandler {
    public int RecordTotal = 1;
    public int PageTotal = 1;
    public int PageCurrent = 1;
    /**
     * Replaced with a fresh list on each parse of datalist; that same list object is what
     * onPushDataEvent receives.
     */
    public List<T> list;
    /**
     * Separate from the parent's listener field. This class's setOnPushDataListener sets only this
     * field, and every callback in onStart goes through it.
     */
    private OnPushDataListener onPushDataListener;
    private Class<T> tClass;
    /**
     * Caller-owned map whose keys name fields of the data object. onStart overwrites each value in
     * place, so the caller reads the results from its own map after onPushDataEvent.
     */
    private Map<String, String> dataMap = null;

    /**
     * @param mClass   封装类
     */
    public BaseListHandler(Context context, App.WsMethod wsMethod, List params, Class mClass) {
        super(context, wsMethod, params, mClass);
        mContext = context;
        Params = params;
        tClass = mClass;
    }

    /**
     * @param mClass   list封装类
     * @param dataMap  非list封装类
     */
    public BaseListHandler(Context context, App.WsMethod wsMethod, List<NameValuePair> params, Class<T> mClass, Map<String, String> dataMap) {
        super(context, wsMethod, params, mClass);
        mContext = context;
        Params = params;
        tClass = mClass;
        this.dataMap = dataMap;
    }

    @Override
    public void Start() {
        // Params are sent in the order given, and the hint argument is always empty, so setting
        // hintInfo on this handler has no effect.
        HttpPostThread httpThread = new HttpPostThread(this);
        httpThread.doStart(mContext, App.getUrl(Method, Params), Params, "", 0);
    }

    @Override
    public void onStart(Message msg) {
        JSONObject obj;
        try {
            obj = new JSONObject(msg.obj.toString());
            if (obj.getString("errCode").equals("0")) {
                JSONObject objdata = new JSONObject(obj.getString("data"));
                JSONArray jsonArray = objdata.getJSONArray("datalist");
                list = new ArrayList<T>(jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    // A malformed item triggers onPushError and is skipped. The list can then be
                    // shorter than datalist, and the data event still follows.
                    try {
                        T child = new Gson().fromJson(json.toString(), tClass);
                        list.add(child);
                    } catch (JsonSyntaxException ex) {
                        onPushDataListener.onPushError("json解析错误", obj.getString("errCode"));
                    }
                }
                try {
                    // Example: page {tp:"3", tr:"25", cp:"2"} gives PageTotal 3, RecordTotal 25
                    // and PageCurrent 2. If page is missing or not numeric, the totals fall back
                    // to 1 and 0 and PageCurrent keeps its previous value.
                    JSONObject objpage = new JSONObject(new JSONObject(obj.getString("data")).getString("page"));
                    PageTotal = Integer.parseInt(objpage.getString("tp"));
                    RecordTotal = Integer.parseInt(objpage.getString("tr"));
                    PageCurrent = Integer.parseInt(objpage.getString("cp"));
                } catch (Exception ex) {
                    PageTotal = 1;
                    RecordTotal = 0;
                }
                try {
                    // Any failure, such as a key absent from data, ends the loop and leaves the
                    // remaining entries unchanged.
                    if (dataMap != null) {
                        Iterator entries = dataMap.entrySet().iterator();
                        while (entries.hasNext()) {
                            Map.Entry entry = (Map.Entry) entries.next();
                            String value = StringUtil.getString(new JSONObject(obj.getString("data")).getString((String) entry.getKey()));
                            dataMap.put((String) entry.getKey(), value);
                        }
                    }
                } catch (Exception ex) {

                }
                onPushDataListener.onPushDataEvent(list, PageTotal, RecordTotal, obj.getString("errCode"));
            } else {
                // An errCode of -1 that comes with data is parsed exactly like success and
                // reported through onPushDataEvent. The onPushError call below then also fires.
                if (obj.getString("errCode").equals("-1") && !obj.isNull("data")) {
                    JSONObject objdata = new JSONObject(obj.getString("data"));
                    JSONArray jsonArray = objdata.getJSONArray("datalist");
                    list = new ArrayList<T>(jsonArray.length());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.getJSONObject(i);
                        try {
                            T child = new Gson().fromJson(json.toString(), tClass);
                            list.add(child);
                        } catch (JsonSyntaxException ex) {
                            onPushDataListener.onPushError("json解析错误", obj.getString("errCode"));
                        }
                    }
                    try {
                        JSONObject objpage = new JSONObject(new JSONObject(obj.getString("data")).getString("page"));
                        PageTotal = Integer.parseInt(objpage.getString("tp"));
                        RecordTotal = Integer.parseInt(objpage.getString("tr"));
                        PageCurrent = Integer.parseInt(objpage.getString("cp"));
                    } catch (Exception ex) {
                        PageTotal = 1;
                        RecordTotal = 0;
                    }
                    try {
                        if (dataMap != null) {
                            Iterator entries = dataMap.entrySet().iterator();
                            while (entries.hasNext()) {
                                Map.Entry entry = (Map.Entry) entries.next();
                                String value = StringUtil.getString(new JSONObject(obj.getString("data")).getString((String) entry.getKey()));
                                dataMap.put((String) entry.getKey(), value);
                            }
                        }
                    } catch (Exception ex) {

                    }
                    onPushDataListener.onPushDataEvent(list, PageTotal, RecordTotal, obj.getString("errCode"));
                }
                // App.isFirstToast is shared app state. The errMsg toast for errCode 2 appears
                // once and does not appear again until something sets the flag back to true.
                if (obj.getString("errCode").equals("2") && App.isFirstToast) {
                    ToastUtil.showShortToast(obj.getString("errMsg"));
                    App.isFirstToast = false;
                }
                onPushDataListener.onPushError(obj.getString("errMsg"), obj.getString("errCode"));
            }
        } catch (JSONException ex) {
            // Lands here for a body that is not JSON, or one missing errCode, data or datalist.
            // The listener gets the exception text with errCode "-1".
            ToastUtil.showShortToast(ex.getMessage());
            onPushDataListener.onPushError(ex.getMessage(), "-1");
        }
    }

    public void setOnPushDataListener(OnPushDataListener _onPushDataListener) {
        onPushDataListener = _onPushDataListener;
    }

    /**
     * Unlike the parent interface, the data event also carries the page and record totals.
     */
    public interface OnPushDataListener<T> {
        void onPushDataEvent(T obj, int pageCount, int recordCount, String errCode);

        void onPushError(String errMsg, String errCode);
    }
}
