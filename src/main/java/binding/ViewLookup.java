package binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * Finds a view of a bound layout by id among the root's descendants (not the root itself).
 */
public final class ViewLookup {

    private ViewLookup() {
    }

    public static View findChildView(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
