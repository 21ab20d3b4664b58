package app.font;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;

import com.google.android.material.R;
import com.google.android.material.resources.TextAppearance;

/**
 * Utility methods for applying styles and appearances.
 */
public class AppearanceUtils {

    /**
     * Tries to load a {@link ColorStateList} from the given {@code a} at {@code index}. A resource
     * reference is loaded through {@link AppCompatResources#getColorStateList(Context, int)} first;
     * otherwise {@link TypedArray#getColorStateList(int)} is used.
     */
    public static ColorStateList getColorStateList(
            Context context, TypedArray a, int index) {
        // A non-zero resource id is resolved through AppCompatResources; an inline value or a null
        // result falls back to the array's own list.
        if (a.hasValue(index)) {
            int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }

        return a.getColorStateList(index);
    }

    /**
     * Tries to load a {@link ColorStateList} from the given {@code a} at {@code index}. A resource
     * reference is loaded through {@link AppCompatResources#getColorStateList(Context, int)} first;
     * otherwise {@link TintTypedArray#getColorStateList(int)} is used.
     */
    public static ColorStateList getColorStateListCompat(
            Context context, TintTypedArray a, int index) {
        // Same lookup order as getColorStateList, but for a TintTypedArray.
        if (a.hasValue(index)) {
            int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }

        return a.getColorStateList(index);
    }

    /**
     * The result is one of the TypedValue COMPLEX_UNIT constants, such as COMPLEX_UNIT_SP.
     */
    public static int getComplexUnit(TypedValue typedValue) {
        return typedValue.getComplexUnit();
    }

    /**
     * Reads the current configuration on every call; nothing is cached here.
     */
    public static float getFontScale(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.fontScale;
    }

    /**
     * Returns the integer stored at {@code index} if the array holds a value there, otherwise
     * {@code defaultIntValue}.
     */
    public static int getIntOrDefault(
            TypedArray a, int index, int defaultIntValue) {
        if (a.hasValue(index)) {
            return a.getInt(index, defaultIntValue);
        } else {
            return defaultIntValue;
        }
    }

    /**
     * Get the {@link TextAppearance} resource referenced by a styleable attribute.
     *
     * @param context the Context against which to inflate the TextAppearance
     * @param attributes the set of attributes holding a reference to a TextAppearance resource
     * @param index the attribute to dereference
     * @return the dereferenced TextAppearance, or {@code null} if not specified
     */
    public static TextAppearance getTextAppearance(
            Context context, TypedArray attributes, int index) {
        // Only a resource reference yields a style; an inline or missing value gives null.
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                return new TextAppearance(context, resourceId);
            }
        }
        return null;
    }

    /**
     * Get the text size in pixels from a TextAppearance style.
     *
     * @param context the Context against which to retrieve the text size
     * @param textAppearanceResId the resource ID of the TextAppearance style
     * @param defaultSize the default size to return if textSize is not specified
     * @return the text size in pixels
     */
    public static int getTextSizePixels(
            Context context, int textAppearanceResId, int defaultSize) {
        // Zero means no style, so the default is returned without reading any attributes.
        if (textAppearanceResId == 0) {
            return defaultSize;
        }

        // Get the textSize from the TextAppearance style
        android.content.res.TypedArray ta = context.obtainStyledAttributes(
                textAppearanceResId, R.styleable.TextAppearance);
        TypedValue tv = new TypedValue();
        boolean hasValue = ta.getValue(R.styleable.TextAppearance_android_textSize, tv);
        // The value has already been copied into tv, so the array can be recycled before tv is
        // used.
        ta.recycle();

        if (!hasValue) {
            return defaultSize;
        }

        // Handle different unit types and distinguish between sp/dp
        if (getComplexUnit(tv) == TypedValue.COMPLEX_UNIT_SP) {
            // For sp units, multiply by density
            float spValue = TypedValue.complexToFloat(tv.data);
            float density = context.getResources().getDisplayMetrics().density;
            // Only display density is applied, so 14sp at density 2.0 gives 28 pixels whatever the
            // font scale.
            return Math.round(spValue * density);
        } else {
            // For other units (like dp), use standard conversion
            return TypedValue.complexToDimensionPixelSize(
                    tv.data,
                    context.getResources().getDisplayMetrics());
        }
    }

    /**
     * Get dimensionPixelSize (in pixels) that is stored in the given array of attributes at the
     * given index, resolving a theme attribute reference first.
     *
     * @param context Context used to get resources
     * @param attributes the set of attributes holding the dimension
     * @param index the attribute to dereference
     * @param defaultDimension the default dimension to use if the attribute isn't defined
     * @return the dimension in pixels
     */
    public static int getDimensionPixelSize(
            Context context, TypedArray attributes, int index, int defaultDimension) {
        TypedValue value = new TypedValue();
        // A theme reference such as ?attr/name stores the attribute id in data, which must then be
        // resolved against the current theme.
        if (attributes.getValue(index, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
            TypedArray valueTypedArray = context.getTheme().obtainStyledAttributes(new int[]{value.data});
            int result = valueTypedArray.getDimensionPixelSize(0, defaultDimension);
            // Recycled before returning because the result has already been read.
            valueTypedArray.recycle();
            return result;
        }
        return attributes.getDimensionPixelSize(index, defaultDimension);
    }

    /**
     * Attempts to load a Drawable from the given {@code a} at {@code index}. A resource reference
     * is loaded through {@link AppCompatResources#getDrawable(Context, int)} first; otherwise
     * {@link TypedArray#getDrawable(int)} is used.
     */
    public static Drawable getDrawable(Context context, TypedArray a, int index) {
        // Same order as getColorStateList: AppCompatResources for a non-zero resource id, then the
        // array's own drawable.
        if (a.hasValue(index)) {
            int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                Drawable value = AppCompatResources.getDrawable(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }

        return a.getDrawable(index);
    }


    /**
     * Checks if the current font scale is greater than or equal to 1.3.
     */
    public static boolean isLargeFontScale(Context context) {
        // The bound is inclusive: exactly 1.3 counts as large, and 2.0 counts as both large and
        // extra large.
        return getFontScale(context) >= 1.3f;
    }

    /**
     * Checks if the current font scale is greater than or equal to 2f.
     */
    public static boolean isExtraLargeFontScale(Context context) {
        return getFontScale(context) >= 2f;
    }
}
