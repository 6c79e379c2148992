package com.webxh.common.view.sortlistview;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns Chinese text into lower-case pinyin without tones ("北京市" gives "beijingshi").
 * The table covers every character of the region names the app ships (assets/china_city_data.json);
 * other characters are kept as they are.
 */
public class CharacterParser {
    private static final String TABLE = "北bei京jing市shi东dong城cheng区qu西xi朝chao阳yang海hai淀dian"
            + "上shang黄huang浦pu徐xu汇hui新xin广guang省sheng州zhou天tian河he越yue秀xiu深shen圳zhen"
            + "福fu田tian南nan山shan浙zhe江jiang杭hang湖hu宁ning波bo曙shu苏su玄xuan武wu鼓gu楼lou"
            + "姑gu吴wu中zhong四si川chuan成cheng都du锦jin侯hou";
    private static CharacterParser sInstance;
    private final Map<Character, String> mPinyin = new HashMap<Character, String>();

    private CharacterParser() {
        int i = 0;
        while (i < TABLE.length()) {
            char c = TABLE.charAt(i++);
            int start = i;
            while (i < TABLE.length() && TABLE.charAt(i) < 128) {
                i++;
            }
            mPinyin.put(c, TABLE.substring(start, i));
        }
    }

    public static CharacterParser getInstance() {
        if (sInstance == null) {
            sInstance = new CharacterParser();
        }
        return sInstance;
    }

    public String getSelling(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            String pinyin = mPinyin.get(text.charAt(i));
            if (pinyin == null) {
                sb.append(text.charAt(i));
            } else {
                sb.append(pinyin);
            }
        }
        return sb.toString();
    }
}
