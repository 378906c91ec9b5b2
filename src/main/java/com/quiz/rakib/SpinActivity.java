/*
 * A spin-to-win screen. Pressing the play button turns the wheel, and the value it lands on is
 * shown in a dialog. Confirming the dialog starts a 35-second countdown; when it finishes, the
 * value is added to the user's points and spin counter and both are written back to the database.
 * Live database listeners keep spincount, coincount and installpoint current, so the rotation
 * listener and timers read whatever the latest snapshot stored. When the counter reads 10, the
 * claim path also adds the install bonus and saves a next-allowed-spin time in shared preferences,
 * which the play button checks before rotating.
 */
package com.quiz.rakib;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cn.iwgang.countdownview.CountdownView;

import com.adefruandta.spinningwheel.SpinningWheelView;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.Random;

public class SpinActivity extends AppCompatActivity {

    private TextView getmorespin;
    Button playbtnid;
    /**
     * True while either countdown is ticking; onBackPressed relies on it to know that
     * countDownTimer exists and must be cancelled.
     */
    boolean isRunning = false;
    //    CountDownTimer is a class from Android
    CountDownTimer countDownTimer;
    /**
     * Local mirrors of the user's spin and point children, overwritten by every snapshot and
     * incremented by the timers just before being written back.
     */
    int spincount, coincount;
    /**
     * Bonus added on the claim path, read from the root "Installpoint" child.
     */
    long installpoint;
    private TextView spincountid;
    private TextView pointextid;
    /**
     * Most recent interstitial received from either load call; null until the first adReceived
     * arrives.
     */
    private AppLovinAd loadedAd;


    SpinningWheelView wheelView;
    /**
     * Integer value of the last landed item; the timers add it to coincount when they finish.
     */
    int spincoin;
    String coin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin);
        Toolbar toolbar = findViewById(R.id.toolbar_id_spin);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Earn by Spin");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        playbtnid = findViewById(R.id.playbtnid);

        spincountid = findViewById(R.id.spincountid);
        pointextid = findViewById(R.id.pointextid);
        //////////////////////////   FOR ADS LOAD FIRS/////////////////////
        AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new

                AppLovinAdLoadListener() {
                    @Override
                    public void adReceived(AppLovinAd ad) {
                        // Keeps the ad so showAds can render it later without waiting for a load.
                        loadedAd = ad;

                        // Ad has been received!
                    }

                    @Override
                    public void failedToReceiveAd(int errorCode) {
                        // Failed to load an interstitial ad
                    }
                });
////////////////////CHECK SPINCOUNT /////////////
        FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // The cast requires "Installpoint" to hold a whole number; the listener is on the
                // root, so it runs again on any change anywhere in the database.
                installpoint = (long) dataSnapshot.child("Installpoint").getValue();

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
        // Live listener on the user's node; the timers write these children back as text, and each
        // write fires this listener again with the same values.
        FirebaseDatabase.getInstance().getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // Concatenating with "" gives text for parseInt, so both children must hold
                // integer text for the counters to update.
                String spin = dataSnapshot.child("spin").getValue() + "";
                spincountid.setText(spin);
                spincount = Integer.parseInt(spin);

                String point = dataSnapshot.child("point").getValue() + "";
                pointextid.setText(point);
                coincount = Integer.parseInt(point);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        wheelView = findViewById(R.id.wheel);
        //        here set data for wheel load

        wheelView.setItems(R.array.dummy);
        // The rotation listener decides what happens after a spin, based on spincount at the
        // moment the wheel stops.
        wheelView.setOnRotationListener(new SpinningWheelView.OnRotationListener<String>() {
            @Override
            public void onRotation() {

            }

            @Override
            public void onStopRotation(String item) {
                // Every entry in R.array.dummy must parse as an int, since spincoin is derived
                // from the landed item.
                coin = item;
                spincoin = Integer.parseInt(coin);

                //                 Dialog popup for the won points
                if (spincount >= 0 && spincount <= 9) {


                    // Counter values 0 to 9 are the normal win path; the 10 case below is
                    // exclusive with this one, and other values show no dialog.
                    AlertDialog.Builder mbuilder = new AlertDialog.Builder(SpinActivity.this);
                    ViewGroup viewGroup = findViewById(android.R.id.content);
                    View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.colcetpointdailog, viewGroup, false);
                    TextView texttitle = dialogview.findViewById(R.id.texttitle);
                    Button buttonOk = dialogview.findViewById(R.id.buttonOk);
                    texttitle.setText("You Win " + coin + " point");

                    mbuilder.setView(dialogview);
                    AlertDialog alertdialog = mbuilder.create();
                    alertdialog.show();
                    // Non-cancelable, so the only way out is the button that starts the crediting
                    // countdown.
                    alertdialog.setCancelable(false);
                    buttonOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertdialog.dismiss();

                            // The timer is started before the ad is shown, so it counts down while
                            // the ad is on screen.
                            countdown();
                            showAds();


                        }
                    });
                }
                // At exactly 10, the spin becomes the bonus claim, which credits installpoint as
                // well and starts the three-hour wait.
                if (spincount == 10) {
//                        Visit website or Install app
                    AlertDialog.Builder mbuilder = new AlertDialog.Builder(SpinActivity.this);
                    ViewGroup viewGroup = findViewById(android.R.id.content);
                    View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.colcetpointdailog, viewGroup, false);
                    TextView texttitle = dialogview.findViewById(R.id.texttitle);
                    Button buttonOk = dialogview.findViewById(R.id.buttonOk);
                    buttonOk.setText("Claim Now");
                    texttitle.setText("Visit website or Install app for bonous " + installpoint + " point");


                    mbuilder.setView(dialogview);

                    AlertDialog alertdialog = mbuilder.create();
                    alertdialog.show();
                    alertdialog.setCancelable(false);
                    buttonOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertdialog.dismiss();
                            // The claim countdown also stores the next allowed spin time when it
                            // finishes.
                            countdownforclick();
                            showAds();


                        }
                    });



                }


            }
        });

        //        spin if the wait time is over and spins are left, otherwise show the remaining time

        playbtnid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Stored as text by waitforspin; the default "0" means no wait was ever set, so
                // any current time passes the check below.
                SharedPreferences sharedPreferences = getSharedPreferences("spintime", MODE_PRIVATE);
                String s = sharedPreferences.getString("spintime", "0");
                long spintime = Long.parseLong(s);
                long currenttime = System.currentTimeMillis();
                if (currenttime > spintime) {
                    // Once the counter reaches 11 or more, the stored counter is reset to "0".
                    // This click still sees the old local value and shows the toast; the live
                    // listener then sets spincount to 0, so the next press spins.
                    if (spincount >= 11) {

                        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getUid());
                        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                databaseReference.child("spin").setValue("0");
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {

                            }
                        });

                    }
                    if (spincount >= 0 && spincount <= 10) {
                        // Duration and interval are randomized on every press, from 2000–3000 ms
                        // and 30–60 respectively.
                        float maxAngle = 50;
                        int duration = generateRandom(2000, 3000);
                        int interval = generateRandom(30, 60);
                        wheelView.rotate(maxAngle, duration, interval);
                    } else {
                        Toast.makeText(SpinActivity.this, "No spin for now", Toast.LENGTH_SHORT).show();
                    }


                } else {
                    // During the wait, a dialog counts down the remaining milliseconds. Example: a
                    // press one hour after a claim starts it at 10,800,000 − 3,600,000 = 7,200,000
                    // ms.
                    mBuilder = new AlertDialog.Builder(SpinActivity.this);
                    mView = getLayoutInflater().inflate(R.layout.dialog_timer, null);
                    mCountdownView = mView.findViewById(R.id.ll);
                    mCountdownView.start(spintime - currenttime);
                    mBuilder.setView(mView);
                    AlertDialog dialog = mBuilder.create();
                    dialog.setCancelable(true);
                    dialog.show();


                }
            }
        });

        wheelView.setEnabled(false);

    }

    /**
     * Wait-dialog pieces, assigned anew on each press made during the wait.
     */
    CountdownView mCountdownView;
    View mView;
    AlertDialog.Builder mBuilder;


    /**
     * Returns a value in the inclusive range: for 2000 and 3000, nextInt(1001) gives 0–1000, which
     * plus 2000 is 2000–3000.
     */
    private int generateRandom(int start, int end) {
        Random r = new Random();
        return r.nextInt(end - start + 1) + start;

    }


    //        here after finish count zero then add 1 to spincount  and point to

    void countdown() {

        // Runs 35 seconds with one-second ticks; the play button stays disabled until onFinish
        // re-enables it, which blocks another spin while the credit is pending.
        countDownTimer = new CountDownTimer(35000, 1000) {
            @Override
            public void onFinish() {

                isRunning = false;
                playbtnid.setText("Play Spin");
                playbtnid.setEnabled(true);
                playbtnid.setClickable(true);

                // The credit is applied only here, so a countdown cancelled by onBackPressed adds
                // nothing.
                coincount = coincount + spincoin;
                spincount = spincount + 1;
                MDToast.makeText(SpinActivity.this, "Congrats You Win " + spincoin + " Point .", MDToast.LENGTH_LONG).show();

                DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getUid());
                // The single read only triggers the writes; the values come from the local fields,
                // stored as text so the user listener can parse them.
                databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        String spin = String.valueOf(spincount);
                        databaseReference.child("spin").setValue(spin);
                        String point = String.valueOf(coincount);
                        databaseReference.child("point").setValue(point);

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });

            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds remaining; for example, 34,500 ms shows "34".
                String tick = String.valueOf((millisUntilFinished / 1000));
                playbtnid.setText(tick);
                playbtnid.setEnabled(false);
                playbtnid.setClickable(false);

                isRunning = true;

            }
        }.start();

    }

    void countdownforclick() {

        // Same 35-second pattern as countdown, but the finish also stores the wait time and adds
        // the install bonus.
        countDownTimer = new CountDownTimer(35000, 1000) {
            @Override
            public void onFinish() {

                isRunning = false;
                // The three-hour wait is measured from when this countdown finishes, not from when
                // the wheel stopped.
                waitforspin();

                playbtnid.setText("Play Spin");
                playbtnid.setEnabled(true);
                playbtnid.setClickable(true);

                // Goes through text to narrow the long to int, so installpoint must fit in an int.
                int bonus = Integer.parseInt(String.valueOf(installpoint));
                // Example: installpoint 50 and spincoin 10 give total 60, and coincount grows by
                // 60; the toast shows the combined figure.
                int total = bonus + spincoin;
                coincount = coincount + spincoin + bonus;
                spincount = spincount + 1;
                MDToast.makeText(SpinActivity.this, "Congrats You Win " + total + " Point .", MDToast.LENGTH_LONG).show();

                DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getUid());
                databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        String spin = String.valueOf(spincount);
                        databaseReference.child("spin").setValue(spin);
                        String point = String.valueOf(coincount);
                        databaseReference.child("point").setValue(point);

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });

            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Minutes and seconds for the label; 34,500 ms gives 34 seconds, shown as "0 :
                // 34".
                long minutes = (millisUntilFinished / 1000) / 60;
                long seconds = (millisUntilFinished / 1000) % 60;

                // isRunning is still false only on the first tick, so this message appears once
                // per countdown.
                if (!isRunning) MDToast.makeText(SpinActivity.this, "\u09af\u09a6\u09bf \u0993\u09df\u09c7\u09ac\u09b8\u09be\u0987\u099f \u09ad\u09bf\u099c\u09bf\u099f \u098f\u09b0 \u098f\u09a1\u09cd\u09b8 \u0986\u09b8\u09c7 \u09a4\u09be\u09b9\u09b2\u09c7 \u0993\u09df\u09c7\u09ac\u09b8\u09be\u0987\u099f \u09ad\u09bf\u099c\u09bf\u099f \u0995\u09b0\u09ac\u09c7\u09a8 \u0986\u09b0 \u09af\u09a6\u09bf \u0985\u09cd\u09af\u09be\u09aa \u0987\u09a8\u09b8\u09cd\u099f\u09b2 \u098f\u09b0 \u098f\u09a1\u09cd\u09b8 \u0986\u09b8\u09c7 \u09a4\u09be\u09b9\u09b2\u09c7 \u0985\u09cd\u09af\u09be\u09aa \u0987\u09a8\u09b8\u09cd\u099f\u09b2 \u0995\u09b0\u09ac\u09c7\u09a8 . \u098f\u09a1\u09cd\u09b8 \u098f \u0995\u09cd\u09b2\u09bf\u0995 \u0995\u09b0\u09be\u09b0 \u09aa\u09b0 \u09e8 \u09ae\u09bf\u09a8\u09bf\u099f\u09b8 \u0985\u09aa\u09c7\u0995\u09cd\u09b7\u09be \u0995\u09b0\u09ac\u09c7\u09a8"
                        , MDToast.LENGTH_SHORT).show();
                playbtnid.setText(minutes + " : " + seconds);
                playbtnid.setEnabled(false);
                playbtnid.setClickable(false);

                isRunning = true;


            }
        }.start();

    }

    /**
     * Saves the earliest time the play button will spin again.
     */
    public void waitforspin() {

        // store the time of the next allowed spin, three hours from now
        long currenttime = System.currentTimeMillis();
        // 10,800,000 ms is three hours.
        long temptime = currenttime + 10800000;

        SharedPreferences sharedPreferences = getSharedPreferences("spintime", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("spintime", temptime + "");
        // commit writes synchronously, so the saved time is in place before the user can press the
        // button again.
        editor.commit();

    }

    /**
     * Renders whatever ad loadedAd currently holds; hiding it triggers a fresh load, so the next
     * call gets a new ad.
     */
    public void showAds() {

        AppLovinInterstitialAdDialog dialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
        dialog.showAndRender(loadedAd);
        dialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {


            }

            @Override
            public void adHidden(AppLovinAd ad) {


                // Replaces loadedAd once the new ad arrives; until then, loadedAd still holds the
                // ad just shown.
                AppLovinSdk.getInstance(SpinActivity.this.getApplicationContext()).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
                    @Override
                    public void adReceived(AppLovinAd ad) {
                        loadedAd = ad;

                        // Ad has been received!
                    }

                    @Override
                    public void failedToReceiveAd(int errorCode) {
                        // Failed to load an interstitial ad
                    }
                });
            }
        });
        dialog.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {

            }

            @Override
            public void failedToReceiveAd(int i) {

            }
        });


    }

    //    show an ad, go home and stop a running countdown

    @Override
    public void onBackPressed() {
        // countDownTimer is only assigned once a countdown starts, so it is cancelled only in this
        // branch. Leaving mid-countdown drops the pending credit.
        if (isRunning) {

            showAds();

            // FLAG_ACTIVITY_CLEAR_TOP brings an existing HomeActivity to the front and clears
            // activities above it.
            startActivity(new Intent(getApplicationContext(), HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            countDownTimer.cancel();
        } else {
            showAds();
            startActivity(new Intent(getApplicationContext(), HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        // This screen is always closed, whichever branch ran.
        finish();

    }


}
