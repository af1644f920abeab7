package de.soltenix.scoplanner;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import b.a0.t;
import androidx.appcompat.app.AppCompatActivity;

import c.d.b.b.b.a.d.c.g_2;
import c.d.b.b.b.a.d.h_2;
import c.d.b.b.i.a.xj;
import c.d.b.b.i.j.p4;
import c.d.b.b.i.j.s4;
import c.d.b.b.i.j.t4;
import c.d.b.b.p.f0;
import c.d.b.b.p.g0;
import c.d.b.b.p.u;
import c.d.e.d_2;
import c.d.e.j.f_2;
import c.d.e.j.h.b0;
import c.d.e.j.h.c_2;
import c.d.e.j.h.m;
import c.d.e.j.h.n;
import c.d.e.j.h.o;
import c.d.e.j.h.r;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.appindexing.internal.Thing;

import app.core.ThemeApplier;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public class Login extends AppCompatActivity {
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public c.d.b.b.b.a.d.a_2 signInClient;


    public void login(View v){
        EditText einbenutzername = findViewById(R.id.benutzer);
        EditText einpasswort = findViewById(R.id.pass);

        try {
            String benutzername = URLEncoder.encode(einbenutzername.getText().toString(), "UTF-8");
            String passwort = URLEncoder.encode(einpasswort.getText().toString(), "UTF-8");

            String url = "https://app-server.example/" + "app/login.php";
            URL urlget = new URL(url);
            HttpURLConnection con = (HttpURLConnection) urlget.openConnection();
            int timeoutmilis = Integer.valueOf(getString(R.string.timeout));
            con.setConnectTimeout(timeoutmilis);
            con.setReadTimeout(timeoutmilis);
            // Name and password are posted in the body, so they stay out of the address that
            // servers and proxies log.
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            con.getOutputStream().write(("us=" + benutzername + "&pass=" + passwort).getBytes("UTF-8"));
            con.getResponseCode();

            BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
            StringBuffer response = new StringBuffer();
            String inputLine;

            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            in.close();
            JSONArray gottenjson = new JSONArray(response.toString());
            if(gottenjson.getString(0).equals("Fehler")){
                Toast.makeText(getApplicationContext(), getString(R.string.wrongdata), Toast.LENGTH_LONG).show();
            }
            else {
                editor.putString("usercode", gottenjson.getString(0));
                editor.apply();
                Intent intent = new Intent(Login.this, MainActivity.class);
                startActivity(intent);
            }

        } catch(Exception e){
            Toast.makeText(getApplicationContext(), getString(R.string.needinternet), Toast.LENGTH_LONG).show();
            Log.e("Fehler", e.toString());
        }
    }
    public void loginnoaccount(View v){
        EditText einbenutzername = findViewById(R.id.benutzer);
        EditText einpasswort = findViewById(R.id.pass);

        try {

            String url = "https://app-server.example/" + "app/loginnoaccount.php";
            URL urlget = new URL(url);
            HttpURLConnection con = (HttpURLConnection) urlget.openConnection();
            int timeoutmilis = Integer.valueOf(getString(R.string.timeout));
            con.setConnectTimeout(timeoutmilis);
            con.setReadTimeout(timeoutmilis);
            con.getResponseCode();

            BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
            StringBuffer response = new StringBuffer();
            String inputLine;

            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            in.close();
            JSONArray gottenjson = new JSONArray(response.toString());
            if(gottenjson.getString(0).equals("Fehler")){
                Toast.makeText(getApplicationContext(), getString(R.string.wrongdata), Toast.LENGTH_LONG).show();
            }
            else {
                editor.putString("usercode", gottenjson.getString(0));
                editor.apply();
                Intent intent = new Intent(Login.this, MainActivity.class);
                startActivity(intent);
            }

        } catch(Exception e){
            Toast.makeText(getApplicationContext(), getString(R.string.needinternet), Toast.LENGTH_LONG).show();
            Log.e("Fehler", e.toString());
        }
    }
    public void noaccount(View v){
        Toast.makeText(this, "Du musst wegen Sicherheitsbestimmungen dein Account auf der Webseite einrichten", Toast.LENGTH_SHORT).show();
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-server.example/registrieren.php")));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9001) {
            c.d.b.b.b.a.d.b_2 result = g_2.a(data);
            GoogleSignInAccount googleSignInAccount = result.c;
            c.d.b.b.p.i_2<GoogleSignInAccount> task = result.b.S0() && googleSignInAccount != null ?
                    xj.W(googleSignInAccount) :
                    xj.V(t.G(result.b));
            try {
                GoogleSignInAccount account = (GoogleSignInAccount) task.i(c.d.b.b.f.n.b_2.class);
                String token = account.d;
                Log.i("SCOINFO", "Token received");
                try {
                    String url = "https://app-server.example/" + "app/logingoogle.php?token="+token;
                    URL urlget = new URL(url);
                    HttpURLConnection con = (HttpURLConnection) urlget.openConnection();
                    int timeoutmilis = Integer.valueOf(getString(R.string.timeout));
                    con.setConnectTimeout(timeoutmilis);
                    con.setReadTimeout(timeoutmilis);
                    con.getResponseCode();

                    BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    StringBuffer response = new StringBuffer();
                    String inputLine;

                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }
                    in.close();
                    JSONArray gottenjson = new JSONArray(response.toString());
                    if(gottenjson.getString(0).equals("Fehler")){
                        Log.e("SCOERROR", gottenjson.toString());
                        Toast.makeText(getApplicationContext(), getString(R.string.wrongdata), Toast.LENGTH_LONG).show();
                    }
                    else {
                        editor.putString("usercode", gottenjson.getString(0));
                        editor.apply();
                        Intent intent = new Intent(Login.this, MainActivity.class);
                        startActivity(intent);
                    }

                } catch(Exception e){
                    Toast.makeText(getApplicationContext(), getString(R.string.needinternet), Toast.LENGTH_LONG).show();
                    Log.e("Fehler113", e.toString());
                }
            } catch (c.d.b.b.f.n.b_2 signInError) {
                Log.e("Fehler119", signInError.toString());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        new ThemeApplier(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        preferences = getApplicationContext().getSharedPreferences("Daten", MODE_PRIVATE);
        editor = preferences.edit();

        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        if(preferences.getString("usercode", null) != null){
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            this.finish();
        }

        // Copies the default sign-in options and adds the server client id and scopes
        GoogleSignInOptions gso = GoogleSignInOptions.q;
        new HashSet<>();
        new HashMap<>();
        t.l(gso);
        ArrayList existingScopes = gso.c;
        Set scopes = new HashSet<>(existingScopes);
        boolean authCodeFlag = gso.f;
        boolean forceRefreshFlag = gso.g;
        boolean existingIdTokenFlag = gso.e;
        String existingServerClientId = gso.h;
        Account account = gso.d;
        String hostedDomain = gso.i;
        Map<Integer, c.d.b.b.b.a.d.c.a_2> extensions = GoogleSignInOptions.U0(gso.j);
        String logSessionId = gso.k;
        t.g("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com");
        t.d(existingServerClientId == null || existingServerClientId.equals("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com"),
                "two different server client ids provided");
        scopes.add(GoogleSignInOptions.m);
        if (scopes.contains(GoogleSignInOptions.p) && scopes.contains(GoogleSignInOptions.o)) {
            scopes.remove(GoogleSignInOptions.o);
        }
        if (account == null || !scopes.isEmpty()) {
            scopes.add(GoogleSignInOptions.n);
        }
        ArrayList scopeList = new ArrayList<>(scopes);
        GoogleSignInOptions gso2 = new GoogleSignInOptions(3, scopeList, account, true, authCodeFlag, forceRefreshFlag,
                "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com", hostedDomain, extensions, logSessionId);
        t.l(gso2);

        // Sign-in client built from these options
        signInClient = new c.d.b.b.b.a.d.a_2(this, gso2);

        findViewById(R.id.sign_in_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Login login = Login.this;
                c.d.b.b.b.a.d.a_2 client = login.signInClient;
                Context clientContext = client.a;
                Intent signInIntent;
                switch (h_2.a[client.f() - 1]) {
                    case 1: {
                        GoogleSignInOptions clientOptions = (GoogleSignInOptions) client.c_4;
                        g_2.a.a("getFallbackSignInIntent()");
                        signInIntent = g_2.b(clientContext, clientOptions);
                        signInIntent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                        break;
                    }
                    case 2:
                        signInIntent = g_2.b(clientContext, (GoogleSignInOptions) client.c_4);
                        break;
                    default: {
                        GoogleSignInOptions clientOptions = (GoogleSignInOptions) client.c_4;
                        g_2.a.a("getNoImplementationSignInIntent()");
                        signInIntent = g_2.b(clientContext, clientOptions);
                        signInIntent.setAction("com.google.android.gms.auth.NO_IMPL");
                        break;
                    }
                }
                login.startActivityForResult(signInIntent, 9001);
            }
        });
    }
    public void passwortvergessen(View v){
        Toast.makeText(this, "Du musst wegen Sicherheitsbestimmungen auf die Webseite weitergeleitet werden", Toast.LENGTH_SHORT).show();
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-server.example/passwortvergessen.php")));
    }

    public c.d.e.j.a_2 buildViewAction() {
        Bundle bundle = new Bundle();
        t.l("Login");
        t.l("https://app-server.example/");
        t.j("Login", "setObject is required before calling build().");
        t.j("https://app-server.example/", "setObject is required before calling build().");
        return new c.d.e.j.h.a_2("ViewAction", "Login", "https://app-server.example/", null, new c.d.e.j.h.g_2(true), null,
                bundle);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers the login page with the app index and starts the view action
        c.d.e.j.b_2 appIndexInstance;
        synchronized (c.d.e.j.b_2.class) {
            if (c.d.e.j.b_2.a == null) {
                appIndexInstance = null;
            } else {
                appIndexInstance = c.d.e.j.b_2.a.get();
            }
            if (appIndexInstance == null) {
                d_2 firebaseApp = d_2.b();
                firebaseApp.a();
                Context appContext = firebaseApp.a;
                m createdIndex = new m(appContext);
                c.d.e.j.b_2.a = new WeakReference<>(createdIndex);
                appIndexInstance = createdIndex;
            }
        }
        c.d.e.j.g_2[] indexables = new c.d.e.j.g_2[1];
        t.l("Thing");
        t.g("Thing");
        Bundle properties = new Bundle();
        t.l("Login");
        String[] names = {"Login"};
        t.l("name");
        t.l(names);
        String[] values = Arrays.copyOf(names, 1);
        if (values.length > 0) {
            int count = 0;
            for (int index = 0; index < Math.min(values.length, 100); index++) {
                values[count] = values[index];
                if (values[index] == null) {
                    xj.U4("String at " + index + " is null and is ignored by put method.");
                } else {
                    int length = values[count].length();
                    int maxLength = 20000;
                    if (length > 20000) {
                        xj.U4("String at " + index + " is too long, truncating string.");
                        String value = values[count];
                        if (value.length() > 20000) {
                            // Do not cut a surrogate pair in half
                            if (Character.isHighSurrogate(value.charAt(19999))
                                    && Character.isLowSurrogate(value.charAt(20000))) {
                                maxLength = 19999;
                            }
                            value = value.substring(0, maxLength);
                        }
                        values[count] = value;
                    }
                    count++;
                }
            }
            if (count > 0) {
                String[] kept = Arrays.copyOfRange(values, 0, count);
                if (kept.length >= 100) {
                    xj.U4("Input Array of elements is too big, cutting off.");
                    kept = Arrays.copyOf(kept, 100);
                }
                properties.putStringArray("name", kept);
            }
        } else {
            xj.U4("String array is empty and is ignored by put method.");
        }
        t.l("https://app-server.example/");
        Bundle propertiesCopy = new Bundle(properties);
        p4 defaultMetadata = p4.zzqr;
        boolean metadataFlag = defaultMetadata.zzqn;
        int metadataScore = defaultMetadata.zzqo;
        String metadataText = defaultMetadata.zzqp;
        Bundle metadataBundle = new Bundle();
        Thing.a_2 metadata = new Thing.a_2(metadataFlag, metadataScore, metadataText, metadataBundle);
        indexables[0] = new Thing(propertiesCopy, metadata, "https://app-server.example/", "Thing");
        m appIndex = (m) appIndexInstance;
        Thing[] things = new Thing[1];
        try {
            System.arraycopy(indexables, 0, things, 0, 1);
        } catch (ArrayStoreException e) {
            xj.V(new c.d.e.j.d_2("Custom Indexable-objects are not allowed. Please use the 'Indexables'-class for creating the objects."));
            f_2 userActions = f_2.a();
            c.d.e.j.a_2 action = buildViewAction();
            ((r) userActions).b(1, action);
            return;
        }
        if (((s4) t4.c_4.get()).z0() && appIndex.c != null && things.length > 0) {
            Context indexContext = appIndex.c;
            c.d.e.j.h.b_2 sliceGranter = Build.VERSION.SDK_INT >= 28 ? new c_2(indexContext) : new c.d.e.j.h.c0(indexContext);
            int thingCount = things.length;
            for (int i = 0; i < thingCount; i++) {
                Thing thing = things[i];
                if (thing == null) {
                    continue;
                }
                Thing.a_2 thingMetadata = thing.d;
                String[] sliceUris;
                if (thingMetadata.e != null && thingMetadata.e.get("sliceUri") instanceof String[]) {
                    sliceUris = thingMetadata.e.getStringArray("sliceUri");
                } else {
                    sliceUris = null;
                }
                boolean hasSliceUri = sliceUris != null && sliceUris.length > 0;
                thingMetadata = thing.d;
                boolean[] grants;
                if (thingMetadata.e != null && thingMetadata.e.get("grantSlicePermission") instanceof boolean[]) {
                    grants = thingMetadata.e.getBooleanArray("grantSlicePermission");
                } else {
                    grants = null;
                }
                boolean grantPermission = grants != null && grants.length > 0 && grants[0];
                if (!hasSliceUri || !grantPermission) {
                    continue;
                }
                String sliceUri = sliceUris[0];
                String[] packageNames = m.d;
                int packageCount = packageNames.length;
                for (int j = 0; j < packageCount; j++) {
                    String packageName = packageNames[j];
                    try {
                        sliceGranter.a(packageName, Uri.parse(sliceUri));
                    } catch (Exception e) {
                        String error = String.valueOf(e);
                        String message = "Error trying to grant permission to Slice Uris: " + error;
                        if (xj.i0(5)) {
                            Log.w("FirebaseAppIndex", message);
                        }
                    }
                }
            }
        }
        b0 update = new b0(1, things, null, null, null, null, null);
        o updateQueue = appIndex.b;
        n pendingUpdate = new n(updateQueue, update);
        f0 updateTask = pendingUpdate.b_4.a;
        c.d.b.b.p.c0 taskListeners = updateTask.b_4;
        g0.a(updateQueue);
        taskListeners.b(new u<>(updateQueue, updateQueue));
        updateTask.r();
        boolean empty;
        synchronized (updateQueue.d) {
            empty = updateQueue.d.isEmpty();
            updateQueue.d.add(pendingUpdate);
        }
        if (empty) {
            pendingUpdate.a();
        }
        f_2 userActions = f_2.a();
        c.d.e.j.a_2 action = buildViewAction();
        ((r) userActions).b(1, action);
    }

    @Override
    public void onStop() {
        f_2 userActions = f_2.a();
        c.d.e.j.a_2 action = buildViewAction();
        ((r) userActions).b(2, action);
        super.onStop();
    }
}
