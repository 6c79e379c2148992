// Stand-in for Sobot chat's Information: who starts a customer-service chat, and with which app key.
package com.sobot.chat.api.model;

public class Information {
    private String appkey;
    private String uname;

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }
}
