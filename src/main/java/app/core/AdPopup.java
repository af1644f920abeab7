/*
 * Wires the buttons of an already inflated popup layout so they close the popup, start a purchase
 * of the fixed product id "10coins", or show a rewarded ad. The constructor stores the context,
 * root view and popup, attaches the click listeners, and builds and starts loading a RewardedAd
 * through loadAd. The show button reads that same rewardedAd field on each click, so it can only
 * show an ad whose load has finished by then. The context must be an Activity, because the show
 * path casts it to one.
 */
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.common.internal.PlayServicesLog;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.RewardedAdCallbackWrapper;
import com.google.android.gms.internal.ads.RewardedAdDelegate;

import de.soltenix.scoplanner.R;

public class AdPopup {

    public RewardedAd rewardedAd;
    public Context context;
    public View root;
    public PopupWindow popup;

    public SharedPreferences prefs;
        /**
         * root must contain views with the ids close, button9 and button22; if any lookup returns
         * null, the following setOnClickListener call throws.
         */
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
                    // Each click creates a new PurchaseHandler that runs its own purchase flow;
                    // the instance is not kept, so nothing here tracks a flow that is already
                    // running.
                    new PurchaseHandler(context, "10coins");

                }
            });
            // loadAd returns with the load already started; whether it finished is checked only
            // when the show button is clicked.
            this.rewardedAd = loadAd();


            // Both callbacks are empty, so load success or failure is never reported here; the
            // show button asks isLoaded instead.
            RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {

                @Override
                public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
                }


                @Override
                public void onRewardedAdLoaded() {
                }
            };
            rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);

            Button button2 = (Button) this.root.findViewById(R.id.button22);
            button2.setOnClickListener(new View.OnClickListener(){
                public void onClick(View v){
                // The loaded state is asked of the delegate's remote object on every click; a
                // RemoteException is logged and counted as not loaded, so the click does nothing
                // instead of crashing.
                RewardedAdDelegate adImpl = rewardedAd.delegate;
                boolean loaded;
                try {
                    loaded = adImpl.remote.isLoaded();
                } catch (RemoteException e) {
                    PlayServicesLog.w("#007 Could not call remote method.", e);
                    loaded = false;
                }
                if (loaded) {
                    // This throws ClassCastException unless the context given to the constructor
                    // is an Activity.
                    Activity activityContext = (Activity) context;
                    // The callback overrides nothing, so reward and close events are ignored; it
                    // is set before show so the remote side has a callback when the ad appears.
                    RewardedAdCallback adCallback = new RewardedAdCallback() {};
                    RewardedAdDelegate showImpl = rewardedAd.delegate;
                    try {
                        showImpl.remote.setCallback(new RewardedAdCallbackWrapper(adCallback));
                        showImpl.remote.show(new ObjectWrapper<>(activityContext));
                    } catch (RemoteException e) {
                        PlayServicesLog.w("#007 Could not call remote method.", e);
                    }
                } else {
                    // A click before loading completes only writes a log line; the user sees no
                    // message.
                    Log.d("TAG", "The rewarded ad wasn't loaded yet.");
                }
            }});
        }

        /**
         * Uses the stored context, so context must be assigned before this is called; it returns
         * at once, before the load completes.
         */
        public RewardedAd loadAd()
        {
            RewardedAd rewardedAd = new RewardedAd(context, "ca-app-pub-0000000000000000/0000000000");
            RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {

                @Override
                public void onRewardedAdFailedToLoad(LoadAdError loadAdError) {
                }


                @Override
                public void onRewardedAdLoaded() {
                }
            };
            rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
            return rewardedAd;
        }


}
