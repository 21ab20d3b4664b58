package com.talbeno.permission.basis;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * 权限完成回调
 */
@Keep
public interface PermissionCallback  extends Serializable {
    /**
     * 权限结束 - 用户授权允许的与拒绝的列表
     * @param allowList         用户授权允许的权限列表
     * @param rejectList        用户授权拒绝的权限列表
     */
    void onFinish(List<String> allowList, List<String> rejectList);
}
