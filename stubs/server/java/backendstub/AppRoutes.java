// Stand-in for the app's backend server, which can't be had: the api/App calls (start image,
// privacy policy, app config, statistics, banners, benefits, online-consultation link).
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

final class AppRoutes {
    private final Store store;

    AppRoutes(Store store) {
        this.store = store;
    }

    void register(BackendServer s) {
        s.route("POST", "api/App/StartImg", this::startImage);
        s.route("GET", "api/App/PrimacyPolicyInfo", c -> store.seed.get("privacyPolicy"));
        s.route("GET", "api/App/GetAppConfig", c -> store.seed.get("appConfig"));
        s.route("GET", "api/App/LoadAppStatistical", c -> store.seed.get("statistics"));
        s.route("GET", "api/App/ListActivity?num={num}", c -> first("banners", c.intParam("num")));
        s.route("GET", "api/App/ListCitizenDiscount?num={num}", c -> first("discounts", c.intParam("num")));
        s.route("GET", "api/App/GetHaodfUrl?count={count}", this::haodfUrl);
    }

    /** Body GetStartImageBean; RstData is the current start-image URL. */
    private Object startImage(Call c) {
        c.body();
        return store.seed.get("startImage");
    }

    /** Signed-in only; RstData is the consultation page URL for this user. */
    private Object haodfUrl(Call c) {
        Store.Account user = c.user();
        c.intParam("count");
        return store.seed.get("haodfUrl").getAsString() + "?uid=" + user.uid();
    }

    private JsonArray first(String listName, int num) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.seed.getAsJsonArray(listName)) {
            if (out.size() >= num) {
                break;
            }
            out.add(e);
        }
        return out;
    }
}
