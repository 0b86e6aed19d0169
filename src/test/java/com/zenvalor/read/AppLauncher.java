package com.zenvalor.read;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import api.UserApi;
import app.user.UserSession;
import device.DeviceInfo;

/**
 * The start command (README: ./run). Starts the stand-in server, lets Robolectric start the app as
 * Android would (the manifest's Application, then the launcher activity, or the activity class or
 * ARouter route given in run.target with the extras in run.extras), follows the activities it
 * starts, lets the main looper settle, prints the activity that shows with its visible texts and
 * saves a PNG of it under target/. Excluded from the test run; ./run selects it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    private static final Map<Class<? extends Service>, ServiceController<? extends Service>> SERVICES = new HashMap<>();
    private static int serviceStarts;

    static {
        // The server must be up, and the host setting pointed at it, before the Application starts.
        TestHost.server();
    }

    @Test
    public void start() throws Exception {
        String target = System.getProperty("run.target", "").trim();
        if (!target.isEmpty() && UserSession.getInstance().isNotLoggedIn()) {
            // A screen opened directly skips the splash, which would have made the visitor login.
            UserApi.login(RuntimeEnvironment.getApplication(), "3", null, null,
                    DeviceInfo.getDeviceId(RuntimeEnvironment.getApplication()), "3", null, null);
            TestHost.waitFor("the visitor login", () -> UserSession.getInstance().getUserInfoId() > 0);
        }
        Intent intent = target.isEmpty() ? launcherIntent() : targetIntent(target);
        if (intent == null) {
            System.out.println("RUN: nothing to open for '" + target + "' (not in the build, or no such route)");
            return;
        }
        addExtras(intent, System.getProperty("run.extras", ""));
        Activity activity = null;
        ActivityController<? extends Activity> controller = null;
        for (int hop = 0; hop < 5 && intent != null; hop++) {
            Class<? extends Activity> cls;
            try {
                cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("RUN: " + intent.getComponent().getClassName() + " is not in the build yet (pending-sources.txt)");
                return;
            }
            if (activity != null && activity.isFinishing() && cls != activity.getClass()) {
                // Android takes a finished activity down once the next one shows.
                controller.pause().stop().destroy();
            }
            if (activity != null && cls == activity.getClass()) {
                // The showing single-task activity gets the intent again instead of a new instance.
                controller.newIntent(intent);
            } else {
                controller = Robolectric.buildActivity(cls, intent).setup();
                activity = controller.get();
            }
            settle();
            if (agreeToShownDialog(activity)) {
                settle();
            }
            if (runServices()) {
                settle();
            }
            Intent next = nextStarted(activity);
            if (next != null) {
                System.out.println("RUN: " + cls.getName() + " opened " + next.getComponent().getClassName());
            }
            intent = next;
        }
        report(activity);
    }

    /**
     * A first launch shows the privacy dialog: report the screen with it (its screenshot is kept as
     * screen-<Activity>-dialog.png), then press its agree button as a user would.
     */
    private static boolean agreeToShownDialog(Activity activity) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        int agree = activity.getResources().getIdentifier("argee", "id", activity.getPackageName());
        if (dialog == null || !dialog.isShowing() || agree == 0 || dialog.findViewById(agree) == null) {
            return false;
        }
        report(activity);
        File shot = new File("target/screen-" + activity.getClass().getSimpleName() + ".png");
        File kept = new File("target/screen-" + activity.getClass().getSimpleName() + "-dialog.png");
        if (shot.renameTo(kept)) {
            System.out.println("RUN: screenshot with the dialog kept as " + kept.getPath());
        }
        System.out.println("RUN: pressing " + ((TextView) dialog.findViewById(agree)).getText());
        dialog.findViewById(agree).performClick();
        return true;
    }

    /**
     * Runs the services the app started, as Android would: one instance of each, every start
     * delivered to it (the voice room's screen starts its VoiceLiveService so). Whether any ran.
     */
    private static boolean runServices() {
        boolean ran = false;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<? extends Service> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Service.class);
                ServiceController<? extends Service> service = SERVICES.get(cls);
                if (service == null) {
                    service = Robolectric.buildService(cls, next).create();
                    SERVICES.put(cls, service);
                }
                service.withIntent(next).startCommand(0, ++serviceStarts);
                ran = true;
            } catch (Exception e) {
                System.out.println("RUN: service " + next.getComponent() + " not run: " + e);
            }
        }
        return ran;
    }

    /** The next activity started, leaving out repeats of the showing one's own class. */
    private static Intent nextStarted(Activity activity) {
        Intent found = null;
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null
                || (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && (found == null
                    || found.getComponent().getClassName().equals(activity.getClass().getName()))) {
                found = next;
            }
        }
        return found;
    }

    private static Intent launcherIntent() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            return null;
        }
        return main.setComponent(new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name));
    }

    private static Intent targetIntent(String target) {
        if (target.startsWith("/")) {
            // An ARouter path: let ARouter resolve it from the routes the app registered at start-up.
            Postcard postcard;
            try {
                postcard = ARouter.getInstance().build(target);
                LogisticsCenter.completion(postcard);
            } catch (RuntimeException e) {
                System.out.println("RUN: route " + target + " not found: " + e.getMessage());
                return null;
            }
            if (postcard.getDestination() == null || !Activity.class.isAssignableFrom(postcard.getDestination())) {
                return null;
            }
            return new Intent(RuntimeEnvironment.getApplication(), postcard.getDestination()).putExtras(postcard.getExtras());
        }
        try {
            return new Intent(RuntimeEnvironment.getApplication(), Class.forName(target));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** Extras as key=value joined by '&'; key:int=, key:long=, key:bool= give typed values. */
    private static void addExtras(Intent intent, String extras) {
        for (String pair : extras.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq), value = pair.substring(eq + 1);
            if (key.endsWith(":int")) {
                intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            } else if (key.endsWith(":long")) {
                intent.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value));
            } else if (key.endsWith(":bool")) {
                intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
    }

    /** Runs the main looper until the requests the screen sent have come back. */
    static void settle() throws InterruptedException {
        // The looper's clock moves about as fast as real time, so timeouts (the splash's among them)
        // don't run out before answers from the server and the ad stand-ins have come.
        for (int i = 0; i < 120; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private static void report(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("RUN: showing " + activity.getClass().getName());
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        for (String text : texts) {
            System.out.println("RUN:   " + text);
        }
        int w = 720, h = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        File png = new File("target/screen-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("RUN: screenshot " + png.getPath());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.clear();
            collectTexts(dialog.getWindow().getDecorView(), texts);
            System.out.println("RUN: dialog " + dialog.getClass().getName());
            for (String text : texts) {
                System.out.println("RUN:   " + text);
            }
            View dialogView = dialog.getWindow().getDecorView();
            dialogView.measure(View.MeasureSpec.makeMeasureSpec(w * 9 / 10, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            dialogView.layout(0, 0, dialogView.getMeasuredWidth(), dialogView.getMeasuredHeight());
            canvas.drawColor(0x99000000);
            canvas.translate((w - dialogView.getMeasuredWidth()) / 2f, (h - dialogView.getMeasuredHeight()) / 2f);
            dialogView.draw(canvas);
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
