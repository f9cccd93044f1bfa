/*
 * Stand-in for QuickFix's backend (not reachable here): the in-memory data store and the logic
 * behind each endpoint the app calls through RetrofitApi/Api.java. The catalogue and a sample
 * user come from a plain seed file; users, OTPs, carts, bookings, notifications and issues live
 * in memory only. Every reply is computed from the request and this store.
 *
 * Every value sent is a string ("" rather than null), lists are always present (possibly
 * empty), and keys are exactly the @SerializedName keys of the app's DataModels classes.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Store {

    /** One record: JSON key -> string value. Internal-only keys are dropped on output. */
    static class Row extends LinkedHashMap<String, String> {
        private static final long serialVersionUID = 1L;

        String g(String k) {
            String v = get(k);
            return v == null ? "" : v;
        }
    }

    // ---- JSON keys of the app's DataModels classes, in declaration order ----
    static final String[] CATEGORY = {"c_id", "c_name", "c_img", "c_full_day_booking", "c_ask_for_quote"};
    static final String[] SUBCATEGORY = {"sc_id", "c_id", "sc_name", "sc_img", "sc_desc", "sc_search", "sc_price",
            "scd_sub_d1", "scd_sub_d2", "scd_sub_d3", "scd_sub_scd1", "scd_sub_scd2", "scd_sub_scd3",
            "scd_level", "scd_book_a_visit"};
    static final String[] DETAILS = {"scdd_sub_scd1", "scd_id", "sc_id", "c_id", "scdd_name", "scdd_img", "scdd_desc",
            "scdd_search", "scdd_price", "scdd_sub_d1", "scdd_sub_d2", "scdd_sub_d3", "scdd_sub_scd2",
            "scdd_sub_scd3", "scdd_level", "scd_book_a_visit"};
    static final String[] DETAILS1 = {"scd1_id", "scd_id", "sc_id", "c_id", "scd1_name", "scd1_img", "scd1_desc",
            "scd1_search", "scd1_price", "scd1_sub_d1", "scd1_sub_d2", "scd1_sub_d3", "scd1_sub_scd1",
            "scd1_sub_scd2", "scd1_sub_scd3", "scd1_level", "scd_book_a_visit"};
    static final String[] BANNER = {"Image", "b_id", "C_id", "sc_id", "scd_id", "scd1_id"};
    static final String[] NOTE = {"n_id", "n_note", "n_note1", "n_note2", "n_note3", "n_note4", "n_img"};
    static final String[] FDB_NOTE = {"fdb_id", "fdb_note", "fdb_note1", "fdb_note2", "fdb_note3", "fdb_note4", "fdb_img"};
    static final String[] CITY = {"city_name"};
    static final String[] COUPON = {"cc_id", "c_id", "sc_id", "scd_id", "scd1_id", "cc_code", "cc_title", "cc_desc",
            "cc_amt", "cc_date"};
    static final String[] USER = {"r_id", "r_name", "r_mobile", "r_email", "r_location", "r_gender", "r_mob_code",
            "r_home_add", "r_office_add", "r_other_add"};
    static final String[] CART = {"a_id", "r_id", "c_id", "sc_id", "scd_id", "scd1_id", "a_service_name", "a_count",
            "a_price", "a_total", "a_ask_for_quote", "a_full_day_booking", "a_service_heading", "a_category",
            "a_category_name", "a_category_id", "a_desc"};
    static final String[] BOOKING = {"b_id", "scd1_id", "scd_id", "sc_id", "c_id", "b_service_name", "b_count",
            "b_price", "b_total_price", "r_id", "b_address", "b_location", "b_address_type", "b_payment_type",
            "b_date", "b_time", "b_status", "b_reschedule", "b_insert_date", "a_ask_for_quote",
            "a_full_day_booking", "a_service_heading", "a_category", "a_category_name", "a_category_id", "a_desc"};
    static final String[] NOTIFICATION = {"un_id", "n_title", "n_desc", "date", "n_image", "seen"};
    static final String[] SEARCH = {"c_id", "sc_id", "scd_id", "scd1_id", "s_name", "s_img", "s_type", "s_level",
            "scd_book_a_visit"};

    static final String CART_FAIL = "Error occur while Sending To Server";

    // ---- catalogue (from the seed file) ----
    final List<Row> categories, subCategories, details, details1, banners, notes, fullDayNotes, cities, coupons;
    // ---- mutable state ----
    final List<Row> users, carts, bookings, notifications, issues;
    final Map<String, String> otps = new HashMap<String, String>();
    final SecureRandom random = new SecureRandom();

    private int nextUser, nextCart, nextBooking, nextNotification, nextIssue;

    Store(String seedPath) throws IOException {
        JsonObject root;
        try (Reader r = Files.newBufferedReader(Paths.get(seedPath), StandardCharsets.UTF_8)) {
            root = new Gson().fromJson(r, JsonObject.class);
        }
        categories = rows(root, "categories");
        subCategories = rows(root, "sub_categories");
        details = rows(root, "details");
        details1 = rows(root, "details1");
        banners = rows(root, "banners");
        notes = rows(root, "ask_for_quote_notes");
        fullDayNotes = rows(root, "full_day_booking_notes");
        cities = rows(root, "cities");
        coupons = rows(root, "coupons");
        users = rows(root, "users");
        carts = rows(root, "carts");
        bookings = rows(root, "bookings");
        notifications = rows(root, "notifications");
        issues = rows(root, "issues");

        // Seed bookings may give their date as a day offset from today, so a Pending sample
        // booking stays in the future (the app compares "dd-MMM" dates to decide whether a
        // booking can still be rescheduled or cancelled).
        for (Row b : bookings) {
            String off = b.remove("b_date_offset_days");
            if (off != null) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(off.trim()));
                b.put("b_date", new SimpleDateFormat("EEE dd-MMM", Locale.ENGLISH).format(c.getTime()));
            }
            if (!b.containsKey("b_reschedule")) b.put("b_reschedule", "");
        }
        for (Row n : notifications) {
            if (!n.containsKey("seen")) n.put("seen", "false");
            if (!n.containsKey("delivered")) n.put("delivered", "false");
        }

        nextUser = nextId(users, "r_id", 101);
        nextCart = nextId(carts, "a_id", 501);
        nextBooking = nextId(bookings, "b_id", 1001);
        nextNotification = nextId(notifications, "un_id", 301);
        nextIssue = nextId(issues, "i_id", 1);
    }

    private static List<Row> rows(JsonObject root, String key) {
        List<Row> out = new ArrayList<Row>();
        JsonElement el = root.get(key);
        if (el == null || !el.isJsonArray()) return out;
        JsonArray arr = el.getAsJsonArray();
        for (JsonElement e : arr) {
            Row row = new Row();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                JsonElement v = f.getValue();
                String s;
                if (v == null || v.isJsonNull()) s = "";
                else if (v.isJsonPrimitive()) s = v.getAsString();
                else s = v.toString();
                row.put(f.getKey(), s);
            }
            out.add(row);
        }
        return out;
    }

    private static int nextId(List<Row> list, String key, int floor) {
        int max = floor - 1;
        for (Row r : list) {
            try {
                max = Math.max(max, Integer.parseInt(r.g(key).trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        return max + 1;
    }

    // ---------------------------------------------------------------- helpers

    /** The row reduced to exactly the model's keys, in order; a missing key becomes "". */
    static Map<String, String> project(Row row, String[] keys) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        for (String k : keys) m.put(k, row.g(k));
        return m;
    }

    static List<Map<String, String>> project(List<Row> rows, String[] keys) {
        List<Map<String, String>> out = new ArrayList<Map<String, String>>();
        for (Row r : rows) out.add(project(r, keys));
        return out;
    }

    static Map<String, Object> reply(String code, String text) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("RespCode", code);
        m.put("RespText", text);
        return m;
    }

    static Map<String, Object> reply(String code, String text, String listKey, List<?> list) {
        Map<String, Object> m = reply(code, text);
        m.put(listKey, list);
        return m;
    }

    private static boolean wholeNumber(String s) {
        return s != null && s.matches("\\d{1,9}");
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date());
    }

    private static Comparator<Row> newestFirst(final String idKey) {
        return new Comparator<Row>() {
            public int compare(Row a, Row b) {
                return Long.compare(num(b.g(idKey)), num(a.g(idKey)));
            }
        };
    }

    private static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private Row userById(String rId) {
        if (rId == null || rId.isEmpty()) return null;
        for (Row u : users) if (u.g("r_id").equals(rId)) return u;
        return null;
    }

    private Row userByMobile(String mobile) {
        if (mobile == null || mobile.trim().isEmpty()) return null;
        for (Row u : users) if (u.g("r_mobile").equals(mobile.trim())) return u;
        return null;
    }

    private List<Row> cartOf(String rId) {
        List<Row> out = new ArrayList<Row>();
        if (rId == null || rId.isEmpty()) return out;
        for (Row a : carts) if (a.g("r_id").equals(rId)) out.add(a);
        return out;
    }

    private List<Row> bookingsOf(String rId) {
        List<Row> out = new ArrayList<Row>();
        if (rId == null || rId.isEmpty()) return out;
        for (Row b : bookings) if (b.g("r_id").equals(rId)) out.add(b);
        Collections.sort(out, newestFirst("b_id"));
        return out;
    }

    private Row bookingById(String bId) {
        for (Row b : bookings) if (b.g("b_id").equals(bId)) return b;
        return null;
    }

    private List<Row> notificationsOf(String rId) {
        List<Row> out = new ArrayList<Row>();
        if (rId == null || rId.isEmpty()) return out;
        for (Row n : notifications) if (n.g("r_id").equals(rId)) out.add(n);
        Collections.sort(out, newestFirst("un_id"));
        return out;
    }

    private void notifyUser(String rId, String title, String desc) {
        Row n = new Row();
        n.put("un_id", String.valueOf(nextNotification++));
        n.put("r_id", rId);
        n.put("n_title", title);
        n.put("n_desc", desc);
        n.put("date", now("dd-MM-yyyy hh:mm a"));
        n.put("n_image", "");
        n.put("seen", "false");
        n.put("delivered", "false");
        notifications.add(n);
    }

    /** The OTP goes to the console, standing in for the SMS gateway. */
    private String sendOtp(String mobile) {
        String otp = String.format("%04d", random.nextInt(10000));
        otps.put(mobile, otp);
        System.out.println("OTP for " + mobile + ": " + otp);
        System.out.flush();
        return otp;
    }

    private boolean otpMatches(String mobile, String otp) {
        String expected = otps.get(mobile);
        return expected != null && expected.equals(otp.trim());
    }

    /**
     * The kind of a cart row or request: category quote, full day, quote, visit, or priced item.
     * Two rows are the same entry when user, ids and kind agree.
     */
    private static String kind(String askForQuote, String fullDay, String category) {
        if ("true".equals(category)) return "category";
        if ("true".equals(fullDay)) return "fullday";
        if ("true".equals(askForQuote)) return "quote";
        if ("false".equals(askForQuote)) return "visit";
        return "item";
    }

    private static String kindOfRow(Row a) {
        return kind(a.g("a_ask_for_quote"), a.g("a_full_day_booking"), a.g("a_category"));
    }

    private static boolean sameIds(Row a, Map<String, String> q) {
        return a.g("c_id").equals(q.get("c_id")) && a.g("sc_id").equals(q.get("sc_id"))
                && a.g("scd_id").equals(q.get("scd_id")) && a.g("scd1_id").equals(q.get("scd1_id"));
    }

    // ---------------------------------------------------------------- dispatch

    /** Answers one call; null for a path the app's callers don't use. */
    Map<String, Object> handle(String endpoint, Map<String, String> q) {
        switch (endpoint) {
            case "ValidatePhone": return validatePhone(q);
            case "RegisterSendOTP": return registerSendOtp(q);
            case "CheckOTP": return checkOtp(q);
            case "Register": return register(q);
            case "UserProfileData": return userProfileData(q);
            case "FetchCity": return reply("1", "Success", "Data", project(cities, CITY));
            case "FetchOfflineData":
            case "FetchShortSummeryOfflineData": return offlineData(q);
            case "Searching_Service": return searching();
            case "AddToCartOperation":
            case "categoryAddToCart": return cartOperation(q);
            case "FetchParentIdWise": return fetchParentIdWise(q);
            case "FetchCouponData": return couponData(q);
            case "SubmitBookingData": return submitBooking(q);
            case "FetchAllBookingData": return allBookings(q);
            case "FetchBookingIdWiseData": return bookingIdWise(q);
            case "BookingReschedule": return reschedule(q);
            case "BookingCancel": return cancel(q);
            case "DeleteRecord": return deleteRecord(q);
            case "SubmitUserIssue": return submitIssue(q);
            case "UserAllNotification": return allNotifications(q);
            case "UserNotificationDashboard": return unseenNotifications(q);
            case "UserNotification": return undeliveredNotifications(q);
            case "UpdateNotificationDesc": return notificationSeen(q);
            case "ReadAllNotification": return readAllNotifications(q);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- sign-in and profile

    private Map<String, Object> userReply(String code, String text, Row user) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        if (user != null) list.add(project(user, USER));
        return reply(code, text, "UserData", list);
    }

    private Map<String, Object> validatePhone(Map<String, String> q) {
        String mobile = q.get("mobile").trim();
        if (userByMobile(mobile) == null) {
            return userReply("0", "Mobile number is not registered", null);
        }
        sendOtp(mobile);
        return userReply("1", "OTP sent to your mobile number", null);
    }

    private Map<String, Object> registerSendOtp(Map<String, String> q) {
        String mobile = q.get("mobile").trim();
        if (mobile.isEmpty()) return userReply("0", "Mobile number is required", null);
        if (userByMobile(mobile) != null) {
            return userReply("0", "Mobile number is already registered", null);
        }
        sendOtp(mobile);
        return userReply("1", "OTP sent to your mobile number", null);
    }

    private Map<String, Object> checkOtp(Map<String, String> q) {
        String mobile = q.get("mobile").trim();
        if (!otpMatches(mobile, q.get("otp"))) return userReply("0", "OTP not match", null);
        Row user = userByMobile(mobile);
        if (user == null) return userReply("0", "Mobile number is not registered", null);
        otps.remove(mobile);
        return userReply("1", "Login successfully", user);
    }

    private Map<String, Object> register(Map<String, String> q) {
        String mobile = q.get("mobile").trim();
        if (!otpMatches(mobile, q.get("otp"))) return userReply("0", "OTP not match", null);
        if (userByMobile(mobile) != null) return userReply("0", "Mobile number is already registered", null);
        otps.remove(mobile);
        Row u = new Row();
        u.put("r_id", String.valueOf(nextUser++));
        u.put("r_name", q.get("name"));
        u.put("r_mobile", mobile);
        u.put("r_email", q.get("email"));
        u.put("r_location", "");
        u.put("r_gender", q.get("gender"));
        u.put("r_mob_code", q.get("mobile_code"));
        u.put("r_home_add", "");
        u.put("r_office_add", "");
        u.put("r_other_add", "");
        users.add(u);
        return userReply("1", "Register successfully", u);
    }

    private Map<String, Object> userProfileData(Map<String, String> q) {
        Row u = userById(q.get("r_id"));
        if (u == null) return userReply("0", "User not found", null);
        String type = q.get("type");
        if (type.equals("Fetch")) {
            return userReply("1", "Success", u);
        } else if (type.equals("Update")) {
            u.put("r_name", q.get("name"));
            u.put("r_mobile", q.get("mobile"));
            u.put("r_email", q.get("email"));
            u.put("r_location", q.get("address"));
            u.put("r_gender", q.get("gender"));
            u.put("r_mob_code", q.get("mobile_code"));
            return userReply("1", "Profile updated successfully", u);
        } else if (type.equals("Updatelocation")) {
            u.put("r_location", q.get("location"));
            u.put("r_home_add", q.get("home"));
            u.put("r_office_add", q.get("office"));
            u.put("r_other_add", q.get("other"));
            return userReply("1", "Location updated successfully", u);
        }
        return userReply("0", "Unknown type: " + type, null);
    }

    // ---------------------------------------------------------------- catalogue

    private Map<String, Object> offlineData(Map<String, String> q) {
        String rId = q.get("r_id");
        Map<String, Object> m = reply("1", "Success");
        m.put("Category", project(categories, CATEGORY));
        m.put("SubCategory", project(subCategories, SUBCATEGORY));
        m.put("Banner", project(banners, BANNER));
        m.put("Booking", project(bookingsOf(rId), BOOKING));
        m.put("Details1", project(details, DETAILS));
        m.put("Details2", project(details1, DETAILS1));
        m.put("AddToCart", project(cartOf(rId), CART));
        m.put("Recentlyuse", project(recentlyUsed(rId), SUBCATEGORY));
        m.put("Notes", project(notes, NOTE));
        m.put("FullDayBookingNotes", project(fullDayNotes, FDB_NOTE));
        return m;
    }

    /** Sub-categories of what the user booked, newest booking first, each once. */
    private List<Row> recentlyUsed(String rId) {
        List<Row> out = new ArrayList<Row>();
        for (Row b : bookingsOf(rId)) {
            String scId = b.g("sc_id");
            if (scId.isEmpty()) continue;
            for (Row sc : subCategories) {
                if (sc.g("sc_id").equals(scId) && !out.contains(sc)) out.add(sc);
            }
        }
        return out;
    }

    private Map<String, Object> searching() {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (Row c : categories) {
            list.add(searchRow(c.g("c_id"), "", "", "", c.g("c_name"), c.g("c_img"), "1", "false", "false"));
        }
        for (Row s : subCategories) {
            list.add(searchRow(s.g("c_id"), s.g("sc_id"), "", "", s.g("sc_name"), s.g("sc_img"), "2",
                    s.g("scd_level"), s.g("scd_book_a_visit")));
        }
        for (Row d : details) {
            list.add(searchRow(d.g("c_id"), d.g("sc_id"), d.g("scd_id"), "", d.g("scdd_name"), d.g("scdd_img"), "3",
                    d.g("scdd_level"), d.g("scd_book_a_visit")));
        }
        for (Row d : details1) {
            list.add(searchRow(d.g("c_id"), d.g("sc_id"), d.g("scd_id"), d.g("scd1_id"), d.g("scd1_name"),
                    d.g("scd1_img"), "4", d.g("scd1_level"), d.g("scd_book_a_visit")));
        }
        return reply("1", "Success", "SearchData", list);
    }

    private static Map<String, String> searchRow(String cId, String scId, String scdId, String scd1Id, String name,
                                                 String img, String type, String level, String visit) {
        Row r = new Row();
        r.put("c_id", cId);
        r.put("sc_id", scId);
        r.put("scd_id", scdId);
        r.put("scd1_id", scd1Id);
        r.put("s_name", name);
        r.put("s_img", img);
        r.put("s_type", type);
        r.put("s_level", level);
        r.put("scd_book_a_visit", visit);
        return project(r, SEARCH);
    }

    // ---------------------------------------------------------------- cart

    private Map<String, Object> cartReply(String code, String text, String rId) {
        Map<String, Object> m = reply(code, text, "Fetch", project(cartOf(rId), CART));
        m.put("SubCategory", new ArrayList<Object>());
        m.put("Details", new ArrayList<Object>());
        m.put("Details1", new ArrayList<Object>());
        return m;
    }

    private Map<String, Object> cartOperation(Map<String, String> q) {
        String type = q.get("type");
        String rId = q.get("r_id");
        Row user = userById(rId);
        if (user == null) return cartReply(type, CART_FAIL, rId);

        if (type.equals("InsertFetchAll")) {
            String kind = kind(q.get("ask_for_quote"), q.get("full_day_booking"), q.get("category"));
            if (kind.equals("item")) {
                if (!wholeNumber(q.get("count")) || num(q.get("count")) < 1
                        || !wholeNumber(q.get("price")) || !wholeNumber(q.get("total"))) {
                    return cartReply(type, CART_FAIL, rId);
                }
            }
            Row row = null;
            for (Row a : cartOf(rId)) {
                if (sameIds(a, q) && kindOfRow(a).equals(kind)) {
                    row = a;
                    break;
                }
            }
            if (row == null) {
                row = new Row();
                row.put("a_id", String.valueOf(nextCart++));
                carts.add(row);
            }
            row.put("r_id", rId);
            row.put("c_id", q.get("c_id"));
            row.put("sc_id", q.get("sc_id"));
            row.put("scd_id", q.get("scd_id"));
            row.put("scd1_id", q.get("scd1_id"));
            row.put("a_service_name", q.get("name"));
            row.put("a_count", q.get("count"));
            row.put("a_price", q.get("price"));
            row.put("a_total", q.get("total"));
            row.put("a_ask_for_quote", q.get("ask_for_quote"));
            row.put("a_full_day_booking", q.get("full_day_booking"));
            row.put("a_service_heading", q.get("service_header"));
            row.put("a_category", q.get("category"));
            row.put("a_category_name", q.get("category_names"));
            row.put("a_category_id", q.get("category_ids"));
            row.put("a_desc", q.get("desc"));
            return cartReply(type, "Insert successfully", rId);
        } else if (type.equals("Delete")) {
            String kind = kind(q.get("ask_for_quote"), q.get("full_day_booking"), q.get("category"));
            boolean removed = false;
            for (Iterator<Row> it = carts.iterator(); it.hasNext(); ) {
                Row a = it.next();
                if (a.g("r_id").equals(rId) && sameIds(a, q) && kindOfRow(a).equals(kind)) {
                    it.remove();
                    removed = true;
                }
            }
            return cartReply(type, removed ? "Delete successfully" : CART_FAIL, rId);
        } else if (type.equals("DeleteIdWise")) {
            boolean removed = false;
            for (Iterator<Row> it = carts.iterator(); it.hasNext(); ) {
                Row a = it.next();
                if (a.g("r_id").equals(rId) && a.g("a_id").equals(q.get("id"))) {
                    it.remove();
                    removed = true;
                }
            }
            return cartReply(type, removed ? "Delete successfully" : CART_FAIL, rId);
        } else if (type.equals("UpdateAddToCart")) {
            if (!wholeNumber(q.get("count")) || !wholeNumber(q.get("total"))) return cartReply(type, CART_FAIL, rId);
            for (Row a : cartOf(rId)) {
                if (a.g("a_id").equals(q.get("id"))) {
                    a.put("a_count", q.get("count"));
                    a.put("a_total", q.get("total"));
                    return cartReply(type, "Update successfully", rId);
                }
            }
            return cartReply(type, CART_FAIL, rId);
        } else if (type.equals("FetchUserWise")) {
            return cartReply(type, "Fetch successfully", rId);
        }
        return cartReply(type, CART_FAIL, rId);
    }

    private Map<String, Object> fetchParentIdWise(Map<String, String> q) {
        String type = q.get("type");
        if (type.equals("FetchUserWiseAddToCart")) {
            if (userById(q.get("r_id")) == null) return cartReply("0", "User not found", q.get("r_id"));
            return cartReply("1", "Success", q.get("r_id"));
        }
        return cartReply("0", "Unknown type: " + type, "");
    }

    private Map<String, Object> couponData(Map<String, String> q) {
        String code = q.get("code").trim();
        List<Row> found = new ArrayList<Row>();
        if (!code.isEmpty()) {
            for (Row c : coupons) if (c.g("cc_code").equalsIgnoreCase(code)) found.add(c);
        }
        if (found.isEmpty()) return reply("0", "Coupon Code is not valid", "Data", project(found, COUPON));
        return reply("1", "Coupon applied", "Data", project(found, COUPON));
    }

    // ---------------------------------------------------------------- bookings

    private Map<String, Object> bookingReply(String code, String text, List<Row> list) {
        return reply(code, text, "Booking", project(list, BOOKING));
    }

    private Map<String, Object> submitBooking(Map<String, String> q) {
        String rId = q.get("sid");
        if (userById(rId) == null) return bookingReply("0", "User not found", new ArrayList<Row>());
        Row item = null;
        for (Row a : cartOf(rId)) {
            if (sameIds(a, q) && a.g("a_ask_for_quote").equals(q.get("ask_for_quote"))
                    && a.g("a_full_day_booking").equals(q.get("full_day_booking"))) {
                item = a;
                break;
            }
        }
        if (item == null) return bookingReply("0", "No matching item in your cart", new ArrayList<Row>());

        Row b = new Row();
        b.put("b_id", String.valueOf(nextBooking++));
        b.put("r_id", rId);
        b.put("c_id", item.g("c_id"));
        b.put("sc_id", item.g("sc_id"));
        b.put("scd_id", item.g("scd_id"));
        b.put("scd1_id", item.g("scd1_id"));
        b.put("b_service_name", item.g("a_service_name"));
        b.put("b_count", item.g("a_count"));
        b.put("b_price", item.g("a_price"));
        b.put("b_total_price", item.g("a_total"));
        b.put("b_address", q.get("sadd"));
        b.put("b_location", q.get("sloc"));
        b.put("b_address_type", q.get("sadd_type"));
        b.put("b_payment_type", q.get("payment_type"));
        b.put("b_date", q.get("date"));
        b.put("b_time", q.get("time"));
        b.put("b_status", q.get("status").isEmpty() ? "Pending" : q.get("status"));
        b.put("b_reschedule", "");
        b.put("b_insert_date", now("yyyy-MM-dd HH:mm:ss"));
        b.put("a_ask_for_quote", item.g("a_ask_for_quote"));
        b.put("a_full_day_booking", item.g("a_full_day_booking"));
        b.put("a_service_heading", item.g("a_service_heading"));
        b.put("a_category", item.g("a_category"));
        b.put("a_category_name", item.g("a_category_name"));
        b.put("a_category_id", item.g("a_category_id"));
        b.put("a_desc", item.g("a_desc"));
        bookings.add(b);
        carts.remove(item);
        notifyUser(rId, "Booking Placed", "Your booking " + b.g("b_id") + " for " + b.g("b_service_name")
                + " on " + b.g("b_date") + ", " + b.g("b_time") + " has been placed.");
        List<Row> one = new ArrayList<Row>();
        one.add(b);
        return bookingReply("1", "Booking successfully", one);
    }

    private Map<String, Object> allBookings(Map<String, String> q) {
        String rId = q.get("id");
        if (userById(rId) == null) return bookingReply("0", "User not found", new ArrayList<Row>());
        return bookingReply("1", "Success", bookingsOf(rId));
    }

    private Map<String, Object> bookingIdWise(Map<String, String> q) {
        Row b = bookingById(q.get("id"));
        List<Row> list = new ArrayList<Row>();
        if (b == null) return bookingReply("0", "Booking not found", list);
        list.add(b);
        return bookingReply("1", "Success", list);
    }

    /** The booking with that id, if it belongs to r_id (an empty r_id matches any owner). */
    private Row ownedBooking(Map<String, String> q) {
        Row b = bookingById(q.get("id"));
        if (b == null) return null;
        String rId = q.get("r_id");
        if (!rId.isEmpty() && !b.g("r_id").equals(rId)) return null;
        return b;
    }

    private Map<String, Object> reschedule(Map<String, String> q) {
        Row b = ownedBooking(q);
        List<Row> list = new ArrayList<Row>();
        if (b == null) return bookingReply("0", "Booking not found", list);
        if (!b.g("b_status").equals("Pending")) return bookingReply("0", "Only a pending booking can be rescheduled", list);
        if (q.get("date").isEmpty() || q.get("time").isEmpty()) return bookingReply("0", "Please select date and time", list);
        b.put("b_date", q.get("date"));
        b.put("b_time", q.get("time"));
        long times = num(b.g("b_reschedule"));
        b.put("b_reschedule", String.valueOf(times < 1 ? 1 : times + 1));
        notifyUser(b.g("r_id"), "Booking Rescheduled", "Your booking " + b.g("b_id") + " for "
                + b.g("b_service_name") + " is rescheduled to " + b.g("b_date") + ", " + b.g("b_time") + ".");
        list.add(b);
        return bookingReply("1", "Booking rescheduled successfully", list);
    }

    private Map<String, Object> cancel(Map<String, String> q) {
        Row b = ownedBooking(q);
        List<Row> list = new ArrayList<Row>();
        if (b == null) return bookingReply("0", "Booking not found", list);
        if (!b.g("b_status").equals("Pending")) return bookingReply("0", "Only a pending booking can be cancelled", list);
        b.put("b_status", "Cancel");
        b.put("cancel_reason", q.get("reason")); // kept in the store, not a FetchBookingData key
        notifyUser(b.g("r_id"), "Booking Cancelled", "Your booking " + b.g("b_id") + " for "
                + b.g("b_service_name") + " is cancelled. Reason: " + q.get("reason"));
        list.add(b);
        return bookingReply("1", "Booking cancelled successfully", list);
    }

    private Map<String, Object> deleteRecord(Map<String, String> q) {
        Row b = ownedBooking(q);
        if (b == null) return bookingReply("0", "Booking not found", bookingsOf(q.get("r_id")));
        bookings.remove(b);
        return bookingReply("1", "Booking deleted successfully", bookingsOf(b.g("r_id")));
    }

    private Map<String, Object> submitIssue(Map<String, String> q) {
        if (userById(q.get("r_id")) == null) return userReply("0", "User not found", null);
        if (q.get("desc").trim().isEmpty()) return userReply("0", "Please describe the issue", null);
        Row i = new Row();
        i.put("i_id", String.valueOf(nextIssue++));
        i.put("r_id", q.get("r_id"));
        i.put("r_name", q.get("r_name"));
        i.put("r_mob", q.get("r_mob"));
        i.put("b_id", q.get("b_id"));
        i.put("desc", q.get("desc"));
        i.put("date", now("yyyy-MM-dd HH:mm:ss"));
        issues.add(i);
        return userReply("1", "Issue submitted successfully", null);
    }

    // ---------------------------------------------------------------- notifications

    private Map<String, Object> notificationReply(String code, String text, List<Row> list) {
        return reply(code, text, "Data", project(list, NOTIFICATION));
    }

    private Map<String, Object> allNotifications(Map<String, String> q) {
        List<Row> list = notificationsOf(q.get("id"));
        if (list.isEmpty()) return notificationReply("0", "No notification found", list);
        return notificationReply("1", "Success", list);
    }

    private Map<String, Object> unseenNotifications(Map<String, String> q) {
        if (userById(q.get("id")) == null) return notificationReply("0", "User not found", new ArrayList<Row>());
        List<Row> list = new ArrayList<Row>();
        for (Row n : notificationsOf(q.get("id"))) if (!n.g("seen").equals("true")) list.add(n);
        return notificationReply("1", "Success", list);
    }

    private Map<String, Object> undeliveredNotifications(Map<String, String> q) {
        if (userById(q.get("id")) == null) return notificationReply("0", "User not found", new ArrayList<Row>());
        List<Row> list = new ArrayList<Row>();
        for (Row n : notificationsOf(q.get("id"))) {
            if (!n.g("delivered").equals("true")) {
                n.put("delivered", "true");
                list.add(n);
            }
        }
        return notificationReply("1", "Success", list);
    }

    private Map<String, Object> notificationSeen(Map<String, String> q) {
        List<Row> list = new ArrayList<Row>();
        for (Row n : notifications) {
            if (n.g("un_id").equals(q.get("id"))) {
                n.put("seen", "true");
                list.add(n);
            }
        }
        if (list.isEmpty()) return notificationReply("0", "Notification not found", list);
        return notificationReply("1", "Success", list);
    }

    private Map<String, Object> readAllNotifications(Map<String, String> q) {
        if (userById(q.get("r_id")) == null) return notificationReply("0", "User not found", new ArrayList<Row>());
        List<Row> list = notificationsOf(q.get("r_id"));
        for (Row n : list) n.put("seen", "true");
        return notificationReply("1", "Success", list);
    }
}
