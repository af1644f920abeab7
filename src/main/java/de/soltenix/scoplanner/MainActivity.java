/*
 * Main screen of the app. It applies the theme and sends users without a stored "usercode" to
 * Login. Otherwise it builds a tabbed pager whose optional tabs follow two flags stored in the
 * "userdatenschool" preference. Along the way it reports the messaging token with the usercode
 * through a SchoolDataFetcher, sets up the Mobile Ads SDK and loads a banner, asks Play Core about
 * an immediate in-app update, and starts three more SchoolDataFetcher tasks. The action bar menu
 * opens settings, shares a link fetched from the server (falling back to a cached one), or shows a
 * help popup. The private "Daten" preferences are the state it shares with the messaging service
 * and the widget.
 */
package de.soltenix.scoplanner;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.common.internal.PlayServicesLog;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.AdsClient;
import com.google.android.gms.internal.ads.AdsFlags;
import com.google.android.gms.internal.ads.AdsUtil;
import com.google.android.gms.internal.ads.InitializationStatusReporter;
import com.google.android.gms.internal.ads.InitializationTask;
import com.google.android.gms.internal.ads.MediationAdapterCreator;
import com.google.android.gms.internal.ads.MediationAdapterLoader;
import com.google.android.gms.internal.ads.MobileAdsSettingManager;
import com.google.android.gms.internal.ads.RemoteSettingManager;
import com.google.android.gms.internal.ads.RequestConfigurationParcel;
import com.google.android.gms.internal.ads.UnavailableInitializationStatus;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.AppUpdateComponent;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateModule;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import app.core.ExamFragment;
import app.core.HomeworkFragment;
import app.core.NavigationController;
import app.core.PopupDismissListener;
import app.core.SchoolDataFetcher;
import app.core.SubstitutionFragment;
import app.core.TabPagerAdapter;
import app.core.ThemeApplier;
import app.core.TimetableFragment;
import app.core.TimesFragment;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;

public class MainActivity extends AppCompatActivity {
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public NavigationView navigationView;
    public TabPagerAdapter pagerAdapter;
    /**
     * Icons are picked by index rather than by tab order: 0 for the timetable tab, 1 for the exam
     * tab, 4 for the optional SubstitutionFragment tab, 3 for the optional TimesFragment tab and 2
     * for the HomeworkFragment tab, which is always last.
     */
    public int[] tabIcons={R.drawable.timetable, R.drawable.ic_calender, R.drawable.ic_add, R.drawable.ic_uhrzeiten, R.drawable.ic_vertretung};
    public AdView adView;
    /**
     * Private "Daten" preferences; the editor is kept so onOptionsItemSelected can cache the share
     * link.
     */
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    /**
     * Request code 75 is the one startUpdateFlow passes to the update flow, so only that flow's
     * result is looked at. Any result other than RESULT_OK is only logged, and the activity
     * carries on as before.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 75) {
            if (resultCode != RESULT_OK) {
                Log.i("Info Update", "Update flow failed! Result code: " + resultCode);
                // If the update is canceled or fails,
                // you can request to start the update again.
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        new ThemeApplier(this);
        // The tabs are built anew from the stored flags on every creation, recreate() by the
        // "schoolinfo" task included, so saved fragments are not restored: the tab set may have
        // changed, and the tab fragments take their context in their constructors.
        super.onCreate(null);
        setContentView(R.layout.activity_main);

        Toolbar toolbar=(Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        preferences=getApplicationContext().getSharedPreferences("Daten",MODE_PRIVATE);
        editor=preferences.edit();
        // The permit-all thread policy lets this thread do disk and network work without
        // StrictMode flagging it, such as the share request made in onOptionsItemSelected.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Get token
        Task<InstanceIdResult> instanceIdTask = FirebaseInstanceId.getInstance().getInstanceId();
        // The listener runs on the main thread once the instance ID task ends. On failure it only
        // logs; on success it hands the token and the stored usercode to a "setnot"
        // SchoolDataFetcher.
        instanceIdTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w("Info", "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID
                        String token = task.getResult().getToken();
                        // When no usercode is stored, the token is still sent, with an empty code
                        // value.
                        String Preferences_usercode = "";
                        if (preferences.getString("usercode",null)!=null)
                            Preferences_usercode=preferences.getString("usercode",null);
                        SchoolDataFetcher sdf=new SchoolDataFetcher(MainActivity.this,"setnot","https://timetable-service.example/app/setnot.php?code="+Preferences_usercode+"&token="+token,null);
                    sdf.start();
                    }
                });

        // syncState draws the toggle icon to match the drawer's current open or closed state. The
        // toggle also gets the home/up clicks passed on by onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        drawerLayout=(DrawerLayout) findViewById(R.id.include);
        drawerToggle=new ActionBarDrawerToggle(MainActivity.this,drawerLayout,R.string.Open,R.string.Close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        navigationView=(NavigationView) findViewById(R.id.nv);
        new NavigationController(navigationView,MainActivity.this);
        // A "url" extra is opened in a browser only when its scheme is http or https, in any
        // letter case. Any other value, including one with no scheme, is ignored.
        if (getIntent().getExtras() != null) {
            Log.i("TESTEXTRAS",getIntent().getExtras().toString());
            if(getIntent().getExtras().get("url")!=null){
                Uri browserUri=Uri.parse(String.valueOf(getIntent().getExtras().get("url")));
                String browserScheme=browserUri.getScheme();
                if ("http".equalsIgnoreCase(browserScheme) || "https".equalsIgnoreCase(browserScheme)) {
                    Intent browserIntent=new Intent(Intent.ACTION_VIEW).setData(browserUri);
                    browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    startActivity(browserIntent);
                }

            }
        }
        // Without a stored usercode, Login is started and this activity is finished. finish() does
        // not leave onCreate, so the rest of the setup below still runs in this pass.
        if (preferences.getString("usercode", null) == null) {
            Intent intent=new Intent(MainActivity.this,Login.class);
            startActivity(intent);
            finish();
        }

        // The listener's body is empty, so neither normal completion nor the unavailable report
        // further down has any effect in this activity.
        OnInitializationCompleteListener initListener=new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {

            }
        };

        MobileAdsSettingManager adsSettings=MobileAdsSettingManager.getInstance();
        // The initializing and initialized flags and the listener list are read and changed only
        // under adsSettings.lock, so the setup in the last branch runs at most once. Callers
        // arriving while initializing is set just queue their listener.
        synchronized (adsSettings.lock) {
            if (adsSettings.initializing) {
                MobileAdsSettingManager.getInstance().listeners.add(initListener);
            } else if (adsSettings.initialized) {
                adsSettings.getInitializationStatus();
            } else {
                adsSettings.initializing = true;
                MobileAdsSettingManager.getInstance().listeners.add(initListener);
                // In the first-time branch, the mediation adapter loader singleton is created if
                // needed and loaded, and then the settings manager connects. The remote side gets
                // its initialization listener and adapter creator before initialize() and
                // initializeWithTask run, so both are in place when initialization starts.
                try {
                    if (MediationAdapterLoader.instance == null) {
                        MediationAdapterLoader.instance = new MediationAdapterLoader();
                    }
                    MediationAdapterLoader.instance.load(this, null);
                    adsSettings.connect(this);
                    adsSettings.remote.setInitializationListener(adsSettings.new InitializationListener(null));
                    adsSettings.remote.setAdapterCreator(new MediationAdapterCreator());
                    adsSettings.remote.initialize();
                    RemoteSettingManager settingManager = adsSettings.remote;
                    final InitializationTask initTask = new InitializationTask(adsSettings, this);
                    settingManager.initializeWithTask(null, new ObjectWrapper<>(initTask));

                    // A value of -1 in both tags skips sending the request configuration.
                    if (adsSettings.requestConfiguration.getTagForChildDirectedTreatment() != -1 || adsSettings.requestConfiguration.getTagForUnderAgeOfConsent() != -1) {
                        RequestConfiguration requestConfig=adsSettings.requestConfiguration;
                        try {
                            adsSettings.remote.setRequestConfiguration(new RequestConfigurationParcel(requestConfig));
                        } catch (RemoteException e) {
                            PlayServicesLog.e("Unable to set request configuration parcel.", e);
                        }
                    }
                    AdsFlags.load(this);
                    // If the flags loaded by AdsFlags.load turn initialization off and the SDK
                    // version string does not end in "0", the status is set to unavailable. An
                    // InitializationStatusReporter is then posted to the main handler to report
                    // this to initListener.
                    if (!AdsClient.INSTANCE.flags.read(AdsFlags.INITIALIZATION_ENABLED).booleanValue() && !adsSettings.getVersionString().endsWith("0")) {
                        PlayServicesLog.i("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        adsSettings.initializationStatus = new UnavailableInitializationStatus(adsSettings);
                        AdsUtil.MAIN_HANDLER.post(new InitializationStatusReporter(adsSettings, initListener));
                    }
                } catch (RemoteException e) {
                    PlayServicesLog.e("MobileAdsSettingManager initialization failed", e);
                }
            }
        }

        // The banner request is built and sent whatever the outcome of the initialization block
        // above.
        adView= (AdView) findViewById(R.id.adView);
       AdRequest adRequest = new AdRequest.Builder().build();
       adView.loadAd(adRequest);
        // Both flags default to false. The stored value is split on "////" and fields 2 and 3 go
        // through Boolean.valueOf, which yields true only for "true" in any letter case. For
        // example, "x////y////TRUE////no" gives hausaufgaben true and uhrzeiten false.
        // Without stored flags (no school yet, or not fetched yet) the tabs are built with both
        // false; the "schoolinfo" task recreates this screen once it has stored new flags.
        Boolean hausaufgaben = false;
        Boolean uhrzeiten = false;
        if (preferences.getString("userdatenschool", null) != null) {
            String[] splt = preferences.getString("userdatenschool", null).split("////");
            if(splt.length>2) {
                hausaufgaben = Boolean.valueOf(splt[2]);
                uhrzeiten = splt.length > 3 && Boolean.valueOf(splt[3]);
            }
            Log.e("LOLLLLL",hausaufgaben.toString());
        }

        viewPager=(ViewPager) findViewById(R.id.pager);
        tabLayout=(TabLayout) findViewById(R.id.tabLayout);
        // Fragments and titles are appended in pairs, so both lists keep the same length and
        // indices, and titles stay empty because tabs show icons. With both flags true the pages
        // are Timetable, Exam, Substitution, Times and Homework (five tabs); with both false they
        // are Timetable, Exam and Homework.
        pagerAdapter=new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.fragmentList.add(new TimetableFragment(MainActivity.this));
        pagerAdapter.fragmentTitleList.add("");
        pagerAdapter.fragmentList.add(new ExamFragment(MainActivity.this));
        pagerAdapter.fragmentTitleList.add("");
        if (hausaufgaben) {
            pagerAdapter.fragmentList.add(new SubstitutionFragment(MainActivity.this));
            pagerAdapter.fragmentTitleList.add("");
        }
        if (uhrzeiten) {
            pagerAdapter.fragmentList.add(new TimesFragment(MainActivity.this));
            pagerAdapter.fragmentTitleList.add("");
        }
        pagerAdapter.fragmentList.add(new HomeworkFragment(MainActivity.this));
        pagerAdapter.fragmentTitleList.add("");
        // setupWithViewPager creates one tab per adapter page, so getTabAt below returns a tab for
        // every index up to the last fragment.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
        // positio steps past the optional tabs that exist, so the homework icon lands on the last
        // tab. With only uhrzeiten true it goes from 2 to 3, and HomeworkFragment at index 3 gets
        // tabIcons[2].
        int positio=2;
        if (hausaufgaben) {
            tabLayout.getTabAt(positio).setIcon(tabIcons[4]);
            positio++;
        }
        if (uhrzeiten) {
            tabLayout.getTabAt(positio).setIcon(tabIcons[3]);
            positio++;
        }
        tabLayout.getTabAt(positio).setIcon(tabIcons[2]);
        // NavigationController's buttons name the tab to show by its fragment class.
        String tab = getIntent().getStringExtra("tab");
        // A null or unknown "tab" extra matches no class name, so the pager stays on the first
        // page. An optional tab whose flag is off cannot be selected this way.
        for (int i = 0; i < pagerAdapter.fragmentList.size(); i++) {
            if (pagerAdapter.fragmentList.get(i).getClass().getName().equals(tab)) {
                viewPager.setCurrentItem(i);
            }
        }
        // Creates instance of the manager.
        AppUpdateComponent updateComponent;
        // Builds AppUpdateComponent.instance once under the class lock and reuses it on later
        // calls. The application context is preferred, with the activity as fallback when it is null.
        synchronized (AppUpdateComponent.class) {
            if (AppUpdateComponent.instance == null) {
                Context applicationContext = getApplicationContext();
                AppUpdateModule updateModule = new AppUpdateModule(applicationContext == null ? this : applicationContext);
                AppUpdateComponent.checkBuilderRequirement(updateModule, AppUpdateModule.class);
                AppUpdateComponent.instance = new AppUpdateComponent(updateModule);
            }
            updateComponent = AppUpdateComponent.instance;
        }
        AppUpdateManager appUpdateManager = updateComponent.module.appUpdateManager();
// Returns an intent object that you use to check for an update.
        com.google.android.play.core.tasks.Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        // The info request is asynchronous. Its success listener runs on the main thread and hands
        // the manager and the info to startUpdateFlow; no failure listener is attached.
        appUpdateInfoTask.addOnSuccessListener(com.google.android.play.core.tasks.TaskExecutors.MAIN_THREAD,appUpdateInfo -> {
            this.startUpdateFlow(appUpdateManager,appUpdateInfo);
        });

        // These three fetchers start on every onCreate, including passes already ended by finish()
        // above.
        SchoolDataFetcher sdf = new SchoolDataFetcher(MainActivity.this, "setuhrzeiten");
        sdf.start();
        SchoolDataFetcher sdf2 = new SchoolDataFetcher(MainActivity.this, "showkl");
        sdf2.start();
        SchoolDataFetcher sdf3 = new SchoolDataFetcher(MainActivity.this, "getha");
        sdf3.start();
    }

    /**
     * Starts the update only when an update is available and an intent for the immediate type
     * exists; otherwise nothing happens. The result comes back to onActivityResult with request
     * code 75. A SendIntentException is printed, and no new attempt is made.
     */
    public void startUpdateFlow(AppUpdateManager appUpdateManager,AppUpdateInfo appUpdateInfo){
        // Availability 2 means an update is available; update type 1 is an immediate update.
        if (appUpdateInfo.updateAvailability() == 2
                && appUpdateInfo.updateIntentFor(AppUpdateOptions.defaultOptions(1)) != null) {
            // Request the update.
            try {
                appUpdateManager.startUpdateFlowForResult(
                        // Pass the intent that is returned by 'getAppUpdateInfo()'.
                        appUpdateInfo,
                        1,
                        // The current activity making the update request.
                        MainActivity.this,
                        // Include a request code to later monitor this update request.
                        75);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }


    /**
     * Settings, share and help report the click as consumed. Any other item goes first to the
     * drawer toggle, which takes the home/up click and opens or closes the drawer, and only then
     * to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id=item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_set) {
            Intent intent=new Intent(MainActivity.this,Einstellung.class);
            startActivity(intent);
            return true;
        }else if(id == R.id.action_share){
            // The request carries the stored usercode. Its whole body is read line by line, joined
            // without separators and parsed as a JSON array whose first string is the link. A
            // successful link is stored as "oldstdsharelink" before the share chooser opens.
            String usercode=preferences.getString("usercode",null);
            try{
                URL oracle = new URL("https://timetable-service.example/"+"app/getsharelink.php?art=ha&code="+usercode);
                HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(oracle.openConnection());
                // The timeout string resource is parsed as milliseconds for both the connect and
                // the read timeout. A value that is not an integer throws NumberFormatException
                // and ends in the catch below, just like a network error.
                connection.setConnectTimeout(Integer.valueOf(getString(R.string.timeout)));
                connection.setReadTimeout(Integer.valueOf(getString(R.string.timeout)));
                connection.getResponseCode();
                InputStream input = connection.getInputStream();
                InputStreamReader inputreader=new InputStreamReader(input);
                BufferedReader reader=new BufferedReader(inputreader);
                StringBuffer stringBuffer = new StringBuffer();
                String zeile = null;
                while ((zeile = reader.readLine()) != null) {
                    stringBuffer.append(zeile);
                }
                reader.close();
                String res = stringBuffer.toString();
                JSONArray zwei=new JSONArray(res);
                String shareLink=zwei.getString(0);
                editor.putString("oldstdsharelink",shareLink);
                editor.apply();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Mein Stundenplan: "+shareLink);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent,null));
            }catch(Exception e){
                // Any failure falls back to the last link fetched successfully: network, an HTTP
                // error status thrown by getInputStream, bad JSON or an empty array. Only when no
                // link was ever stored does the need-internet toast appear.
                if(preferences.getString("oldstdsharelink",null)!=null){
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT,"Mein Stundenplan: "+ preferences.getString("oldstdsharelink",null));
                    sendIntent.setType("text/plain");
                    startActivity(Intent.createChooser(sendIntent,null));
                }else {
                    Toast.makeText(getApplicationContext(), getString(R.string.needinternet), Toast.LENGTH_LONG).show();
                }
                Log.e("Fehler",e.toString());
            }
            return true;

        }else if(id==R.id.action_help){
            LayoutInflater inflater;
            inflater=(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            final View popupview;
            popupview=inflater.inflate(R.layout.help_main_pop,null);
            // The popup fills the screen and is focusable, so it takes touches and the back key
            // until it is closed. The view found by R.id.lolo only supplies the window to show it
            // over.
            PopupWindow mpopup=new PopupWindow(popupview,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
            mpopup.setElevation(5.0f);
            mpopup.showAtLocation((View) findViewById(R.id.lolo), Gravity.CENTER,0,0);
            ImageButton butt=(ImageButton) mpopup.getContentView().findViewById(R.id.close);
            butt.setOnClickListener(new PopupDismissListener(MainActivity.this,mpopup));
            return true;
        }
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
