/*
 * Stand-in for the app's backend server (not its code): a small HTTP server over stubs/backend.json that answers the
 * app's requests on this machine. It keeps follows and uploads in memory.
 */
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

public class Backend implements HttpHandler {
    /** Every request asked, as "path {params}", oldest first. */
    public static final List<String> requests = new CopyOnWriteArrayList<String>();
    /** The fields of an auth submission (50023), p0 to p5. */
    private static final String[] AUTH_FIELDS = { "", "user type", "ID photo", "name", "ID number", "company" };
    private final String host;
    private final JsonObject data;
    private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();

    private Backend(String host) throws IOException {
        this.host = host;
        String json = new String(Files.readAllBytes(new File("stubs/backend.json").toPath()), "UTF-8");
        data = JsonParser.parseString(json.replace("{host}", host)).getAsJsonObject();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Serving at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }

    /** Starts a server on this machine's port (0: a free one); gives its address. */
    public static String start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        Backend backend = new Backend("http://localhost:" + server.getAddress().getPort() + "/");
        server.createContext("/", backend);
        server.start();
        return backend.host;
    }

    /** Starts one for this JVM, unless the setting wrestle.host names one already, and points the app at it. */
    public static synchronized void startForTests() throws IOException {
        if (System.getProperty("wrestle.host") == null) {
            System.setProperty("wrestle.host", start(0));
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = read(exchange.getRequestBody());
        Map<String, String> params = new TreeMap<String, String>();
        String form = exchange.getRequestURI().getRawQuery() + "&" + (path.equals("/upload") ? "" : new String(body, "UTF-8"));
        for (String pair : form.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                params.put(keyValue[0], URLDecoder.decode(keyValue[1], "UTF-8"));
            }
        }
        requests.add(path + " " + params);
        int code = 200;
        Object answer;
        try {
            answer = answer(path, params, body);
        } catch (Refusal refusal) {
            code = refusal.code;
            answer = refusal.getMessage();
        }
        byte[] out = answer instanceof byte[] ? (byte[]) answer : answer.toString().getBytes("UTF-8");
        exchange.sendResponseHeaders(code, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private synchronized Object answer(String path, Map<String, String> params, byte[] body) throws IOException {
        String[] parts = path.split("/");
        String uid = params.get("uid");
        String id = params.get("id");
        if (path.startsWith("/img/")) {
            File image = new File("stubs/img", parts[2]);
            return uploads.containsKey(parts[2]) ? uploads.get(parts[2]) : Files.readAllBytes(image.toPath());
        } else if (path.startsWith("/web/") || path.startsWith("/WebApi/")) {
            return "<html><body><h1>" + parts[parts.length - 1] + "</h1></body></html>";
        } else if (path.equals("/upload")) {
            user(uid);
            uploads.put("upload" + uploads.size() + ".jpg", body);
            return host + "img/upload" + (uploads.size() - 1) + ".jpg";
        } else if (path.startsWith("/list/")) {
            JsonArray items = new JsonArray();
            for (JsonElement item : member("lists", parts[2]).getAsJsonArray()) {
                if (item.getAsString().contains(String.valueOf(params.get("keyword")))) {
                    items.add(item);
                }
            }
            return items;
        } else if (path.equals("/groups") || path.equals("/videos")) {
            return member(parts[1], path.equals("/groups") ? id : params.get("userId"));
        }
        switch (path) {
            case "/api/11001":
                JsonElement user = data.getAsJsonObject("users").get(String.valueOf(params.get("name")));
                if (user == null || !user.getAsJsonObject().get("password").getAsString().equals(params.get("password"))) {
                    throw new Refusal(401, "Wrong name or password");
                }
                JsonObject login = new JsonObject();
                login.add("userId", user.getAsJsonObject().get("userId"));
                return login;
            case "/api/36001":
                JsonObject page = member("drivers", id).getAsJsonObject().deepCopy();
                page.getAsJsonObject("info").addProperty("fans", followers(id).size());
                page.getAsJsonObject("info").addProperty("is_concern", followers(id).contains(new JsonPrimitive(String.valueOf(uid))) ? 1 : 2);
                return page;
            case "/api/36002":
                return member("clubs", id);
            case "/api/36003":
                return member("tracks", id);
            case "/api/16003":
            case "/api/16002":
                user(uid);
                member("drivers", id);
                followers(id).remove(new JsonPrimitive(uid));
                if (path.endsWith("16003")) {
                    followers(id).add(uid);
                }
                return new JsonObject();
            case "/api/50023":
                user(uid);
                int fields = "235".contains(String.valueOf(params.get("p1"))) ? 6 : 5;
                for (int i = 1; i < fields; i++) {
                    if (params.get("p" + i) == null || params.get("p" + i).isEmpty()) {
                        throw new Refusal(400, "Missing: " + AUTH_FIELDS[i]);
                    }
                }
                return new JsonObject();
            default:
                throw new Refusal(404, "No such address");
        }
    }

    private JsonElement member(String table, String key) throws Refusal {
        JsonElement member = data.getAsJsonObject(table).get(String.valueOf(key));
        if (member == null) {
            throw new Refusal(404, "Not found: " + key);
        }
        return member;
    }

    private JsonArray followers(String driverId) {
        JsonObject follows = data.getAsJsonObject("follows");
        if (!follows.has(driverId)) {
            follows.add(driverId, new JsonArray());
        }
        return follows.getAsJsonArray(driverId);
    }

    /** Refuses unless uid is one of the users'. */
    private void user(String uid) throws Refusal {
        if (!data.getAsJsonObject("users").toString().contains("\"userId\":\"" + uid + "\"")) {
            throw new Refusal(401, "Please log in");
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        Scanner scanner = new Scanner(in, "ISO-8859-1").useDelimiter("\\A");
        return (scanner.hasNext() ? scanner.next() : "").getBytes("ISO-8859-1");
    }

    private static class Refusal extends IOException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
