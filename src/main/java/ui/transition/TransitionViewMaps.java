package ui.transition;

import android.util.SparseArray;
import android.view.View;

/* package */ class TransitionViewMaps {

    // Captured values per view
    final q0.a<View, TransitionValues> viewValues = new q0.a<>();

    // Views keyed by their int id
    final SparseArray<View> idViews = new SparseArray<>();

    // Views keyed by their long item id
    final q0.f_2<View> itemIdViews = new q0.f_2<>();

    // Views keyed by name
    final q0.a<String, View> nameViews = new q0.a<>();

}
