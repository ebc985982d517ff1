// Stand-in for the app's backend server, which can't be had: the signed-in user's family-doctor
// teams with their members (the doctors the user can chat with).
package backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ContactRoutes {
    private final Store store;

    ContactRoutes(Store store) {
        this.store = store;
    }

    void register(BackendServer s) {
        s.route("GET", "api/Signed/ListDoctorTeam", this::doctorTeams);
    }

    /** Signed-in only; RstData is the list of teams the user signed with (seed "doctorTeams"). */
    private Object doctorTeams(Call c) {
        String uid = c.user().uid();
        JsonArray out = new JsonArray();
        for (JsonElement e : store.seed.getAsJsonArray("doctorTeams")) {
            JsonObject team = e.getAsJsonObject();
            for (JsonElement signed : team.getAsJsonArray("SignedUids")) {
                if (signed.getAsString().equals(uid)) {
                    JsonObject copy = team.deepCopy();
                    copy.remove("SignedUids");
                    out.add(copy);
                    break;
                }
            }
        }
        return out;
    }
}
