/*
 * Part of the shop back-end stand-in (see ShopBackend): what each endpoint that the app calls
 * does, over the data files in stubs/backend/data.
 */
package shopbackend;

import com.google.gson.JsonObject;

import java.io.IOException;

class Endpoints {

    /** The reply to a request, or null for a path the shop doesn't serve. */
    static String answer(ShopBackend.Request request) throws IOException {
        switch (request.path) {
            case "/ru/ru_cms_api/api/version/checkUpgrade":
                return checkUpgrade(request.param("clientVersion"));
            default:
                return null;
        }
    }

    /** Compares the client's version with the latest one; below the minimum the update is forced. */
    static String checkUpgrade(String clientVersion) throws IOException {
        JsonObject version = ShopBackend.data("version.json");
        String latest = version.get("latestVersion").getAsString();
        JsonObject info = new JsonObject();
        boolean behind = compareVersions(clientVersion, latest) < 0;
        info.addProperty("isNeedUpdate", behind ? "1" : "0");
        info.addProperty("currentVersion", behind ? latest : "");
        info.addProperty("updateType",
                compareVersions(clientVersion, version.get("minVersion").getAsString()) < 0 ? "1" : "2");
        info.addProperty("updateMessage", behind ? version.get("updateMessage").getAsString() : "");
        JsonObject reply = new JsonObject();
        reply.addProperty("result", "0");
        reply.add("updateInfo", info);
        return reply.toString();
    }

    /** Compares dotted version numbers part by part; a missing or non-numeric part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(part(x, i), part(y, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i]) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
