// Stand-in for the app's backend server, which can't be had: the home's other lists (health
// evaluations, health-education articles, family-doctor teams by street).
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class HomeRoutes {
    private final Store store;

    HomeRoutes(Store store) {
        this.store = store;
    }

    void register(BackendServer s) {
        s.route("GET", "api/App/EvaluationConfig", this::evaluations);
        s.route("GET", "api/App/ListHealthEducation", c -> store.seed.get("healthEducation"));
        s.route("GET", "api/Signed/ListDoctorTeams?streetCode={streetCode}", this::doctorTeams);
    }

    /** Signed-in only; each evaluation's page address carries the user's UID. */
    private Object evaluations(Call c) {
        Store.Account user = c.user();
        JsonArray out = new JsonArray();
        for (JsonElement e : store.seed.getAsJsonArray("evaluations")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("Url", o.get("Url").getAsString() + "?uid=" + user.uid());
            out.add(o);
        }
        return out;
    }

    /** The teams of one street (StreetCode), or all teams when streetCode is absent or empty. */
    private Object doctorTeams(Call c) {
        String street = c.param("streetCode");
        JsonArray out = new JsonArray();
        for (JsonElement e : store.seed.getAsJsonArray("doctorTeams")) {
            if (street == null || street.isEmpty() || street.equals(Call.str(e.getAsJsonObject(), "StreetCode"))) {
                out.add(e);
            }
        }
        return out;
    }
}
