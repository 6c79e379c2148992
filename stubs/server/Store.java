// Part of the shop server's stand-in: the in-memory store behind its calls, seeded from seed.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Store {

    /** A refused call: its errCode and errMsg. */
    public static class Failure {
        public final String code;
        public final String message;

        Failure(String code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    /** Tables of rows, each row a map of the JSON keys the app reads. */
    public final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<String, List<Map<String, Object>>>();
    /** SMS codes sent, by phone number. */
    public final Map<String, String> smsCodes = new HashMap<String, String>();
    /** Uploaded files, by name. */
    public final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final Random random = new Random();
    private int nextId = 1000;

    @SuppressWarnings("unchecked")
    static Store seeded() throws Exception {
        Store store = new Store();
        File seed = new File(System.getProperty("shop.seed", "stubs/server/seed.json"));
        JsonObject json = JsonParser.parseReader(new InputStreamReader(new FileInputStream(seed), "UTF-8")).getAsJsonObject();
        for (Map.Entry<String, JsonElement> table : json.entrySet()) {
            store.tables.put(table.getKey(), (List<Map<String, Object>>) plain(table.getValue()));
        }
        for (Map<String, Object> file : store.table("files")) {
            store.files.put((String) file.get("name"), Base64.getMimeDecoder().decode((String) file.get("base64")));
        }
        return store;
    }

    private static Object plain(JsonElement element) {
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<Object>();
            for (JsonElement item : (JsonArray) element) {
                list.add(plain(item));
            }
            return list;
        }
        if (element.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entrySet()) {
                map.put(entry.getKey(), plain(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonNull()) {
            return null;
        }
        JsonPrimitive value = (JsonPrimitive) element;
        if (value.isNumber()) {
            double number = value.getAsDouble();
            return number == Math.rint(number) ? (Object) (long) number : (Object) number;
        }
        return value.isBoolean() ? (Object) value.getAsBoolean() : value.getAsString();
    }

    public List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> table = tables.get(name);
        if (table == null) {
            table = new ArrayList<Map<String, Object>>();
            tables.put(name, table);
        }
        return table;
    }

    /** The rows of a table whose key holds the value (compared as text). */
    public List<Map<String, Object>> where(String table, String key, Object value) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : table(table)) {
            if (String.valueOf(row.get(key)).equals(String.valueOf(value))) {
                rows.add(row);
            }
        }
        return rows;
    }

    public Map<String, Object> row(String table, Object id) {
        List<Map<String, Object>> rows = where(table, "id", id);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Adds the row with a new "id" (unless it has one) and returns it. */
    public Map<String, Object> insert(String table, Map<String, Object> row) {
        if (row.get("id") == null) {
            row.put("id", newId());
        }
        table(table).add(row);
        return row;
    }

    public String newId() {
        return String.valueOf(nextId++);
    }

    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public static Failure fail(String code, String message) {
        return new Failure(code, message);
    }

    /** One page of rows, by the form's pageno and pagesize: {datalist, page:{tp, tr, cp}}. */
    public static Map<String, Object> page(List<?> rows, Map<String, String> form) {
        int size = number(form.get("pagesize"), 10);
        int current = number(form.get("pageno"), 1);
        int from = Math.min((current - 1) * size, rows.size());
        int total = Math.max(1, (rows.size() + size - 1) / size);
        return map("datalist", new ArrayList<Object>(rows.subList(from, Math.min(from + size, rows.size()))),
                "page", map("tp", total, "tr", rows.size(), "cp", current));
    }

    public static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return otherwise;
        }
    }

    public static double amount(Object value) {
        try {
            return Double.parseDouble(String.valueOf(value));
        } catch (Exception e) {
            return 0;
        }
    }

    /** The amount as the app shows money: two decimals. */
    public static String money(double amount) {
        return String.format("%.2f", amount);
    }

    /** The user the form's app_user_id names, or null. */
    public Map<String, Object> user(Map<String, String> form) {
        return row("user", form.get("app_user_id"));
    }

    /** Makes and keeps a six-digit code for the phone. */
    public String sendSms(String phone) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(phone, code);
        return code;
    }

    public boolean smsMatches(String phone, String code) {
        return code != null && code.equals(smsCodes.get(phone));
    }

    /** Keeps a Base64 upload and returns the address it is served at. */
    public String upload(String base64, String serverUrl) {
        String name = newId() + ".jpg";
        files.put(name, Base64.getMimeDecoder().decode(base64));
        return serverUrl + "/files/" + name;
    }

    /** The text of an h5 page: an "infomation" row by the query's id. */
    String page(String path, String query) {
        String id = query == null ? "" : query.replaceAll(".*id=([^&]*).*", "$1");
        Map<String, Object> info = row("infomation", id);
        return info == null ? path : info.get("title") + "<br/>" + info.get("contents");
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
