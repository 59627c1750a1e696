// Stand-in for the app's backend, which can't be had: the version check and the update download.
package com.bellavio.stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * The start of the app: the version check (token/checkversion) and the download of the file it
 * names (files/*, honouring Range).
 */
class StartRoutes {

    static void register(final StubServer server) {
        // The app always asks as version=Android, ver=1, appType=4.
        server.route("token/checkversion", request -> {
            if (!request.param("version").equals("Android") || !request.param("ver").equals("1")
                    || !request.param("appType").equals("4")) {
                return StubServer.oldReply("0", "Unknown app", new JsonPrimitive("Unknown app"));
            }
            JsonObject newest = server.state.getAsJsonObject("version");
            JsonObject version = new JsonObject();
            version.addProperty("url", server.baseUrl() + "files/" + newest.get("file").getAsString());
            version.addProperty("version", newest.get("version").getAsString());
            version.addProperty("mobile_log", newest.get("log").getAsString());
            // A version kept without the forced flag is sent without it.
            if (newest.has("forced")) {
                version.addProperty("is_auto_download", newest.get("forced").getAsBoolean() ? "1" : "0");
            }
            JsonObject data = new JsonObject();
            data.add("version", version);
            return StubServer.oldReply("1", "", data);
        });
        server.route("files/" + server.state.getAsJsonObject("version").get("file").getAsString(), request -> {
            byte[] file = file(server.state.getAsJsonObject("version").get("size").getAsInt());
            StubServer.Reply reply = new StubServer.Reply();
            reply.contentType = "application/vnd.android.package-archive";
            int from = 0;
            int to = file.length - 1;
            String range = request.header("Range");
            if (range.startsWith("bytes=")) {
                String[] parts = range.substring(6).split("-", 2);
                from = Integer.parseInt(parts[0]);
                if (parts.length > 1 && !parts[1].isEmpty()) {
                    to = Math.min(to, Integer.parseInt(parts[1]));
                }
                reply.status = 206;
                reply.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
            }
            reply.body = java.util.Arrays.copyOfRange(file, from, to + 1);
            return reply;
        });
    }

    /** The served file: its bytes follow from its size alone, so a download can be checked. */
    static byte[] file(int size) {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) (i * 31 + (i >> 8));
        }
        return bytes;
    }
}
