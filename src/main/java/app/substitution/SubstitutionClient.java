/*
 * Downloads the substitution plans of one user and school as a JSON array and turns each element
 * into a Substitution. getSubstitutions makes the blocking request on the calling thread and
 * parses the whole body before it returns, so callers get either every plan or an exception.
 */
package app.substitution;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the substitution plans of one substitution login from the backend.
 */
public class SubstitutionClient {
    public final String user;
    public final String school;

    public SubstitutionClient(String user, String school) {
        this.user = user;
        this.school = school;
    }

    /**
     * A refused login answers with an HTTP error status, which makes getInputStream throw.
     */
    public List<Substitution> getSubstitutions() throws Exception {
        // Both values are URL-encoded, so spaces or ampersands in a user or school name cannot
        // split the query string.
        URL url = new URL("https://school-server.example/app/vertretungsplaene.php?user="
                + URLEncoder.encode(user, StandardCharsets.UTF_8.toString())
                + "&schule=" + URLEncoder.encode(school, StandardCharsets.UTF_8.toString()));
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        con.setConnectTimeout(5000);
        con.setReadTimeout(5000);
        // Sends the request before the body is read; with the limits above, a silent server makes
        // the call fail within the connect and read timeouts instead of hanging.
        con.getResponseCode();
        BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
        StringBuffer response = new StringBuffer();
        String inputLine;
        while ((inputLine = in.readLine()) != null) {
            response.append(inputLine);
        }
        in.close();
        List<Substitution> substitutions = new ArrayList<>();
        JSONArray plans = new JSONArray(response.toString());
        for (int i = 0; i < plans.length(); i++) {
            JSONObject plan = plans.getJSONObject(i);
            // Every field is required: a missing key makes getString throw JSONException and a
            // malformed id makes UUID.fromString throw, which aborts the whole call; an empty
            // array "[]" yields an empty list.
            substitutions.add(new Substitution(UUID.fromString(plan.getString("id")), plan.getString("title"),
                    plan.getString("date"), plan.getString("images"), plan.getString("url")));
        }
        return substitutions;
    }

    public static class Substitution {
        public UUID id;
        public String title, date, images, url;

        public Substitution(UUID id, String title, String date, String images, String url) {
            this.id = id;
            this.title = title;
            this.date = date;
            this.images = images;
            this.url = url;
        }
    }
}
