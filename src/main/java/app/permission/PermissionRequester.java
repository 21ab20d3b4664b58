package app.permission;

import android.app.Activity;

import com.talbeno.permission.basis.PermissionCallback;

import model.ColorItem;

import java.util.List;

/**
 * Each set/add call returns a requester, so calls can chain before request.
 */
public interface PermissionRequester {
    PermissionRequester setCheckPermissions(List<ColorItem> colorList);

    PermissionRequester addPermission(ColorItem item);

    void request(Activity activity, PermissionCallback callback);
}
