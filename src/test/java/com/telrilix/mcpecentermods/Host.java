package com.telrilix.mcpecentermods;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.StubServer;

/**
 * Plays the host the app runs in, and no more: starts the stand-in server, starts an activity,
 * then each activity the app starts, in order, destroys those that finish, and runs the main
 * looper while the app's background work goes on, until a screen stays.
 */
public class Host {
    /** How long nothing may start or finish before the top screen counts as staying. */
    private static final long QUIET_MS = 3000;
    private static final long LIMIT_MS = 60000;

    private final List<ActivityController<? extends Activity>> live = new ArrayList<>();
    /** Intents the app sent that no activity of its own answers (share, store, install...). */
    public final List<Intent> outside = new ArrayList<>();

    public static Host start(Class<? extends Activity> first, Intent intent) throws Exception {
        StubServer.start();
        ShadowLog.stream = System.out;
        Host host = new Host();
        host.open(first, intent);
        host.settle();
        return host;
    }

    @SuppressWarnings("unchecked")
    private void open(Class<? extends Activity> type, Intent intent) {
        System.out.println("host: start " + type.getName() + (intent.getAction() == null ? "" : " (" + intent.getAction() + ")"));
        live.add((ActivityController<? extends Activity>) Robolectric.buildActivity(type, intent).setup());
    }

    /**
     * Runs the app until nothing starts or finishes for QUIET_MS, or LIMIT_MS pass.
     */
    public Activity settle() throws Exception {
        long start = System.currentTimeMillis();
        long quiet = start;
        while (System.currentTimeMillis() - quiet < QUIET_MS && System.currentTimeMillis() - start < LIMIT_MS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            if (startNext() || destroyFinished()) {
                quiet = System.currentTimeMillis();
            }
        }
        return top();
    }

    private boolean startNext() throws ClassNotFoundException {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            return false;
        }
        if (next.getComponent() == null) {
            System.out.println("host: outside intent " + next);
            outside.add(next);
        } else {
            open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        }
        return true;
    }

    private boolean destroyFinished() {
        boolean any = false;
        for (ActivityController<? extends Activity> controller : new ArrayList<>(live)) {
            if (controller.get().isFinishing()) {
                System.out.println("host: finished " + controller.get().getClass().getName());
                controller.pause().stop().destroy();
                live.remove(controller);
                any = true;
            }
        }
        return any;
    }

    public Activity top() {
        return live.isEmpty() ? null : live.get(live.size() - 1).get();
    }

    public List<Activity> activities() {
        List<Activity> list = new ArrayList<>();
        for (ActivityController<? extends Activity> controller : live) {
            list.add(controller.get());
        }
        return list;
    }

    /**
     * The top screen as text: its activity, the visible texts, and those of a dialog over it.
     */
    public String describe() {
        Activity activity = top();
        if (activity == null) {
            return "(no screen: the app closed)";
        }
        StringBuilder out = new StringBuilder(activity.getClass().getName()).append('\n');
        texts(activity.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("dialog:\n");
            texts(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Draws the top screen into target/screens/NAME.png (real pixels under native graphics).
     */
    public File picture(String name) throws IOException {
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
