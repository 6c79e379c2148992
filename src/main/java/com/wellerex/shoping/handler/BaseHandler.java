/*
 * Sends a POST request through HttpPostThread and turns the JSON reply, which comes back to this
 * Handler as a Message, into listener callbacks. Start may show a progress dialog and checks
 * connectivity. It then replaces Params with a copy sorted by name and gives the thread the URL
 * from App.getUrl along with those parameters. handleMessage passes the reply to onStart, which
 * reads errCode and calls either onPushDataEvent or onPushError, then dismisses the dialog. The
 * listener must be set before the reply arrives, or no callback is made.
 */
package com.wellerex.shoping.handler;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wellerex.shoping.R;
import com.wellerex.shoping.app.App;
import com.wellerex.shoping.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.webxh.common.net.HttpPostThread;
import com.webxh.common.tool.UtilHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseHandler<T> extends Handler {
    /**
     * When false, a non-zero errCode still reaches onPushError as long as errorBack is true,
     * because both branches in onStart do the same thing.
     */
    public boolean showNoneMessage = true;
    /**
     * Must be set before Start. Only then is a progress dialog created, and onStart or the
     * no-network path later dismisses it.
     */
    public boolean showDialog = false;
    protected Context mContext;
    App.WsMethod Method;
    List<NameValuePair> Params = null;
    protected OnPushDataListener onPushDataListener;
    /**
     * When true, a non-zero errCode produces a second onPushError call after the errorBack one.
     */
    private boolean EmptyPush = false;
    private boolean errorBack = true;
    /**
     * Passed unchanged to HttpPostThread.doStart as its hint argument. Both constructors reset it
     * to an empty string.
     */
    public String hintInfo = "";
    private Dialog dialog;
    /**
     * Null when the three-argument constructor is used. In that case onStart hands the listener
     * the data field as a raw JSON string instead of a parsed object.
     */
    private Class<T> tClass;

    public BaseHandler(Context context, App.WsMethod wsMethod, List params) {
        mContext = context;
        Params = params;
        Method = wsMethod;
        hintInfo = "";
    }

    public BaseHandler(Context context, App.WsMethod wsMethod, List params, Class<T> tClass) {
        mContext = context;
        Params = params;
        Method = wsMethod;
        this.tClass = tClass;
        hintInfo = "";
    }

    public void Start() {
        if (showDialog) {
            dialog = new Dialog(mContext, R.style.dialogStyles);
            dialog.setContentView(R.layout.progress_dialog_view);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

        }
        // Without a connection no request is sent: a toast is shown, and any dialog opened above
        // is closed so it does not stay on screen.
        if (!UtilHelper.IsHaveInternet(mContext)) {
            ToastUtil.showShortToast("您的网络不太畅通，请检查网络！");
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            return;
        }
        HttpPostThread httpThread = new HttpPostThread(this);
        // Params is overwritten with the name-sorted copy, so App.getUrl, the request body and any
        // later getUrl call all see the sorted order.
        Params = getParamsNew();
        httpThread.doStart(mContext, App.getUrl(Method, Params), Params, hintInfo, 0);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only messages with what == 0 are parsed as a reply; other messages get only the base
        // Handler processing.
        if (msg.what == 0) {
            onStart(msg);
        }
    }

    public void onStart(Message msg) {
        try {
            JSONObject obj = new JSONObject(msg.obj.toString());
            if (obj != null) {
                try {
                    if (!obj.isNull("errCode")) {
                        if (obj.getString("errCode").equals("0")) {
                            if (onPushDataListener != null) {
                                if (tClass == null) {
                                    if (!obj.isNull("data")) {
                                        onPushDataListener.onPushDataEvent(obj.getString("data"), obj.getString("errCode"));
                                    } else {
                                        onPushDataListener.onPushError(obj.getString("errMsg"), obj.getString("errCode"));
                                    }
                                } else {
                                    // Gson maps the data JSON onto tClass. A mismatch raises
                                    // JsonParseException, which is caught below and shown as a
                                    // toast instead of reaching onPushError.
                                    onPushDataListener.onPushDataEvent(new Gson().fromJson(obj.getString("data"), tClass), obj.getString("errCode"));
                                }
                            }
                        } else {
                            List<JSONObject> list = null;
                            if (showNoneMessage) {
                                if (errorBack) {
                                    list = new ArrayList<JSONObject>();
                                    list.add(obj);
                                    if (onPushDataListener != null)
                                        onPushDataListener.onPushError(obj.getString("errMsg"), obj.getString("errCode"));
                                }
                            } else {
                                if (errorBack) {
                                    list = new ArrayList<JSONObject>();
                                    list.add(obj);
                                    if (onPushDataListener != null)
                                        onPushDataListener.onPushError(obj.getString("errMsg"), obj.getString("errCode"));
                                }
                            }
                            if (EmptyPush) {
                                list = new ArrayList<JSONObject>();
                                list.add(obj);
                                if (onPushDataListener != null)
                                    onPushDataListener.onPushError(obj.getString("errMsg"), obj.getString("errCode"));
                            }
                        }
                    } else {
                        // A reply with no errCode is treated as an error. If errMsg is also
                        // missing, getString throws and the catch shows a toast instead.
                        List<JSONObject> list = new ArrayList<JSONObject>();
                        list.add(obj);
                        if (onPushDataListener != null)
                            onPushDataListener.onPushError(obj.getString("errMsg"), obj.getString("errCode"));
                    }
                } catch (JSONException ex) {
                    ToastUtil.showShortToast(ex.getMessage());
                } catch (JsonParseException ex) {
                    ToastUtil.showShortToast(ex.getMessage());
                }
            }
        } catch (JSONException e) {
            ToastUtil.showShortToast(e.getMessage());
        }
        // Runs after every outcome caught above, so the dialog opened in Start closes after both
        // success and a JSON error.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 对参数名称排序
     */
    private List<NameValuePair> getParamsNew() {
        // Joins the names with commas, splits and sorts them, then copies the pairs in that order.
        // For names b and a the string is "b,a,"; split drops the trailing empty piece to give [b,
        // a], and sorting gives [a, b]. A null or empty Params yields an empty list.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        if (Params != null) {
            String keys = "";
            for (int i = 0; i < Params.size(); i++) {
                keys += Params.get(i).getName() + ",";
            }
            String[] args = keys.split(",");
            Arrays.sort(args);
            for (int i = 0; i < args.length; i++)

            {
                for (int k = 0; k < Params.size(); k++) {
                    NameValuePair pair = Params.get(k);
                    if (args[i].toString().equals(pair.getName())) {
                        params.add(new BasicNameValuePair(pair.getName(), pair.getValue()));
                    }
                }
            }
        }
        return params;
    }

    /**
     * Builds a query string in the same sorted-name order: the first pair starts with ? and later
     * pairs are joined with &, so a=1 and b=2 give "?a=1&b=2". Values are appended as they are. A
     * null Params gives an empty string.
     */
    protected String getUrl() {
        String urlString = "";
        if (Params != null) {
            String keys = "";
            for (int i = 0; i < Params.size(); i++) {
                keys += Params.get(i).getName() + ",";
            }
            String[] args = keys.split(",");
            Arrays.sort(args);
            for (int i = 0; i < args.length; i++) {
                for (int k = 0; k < Params.size(); k++) {
                    NameValuePair pair = Params.get(k);
                    if (args[i].toString().equals(pair.getName())) {
                        if (urlString == "") {
                            urlString += "?" + pair.getName() + "=" + pair.getValue();
                        } else {
                            urlString += "&" + pair.getName() + "=" + pair.getValue();
                        }
                    }
                }
            }
            return urlString;
        } else {
            return "";
        }
    }

    public void setOnPushDataListener(OnPushDataListener _onPushDataListener) {
        onPushDataListener = _onPushDataListener;
    }

    /**
     * The handler uses this interface raw, so the first argument of onPushDataEvent is a String
     * when tClass is null and a tClass instance otherwise.
     */
    public interface OnPushDataListener<T> {
        void onPushDataEvent(T obj, String errCode);

        void onPushError(String errMsg, String errCode);
    }
}
