/*
 * Drives HomeActivity and SpinActivity under Robolectric against the in-memory database and ad
 * classes. A press turns the wheel, a dialog names the win, and OK starts a countdown on the play
 * button. When the countdown ends, spin and point are written under user/<uid> and shown. Each
 * test seeds both counters through open, then moves the main looper's clock with idle, which also
 * delivers database callbacks. Dialogs, toasts and started intents are read back from
 * Robolectric's shadows, and the private loadedAd through reflection.
 */
package com.quiz.rakib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import cn.iwgang.countdownview.CountdownView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SpinActivityTest {

    /**
     * 10800000 ms is 3 × 60 × 60 × 1000, the wait after an eleventh spin as kept in the spintime
     * preference.
     */
    private static final long THREE_HOURS = 10800000;

    @Test
    public void homeOpensTheSpinScreenAndBackAndUpComeHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.spinbtn).performClick();
        assertStarted(home, SpinActivity.class);

        SpinActivity spin = open("0", "0");
        spin.onBackPressed();
        // Peeks at the intent first, because assertStarted removes it from the shadow's queue;
        // that way both the CLEAR_TOP flag and the target are checked on the same intent.
        assertTrue(spin.isFinishing() && (shadowOf(spin).peekNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertStarted(spin, HomeActivity.class);
        assertEquals(HomeActivity.class.getName(), spin.getSupportParentActivityIntent().getComponent().getClassName());
    }

    /**
     * Distinct seeds (4 and 120) show that each counter reaches its own view; a non-null loadedAd
     * means an ad was loaded during setup.
     */
    @Test
    public void theSpinScreenShowsTitleSpinsAndPointsAndLoadsAnAd() {
        SpinActivity activity = open("4", "120");
        ActionBar bar = activity.getSupportActionBar();
        assertEquals("Earn by Spin", bar.getTitle());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals("4", text(activity, R.id.spincountid));
        assertEquals("120", text(activity, R.id.pointextid));
        assertEquals(50, activity.installpoint);
        assertNotNull(ReflectionHelpers.getField(activity, "loadedAd"));
    }

    /**
     * No dialog at 1.9 s but one at 3.1 s bounds when the wheel stops; the title's third word must
     * be an item of R.array.dummy.
     */
    @Test
    public void playSpinTurnsTheWheelForTwoToThreeSecondsAndStopsOnAnItem() {
        SpinActivity activity = open("0", "0");
        activity.findViewById(R.id.playbtnid).performClick();
        idle(1900);
        assertNull(ShadowDialog.getLatestDialog());
        idle(1200);
        String title = title((AlertDialog) ShadowDialog.getLatestDialog());
        assertTrue(title, title.matches("You Win \\d+ point"));
        assertTrue(Arrays.asList(activity.getResources().getStringArray(R.array.dummy)).contains(title.split(" ")[2]));
    }

    /**
     * With spin 9 the win is ordinary and nothing is written until the 34 to 35 s countdown ends.
     * After that, spin is "10" and point is 100 plus the amount won, both stored as strings. A
     * different loadedAd object shows that OK loaded a new ad.
     */
    @Test
    public void aWinAddsItsPointsAndASpinAfterTheCountdownAndShowsAnAd() {
        SpinActivity activity = open("9", "100");
        Object firstAd = ReflectionHelpers.getField(activity, "loadedAd");
        AlertDialog dialog = spin(activity);
        int won = Integer.parseInt(title(dialog).split(" ")[2]);
        dialog.findViewById(R.id.buttonOk).performClick();
        idle(0);
        assertTrue(text(activity, R.id.playbtnid).matches("3[45]"));
        assertFalse(activity.findViewById(R.id.playbtnid).isEnabled());
        assertNotSame(firstAd, ReflectionHelpers.getField(activity, "loadedAd"));

        idle(35000);
        assertEquals("Play Spin", text(activity, R.id.playbtnid));
        assertEquals("Congrats You Win " + won + " Point .", ShadowToast.getTextOfLatestToast());
        assertEquals("10", read(user().child("spin")));
        assertEquals(String.valueOf(100 + won), read(user().child("point")));
        assertEquals("10", text(activity, R.id.spincountid));
        assertEquals(String.valueOf(100 + won), text(activity, R.id.pointextid));
    }

    /**
     * Spin 10 makes this the eleventh spin, which offers the 50-point bonus. The toast's total is
     * spincoin + 50, so if spincoin were 20, point would go from 100 to 170.
     */
    @Test
    public void theEleventhSpinGivesTheInstallBonusAndAThreeHourWait() {
        SpinActivity activity = open("10", "100");
        AlertDialog dialog = spin(activity);
        assertEquals("Visit website or Install app for bonous 50 point", title(dialog));
        assertEquals("Claim Now", text(dialog.findViewById(R.id.buttonOk)));
        dialog.findViewById(R.id.buttonOk).performClick();
        idle(0);
        assertTrue(text(activity, R.id.playbtnid).matches("0 : 3[45]"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("\u09af\u09a6\u09bf"));

        idle(35000);
        int total = activity.spincoin + 50;
        assertEquals("Congrats You Win " + total + " Point .", ShadowToast.getTextOfLatestToast());
        assertEquals("11", read(user().child("spin")));
        assertEquals(String.valueOf(100 + total), read(user().child("point")));
        long wait = Long.parseLong(activity.getSharedPreferences("spintime", Context.MODE_PRIVATE)
                .getString("spintime", "0")) - System.currentTimeMillis();
        // spintime is a millisecond string; minus now it must fall in (10740000, 10800000],
        // meaning three hours ahead, written within the last minute.
        assertTrue(wait > THREE_HOURS - 60000 && wait <= THREE_HOURS);
    }

    @Test
    public void playSpinDuringTheWaitShowsTheTimeLeftCountingDown() {
        SpinActivity activity = open("0", "0");
        activity.getSharedPreferences("spintime", Context.MODE_PRIVATE).edit()
                .putString("spintime", String.valueOf(System.currentTimeMillis() + THREE_HOURS)).commit();
        activity.findViewById(R.id.playbtnid).performClick();
        // After 60 s of the 3 h wait have run, the assertions expect the view to read 2 h 58 min.
        idle(60000);
        CountdownView countdown = ShadowDialog.getLatestDialog().findViewById(R.id.ll);
        assertTrue(countdown.isShown());
        assertEquals(2, countdown.getHour());
        assertEquals(58, countdown.getMinute());
    }

    /**
     * Spin 11 means the spins are used up: the press only toasts and writes "0" back, and the next
     * press spins as usual.
     */
    @Test
    public void usedUpSpinsAreSetBackToZeroAndTheNextPressSpins() {
        SpinActivity activity = open("11", "500");
        activity.findViewById(R.id.playbtnid).performClick();
        idle(0);
        assertEquals("No spin for now", ShadowToast.getTextOfLatestToast());
        assertEquals("0", read(user().child("spin")));
        assertEquals("0", text(activity, R.id.spincountid));
        assertTrue(title(spin(activity)).startsWith("You Win "));
    }

    /**
     * Back is pressed 1 s into the countdown; 40 s outlasts that countdown, yet spin and point
     * still hold the seeded 3 and 100.
     */
    @Test
    public void backDuringTheCountdownShowsAnAdGoesHomeAndWritesNothing() {
        SpinActivity activity = open("3", "100");
        spin(activity).findViewById(R.id.buttonOk).performClick();
        idle(1000);
        Object ad = ReflectionHelpers.getField(activity, "loadedAd");
        activity.onBackPressed();
        idle(40000);
        assertStarted(activity, HomeActivity.class);
        assertNotSame(ad, ReflectionHelpers.getField(activity, "loadedAd"));
        assertEquals("3", read(user().child("spin")));
        assertEquals("100", read(user().child("point")));
    }

    private static DatabaseReference user() {
        return FirebaseDatabase.getInstance().getReference("user").child(FirebaseAuth.getInstance().getCurrentUser().getUid());
    }

    /**
     * Seeds both counters before the activity is built so that its first load shows them; idle(0)
     * then runs the callbacks posted to the main looper.
     */
    private static SpinActivity open(String spin, String point) {
        user().child("spin").setValue(spin);
        user().child("point").setValue(point);
        SpinActivity activity = Robolectric.buildActivity(SpinActivity.class).setup().get();
        idle(0);
        return activity;
    }

    /**
     * 3.1 s of looper time is past the latest stop the play test allows, so the newest dialog is
     * the one the spin opened.
     */
    private static AlertDialog spin(SpinActivity activity) {
        activity.findViewById(R.id.playbtnid).performClick();
        idle(3100);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The one-element array carries the value out of the anonymous listener, which may capture
     * only effectively final locals. idle(0) runs the posted delivery before the value is read,
     * and it stays null if onCancelled is called instead.
     */
    private static Object read(DatabaseReference reference) {
        Object[] value = new Object[1];
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idle(0);
        return value[0];
    }

    /**
     * Advances the main looper's clock by millis, running every task that falls due, delayed posts
     * included; 0 runs only what is already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String title(AlertDialog dialog) {
        return text(dialog.findViewById(R.id.texttitle));
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each start can be asserted only
     * once.
     */
    private static void assertStarted(Activity from, Class<? extends Activity> expected) {
        assertEquals(expected.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
}
