/*
 * Home-screen widget that shows the current and the next lesson. For each widget id it fetches the
 * lesson times for the stored usercode, caches them as "olduhrzeiten" and finds the period
 * covering the current time. It then fetches the timetable, caches it as "oldstundenplan" and
 * looks up keys of the form weekday-period, such as "Mo-3". When a fetch or parse fails, the
 * cached copy from an earlier update is used, and with no usable data both lines keep "Frei". Both
 * requests run inside onUpdate, which the platform calls on the main thread; the permit-all thread
 * policy lets them run there.
 */
package de.soltenix.scoplanner;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;
import android.util.Log;
import android.widget.RemoteViews;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewAppWidget extends AppWidgetProvider {


    /**
     * The requests and the parsing are repeated for each widget id. So n widgets cost 2n requests
     * per update, and all of them end up with the same texts.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            // These defaults remain when neither fresh nor cached data can be parsed.
            String text="Frei";
            String text2="Frei";

            String package_name = context.getPackageName();
            RemoteViews remoteViews = new RemoteViews(
                    package_name,
                    R.layout.new_app_widget
            );
            Calendar calender = Calendar.getInstance();
            int day = calender.get(Calendar.DAY_OF_WEEK);
            // Hour and minute are compared as hour * 100 + minute, so a lesson from 8.00 to 8.45
            // (800 to 845) matches from 8:00 to 8:45.
            Integer zeit = calender.get(Calendar.HOUR_OF_DAY) * 100 + calender.get(Calendar.MINUTE);
            calender.get(Calendar.MINUTE);
            calender.get(Calendar.SECOND);
            Integer std;
            SharedPreferences preferences=context.getSharedPreferences("Daten",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor=preferences.edit();
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            // -2 means no lesson covers the current time. The keys then become, for example,
            // "Mo--2" and "Mo--1", so the lookup yields the free texts unless the timetable holds
            // such keys.
            std = -2;
            String Preferences_usercode=preferences.getString("usercode",null);
            try {
                URL oracle = new URL("https://timetable-service.example/"+"app/getuhrzeit.php?code="+Preferences_usercode);
                HttpURLConnection connection = (HttpURLConnection) oracle.openConnection();
                connection.setConnectTimeout(Integer.valueOf(context.getString(R.string.timeout)));
                connection.setReadTimeout(Integer.valueOf(context.getString(R.string.timeout)));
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
                    // The response is cached before it is parsed. If parsing throws, the fallback
                    // in the catch therefore parses this same text again.
                    editor.putString("olduhrzeiten",stringBuffer.toString());
                    editor.apply();
                    // Rows whose "a" is "p" are breaks and do not advance the period counter.
                    // Times match inclusively at both ends. With rows 8.00–8.45, p and 8.50–9.35,
                    // 8:55 matches period 2 only.
                    JSONArray array = new JSONArray(stringBuffer.toString());
                    // Lessons are counted without the breaks ("p")
                    int period = 1;
                    for (int i = 0; array.length() > i; i++) {
                        JSONObject object = array.getJSONObject(i);
                        JSONObject str = new JSONObject(object.toString());
                        if (!str.getString("a").trim().equals("p")) {
                            // Dots are removed before parsing, so "8.00" becomes 800 and "08.00"
                            // also gives 800. A value that is not digits once the dots are gone
                            // throws and sends control to the catch.
                            Integer start = Integer.valueOf(str.getString("a").trim().replace(".", ""));
                            // Later matching rows overwrite std. At 8:45, with one lesson ending
                            // at 8.45 and the next starting at 8.45, the later period wins.
                            if (zeit >= start&& zeit <= Integer.valueOf(str.getString("e").trim().replace(".", ""))) {
                                std = period;
                            }
                            period++;

                        }
                    }

        }catch(Exception e){
            // The cached times are scanned in the same way. If there are none, or they fail too,
            // std stays -2.
            if(preferences.getString("olduhrzeiten",null)!=null){
                try{

                    JSONArray array=new JSONArray(preferences.getString("olduhrzeiten",null).toString());
                    // Lessons are counted without the breaks ("p")
                    int period = 1;
                    for (int i=0;array.length()>i;i++){
                        JSONObject object=array.getJSONObject(i);
                        JSONObject str=new JSONObject(object.toString());
                        if (!str.getString("a").trim().equals("p")) {
                            Integer start = Integer.valueOf(str.getString("a").trim().replace(".", ""));
                            if (zeit >= start && zeit <= Integer.valueOf(str.getString("e").trim().replace(".", ""))) {
                                std = period;
                            }
                            period++;

                        }

                    }

                }catch (Exception ex){
                    Log.e("Fehler",ex.toString());
                }
            }
                Log.e("Fehler",e.toString());
        }
            String tage = "";
        // DAY_OF_WEEK always returns one of the seven constants, so tage is always set.
        switch (day) {
            case (Calendar.SUNDAY): {
                tage = "So";
                break;
            }
            case (Calendar.MONDAY): {
                tage = "Mo";
                break;
            }
            case (Calendar.TUESDAY): {
                tage = "Di";
                break;
            }
            case (Calendar.WEDNESDAY): {
                tage = "Mi";
                break;
            }
            case (Calendar.THURSDAY): {
                tage = "Do";
                break;
            }
            case (Calendar.FRIDAY): {
                tage = "Fr";
                break;
            }
            case (Calendar.SATURDAY): {
                tage = "Sa";
                break;
            }
        }
        // On a Monday with std 2 the keys are "Mo-2" for now and "Mo-3" for next. Next is std + 1
        // even after the last lesson; that key is then absent and the free text is shown.
        String standetail = tage.concat("-").concat(std.toString());
            Log.i("STD",standetail);
        String standetailnext = tage.concat("-").concat(String.valueOf(std + 1));
        Log.i("STD",standetailnext);
        try {
            // The timetable is one JSON object keyed by weekday-period. Each entry needs "Fach"
            // and "Raum", and a missing field throws and sends control to the cached copy. It is
            // cached before parsing, as the times are.
            URL oracle = new URL("https://timetable-service.example/app/getstd.php?code=" + Preferences_usercode);
            HttpURLConnection connection = (HttpURLConnection) oracle.openConnection();
            connection.setConnectTimeout(Integer.valueOf(context.getString(R.string.timeout)));
            connection.setReadTimeout(Integer.valueOf(context.getString(R.string.timeout)));
            connection.getResponseCode();
            InputStream input = connection.getInputStream();
            InputStreamReader inputreader = new InputStreamReader(input);
            BufferedReader reader = new BufferedReader(inputreader);
            StringBuffer stringBuffer = new StringBuffer();
            String zeile = null;
            while ((zeile = reader.readLine()) != null) {
                stringBuffer.append(zeile);
            }
            reader.close();
            editor.putString("oldstundenplan", stringBuffer.toString());
            editor.apply();
            JSONObject object = new JSONObject(stringBuffer.toString());
            if (object.has(standetail)) {
                JSONObject jobj = new JSONObject(object.getJSONObject(standetail).toString());
                text = "Du hast jetzt " + jobj.getString("Fach") + " in Raum " + jobj.getString("Raum");
            } else {
                text = "Du hast jetzt Frei";
            }
            if (object.has(standetailnext)) {
                JSONObject jobj = new JSONObject(object.getJSONObject(standetailnext).toString());
                text2 = "Du hast gleich " + jobj.getString("Fach") + " in Raum " + jobj.getString("Raum");
            } else {
                text2 = "Du hast gleich Frei";
            }

        } catch (Exception e) {
            // The cache is used after any failure, including a parse error in the fresh copy that
            // was just stored. Without a cache, or if the cache fails too, each text keeps "Frei"
            // or whatever was set before the failure.
            if (preferences.getString("oldstundenplan", null) != null) {
                try {
                    JSONObject object = new JSONObject(preferences.getString("oldstundenplan", null).toString());
                    if (object.has(standetail)) {
                        JSONObject jobj = new JSONObject(object.getJSONObject(standetail).toString());
                        text = "Du hast jetzt " + jobj.getString("Fach") + " in Raum " + jobj.getString("Raum");
                    } else {
                        text = "Du hast jetzt Frei";
                    }
                    if (object.has(standetailnext)) {
                        JSONObject jobj = new JSONObject(object.getJSONObject(standetailnext).toString());
                        text2 = "Du hast gleich " + jobj.getString("Fach") + " in Raum " + jobj.getString("Raum");
                    } else {
                        text2 = "Du hast gleich Frei";
                    }
                } catch (Exception ex) {
                    Log.e("Fehler", ex.toString());
                }
            }
            Log.e("Fehler", e.toString());
        }
            // updateAppWidget replaces the widget's whole view with these RemoteViews, so both
            // text lines are rewritten on every update.
            remoteViews.setTextViewText(R.id.appwidget_text, text);
            remoteViews.setTextViewText(R.id.appwidget_text2, text2);

            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }

    @Override
    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
    }

    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
    }
}
