/*
 * Checks the order of rewarded-ad calls. Show before a successful load reports failure, whether
 * the unit is missing or simply not loaded yet. After load and a looper run, show reports open,
 * then the reward as type and amount, then close, and it saves the show time in AdConfig and
 * preferences. showAutoAd does the load and the show in one call.
 */
package com.syvemex.android.oneads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.android.gms.ads.rewarded.RewardItem;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AdRewardTest extends AdsCase {
    /**
     * Each listener call appends one entry, so the asserts check both which calls came and their
     * order.
     */
    private final List<String> heard = new ArrayList<>();
    private final AdReward.AdRewardListener listener = new AdReward.AdRewardListener() {
        public void onRewardedAdOpened() { heard.add("opened"); }
        public void onRewardedAdClosed() { heard.add("closed"); }
        public void onUserEarnedReward(RewardItem reward) { heard.add(reward.getType() + " " + reward.getAmount()); }
        public void onRewardedAdFailedToShow() { heard.add("failed"); }
    };

    @Test
    public void showNeedsALoadedAdThenRewardsAndSavesTheTime() throws Exception {
        Activity activity = activity();
        AdReward noUnit = new AdReward(activity);
        noUnit.load();
        idle();
        // With no unit set, load leaves nothing to show, so show reports failed.
        noUnit.show(listener);
        apply(activity, config("admob_reward: r1"));
        AdReward reward = new AdReward(activity);
        // A fresh AdReward with a unit but no load also fails to show.
        reward.show(listener);
        assertEquals(List.of("failed", "failed"), heard);

        reward.load();
        idle();
        reward.show(listener);
        idle();
        assertEquals(List.of("failed", "failed", "opened", "reward 1", "closed"), heard);
        assertEquals(OneAds.currentTimeSeconds(), AdConfig.lastAdmobRewardTime, 1);
        assertEquals(AdConfig.lastAdmobRewardTime, prefs(activity).getInt("lasttimeshowadmobreward", 0));
    }

    @Test
    public void showAutoAdLoadsAndShows() throws Exception {
        Activity activity = activity();
        apply(activity, config("admob_reward: r1"));
        new AdReward(activity).showAutoAd(listener);
        idle();
        assertEquals(List.of("opened", "reward 1", "closed"), heard);
    }
}
