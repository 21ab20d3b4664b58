/*
 * Holds a text value alongside a buffer, and finds the first fragment in a list whose text matches
 * a given string.
 */
package chat.span;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.util.CollectionUtils;

public class TextFragment {
    public String text;
    public StringBuffer buffer = new StringBuffer();

    public static TextFragment findByText(String text, List<TextFragment> fragments) {
        if (CollectionUtils.isEmpty(fragments)) {
            return null;
        }
        // The loop runs over a copy rather than the caller's list; TextUtils.equals counts two
        // nulls as equal, so a null search text matches a fragment with null text.
        List<TextFragment> tds = new ArrayList<>(fragments);
        for (TextFragment f : tds) {
            boolean eq = TextUtils.equals(text, f.text);
            if (eq) {
                return f;
            }
        }
        return null;
    }
}
