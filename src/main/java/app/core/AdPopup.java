package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import c.d.b.b.a.d0.c_2;
import c.d.b.b.a.e_2;
import c.d.b.b.i.a.cj;
import c.d.b.b.i.a.ej;
import c.d.b.b.i.a.xj;

import de.soltenix.scoplanner.R;

/**
 * Wires a popup's close button, a purchase button for "10coins", and a button that shows the ad
 * held in rewardedAd.
 */
public class AdPopup {

    public c.d.b.b.a.d0.a_2 rewardedAd;
    public Context context;
    public View root;
    public PopupWindow popup;

    public SharedPreferences prefs;
        public AdPopup(final Context context, final View root, final PopupWindow popup) {
            this.context = context;
            this.root = root;
            this.popup = popup;

            ImageButton button = root.findViewById(R.id.close);
            button.setOnClickListener(new View.OnClickListener(){
                public void onClick(View v){
                    AdPopup.this.popup.dismiss();
                }
            });

            prefs = context.getApplicationContext().getSharedPreferences("Daten", Context.MODE_PRIVATE);
            prefs.edit();
            Button t = (Button) this.root.findViewById(R.id.button9);
            t.setOnClickListener(new View.OnClickListener(){
                public void onClick(View v){
                    // Each click builds a new PurchaseHandler, which starts its own connection and
                    // flow. context must be an Activity for that flow to launch.
                    new PurchaseHandler(context, "10coins");

                }
            });
            // loadAd already requests a load. The call below requests a second one on the same
            // object, again with an empty callback.
            this.rewardedAd = loadAd();


            c_2 adLoadCallback = new c_2() {

                @Override
                public void a(c.d.b.b.a.l loadAdError) {
                }


                @Override
                public void b() {
                }
            };
            rewardedAd.a(new e_2.a_2().a(), adLoadCallback);

            Button button2 = (Button) this.root.findViewById(R.id.button22);
            button2.setOnClickListener(new View.OnClickListener(){
                public void onClick(View v){
                cj adImpl = rewardedAd.a;
                boolean loaded;
                try {
                    // A RemoteException is treated as not loaded, so the click only logs.
                    loaded = adImpl.a.X();
                } catch (RemoteException e) {
                    xj.f4("#007 Could not call remote method.", e);
                    loaded = false;
                }
                if (loaded) {
                    // Requires the popup to have been built with an Activity context, otherwise
                    // this throws ClassCastException.
                    Activity activityContext = (Activity) context;
                    c.d.b.b.a.d0.b_2 adCallback = new c.d.b.b.a.d0.b_2() {};
                    cj showImpl = rewardedAd.a;
                    try {
                        showImpl.a.B3(new ej(adCallback));
                        showImpl.a.i5(new c.d.b.b.g.b_2<>(activityContext));
                    } catch (RemoteException e) {
                        xj.f4("#007 Could not call remote method.", e);
                    }
                } else {
                    Log.d("TAG", "The rewarded ad wasn't loaded yet.");
                }
            }});
        }

        public c.d.b.b.a.d0.a_2 loadAd()
        {
            // Creates the ad object and starts loading at once. Load failure and success are both
            // ignored by the empty callback.
            c.d.b.b.a.d0.a_2 rewardedAd = new c.d.b.b.a.d0.a_2(context, "ca-app-pub-0000000000000000/0000000000");
            c_2 adLoadCallback = new c_2() {

                @Override
                public void a(c.d.b.b.a.l loadAdError) {
                }


                @Override
                public void b() {
                }
            };
            rewardedAd.a(new e_2.a_2().a(), adLoadCallback);
            return rewardedAd;
        }


}
