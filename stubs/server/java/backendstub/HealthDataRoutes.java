// Stand-in for the app's backend server, which can't be had: the api/HealthData calls (the
// signed-in user's measurements of a month or a day; uploading wearable-device readings).
package backendstub;

import backendstub.BackendServer.ApiError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import static backendstub.Call.str;

final class HealthDataRoutes {
    /** The kinds of measurement, as the answer names them. */
    private static final String[] KINDS = {"headband", "noise"};
    private static final String[] HEADBAND_FIELDS = {"wearState", "state", "temperature", "heartRate",
            "bloodOxygenSaturation", "respiratoryRate"};
    private static final Pattern DATE = Pattern.compile("\\d{4}-\\d{2}(-\\d{2})?");
    private static final Pattern TIME = Pattern.compile("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}");

    /**
     * Account UID -> kind -> measurements, seeded from "healthData", where "{lastMonth}" in a
     * testTime stands for last month ("yyyy-MM").
     */
    private final Map<String, Map<String, List<JsonObject>>> data = new HashMap<>();

    HealthDataRoutes(Store store) {
        String lastMonth = YearMonth.now().minusMonths(1).toString();
        store.seed.getAsJsonObject("healthData").entrySet().forEach(user -> {
            for (String kind : KINDS) {
                JsonArray seeded = user.getValue().getAsJsonObject().getAsJsonArray(kind);
                if (seeded != null) {
                    seeded.forEach(e -> {
                        JsonObject m = e.getAsJsonObject();
                        m.addProperty("testTime", str(m, "testTime").replace("{lastMonth}", lastMonth));
                        measurements(user.getKey(), kind).add(m);
                    });
                }
            }
        });
    }

    void register(BackendServer s) {
        s.route("GET", "api/HealthData/ListHealthData?date={date}", this::list);
        s.route("POST", "api/HealthData/UploadHeadbandData", this::upload);
    }

    private List<JsonObject> measurements(String uid, String kind) {
        return data.computeIfAbsent(uid, u -> new HashMap<>()).computeIfAbsent(kind, k -> new ArrayList<>());
    }

    /** date "yyyy-MM" or "yyyy-MM-dd"; RstData {"headband":[...], "noise":[...]} of that time, oldest first. */
    private synchronized Object list(Call c) {
        String uid = c.user().uid();
        String date = c.requireParam("date");
        if (!DATE.matcher(date).matches()) {
            throw new ApiError(ApiError.BAD_INPUT, "日期格式错误");
        }
        JsonObject out = new JsonObject();
        for (String kind : KINDS) {
            JsonArray list = new JsonArray();
            measurements(uid, kind).stream().filter(m -> str(m, "testTime").startsWith(date))
                    .sorted(Comparator.comparing(m -> str(m, "testTime"))).forEach(list::add);
            out.add(kind, list);
        }
        return out;
    }

    /** Body {"datas":[BTDeviceDetailsBean...]}; all are stored or none. RstData: how many. */
    private synchronized Object upload(Call c) {
        String uid = c.user().uid();
        JsonElement datas = c.body().get("datas");
        if (datas == null || !datas.isJsonArray() || datas.getAsJsonArray().size() == 0) {
            throw new ApiError(ApiError.BAD_INPUT, "没有要上传的数据");
        }
        List<JsonObject> checked = new ArrayList<>();
        for (JsonElement e : datas.getAsJsonArray()) {
            JsonObject in = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            JsonObject m = new JsonObject();
            m.addProperty("testTime", str(in, "testTime"));
            boolean ok = TIME.matcher(str(in, "testTime")).matches();
            for (String f : HEADBAND_FIELDS) {
                JsonElement v = in.get(f);
                ok &= v != null && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber();
                m.add(f, v);
            }
            if (!ok) {
                throw new ApiError(ApiError.BAD_INPUT, "测量数据格式错误");
            }
            checked.add(m);
        }
        measurements(uid, "headband").addAll(checked);
        return checked.size();
    }
}
