// Stand-in for the app's backend server, which can't be had: the api/HealthCard calls (the
// user's electronic health card: look-up, dynamic code, create, bind, unbind; card-issuing
// organisations nearest first; nations).
package backendstub;

import backendstub.BackendServer.ApiError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static backendstub.Call.str;

/**
 * Cards are kept per ID card number (one card per person, seeded under "healthCards"); the account
 * whose IdCard it is binds and unbinds it. Look-up answers 504 when the person has no card and 503
 * when the card exists but is not bound, as the app expects.
 */
final class HealthCardRoutes {
    static final int NOT_BOUND = 503, NO_CARD = 504, CARD_EXISTS = 505;

    /** One electronic health card. */
    private static final class Card {
        final String id;
        final String idNo;
        final String staticCode;
        boolean bound;
        int dynamicCount;

        Card(String id, String idNo, String staticCode, boolean bound) {
            this.id = id;
            this.idNo = idNo;
            this.staticCode = staticCode;
            this.bound = bound;
        }
    }

    private final Store store;
    private final Map<String, Card> cards = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    HealthCardRoutes(Store store) {
        this.store = store;
        for (JsonElement e : store.seed.getAsJsonArray("healthCards")) {
            JsonObject o = e.getAsJsonObject();
            Card card = new Card(str(o, "ehealth_card_id"), str(o, "id_no"), str(o, "ehealth_code_0"),
                    o.get("bound").getAsBoolean());
            cards.put(card.idNo, card);
        }
    }

    void register(BackendServer s) {
        s.route("POST", "api/HealthCard/LoadHealthCard", this::load);
        s.route("POST", "api/HealthCard/LoadHealthCardBQ", this::dynamicCode);
        s.route("POST", "api/HealthCard/CreateCard", this::create);
        s.route("POST", "api/HealthCard/BoundHealthCardNew", this::bind);
        s.route("GET", "api/HealthCard/UnboundHealthCard", this::unbind);
        s.route("GET", "api/HealthCard/ListHealthCardOrgs?longitude={longitude}&latitude={latitude}", this::orgs);
        s.route("GET", "api/HealthCard/Nations", c -> {
            c.user();
            return store.seed.get("nations");
        });
    }

    /** Body GetHealthCardParams: the caller's own bound card (GetHealthCardResult). */
    private synchronized Object load(Call c) {
        JsonObject body = c.body();
        Card card = cards.get(ownIdNo(c, body));
        if (card == null) {
            throw new ApiError(NO_CARD, "您还没有电子健康卡");
        }
        if (!card.bound) {
            throw new ApiError(NOT_BOUND, "您的电子健康卡尚未绑定");
        }
        String id = str(body, "ehealth_card_id");
        if (!id.isEmpty() && !id.equals(card.id)) {
            throw new ApiError(ApiError.NOT_FOUND, "电子健康卡不存在");
        }
        return result(card);
    }

    /** Body {ehealth_card_id, operSys}: a new dynamic code for the caller's bound card each call. */
    private synchronized Object dynamicCode(Call c) {
        JsonObject body = c.body();
        Card card = cards.get(str(c.user().info, "IdCard"));
        if (card == null || !card.bound || !card.id.equals(str(body, "ehealth_card_id"))) {
            throw new ApiError(ApiError.NOT_FOUND, "电子健康卡不存在或未绑定");
        }
        card.dynamicCount++;
        JsonObject o = new JsonObject();
        o.addProperty("ehealth_code", card.id + ":" + card.dynamicCount + ":" + System.currentTimeMillis());
        return o;
    }

    /** Body CreateHealthCardParams: a new card with a new number, bound to the caller. */
    private synchronized Object create(Call c) {
        JsonObject body = c.body();
        String idNo = ownIdNo(c, body);
        if (!str(body, "name").equals(str(c.user().info, "Name"))) {
            throw new ApiError(ApiError.BAD_INPUT, "姓名与身份证号不符");
        }
        checkCode(c, body);
        if (!listed("healthCardOrgs", "OrgId", str(body, "orgId"))) {
            throw new ApiError(ApiError.BAD_INPUT, "请选择领卡机构");
        }
        if (!listed("nations", "Id", str(body, "ethnicity"))) {
            throw new ApiError(ApiError.BAD_INPUT, "请选择民族");
        }
        if (cards.containsKey(idNo)) {
            throw new ApiError(CARD_EXISTS, "您已有电子健康卡，请直接绑定");
        }
        Card card = new Card("EHC" + hex(8), idNo, "EHC0:" + hex(12), true);
        cards.put(idNo, card);
        JsonObject o = new JsonObject();
        o.addProperty("ehealth_card_id", card.id);
        return o;
    }

    /** Body BoundHealthCardParam: binds the card of the caller's ID number to the caller. */
    private synchronized Object bind(Call c) {
        JsonObject body = c.body();
        String idNo = ownIdNo(c, body);
        checkCode(c, body);
        Card card = cards.get(idNo);
        if (card == null) {
            throw new ApiError(NO_CARD, "未查询到您的电子健康卡，请先创建");
        }
        card.bound = true;
        return result(card);
    }

    /** RstData true when the caller's card was bound and now is not, false when none was bound. */
    private synchronized Object unbind(Call c) {
        Card card = cards.get(str(c.user().info, "IdCard"));
        if (card == null || !card.bound) {
            return false;
        }
        card.bound = false;
        return true;
    }

    /** HealthCardOrgsBean: every organisation, nearest to (longitude, latitude) first. */
    private Object orgs(Call c) {
        c.user();
        double lng = coordinate(c, "longitude");
        double lat = coordinate(c, "latitude");
        List<JsonObject> orgs = new ArrayList<>();
        store.seed.getAsJsonArray("healthCardOrgs").forEach(e -> orgs.add(e.getAsJsonObject()));
        orgs.sort(Comparator.comparingDouble(o -> {
            double dx = (o.get("Longitude").getAsDouble() - lng) * Math.cos(Math.toRadians(lat));
            double dy = o.get("Latitude").getAsDouble() - lat;
            return dx * dx + dy * dy;
        }));
        JsonArray list = new JsonArray();
        for (JsonObject o : orgs) {
            JsonObject org = new JsonObject();
            org.add("OrgId", o.get("OrgId"));
            org.add("OrgName", o.get("OrgName"));
            list.add(org);
        }
        JsonObject answer = new JsonObject();
        answer.add("NearestOrg", list.size() == 0 ? null : list.get(0));
        answer.add("Orgs", list);
        return answer;
    }

    /** The body's id_no, which must be the caller's own ID card ("01"). */
    private static String ownIdNo(Call c, JsonObject body) {
        Store.Account user = c.user();
        if (!"01".equals(str(body, "id_type"))) {
            throw new ApiError(ApiError.BAD_INPUT, "不支持的证件类型");
        }
        if (!str(body, "id_no").equals(str(user.info, "IdCard"))) {
            throw new ApiError(ApiError.FORBIDDEN, "只能办理本人的电子健康卡");
        }
        return str(body, "id_no");
    }

    /** The body's mobile must be the caller's and msgCode the SMS code sent to it. */
    private void checkCode(Call c, JsonObject body) {
        String mobile = str(body, "mobile");
        if (!mobile.equals(c.user().mobile())) {
            throw new ApiError(ApiError.BAD_INPUT, "手机号与账号不符");
        }
        if (!store.checkSmsCode(mobile, str(body, "msgCode"))) {
            throw new ApiError(ApiError.BAD_CAPTCHA, "验证码错误");
        }
    }

    /** GetHealthCardResult of a card. */
    private static JsonObject result(Card card) {
        JsonObject o = new JsonObject();
        o.addProperty("ehealth_card_id", card.id);
        o.addProperty("ehealth_code_0", card.staticCode);
        o.addProperty("id_type", "01");
        o.addProperty("id_no", card.idNo);
        return o;
    }

    private boolean listed(String list, String key, String value) {
        for (JsonElement e : store.seed.getAsJsonArray(list)) {
            if (str(e.getAsJsonObject(), key).equals(value) && !value.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private static double coordinate(Call c, String name) {
        try {
            return Double.parseDouble(c.requireParam(name));
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_INPUT, "参数" + name + "无效");
        }
    }

    private String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02X", random.nextInt(256)));
        }
        return sb.toString();
    }
}
