/*
 * Stand-in for the app's backend server (see README.md, stubs/). The real server can't be had,
 * so this one answers every path the app calls, in the formats the app's parsers expect, from data
 * kept in memory and seeded from stubs/backend/data.json. It serves HTTPS on 127.0.0.1:443 for all
 * eight host names (stubs/backend/hosts maps them there) and runs inside the JVM that runs the app.
 *
 * JVM settings for the app side:
 *   -Djdk.net.hosts.file=stubs/backend/hosts
 *   -Djavax.net.ssl.trustStore=stubs/backend/backend.p12 -Djavax.net.ssl.trustStorePassword=backend
 *
 * The key store (also the trust store) was made with:
 *   keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 7300 -storetype PKCS12
 *     -keystore stubs/backend/backend.p12 -storepass backend -keypass backend
 *     -dname "CN=*.example, O=Backend stand-in"
 *     -ext "SAN=DNS:*.example,DNS:app-server.example,DNS:app-backend.example,DNS:school-app.example,DNS:school-server.example,DNS:schoolplan.example,DNS:shop.example,DNS:timetable.example,DNS:timetable-service.example,IP:127.0.0.1"
 *
 * Errors: a wrong login answers ["Fehler"]; haein/hadel answer "Fehler" (their callers check for it);
 * every other path answers HTTP 403 for an unknown user code and HTTP 400 for bad input, which the
 * callers treat as a failed request (getInputStream throws, cached data stays).
 */
package app.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class Backend {
    private static final String DATA = "stubs/backend/data.json", KEYSTORE = "stubs/backend/backend.p12";
    private static final char[] PASSWORD = "backend".toCharArray();
    /** System property holding the running server, so a copy of this class in another class loader (a new Robolectric sandbox) can take the port over. */
    private static final String HOLDER = "app.backend.server";
    private static final String JSON = "application/json; charset=utf-8", TEXT = "text/plain; charset=utf-8", HTML = "text/html; charset=utf-8";
    private static final String[] DAYS = {"Mo", "Di", "Mi", "Do", "Fr", "Sa", "So"};
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    private static final Object LOCK = new Object();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static HttpsServer server;
    private static JSONObject data;

    private record Reply(int status, String type, String body) {}

    private Backend() {}

    /** Loads the data (first time only) and starts serving; does nothing while already serving. */
    public static synchronized void start() {
        if (server != null) return;
        synchronized (LOCK) { if (data == null) reset(); }
        try {
            if (System.getProperties().get(HOLDER) instanceof HttpServer old) old.stop(0);
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(KEYSTORE)) { keys.load(in, PASSWORD); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, PASSWORD);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.setExecutor(Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; }));
            s.createContext("/", Backend::handle);
            // The server's dispatcher thread inherits the daemon flag of the thread that starts it.
            Thread starter = new Thread(s::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
            System.getProperties().put(HOLDER, s);
        } catch (Exception e) {
            throw new IllegalStateException("backend did not start", e);
        }
    }

    /** Stops serving; the data stays, and start() serves it again. */
    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        ((ExecutorService) server.getExecutor()).shutdownNow();
        System.getProperties().remove(HOLDER, server);
        server = null;
    }

    /** Reseeds the in-memory data from stubs/backend/data.json. */
    public static void reset() {
        synchronized (LOCK) {
            try {
                data = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA)), UTF_8));
                data.put("purchases", new JSONArray());
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("cannot read " + DATA, e);
            }
        }
    }

    /** The messaging token setnot.php last stored for that user code, or null. */
    public static String messagingToken(String code) {
        synchronized (LOCK) { JSONObject u = find("users", "code", code); return u == null ? null : u.optString("token", null); }
    }

    /** The purchases kauf.php recorded, each {code, token, sku}. */
    public static List<String[]> purchases() {
        synchronized (LOCK) {
            List<String[]> list = new ArrayList<>();
            JSONArray a = data == null ? new JSONArray() : data.optJSONArray("purchases");
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.optJSONObject(i);
                list.add(new String[]{o.optString("code"), o.optString("token"), o.optString("sku")});
            }
            return list;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            // Not getPath(): "//app/x.php" would be parsed with "app" as the authority.
            String raw = ex.getRequestURI().toString();
            int q = raw.indexOf('?');
            String path = URLDecoder.decode(q < 0 ? raw : raw.substring(0, q), UTF_8).replaceAll("/+", "/").replaceFirst("^/", "");
            // A POST request takes its parameters from its form body, any other from the address.
            boolean post = "POST".equals(ex.getRequestMethod());
            String params = post ? new String(ex.getRequestBody().readAllBytes(), UTF_8) : q < 0 ? "" : raw.substring(q + 1);
            Map<String, String> p = new HashMap<>();
            for (String pair : params.split("&")) {
                int eq = pair.indexOf('=');
                if (!pair.isEmpty()) p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
            // The login takes name and password only from a POST body, never from the address.
            synchronized (LOCK) { r = path.equals("app/login.php") && !post ? bad() : answer(path, p); }
        } catch (IllegalArgumentException e) {
            r = new Reply(400, TEXT, "Fehler");
        } catch (Exception e) {
            r = new Reply(500, TEXT, "Serverfehler: " + e);
        }
        byte[] body = r.body().getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", r.type());
        ex.sendResponseHeaders(r.status(), body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        ex.close();
    }

    private static Reply answer(String path, Map<String, String> p) throws JSONException {
        switch (path) {
            case "app/login.php": {
                JSONObject u = find("users", "name", p.get("us"));
                boolean ok = u != null && !u.optString("password").isEmpty() && u.optString("password").equals(p.get("pass"));
                return json(new JSONArray().put(ok ? u.getString("code") : "Fehler"));
            }
            case "app/loginnoaccount.php": {
                String code;
                do { code = String.format("gast-%08x", RANDOM.nextInt()); } while (find("users", "code", code) != null);
                data.getJSONArray("users").put(new JSONObject().put("code", code).put("group", "").put("privacy", false));
                return json(new JSONArray().put(code));
            }
            case "app/logingoogle.php": {
                JSONObject u = find("users", "google", p.get("token"));
                return json(new JSONArray().put(u == null ? "Fehler" : u.getString("code")));
            }
            case "app/getschool.php": {
                JSONArray names = new JSONArray();
                String prefix = p.getOrDefault("s", "").toLowerCase(Locale.ROOT);
                for (JSONObject s : list(data.getJSONArray("schools")))
                    if (s.getString("country").equalsIgnoreCase(p.get("l")) && s.getString("name").toLowerCase(Locale.ROOT).startsWith(prefix)) names.put(s.getString("name"));
                return json(names);
            }
            case "app/vertretungsplaene.php": {
                for (JSONObject s : list(data.getJSONArray("schools"))) {
                    if (s.optString("vuser").isEmpty() || !s.optString("vuser").equals(p.get("user")) || !s.optString("vpass").equals(p.get("schule"))) continue;
                    JSONArray plans = new JSONArray();
                    for (JSONObject plan : list(s.optJSONArray("plans")))
                        plans.put(new JSONObject().put("id", plan.getString("id")).put("title", plan.getString("title")).put("date", plan.getString("date"))
                                .put("images", plan.getString("images")).put("url", plan.getString("url")));
                    return json(plans);
                }
                return new Reply(403, TEXT, "Zugang verweigert");
            }
            case "einrichtenapp.php": {
                JSONObject u = find("users", "code", p.get("code"));
                if (u == null) return new Reply(403, HTML, page("Nicht angemeldet", "<p>Unbekannter Nutzer.</p>"));
                return html("Stundenplan einrichten", "<p>Hier richtest du deinen Stundenplan ein" + (u.has("name") ? ", " + esc(u.getString("name")) : "") + ".</p>");
            }
            case "nutzde.php": return html("Nutzungsbedingungen", "<p>Die App darf für die eigene Schulplanung genutzt werden.</p>");
            case "registrieren.php": return html("Registrieren", "<form><input name=\"us\"><input name=\"pass\" type=\"password\"><button>Registrieren</button></form>");
            case "passwortvergessen.php": return html("Passwort vergessen", "<form><input name=\"mail\"><button>Neues Passwort anfordern</button></form>");
            case "datenschutz.php": return html("Datenschutzerklärung", "<p>Wir speichern nur, was die App zum Planen braucht.</p>");
            case "share.php": return sharePage(p.get("id"));
            default:
                if (!path.startsWith("app/")) return planPage(path);
        }

        String code = p.containsKey("code") ? p.get("code") : p.get("uid");
        JSONObject user = find("users", "code", code);
        if (path.equals("app/haein.php") || path.equals("app/hadel.php")) {
            if (user == null) return text("Fehler");
        } else if (user == null) {
            return new Reply(403, TEXT, "Unbekannter Nutzer");
        }
        JSONObject school = find("schools", "name", user.optString("school"));
        switch (path) {
            case "app/setnot.php":
                if (p.getOrDefault("token", "").isEmpty()) return bad();
                user.put("token", p.get("token"));
                return text("OK");
            case "app/getsharelink.php":
                return json(new JSONArray().put("https://timetable.example/share.php?id=" + shareId(code)));
            case "app/schoolinfos.php":
                return text(school == null ? "NO SCHOOL" : school.optString("vuser") + "////" + school.optString("vpass") + "////"
                        + school.optBoolean("substitutionsTab") + "////" + school.optBoolean("timesTab"));
            case "app/setschool.php": {
                JSONObject s = find("schools", "name", p.get("school"));
                if (s == null) return bad();
                user.put("school", s.getString("name")).put("group", "");
                return text("OK");
            }
            case "app/makenewschool.php": {
                String name = p.getOrDefault("name", "").trim(), city = p.getOrDefault("city", "").trim(), land = p.getOrDefault("land", "").trim();
                if (name.isEmpty() || city.isEmpty() || land.isEmpty() || find("schools", "name", name) != null) return bad();
                data.getJSONArray("schools").put(new JSONObject().put("name", name).put("country", land).put("city", city).put("vuser", "").put("vpass", "")
                        .put("substitutionsTab", false).put("timesTab", false).put("groups", new JSONArray()).put("subjects", new JSONArray()));
                user.put("school", name).put("group", "");
                return text("OK");
            }
            case "app/getstd.php": {
                if (user.optBoolean("blocked")) return text("Stop");
                JSONObject t = data.getJSONObject("timetables").optJSONObject(user.optString("timetable"));
                return new Reply(200, JSON, t == null ? "[]" : t.toString());
            }
            case "app/gruppen.php": {
                JSONArray groups = school == null ? null : school.optJSONArray("groups");
                boolean choose = groups != null && groups.length() > 0 && user.optString("group").isEmpty();
                return json(choose ? groups : new JSONArray().put("Nein"));
            }
            case "app/setgruppe.php":
                if (!contains(of(school, "groups"), p.get("gruppe"))) return bad();
                user.put("group", p.get("gruppe"));
                return text("OK");
            case "app/getuhrzeit.php": return json(of(school, "times"));
            case "app/getws.php": return json(of(school, "ws"));
            case "app/getfl.php": return json(of(school, "subjects"));
            case "app/getkl.php": {
                JSONArray exams = new JSONArray();
                for (JSONObject e : list(of(school, "exams")))
                    exams.put(new JSONObject(e.toString()).put("wochentag", DAYS[LocalDate.parse(e.getString("tag"), DATE).getDayOfWeek().getValue() - 1]));
                return json(exams);
            }
            case "app/getklausurinsert.php": {
                StringBuilder lines = new StringBuilder();
                JSONArray entries = of(school, "klausurinsert");
                for (int i = 0; i < entries.length(); i++) lines.append(entries.getString(i)).append('\n');
                return text(lines.toString());
            }
            case "app/getha.php": {
                JSONArray out = new JSONArray();
                for (JSONObject h : list(data.getJSONArray("homework")))
                    if (h.getString("user").equals(code))
                        out.put(new JSONObject().put("id", h.getInt("id")).put("fach", subjectName(school, h.getString("fach"))).put("aufgabe", h.getString("aufgabe")).put("ns", h.getString("ns")));
                return json(out);
            }
            case "app/haein.php": {
                String subject = p.getOrDefault("facher", "").trim(), task = p.getOrDefault("was", "").trim();
                if (task.isEmpty() || subjectName(school, subject) == null) return text("Fehler");
                List<JSONObject> to = new ArrayList<>();
                for (JSONObject u : list(data.getJSONArray("users")))
                    if (u == user || ("true".equals(p.get("teilenanalle")) && !user.optString("group").isEmpty()
                            && u.optString("school").equals(user.optString("school")) && u.optString("group").equals(user.optString("group")))) to.add(u);
                JSONArray homework = data.getJSONArray("homework");
                for (JSONObject u : to) {
                    int id = 1;
                    for (JSONObject h : list(homework)) id = Math.max(id, h.getInt("id") + 1);
                    homework.put(new JSONObject().put("id", id).put("user", u.getString("code")).put("fach", subject).put("aufgabe", task).put("ns", nextLesson(u, subject)));
                }
                return text("OK");
            }
            case "app/hadel.php": {
                JSONArray homework = data.getJSONArray("homework");
                for (int i = 0; i < homework.length(); i++) {
                    JSONObject h = homework.getJSONObject(i);
                    if (h.getString("user").equals(code) && String.valueOf(h.getInt("id")).equals(p.get("id"))) {
                        homework.remove(i);
                        return text("");
                    }
                }
                return text("Fehler");
            }
            case "app/getdatenschutz.php": return json(new JSONArray().put(user.optBoolean("privacy") ? "Aktuell" : "Old"));
            case "app/setnewdatenschutz.php":
                user.put("privacy", true);
                return text("OK");
            case "app/kauf.php":
                if (p.getOrDefault("token", "").isEmpty() || p.getOrDefault("sku", "").isEmpty()) return bad();
                data.getJSONArray("purchases").put(new JSONObject().put("code", code).put("token", p.get("token")).put("sku", p.get("sku")));
                return text("OK");
            case "app/getvertretung.php":
                return json(new JSONObject().put("vertretungen", of(school, "vertretungen")).put("ausfall", of(school, "ausfall")));
            default:
                return new Reply(404, TEXT, "Nicht gefunden");
        }
    }

    /** The plan pages the plan urls of vertretungsplaene.php point at, e.g. "plan1.html". */
    private static Reply planPage(String path) throws JSONException {
        for (JSONObject s : list(data.getJSONArray("schools")))
            for (JSONObject plan : list(s.optJSONArray("plans"))) {
                if (!URI.create(plan.getString("url")).getPath().equals("/" + path)) continue;
                StringBuilder rows = new StringBuilder("<table><tr><th>Stunde</th><th>Stufe</th><th>Lehrer</th><th>Fach</th><th>Raum</th><th>Neuer Raum</th><th>Was</th></tr>");
                for (JSONObject v : list(s.optJSONArray("vertretungen"))) {
                    rows.append("<tr>");
                    for (String k : new String[]{"stunde", "stufe", "lehrer", "fach", "raum", "neuraum", "was"}) rows.append("<td>").append(esc(v.optString(k))).append("</td>");
                    rows.append("</tr>");
                }
                return html(plan.getString("title"), "<p>" + esc(s.getString("name")) + ", " + esc(plan.getString("date")) + "</p>" + rows + "</table>");
            }
        return new Reply(404, TEXT, "Nicht gefunden");
    }

    /** The shared timetable that getsharelink.php links to. */
    private static Reply sharePage(String id) throws JSONException {
        for (JSONObject u : list(data.getJSONArray("users"))) {
            if (!shareId(u.getString("code")).equals(id)) continue;
            JSONObject t = data.getJSONObject("timetables").optJSONObject(u.optString("timetable"));
            StringBuilder rows = new StringBuilder("<table><tr><th></th><th>Mo</th><th>Di</th><th>Mi</th><th>Do</th><th>Fr</th></tr>");
            for (int i = 1; i <= 8; i++) {
                rows.append("<tr><td>").append(i).append("</td>");
                for (int d = 0; d < 5; d++) {
                    JSONObject l = t == null ? null : t.optJSONObject(DAYS[d] + "-" + i);
                    rows.append("<td>").append(l == null ? "---" : esc(l.optString("Fach") + " " + l.optString("Raum"))).append("</td>");
                }
                rows.append("</tr>");
            }
            return html("Stundenplan", rows + "</table>");
        }
        return new Reply(404, TEXT, "Nicht gefunden");
    }

    /** Date (dd.MM.yyyy) of the next school day after today on which the user's timetable has that subject. */
    private static String nextLesson(JSONObject user, String subject) {
        JSONObject t = data.optJSONObject("timetables").optJSONObject(user.optString("timetable"));
        for (int d = 1; t != null && d <= 7; d++) {
            LocalDate day = LocalDate.now().plusDays(d);
            for (int i = 1; i <= 8; i++) {
                JSONObject lesson = t.optJSONObject(DAYS[day.getDayOfWeek().getValue() - 1] + "-" + i);
                if (lesson != null && subject.equals(lesson.optString("Fach"))) return day.format(DATE);
            }
        }
        return "nächste Stunde";
    }

    private static String subjectName(JSONObject school, String code) throws JSONException {
        JSONArray subjects = of(school, "subjects");
        for (int i = 0; i < subjects.length(); i++)
            if (subjects.getJSONArray(i).getString(1).equals(code)) return subjects.getJSONArray(i).getString(0);
        return null;
    }

    /** The first object of data[array] whose key equals value; none for a null or empty value. */
    private static JSONObject find(String array, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JSONObject o : list(data.optJSONArray(array))) if (value.equals(o.optString(key))) return o;
        return null;
    }

    private static List<JSONObject> list(JSONArray a) {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) if (a.optJSONObject(i) != null) l.add(a.optJSONObject(i));
        return l;
    }

    private static boolean contains(JSONArray a, String value) {
        for (int i = 0; a != null && i < a.length(); i++) if (a.optString(i).equals(value)) return true;
        return false;
    }

    /** school[key], or an empty array for a user without school or a school without that list. */
    private static JSONArray of(JSONObject school, String key) {
        JSONArray a = school == null ? null : school.optJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    private static String shareId(String code) {
        return UUID.nameUUIDFromBytes(("share:" + code).getBytes(UTF_8)).toString().substring(0, 8);
    }

    private static Reply json(Object value) { return new Reply(200, JSON, value.toString()); }
    private static Reply text(String body) { return new Reply(200, TEXT, body); }
    private static Reply bad() { return new Reply(400, TEXT, "Fehler"); }
    private static Reply html(String title, String body) { return new Reply(200, HTML, page(title, body)); }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
