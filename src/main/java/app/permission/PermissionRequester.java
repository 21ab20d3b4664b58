package app.permission;

import android.app.Activity;

import com.talbeno.permission.basis.PermissionCallback;

import model.ColorItem;

import dialog.PermissionRequest2;

import java.util.ArrayList;
import java.util.List;

/**
 * Each set/add call returns a requester, so calls can chain before request.
 */
public interface PermissionRequester {
    static PermissionRequester getInstance() {
        return PermissionRequest2.create();
    }

    PermissionRequester setCheckPermissions(List<ColorItem> colorList);

    PermissionRequester addPermission(ColorItem item);

    default PermissionRequester permissions(List<? extends ColorItem> list) {
        return setCheckPermissions(new ArrayList<>(list));
    }

    void request(Activity activity, PermissionCallback callback);
}
