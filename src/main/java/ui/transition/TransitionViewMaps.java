package ui.transition;

import android.util.SparseArray;
import android.view.View;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.transition.TransitionValues;

/* package */ class TransitionViewMaps {

    // Captured values per view
    final ArrayMap<View, TransitionValues> viewValues = new ArrayMap<>();

    // Views keyed by their int id
    final SparseArray<View> idViews = new SparseArray<>();

    // Views keyed by their long item id
    final LongSparseArray<View> itemIdViews = new LongSparseArray<>();

    // Views keyed by name
    final ArrayMap<String, View> nameViews = new ArrayMap<>();

}
