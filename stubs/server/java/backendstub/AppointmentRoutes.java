// Stand-in for the app's backend server, which can't be had: the api/AR appointment calls
// (hospitals, departments, doctors, schedules with remaining numbers, bookings, history, cancel)
// and the signed-in user's family members.
package backendstub;

import backendstub.BackendServer.ApiError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backendstub.Call.str;

/**
 * Schedules are seeded with a day offset ("Day") and get their ScheduleDate from today when the
 * server starts. A booking takes one of the schedule's remaining numbers and a cancellation gives
 * it back; bookings belong to the account of the Bear token.
 */
final class AppointmentRoutes {
    private static final Pattern SCHEDULE_ID = Pattern.compile("<scheduleId>(.*?)</scheduleId>");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Store store;
    private final JsonArray schedules = new JsonArray();
    /** Every booking, newest last, in the shape of the app's AR_RegistrationHistoryBean. */
    private final List<Booking> bookings = new ArrayList<>();
    private int sequence;

    private static final class Booking {
        final Store.Account owner;
        final JsonObject record;
        final JsonObject schedule;

        Booking(Store.Account owner, JsonObject record, JsonObject schedule) {
            this.owner = owner;
            this.record = record;
            this.schedule = schedule;
        }
    }

    AppointmentRoutes(Store store) {
        this.store = store;
        LocalDate today = LocalDate.now();
        for (JsonElement e : store.seed.getAsJsonArray("schedules")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            s.addProperty("ScheduleDate", today.plusDays(s.remove("Day").getAsInt()).toString());
            s.addProperty("DeptName", str(dept(str(s, "HosOrgCode"), str(s, "DeptCode")), "DeptName"));
            s.addProperty("IsDelete", "0");
            schedules.add(s);
        }
    }

    void register(BackendServer s) {
        s.route("GET", "api/AR/Hospitals", c -> store.seed.get("hospitals"));
        s.route("GET", "api/AR/ListDepts?hosOrgCode={hosOrgCode}", this::listDepts);
        s.route("GET", "api/AR/LoadDoctors?hosOrgCode={hosOrgCode}&oneDeptCode={oneDeptCode}&deptCode={deptCode}",
                this::loadDoctors);
        s.route("POST", "api/AR/LoadSchedual", this::loadSchedules);
        s.route("POST", "api/AR/ConfirmRegister", this::confirm);
        s.route("POST", "api/AR/RegistrationHistory", this::history);
        s.route("POST", "api/AR/CancelSrcNum", this::cancel);
        s.route("GET", "api/Accounts/ListFamilyMembers", this::familyMembers);
    }

    /** Both levels of the hospital's departments in one list (children name their parent). */
    private Object listDepts(Call c) {
        String hospital = hospital(c.requireParam("hosOrgCode"));
        return filter(store.seed.getAsJsonArray("departments"), "HosOrgCode", hospital);
    }

    /** The doctors of one department; oneDeptCode, when given, must be its parent. */
    private Object loadDoctors(Call c) {
        String parent = c.param("oneDeptCode");
        String dept = c.requireParam("deptCode");
        JsonArray out = new JsonArray();
        for (JsonElement e : filter(store.seed.getAsJsonArray("doctors"), "HosOrgCode", hospital(c.requireParam("hosOrgCode")))) {
            JsonObject d = e.getAsJsonObject();
            if (str(d, "DeptCode").equals(dept) && (parent == null || parent.isEmpty() || str(d, "OneDeptCode").equals(parent))) {
                out.add(d);
            }
        }
        return out;
    }

    /** Body AR_LoadSchedualParams: the clinic's or doctor's schedules from Startday on. */
    private synchronized Object loadSchedules(Call c) {
        JsonObject body = c.body();
        String from = str(body, "Startday").isEmpty() ? LocalDate.now().toString() : str(body, "Startday");
        JsonArray out = new JsonArray();
        for (JsonElement e : schedules) {
            JsonObject s = e.getAsJsonObject();
            if (str(s, "HosOrgCode").equals(str(body, "HosOrgCode")) && str(s, "DeptCode").equals(str(body, "DeptCode"))
                    && str(s, "OrderType").equals(str(body, "OrderType"))
                    && str(s, "ResourceCode").equals(str(body, "ResourceCode"))
                    && str(s, "ScheduleDate").compareTo(from) >= 0) {
                out.add(s.deepCopy());
            }
        }
        return out;
    }

    /** Body AR_NickSrcNumParams: books the schedule named in ResInfo for the patient; RstData is the record. */
    private synchronized Object confirm(Call c) {
        Store.Account user = c.user();
        JsonObject body = c.body();
        Matcher m = SCHEDULE_ID.matcher(str(body, "ResInfo"));
        JsonObject schedule = m.find() ? schedule(m.group(1)) : null;
        if (schedule == null || !str(schedule, "HosOrgCode").equals(str(body, "HosOrgCode"))) {
            throw new ApiError(ApiError.NOT_FOUND, "排班不存在或已停诊");
        }
        String patientId = str(body, "UserCardId").toUpperCase(Locale.ROOT);
        if (str(body, "UserName").trim().isEmpty()) {
            throw new ApiError(ApiError.BAD_INPUT, "请选择就诊人");
        }
        if (!patientId.matches("\\d{17}[\\dX]")) {
            throw new ApiError(ApiError.BAD_INPUT, "就诊人身份证号码格式不正确");
        }
        if (!str(body, "UserPhone").matches("1[3-9]\\d{9}")) {
            throw new ApiError(ApiError.BAD_INPUT, "手机号码格式不正确");
        }
        if (str(schedule, "ScheduleDate").compareTo(LocalDate.now().toString()) < 0) {
            throw new ApiError(ApiError.BAD_INPUT, "该排班已过期");
        }
        for (Booking b : bookings) {
            if (b.schedule == schedule && active(b) && str(b.record, "UserCardID").equals(patientId)) {
                throw new ApiError(ApiError.BAD_INPUT, "该就诊人已预约此时段，请勿重复预约");
            }
        }
        int remain = schedule.get("RemainNum").getAsInt();
        if (remain <= 0) {
            throw new ApiError(ApiError.BAD_INPUT, "该时段号源已约满");
        }
        schedule.addProperty("RemainNum", remain - 1);

        sequence++;
        JsonObject r = new JsonObject();
        r.addProperty("S_ID", String.format("S%06d", sequence));
        r.addProperty("OrderID", LocalDate.now().toString().replace("-", "") + String.format("%04d", sequence));
        for (String k : new String[]{"HosOrgCode", "HosOrgName", "UserCardType", "UserName", "UserPhone", "UserSex",
                "ReqType", "Req_UserCardType", "Req_UserName", "ResInfo"}) {
            r.addProperty(k, str(body, k));
        }
        r.addProperty("UserCardID", patientId);
        r.addProperty("Req_UserCardID", str(body, "Req_UserCardId"));
        r.addProperty("OrderState", "2");
        r.addProperty("OrderInfo", "预约成功");
        r.addProperty("OrderTime", LocalDateTime.now().format(TIME));
        r.addProperty("CancelState", "0");
        JsonObject item = new JsonObject();
        for (String k : new String[]{"DeptCode", "DeptName", "OrderType", "ResourceCode", "ScheduleId", "ScheduleDate"}) {
            item.addProperty(k, str(schedule, k));
        }
        item.addProperty("PeriodName", str(schedule, "StartTime"));
        JsonObject detail = new JsonObject();
        detail.add("Item", item);
        r.add("ResInfoDetail", detail);
        bookings.add(new Booking(user, r, schedule));

        // The booking answer (AR_SrcNumRecordBean) spells the ids "Id" and keeps the states as numbers.
        JsonObject answer = r.deepCopy();
        answer.add("UserCardId", answer.remove("UserCardID"));
        answer.add("Req_UserCardId", answer.remove("Req_UserCardID"));
        answer.add("OrderId", answer.remove("OrderID"));
        answer.addProperty("OrderState", 2);
        answer.addProperty("CancelState", 0);
        return answer;
    }

    /**
     * Body AR_RegistrationHistoryParams: with S_ID, that one record of the caller; otherwise the
     * caller's bookings newest first, page Page (from 1) of Rows.
     */
    private synchronized Object history(Call c) {
        Store.Account user = c.user();
        JsonObject body = c.body();
        List<JsonObject> mine = new ArrayList<>();
        for (int i = bookings.size() - 1; i >= 0; i--) {
            if (bookings.get(i).owner == user) {
                mine.add(bookings.get(i).record);
            }
        }
        JsonArray out = new JsonArray();
        String id = str(body, "S_ID");
        if (!id.isEmpty()) {
            out.add(own(user, id).record.deepCopy());
            return out;
        }
        int page = body.has("Page") ? body.get("Page").getAsInt() : 0;
        int rows = body.has("Rows") ? body.get("Rows").getAsInt() : 0;
        if (page < 1 || rows < 1) {
            throw new ApiError(ApiError.BAD_INPUT, "分页参数无效");
        }
        for (int i = (page - 1) * rows; i < Math.min(mine.size(), page * rows); i++) {
            out.add(mine.get(i).deepCopy());
        }
        return out;
    }

    /** Body AR_CancelSrcNumParams: cancels the caller's booking before its visit day and gives the number back. */
    private synchronized Object cancel(Call c) {
        Store.Account user = c.user();
        JsonObject body = c.body();
        Booking b = own(user, str(body, "S_ID"));
        if (!str(b.record, "OrderID").equals(str(body, "OrderId"))) {
            throw new ApiError(ApiError.BAD_INPUT, "订单号与预约记录不符");
        }
        if (!active(b)) {
            throw new ApiError(ApiError.BAD_INPUT, "该预约已取消");
        }
        if (str(b.schedule, "ScheduleDate").compareTo(LocalDate.now().toString()) <= 0) {
            throw new ApiError(ApiError.BAD_INPUT, "就诊当日及之后不能取消预约");
        }
        b.record.addProperty("CancelState", "3");
        b.record.addProperty("CancelInfo", "已取消");
        b.record.addProperty("CancelTime", LocalDateTime.now().format(TIME));
        b.schedule.addProperty("RemainNum", b.schedule.get("RemainNum").getAsInt() + 1);
        return "取消成功";
    }

    /** The caller's family members as FamilyVBean {MEMBERNAME, CARDNO}. */
    private Object familyMembers(Call c) {
        JsonArray out = new JsonArray();
        for (long uid : c.user().family) {
            Store.Account a = store.byUid(String.valueOf(uid));
            if (a != null) {
                JsonObject o = new JsonObject();
                o.addProperty("MEMBERNAME", str(a.info, "Name"));
                o.addProperty("CARDNO", str(a.info, "IdCard"));
                out.add(o);
            }
        }
        return out;
    }

    private static boolean active(Booking b) {
        return "0".equals(str(b.record, "CancelState"));
    }

    private Booking own(Store.Account user, String id) {
        for (Booking b : bookings) {
            if (b.owner == user && str(b.record, "S_ID").equals(id)) {
                return b;
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "预约记录不存在");
    }

    private JsonObject schedule(String id) {
        for (JsonElement e : schedules) {
            if (str(e.getAsJsonObject(), "ScheduleId").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private String hospital(String code) {
        if (filter(store.seed.getAsJsonArray("hospitals"), "HosOrgCode", code).size() == 0) {
            throw new ApiError(ApiError.NOT_FOUND, "医院不存在");
        }
        return code;
    }

    private JsonObject dept(String hospital, String code) {
        for (JsonElement e : filter(store.seed.getAsJsonArray("departments"), "HosOrgCode", hospital)) {
            if (str(e.getAsJsonObject(), "DeptCode").equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private static JsonArray filter(JsonArray list, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                out.add(e);
            }
        }
        return out;
    }
}
