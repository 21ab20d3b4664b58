package binding;

import androidx.viewbinding.ViewBinding;

/**
 * A hand-written view binding: the views of one layout, bound once, with its root view.
 */
public interface BindingBase extends ViewBinding {
}
