/*
 * Shared static strings for in-app code: a billing public key and two action identifiers.
 */
package com.telrilix.mcpecentermods.utils.in_app;

public class Configs {

    // Base64-encoded public key for in-app billing
    public static String base64InApp = "YOUR_BASE64_IN_APP_PUBLIC_KEY";

    /**
     * Each action constant's value equals its own name.
     */
    public static final String ACTION_START_COUNTING = "ACTION_START_COUNTING";

    public static final String ACTION_COUNTED = "ACTION_COUNTED";
}
