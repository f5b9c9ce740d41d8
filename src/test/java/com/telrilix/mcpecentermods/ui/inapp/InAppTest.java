/*
 * Opens the InApp purchase screen with fixed skus in Common.skus and a chosen
 * Common.timeConfigInApp, then checks the close button, the countdown and the handling of purchase
 * updates. A negative time hides close. With a time of 0 or 5 and a null action, close shows at
 * once. With the splash action and a time of 5, a countdown from 5 runs first. A purchased update
 * sets InAppUtil.isRegisted, unlocks Common.listMapLock and posts a String on EventBus at once;
 * one second later it finishes the screen and starts MainActivity.
 */
package com.telrilix.mcpecentermods.ui.inapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;
import com.telrilix.mcpecentermods.R;
import com.telrilix.mcpecentermods.RobolectricCase;
import com.telrilix.mcpecentermods.common.Common;
import com.telrilix.mcpecentermods.ui.data.api.model.MapModel;
import com.telrilix.mcpecentermods.ui.data.api.model.MapModelLock;
import com.telrilix.mcpecentermods.ui.main.MainActivity;
import com.telrilix.mcpecentermods.utils.in_app.InAppModel;
import com.telrilix.mcpecentermods.utils.in_app.InAppUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class InAppTest extends RobolectricCase {

    /** Opens the screen with the served config's skus and the given config_time. */
    private static InApp open(String action, int configTime) {
        // Gson's fromJson reads leniently, so the single-quoted JSON parses; the first sku, Weekly
        // at 2.99, is the one shown.
        Common.skus = List.of(new Gson().fromJson("[{'productId': 'sub_weekly', 'price': '2.99', 'title': 'Weekly'},"
                + " {'productId': 'sub_yearly', 'price': '29.99', 'title': 'Yearly'}]", InAppModel[].class));
        Common.timeConfigInApp = configTime;
        // A null action stands for any opener other than the splash.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InApp.class).setAction(action);
        return Robolectric.buildActivity(InApp.class, intent).setup().get();
    }

    private static boolean shown(InApp screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void showsTheFirstSkuAndCloseOrCountdownByConfigTime() {
        InApp screen = open(null, -1);
        // The price sits between spaces with a trailing dollar sign, as in " 2.99$ ".
        assertTrue(((TextView) screen.findViewById(R.id.txtContentInapp)).getText().toString().contains(" 2.99$ "));
        assertEquals("Weekly", ((TextView) screen.findViewById(R.id.btnInappYear)).getText().toString());
        // With a config time of -1, neither close nor countdown is visible.
        assertFalse(shown(screen, R.id.imgCloseInapp) || shown(screen, R.id.txtBuyCountDown));

        screen = open(null, 0);
        assertTrue(shown(screen, R.id.imgCloseInapp) && !shown(screen, R.id.txtBuyCountDown));
        assertTrue(shown(open(null, 5), R.id.imgCloseInapp));

        screen = open("splash", 5);
        assertFalse(shown(screen, R.id.imgCloseInapp));
        TextView countdown = screen.findViewById(R.id.txtBuyCountDown);
        // The countdown starts at the config time and drops by one each second: after 4 seconds, 5
        // has become 1, and the fifth second replaces it with the close button.
        assertEquals("5", countdown.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("1", countdown.getText().toString());
        assertFalse(shown(screen, R.id.imgCloseInapp));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shown(screen, R.id.imgCloseInapp) && !shown(screen, R.id.txtBuyCountDown));
    }

    @Test
    public void onlyAPurchasedUpdateRegistersUnlocksPostsAndMovesOn() throws Exception {
        // There are two maps but only one locked entry, for map-005; the size of 2 afterwards
        // shows the purchase rebuilds listMapLock from listMap.
        Common.listMap = List.of(new MapModel("map-001"), new MapModel("map-005"));
        Common.listMapLock = new ArrayList<>(List.of(new MapModelLock(Common.listMap.get(1), true)));
        InApp screen = open("splash", -1);
        Heard heard = new Heard();
        // Heard counts String events on the default bus and is unregistered in finally so it
        // cannot reach other tests.
        EventBus.getDefault().register(heard);
        try {
            screen.findViewById(R.id.btnInappBuy).performClick();
            // Idling between the two taps lets the second click pass ButterKnife's guard.
            shadowOf(Looper.getMainLooper()).idle();
            screen.findViewById(R.id.btnInappYear).performClick();
            BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build();
            screen.onPurchasesUpdated(ok, List.of(purchase(4))); // pending
            // Two seconds is longer than the one-second delay of the purchased case, so any
            // delayed reaction would show up here.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertFalse(InAppUtil.isRegisted || screen.isFinishing());
            assertTrue(Common.listMapLock.get(0).isLocked());
            assertEquals(0, heard.events);

            // State 0 counts as purchased: registering, unlocking every map and posting the event
            // all happen within this call.
            screen.onPurchasesUpdated(ok, List.of(purchase(0)));
            assertTrue(InAppUtil.isRegisted);
            assertEquals(2, Common.listMapLock.size());
            assertFalse(Common.listMapLock.get(0).isLocked() || Common.listMapLock.get(1).isLocked());
            assertEquals(1, heard.events);
            // The next activity is not started yet; finishing and starting MainActivity wait one
            // more second.
            assertNull(shadowOf(screen).getNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(screen.isFinishing());
            assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        } finally {
            EventBus.getDefault().unregister(heard);
        }
    }

    private static Purchase purchase(int state) throws Exception {
        // Purchase parses this JSON; only productId, purchaseToken and purchaseState are set, with
        // a placeholder signature.
        return new Purchase("{\"productId\":\"sub_weekly\",\"purchaseToken\":\"token\",\"purchaseState\":" + state + "}", "signature");
    }

    public static class Heard {
        int events;

        @Subscribe
        public void on(String event) {
            events++;
        }
    }
}
