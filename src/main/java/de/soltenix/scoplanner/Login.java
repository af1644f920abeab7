/*
 * Login screen offering three routes into MainActivity: a username and password posted to the
 * server, a request with no credentials, and Google sign-in whose ID token is sent to the server.
 * Every route reads a JSON array whose first element is either the sentinel "Fehler" or a user
 * code. A user code is saved under "usercode" in the "Daten" preferences, and onCreate checks that
 * key to skip straight to MainActivity. onCreate must run first: it opens the preferences and
 * editor, relaxes StrictMode for the blocking HTTP calls and builds the sign-in client. onStart
 * and onStop register the page with Firebase App Indexing and track the view action from
 * buildViewAction.
 */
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

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.SignInIntentKind;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.auth.api.signin.internal.SignInHelper;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.common.internal.PlayServicesLog;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.icing.IcingFlagsSupplier;
import com.google.android.gms.internal.icing.IndexableMetadata;
import com.google.android.gms.tasks.ListenerQueue;
import com.google.android.gms.tasks.QueuedListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskImpl;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.FirebaseAppIndexingInvalidArgumentException;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.Indexable;
import com.google.firebase.appindexing.internal.ActionImpl;
import com.google.firebase.appindexing.internal.ActionMetadata;
import com.google.firebase.appindexing.internal.FirebaseAppIndexImpl;
import com.google.firebase.appindexing.internal.FirebaseUserActionsImpl;
import com.google.firebase.appindexing.internal.PendingUpdate;
import com.google.firebase.appindexing.internal.SliceManagerPermissionGranter;
import com.google.firebase.appindexing.internal.SlicePermissionGranter;
import com.google.firebase.appindexing.internal.Thing;
import com.google.firebase.appindexing.internal.UpdateQueue;
import com.google.firebase.appindexing.internal.UpdateRequest;
import com.google.firebase.appindexing.internal.UriSlicePermissionGranter;

import app.core.ThemeApplier;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public class Login extends AppCompatActivity {
    /**
     * Private "Daten" preferences, opened in onCreate; the only key used here is "usercode".
     */
    public SharedPreferences preferences;
    /**
     * One editor shared by all three login routes; it is null until onCreate has run.
     */
    public SharedPreferences.Editor editor;
    /**
     * Built in onCreate and read by the sign-in button's click listener.
     */
    public GoogleSignInClient signInClient;


    /**
     * Click handler for the password login; the whole request runs synchronously on the UI thread.
     * Every failure (network, HTTP error status, bad JSON, non-numeric timeout resource) ends in
     * the same needinternet toast.
     */
    public void login(View v){
        EditText einbenutzername = findViewById(R.id.benutzer);
        EditText einpasswort = findViewById(R.id.pass);

        try {
            // Both values are URL-encoded because the body uses & and = as separators; a password
            // like "a&b=c" is sent as "a%26b%3Dc" and cannot split into extra fields.
            String benutzername = URLEncoder.encode(einbenutzername.getText().toString(), "UTF-8");
            String passwort = URLEncoder.encode(einpasswort.getText().toString(), "UTF-8");

            String url = "https://app-server.example/" + "app/login.php";
            URL urlget = new URL(url);
            HttpURLConnection con = (HttpURLConnection) urlget.openConnection();
            // The timeout resource is parsed as whole milliseconds and used for both connecting
            // and reading; a non-numeric value throws NumberFormatException, which the catch
            // reports as missing internet.
            int timeoutmilis = Integer.valueOf(getString(R.string.timeout));
            con.setConnectTimeout(timeoutmilis);
            con.setReadTimeout(timeoutmilis);
            // Name and password are posted in the body, so they stay out of the address that
            // servers and proxies log.
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            con.getOutputStream().write(("us=" + benutzername + "&pass=" + passwort).getBytes("UTF-8"));
            // getResponseCode sends the body and waits for the status; the code itself is not
            // checked, but getInputStream below throws IOException for error statuses, which sends
            // them to the catch.
            con.getResponseCode();

            BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
            StringBuffer response = new StringBuffer();
            String inputLine;

            // readLine strips line breaks, so a multi-line reply is joined into one string; JSON
            // treats those breaks as whitespace, so parsing is unaffected.
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            in.close();
            // The reply must be a JSON array whose first element is the sentinel "Fehler" or the
            // user code; an empty array makes getString(0) throw, which lands in the catch.
            JSONArray gottenjson = new JSONArray(response.toString());
            if(gottenjson.getString(0).equals("Fehler")){
                Toast.makeText(getApplicationContext(), getString(R.string.wrongdata), Toast.LENGTH_LONG).show();
            }
            else {
                // Storing the code under "usercode" is what makes onCreate skip this screen on the
                // next start; apply updates the in-memory preferences at once and writes to disk
                // in the background.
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
    /**
     * Requests a user code as a GET with no parameters, then handles the reply exactly as login
     * does: "Fehler" gives the wrongdata toast, anything else is stored as usercode and opens
     * MainActivity.
     */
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
    /**
     * Registration is only offered on the website: this shows a short notice and opens the
     * register page in whatever app handles ACTION_VIEW for the link.
     */
    public void noaccount(View v){
        Toast.makeText(this, "Du musst wegen Sicherheitsbestimmungen dein Account auf der Webseite einrichten", Toast.LENGTH_SHORT).show();
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-server.example/registrieren.php")));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9001) {
            GoogleSignInResult result = SignInHelper.getSignInResultFromIntent(data);
            GoogleSignInAccount googleSignInAccount = result.getSignInAccount();
            // The result becomes a completed Task: success only when the status succeeded and an
            // account is present, otherwise a failed Task carrying an ApiException built from the
            // status, so getResult below throws in both failure cases alike.
            Task<GoogleSignInAccount> task = result.getStatus().isSuccess() && googleSignInAccount != null ?
                    Tasks.forResult(googleSignInAccount) :
                    Tasks.forException(ApiExceptionUtil.fromStatus(result.getStatus()));
            try {
                // A cancelled or failed sign-in throws ApiException here and is only logged by the
                // outer catch; no toast is shown on that path.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                String token = account.getIdToken();
                Log.i("SCOINFO", "Token received");
                try {
                    // The ID token travels as a query parameter; the reply is handled like the
                    // password login's, storing any user code under "usercode".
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
            } catch (ApiException signInError) {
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

        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            // Permitting everything on the UI thread stops StrictMode from rejecting the blocking
            // HTTP calls in login, loginnoaccount and onActivityResult; without it those calls
            // would throw and always end in the needinternet toast.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // An existing user code means a login already succeeded, so MainActivity opens at once.
        // finish() only marks the activity for closing and does not return, so the sign-in setup
        // below still runs.
        if(preferences.getString("usercode", null) != null){
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            this.finish();
        }

        // Copies the default sign-in options and adds the server client id and scopes
        GoogleSignInOptions gso = GoogleSignInOptions.DEFAULT_SIGN_IN;
        Preconditions.checkNotNull(gso);
        // The default scopes are copied into a set, so adding openid and profile cannot create
        // duplicates; the other fields carry over unchanged into the rebuilt options.
        ArrayList existingScopes = gso.scopes;
        Set scopes = new HashSet<>(existingScopes);
        boolean authCodeFlag = gso.serverAuthCodeRequested;
        boolean forceRefreshFlag = gso.forceCodeForRefreshToken;
        String existingServerClientId = gso.serverClientId;
        Account account = gso.account;
        String hostedDomain = gso.hostedDomain;
        Map<Integer, GoogleSignInOptionsExtensionParcelable> extensions = GoogleSignInOptions.extensionsByType(gso.extensions);
        String logSessionId = gso.logSessionId;
        Preconditions.checkNotEmpty("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com");
        // Throws IllegalArgumentException if the default options already carry a different server
        // client id; null or the same id passes.
        Preconditions.checkArgument(existingServerClientId == null || existingServerClientId.equals("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com"),
                "two different server client ids provided");
        scopes.add(GoogleSignInOptions.SCOPE_OPENID);
        // When both games scopes are present only the full one is kept: {games, games lite,
        // openid} becomes {games, openid}.
        if (scopes.contains(GoogleSignInOptions.SCOPE_GAMES) && scopes.contains(GoogleSignInOptions.SCOPE_GAMES_LITE)) {
            scopes.remove(GoogleSignInOptions.SCOPE_GAMES_LITE);
        }
        // Since openid was just added, the set is never empty here, so the profile scope is always
        // added.
        if (account == null || !scopes.isEmpty()) {
            scopes.add(GoogleSignInOptions.SCOPE_PROFILE);
        }
        ArrayList scopeList = new ArrayList<>(scopes);
        // The server client id checked above goes into the rebuilt options, together with the
        // merged scope list and the copied account, hosted domain, extensions and session id.
        GoogleSignInOptions gso2 = new GoogleSignInOptions(3, scopeList, account, true, authCodeFlag, forceRefreshFlag,
                "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com", hostedDomain, extensions, logSessionId);
        Preconditions.checkNotNull(gso2);

        // Sign-in client built from these options
        signInClient = new GoogleSignInClient(this, gso2);

        // The click starts the sign-in activity; its result comes back to onActivityResult under
        // request code 9001.
        findViewById(R.id.sign_in_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Login login = Login.this;
                GoogleSignInClient client = login.signInClient;
                Context clientContext = client.getApplicationContext();
                Intent signInIntent;
                // signInMode() counts from 1, hence the minus one when indexing BY_MODE. The
                // mapped kind selects the fallback intent with the APPAUTH_SIGN_IN action, the
                // plain intent, or one marked NO_IMPL, all built from the same client options.
                switch (SignInIntentKind.BY_MODE[client.signInMode() - 1]) {
                    case 1: {
                        GoogleSignInOptions clientOptions = client.getApiOptions();
                        SignInHelper.LOGGER.d("getFallbackSignInIntent()");
                        signInIntent = SignInHelper.getSignInIntent(clientContext, clientOptions);
                        signInIntent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                        break;
                    }
                    case 2:
                        signInIntent = SignInHelper.getSignInIntent(clientContext, client.getApiOptions());
                        break;
                    default: {
                        GoogleSignInOptions clientOptions = client.getApiOptions();
                        SignInHelper.LOGGER.d("getNoImplementationSignInIntent()");
                        signInIntent = SignInHelper.getSignInIntent(clientContext, clientOptions);
                        signInIntent.setAction("com.google.android.gms.auth.NO_IMPL");
                        break;
                    }
                }
                login.startActivityForResult(signInIntent, 9001);
            }
        });
    }
    /**
     * Like noaccount, password recovery is only offered on the website, opened through ACTION_VIEW
     * after a short notice.
     */
    public void passwortvergessen(View v){
        Toast.makeText(this, "Du musst wegen Sicherheitsbestimmungen auf die Webseite weitergeleitet werden", Toast.LENGTH_SHORT).show();
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-server.example/passwortvergessen.php")));
    }

    /**
     * Builds this page's view action, named "Login" with the server address as its URL,
     * ActionMetadata(true) and an empty bundle. onStart and onStop each build a fresh, equal
     * action. The null checks test constants and never fail.
     */
    public Action buildViewAction() {
        Bundle bundle = new Bundle();
        Preconditions.checkNotNull("Login");
        Preconditions.checkNotNull("https://app-server.example/");
        Preconditions.checkNotNull("Login", "setObject is required before calling build().");
        Preconditions.checkNotNull("https://app-server.example/", "setObject is required before calling build().");
        return new ActionImpl("ViewAction", "Login", "https://app-server.example/", null, new ActionMetadata(true), null,
                bundle);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers the login page with the app index and starts the view action
        FirebaseAppIndex appIndexInstance;
        // The cached app index sits behind a WeakReference and may have been collected. Under the
        // class lock, a missing or collected instance is rebuilt from the default FirebaseApp's
        // context and cached again; checkNotDeleted throws if that app was deleted.
        synchronized (FirebaseAppIndex.class) {
            if (FirebaseAppIndex.cachedInstance == null) {
                appIndexInstance = null;
            } else {
                appIndexInstance = FirebaseAppIndex.cachedInstance.get();
            }
            if (appIndexInstance == null) {
                FirebaseApp firebaseApp = FirebaseApp.getInstance();
                firebaseApp.checkNotDeleted();
                Context appContext = firebaseApp.applicationContext;
                FirebaseAppIndexImpl createdIndex = new FirebaseAppIndexImpl(appContext);
                FirebaseAppIndex.cachedInstance = new WeakReference<>(createdIndex);
                appIndexInstance = createdIndex;
            }
        }
        Indexable[] indexables = new Indexable[1];
        Preconditions.checkNotNull("Thing");
        Preconditions.checkNotEmpty("Thing");
        Bundle properties = new Bundle();
        Preconditions.checkNotNull("Login");
        String[] names = {"Login"};
        Preconditions.checkNotNull("name");
        Preconditions.checkNotNull(names);
        // The "name" values are compacted in place: nulls are skipped and logged, count tracks
        // kept entries, at most the first 100 are read, and each kept string is capped at 20000
        // chars. Here ["Login"] passes through unchanged with count 1.
        String[] values = Arrays.copyOf(names, 1);
        if (values.length > 0) {
            int count = 0;
            for (int index = 0; index < Math.min(values.length, 100); index++) {
                values[count] = values[index];
                if (values[index] == null) {
                    PlayServicesLog.w("String at " + index + " is null and is ignored by put method.");
                } else {
                    int length = values[count].length();
                    int maxLength = 20000;
                    if (length > 20000) {
                        PlayServicesLog.w("String at " + index + " is too long, truncating string.");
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
                // At most 100 entries are read, so this only triggers at exactly 100 kept entries;
                // the copy then changes nothing, but the warning is still logged.
                if (kept.length >= 100) {
                    PlayServicesLog.w("Input Array of elements is too big, cutting off.");
                    kept = Arrays.copyOf(kept, 100);
                }
                properties.putStringArray("name", kept);
            }
        } else {
            PlayServicesLog.w("String array is empty and is ignored by put method.");
        }
        Preconditions.checkNotNull("https://app-server.example/");
        // The Thing gets its own copy of the property bundle, not the one built above.
        Bundle propertiesCopy = new Bundle(properties);
        IndexableMetadata defaultMetadata = IndexableMetadata.DEFAULT;
        boolean metadataFlag = defaultMetadata.worksOffline;
        int metadataScore = defaultMetadata.score;
        String metadataText = defaultMetadata.accountEmail;
        Bundle metadataBundle = new Bundle();
        // The metadata takes the offline flag, score and account email from the default metadata
        // but an empty extras bundle, so this Thing carries no slice URI and the slice loop below
        // skips it.
        Thing.Metadata metadata = new Thing.Metadata(metadataFlag, metadataScore, metadataText, metadataBundle);
        indexables[0] = new Thing(propertiesCopy, metadata, "https://app-server.example/", "Thing");
        FirebaseAppIndexImpl appIndex = (FirebaseAppIndexImpl) appIndexInstance;
        Thing[] things = new Thing[1];
        try {
            // arraycopy into a Thing[] throws ArrayStoreException when an Indexable is not a
            // Thing; the index update is then skipped and only the view action is tracked before
            // returning.
            System.arraycopy(indexables, 0, things, 0, 1);
        } catch (ArrayStoreException e) {
            Tasks.forException(new FirebaseAppIndexingInvalidArgumentException("Custom Indexable-objects are not allowed. Please use the 'Indexables'-class for creating the objects."));
            FirebaseUserActions userActions = FirebaseUserActions.getInstance();
            Action action = buildViewAction();
            ((FirebaseUserActionsImpl) userActions).track(1, action);
            return;
        }
        // Slice permissions are granted only when the flag allows it and the index has a context;
        // API 28 and up uses the slice-manager granter, older versions the URI granter.
        if (IcingFlagsSupplier.INSTANCE.get().grantSlicePermissions() && appIndex.context != null && things.length > 0) {
            Context indexContext = appIndex.context;
            SlicePermissionGranter sliceGranter = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? new SliceManagerPermissionGranter(indexContext) : new UriSlicePermissionGranter(indexContext);
            int thingCount = things.length;
            for (int i = 0; i < thingCount; i++) {
                Thing thing = things[i];
                if (thing == null) {
                    continue;
                }
                Thing.Metadata thingMetadata = thing.metadata;
                String[] sliceUris;
                if (thingMetadata.extras != null && thingMetadata.extras.get("sliceUri") instanceof String[]) {
                    sliceUris = thingMetadata.extras.getStringArray("sliceUri");
                } else {
                    sliceUris = null;
                }
                // A Thing qualifies only with a non-empty "sliceUri" string array and a first
                // "grantSlicePermission" value of true. Only its first URI is granted, to every
                // package in SLICE_PACKAGES, and a failing grant is logged at warn level without
                // stopping the others.
                boolean hasSliceUri = sliceUris != null && sliceUris.length > 0;
                thingMetadata = thing.metadata;
                boolean[] grants;
                if (thingMetadata.extras != null && thingMetadata.extras.get("grantSlicePermission") instanceof boolean[]) {
                    grants = thingMetadata.extras.getBooleanArray("grantSlicePermission");
                } else {
                    grants = null;
                }
                boolean grantPermission = grants != null && grants.length > 0 && grants[0];
                if (!hasSliceUri || !grantPermission) {
                    continue;
                }
                String sliceUri = sliceUris[0];
                String[] packageNames = FirebaseAppIndexImpl.SLICE_PACKAGES;
                int packageCount = packageNames.length;
                for (int j = 0; j < packageCount; j++) {
                    String packageName = packageNames[j];
                    try {
                        sliceGranter.grant(packageName, Uri.parse(sliceUri));
                    } catch (Exception e) {
                        String error = String.valueOf(e);
                        String message = "Error trying to grant permission to Slice Uris: " + error;
                        if (PlayServicesLog.isLoggable(Log.WARN)) {
                            Log.w("FirebaseAppIndex", message);
                        }
                    }
                }
            }
        }
        UpdateRequest update = new UpdateRequest(1, things, null, null, null, null, null);
        UpdateQueue updateQueue = appIndex.updateQueue;
        PendingUpdate pendingUpdate = new PendingUpdate(updateQueue, update);
        TaskImpl<Void> updateTask = pendingUpdate.completion.task;
        ListenerQueue<Void> taskListeners = updateTask.listeners;
        Preconditions.checkNotNull(updateQueue);
        // The listener is attached to the update's completion task; flushIfComplete runs it
        // straight away if that task has already completed.
        taskListeners.add(new QueuedListener<>(updateQueue, updateQueue));
        updateTask.flushIfComplete();
        boolean empty;
        // The pending list is read and extended under its own lock. Only an update that finds the
        // list empty starts itself; any other waits behind the updates already queued.
        synchronized (updateQueue.pending) {
            empty = updateQueue.pending.isEmpty();
            updateQueue.pending.add(pendingUpdate);
        }
        if (empty) {
            pendingUpdate.start();
        }
        // After the update is queued, the view action is tracked with 1; onStop tracks the same
        // action with 2.
        FirebaseUserActions userActions = FirebaseUserActions.getInstance();
        Action action = buildViewAction();
        ((FirebaseUserActionsImpl) userActions).track(1, action);
    }

    @Override
    public void onStop() {
        // Tracked before super.onStop, pairing with the action tracked in onStart.
        FirebaseUserActions userActions = FirebaseUserActions.getInstance();
        Action action = buildViewAction();
        ((FirebaseUserActionsImpl) userActions).track(2, action);
        super.onStop();
    }
}
