package com.telrilix.mcpecentermods;

import android.content.Intent;

import com.telrilix.mcpecentermods.adx.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): launches the manifest's launcher activity in Robolectric, its host
 * here, lets the app run until a screen stays, then prints that screen and saves its picture to
 * target/screens/. Not a test: surefire runs it only when named (-Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Host host = Host.start(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        System.out.println("== screen ==\n" + host.describe());
        if (host.top() != null) {
            System.out.println("picture: " + host.picture(host.top().getClass().getSimpleName()));
        }
    }
}
