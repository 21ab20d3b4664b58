package app.permission;

import android.app.Activity;

import com.talbeno.permission.basis.PermissionCallback;

import model.ColorItem;

import java.util.List;

/**
 * Each with-call returns a requester, so calls can chain before request.
 */
public interface PermissionRequester {
    PermissionRequester withColors(List<ColorItem> colorList);

    PermissionRequester withColor(ColorItem item);

    void request(Activity activity, PermissionCallback callback);
}
