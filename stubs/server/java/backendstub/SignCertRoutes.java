// Stand-in for the app's backend server, which can't be had: the api/Signed calls (family-doctor
// sign records, their agreement text, cancelling an application), api/Accounts/VerifyByODS
// (real-name certification) and api/App/GetHealthDocumentUrl (the caller's health archive page).
package backendstub;

import backendstub.BackendServer.ApiError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static backendstub.Call.str;

final class SignCertRoutes {
    private final Store store;
    /** UID → that user's sign records (SignHistoryInfo JSON), seeded from "signRecords". */
    private final Map<String, JsonArray> records = new HashMap<>();

    SignCertRoutes(Store store) {
        this.store = store;
        store.seed.getAsJsonObject("signRecords").entrySet()
                .forEach(e -> records.put(e.getKey(), e.getValue().getAsJsonArray()));
    }

    void register(BackendServer s) {
        s.route("GET", "api/Signed/GetAllSignList", c -> list(c.user()));
        s.route("GET", "api/Signed/GetSignInfoByLsh?lsh={lsh}", c -> find(c));
        s.route("GET", "api/Signed/CancelSignForPerson?lsh={lsh}", this::cancel);
        s.route("GET", "api/Signed/GetSignAgreement?lsh={lsh}", this::agreement);
        s.route("POST", "api/Accounts/VerifyByODS", this::verify);
        s.route("GET", "api/App/GetHealthDocumentUrl", this::healthDocument);
    }

    private synchronized JsonArray list(Store.Account user) {
        return records.computeIfAbsent(user.uid(), k -> new JsonArray()).deepCopy();
    }

    /** The caller's record with the lsh; 404 when the caller has none. */
    private JsonObject find(Call c) {
        String lsh = c.requireParam("lsh");
        for (JsonElement e : list(c.user())) {
            if (lsh.equals(str(e.getAsJsonObject(), "lsh"))) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "签约记录不存在");
    }

    /** Only an application (申请) can be withdrawn; it becomes 撤销. */
    private Object cancel(Call c) {
        String lsh = find(c).get("lsh").getAsString();
        synchronized (this) {
            for (JsonElement e : records.get(c.user().uid())) {
                JsonObject r = e.getAsJsonObject();
                if (lsh.equals(str(r, "lsh"))) {
                    if (!"申请".equals(str(r, "qyzt"))) {
                        throw new ApiError(ApiError.FORBIDDEN, "该签约记录当前状态为" + str(r, "qyzt") + "，不能撤销");
                    }
                    r.addProperty("qyzt", "撤销");
                }
            }
        }
        return "撤销成功";
    }

    /**
     * Signed-in only; RstData is the address of a page made now from the caller's own account:
     * name, sex, ID card number, address, labels, diseases (Tags) and the team of an accepted
     * sign record where there is one.
     */
    private Object healthDocument(Call c) {
        Store.Account a = c.user();
        JsonArray text = new JsonArray();
        synchronized (store) {
            JsonObject i = a.info;
            text.add("姓名：" + str(i, "Name"));
            text.add("性别：" + str(i, "Gender"));
            text.add("身份证号：" + str(i, "IdCard"));
            text.add("住址：" + str(i, "JzdShe") + str(i, "JzdShi") + str(i, "JzdXia") + str(i, "JzdXng") + str(i, "Jzdz"));
            text.add("标签：" + joined(i, "Labels", l -> str(l.getAsJsonObject(), "Name")));
            text.add("疾病史：" + joined(i, "Tags", JsonElement::getAsString));
        }
        for (JsonElement e : list(a)) {
            if ("接受".equals(str(e.getAsJsonObject(), "qyzt"))) {
                text.add("签约团队：" + str(e.getAsJsonObject(), "qytdmc"));
            }
        }
        JsonObject page = new JsonObject();
        page.addProperty("title", "健康档案");
        page.add("text", text);
        String name = "healthdoc-" + store.newToken() + ".html";
        store.userPages.put(name, page);
        return store.baseUrl + "static/" + name;
    }

    /** The array's items as text, joined by "、"; "无" when there are none. */
    private static String joined(JsonObject o, String key, Function<JsonElement, String> item) {
        List<String> items = new ArrayList<>();
        if (o.get(key) != null && o.get(key).isJsonArray()) {
            o.getAsJsonArray(key).forEach(e -> items.add(item.apply(e)));
        }
        return items.isEmpty() ? "无" : String.join("、", items);
    }

    /** The seed's agreement template filled in with the record: an HTML string. */
    private Object agreement(Call c) {
        JsonObject r = find(c);
        StringBuilder bags = new StringBuilder();
        JsonArray list = r.getAsJsonArray("serviceBags");
        if (list != null) {
            list.forEach(b -> bags.append("<li>").append(str(b.getAsJsonObject(), "fwbmc")).append("</li>"));
        }
        String html = store.seed.get("signAgreement").getAsString();
        for (String key : new String[]{"lsh", "xm", "zjhm", "qytdmc", "xyksrq", "xyjsrq"}) {
            html = html.replace("{" + key + "}", str(r, key));
        }
        return html.replace("{serviceBags}", bags);
    }

    /**
     * Body VerifyByHealthNoCodeBean: the SMS code, then name and ID card must match the account;
     * sets its Confirmed flag and keeps the chosen tags. RstData is an empty result object.
     */
    private Object verify(Call c) {
        Store.Account a = c.user();
        JsonObject body = c.body();
        if (!store.checkSmsCode(str(body, "mobile"), str(body, "code"))) {
            throw new ApiError(ApiError.BAD_CAPTCHA, "验证码错误");
        }
        synchronized (store) {
            if (!str(body, "cardNo").equalsIgnoreCase(str(a.info, "IdCard"))
                    || !str(body, "userName").equals(str(a.info, "Name"))) {
                throw new ApiError(ApiError.BAD_INPUT, "姓名或身份证号码与账号登记的不一致");
            }
            a.info.addProperty("Confirmed", true);
            if (body.get("tags") != null && body.get("tags").isJsonArray()) {
                a.info.add("Tags", body.get("tags"));
            }
        }
        return new JsonObject();
    }
}
