package com.telrilix.mcpecentermods;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.syvemex.android.oneads.AdConfig;
import com.syvemex.android.oneads.AudienceNetworkAdManager;
import com.syvemex.android.oneads.PrefsHolder;
import com.telrilix.mcpecentermods.common.Common;
import com.telrilix.mcpecentermods.ui.data.AppDataHelper;
import com.telrilix.mcpecentermods.utils.SharedPrefsUtils;
import com.telrilix.mcpecentermods.utils.in_app.InAppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import ads.sdk.internal.core.AdHolder;
import butterknife.internal.DebouncingOnClickListener;
import stubs.StubServer;

/**
 * Base of the Robolectric tests: the app keeps its state in static fields, which outlive a test
 * in Robolectric's shared class loader, so each test starts from the values they had at first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RobolectricCase {
    private static final Class<?>[] STATEFUL = {Common.class, AdConfig.class, InAppUtil.class,
            AudienceNetworkAdManager.class, PrefsHolder.class, AppDataHelper.class, SharedPrefsUtils.class, AdHolder.class,
            // ButterKnife lets one click through per main-looper turn; a test that ends before that
            // turn would leave every later ButterKnife click ignored.
            DebouncingOnClickListener.class};
    private static final Map<Field, Object> FIRST = new HashMap<>();
    private static final java.io.File SERVED = StubServer.getDataDir();

    @Before
    public void resetStatics() throws Exception {
        for (Class<?> type : STATEFUL) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    if (FIRST.containsKey(field)) {
                        field.set(null, FIRST.get(field));
                    } else {
                        FIRST.put(field, field.get(null));
                    }
                }
            }
        }
        StubServer.setDataDir(SERVED);
        StubServer.start();
    }

    @After
    public void tearDownGlide() {
        Glide.tearDown();
    }

    /**
     * Runs the main looper, its clock included, until the condition holds: background work (the
     * stand-in server's answers, AsyncTasks) goes on meanwhile. Fails after ten seconds.
     */
    public static void runUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }
}
