/*
 * Pairs a Uri with a float weight and an optional text label.
 */
package chat.span;

import android.net.Uri;

public class UriEntry {
    public Uri uri;
    public String label;
    public float weight;

    public UriEntry(Uri uri, float weight) {
        this.uri = uri;
        this.weight = weight;
    }
}
