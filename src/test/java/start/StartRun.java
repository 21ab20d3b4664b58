/*
 * Walks the app from its launcher entry in Robolectric, with native graphics on a 360 by 640 dp
 * mdpi screen: first launch with the privacy dialog, agreeing, Home with its update offer, any
 * activities named in start.screens, then a second launch. Each screen is drawn into a PNG
 * numbered in shooting order in the output folder, with the dialog over it when one is showing.
 * The app's log is streamed to app.log in the same folder. Helpers find the dialog over an
 * activity and the first web view in a view tree, and start activities from intents before idling
 * the main looper.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;

/**
 * Not a test (surefire skips it): Start.main runs it. The app from its launcher as a person uses
 * it; see Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartRun {

    /**
     * The folder comes from start.out, which Start.main sets, or is target/start when the property
     * is absent.
     */
    File out = new File(System.getProperty("start.out", "target/start"));
    /**
     * Counts screenshots for the two-digit file prefix, so the files sort in the order they were
     * taken.
     */
    int shot = 0;

    @Test
    public void run() throws Exception {
        // ShadowLog output goes to app.log in UTF-8, with autoflush on.
        ShadowLog.stream = new PrintStream(new FileOutputStream(new File(out, "app.log")), true, "UTF-8");
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first activity matching MAIN and LAUNCHER in the app's package is taken; with no
        // match, get(0) throws.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // The component is set explicitly, because start() loads the activity class from its name.
        launcher.setComponent(new ComponentName(app, info.activityInfo.name));

        // first launch: the privacy dialog
        Activity splash = start(launcher);
        Dialog dialog = dialogOver(splash);
        screenshot("privacy-dialog", splash, dialog);
        // agree (the dialog's right button)
        View agree = dialog.findViewById(com.talbeno.ffui.R.id.aui_dialog_btn_right);
        agree.performClick();
        // Runs the work posted by the click, so the splash has started its next activity before
        // the queue is read.
        idle(0);
        Activity home = start(shadowOf(splash).getNextStartedActivity());
        // Home asks the server for a newer version and shows its offer
        for (long end = System.currentTimeMillis() + 10000; dialogOver(home) == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            idle(50);
        }
        screenshot("home", home, dialogOver(home));

        // the screens a person asks for: activity class names, opened from Home
        for (String name : System.getProperty("start.screens", "").trim().split("\\s+")) {
            if (name.isEmpty()) {
                continue;
            }
            // A name without a dot is taken relative to the app's package, so Foo becomes the
            // package name plus .Foo; a dotted name is used as is.
            Intent intent = new Intent().setClassName(app, name.contains(".") ? name : app.getPackageName() + "." + name);
            Activity screen = start(intent);
            // The PNG is named after the simple class name, the part after the last dot.
            screenshot(name.substring(name.lastIndexOf('.') + 1), screen, dialogOver(screen));
        }

        // a later launch: no dialog, Home after 2 s
        Activity again = start(launcher);
        screenshot("second-launch", again, dialogOver(again));
        // Advances the looper 2 s before reading what the splash started; null means it started
        // nothing.
        idle(2000);
        Intent next = shadowOf(again).getNextStartedActivity();
        System.out.println("second launch -> " + (next == null ? "nothing" : next.getComponent().getClassName()));
        if (next != null) {
            Activity homeAgain = start(next);
            screenshot("second-launch-home", homeAgain, dialogOver(homeAgain));
        }
        ShadowLog.stream.flush();
    }

    /** the last dialog shown that is still up over the activity's window */
    static Dialog dialogOver(Activity activity) {
        Dialog over = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (dialog.isShowing() && context == activity) {
                over = dialog;
            }
        }
        return over;
    }

    /**
     * Depth first, children in index order; the first WebView met is returned, or null when the
     * tree holds none.
     */
    static View findWebView(View view) {
        if (view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The class is loaded from the intent's component, so the intent must be explicit; setup takes
     * the activity to resumed and visible, and idle(0) then runs what it posted.
     */
    Activity start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle(0);
        System.out.println("screen " + cls.getName());
        return activity;
    }

    static void idle(long millis) {
        // idleFor advances the looper clock by millis and runs what falls due; idle then runs
        // anything still due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Draws the activity's window and, when a dialog is up, the dimmed screen with the dialog's
     * window in its middle.
     */
    void screenshot(String name, Activity activity, Dialog dialog) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        // The bitmap takes the root view's laid-out size, so at mdpi 1 dp is 1 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            // Black at alpha 128 of 255 over the whole activity gives the dim shown behind a
            // dialog.
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            View decor = dialog.getWindow().getDecorView();
            // The dialog is measured with the screen size as an upper limit and laid out at its
            // own size. It is then drawn shifted so its centre meets the screen's: a 300 by 200
            // dialog on a 360 by 640 root starts at (30, 220).
            decor.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.AT_MOST));
            decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
            // The translation is undone by restore, so the web view label below is placed in
            // screen coordinates.
            canvas.save();
            canvas.translate((root.getWidth() - decor.getWidth()) / 2f, (root.getHeight() - decor.getHeight()) / 2f);
            decor.draw(canvas);
            canvas.restore();
        }
        // a web view draws nothing here: name the page it loads at the bottom of the picture
        View web = findWebView(root);
        if (web != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Text size 11 scaled by density, 11 px at mdpi; the label starts 8 px from the left
            // with its baseline 12 px above the bottom edge.
            paint.setTextSize(11 * activity.getResources().getDisplayMetrics().density);
            paint.setColor(Color.DKGRAY);
            canvas.drawText("WebView: " + shadowOf((WebView) web).getLastLoadedUrl(), 8, root.getHeight() - 12, paint);
        }
        // With shot at 2 and name home the file is 03-home.png, since the counter is raised before
        // formatting.
        File file = new File(out, String.format("%02d-%s.png", ++shot, name));
        try (OutputStream os = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("  -> " + file);
    }
}
