package navigation;

import android.app.Activity;
import android.content.Intent;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Opens the next screen from an activity once: a second redirect from the same activity is
 * ignored.
 */
public final class Navigator {

    public static final Map<Activity, Class<?>> redirected = Collections.synchronizedMap(new WeakHashMap<>());

    public static boolean isRedirected(Activity from) {
        return redirected.containsKey(from);
    }

    public static void redirect(Activity from, Class<? extends Activity> to) {
        if (isRedirected(from)) {
            return;
        }
        redirected.put(from, to);
        from.startActivity(new Intent(from, to));
    }
}
