// Stand-in for Sobot chat's SobotApi. No chat service: starting a chat opens nothing and only
// keeps the last request (lastInformation).
package com.sobot.chat;

import android.content.Context;

import com.sobot.chat.api.model.Information;

public class SobotApi {
    public static Information lastInformation;

    public static void startSobotChat(Context context, Information info) {
        lastInformation = info;
    }
}
