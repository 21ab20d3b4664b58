/*
 * Subclasses need a no-arg constructor and fetch synchronously on a background thread.
 */
package vip.myaitalk.myai.updater;

import androidx.annotation.Keep;

import vip.myaitalk.myai.updater.entity.VersionData;

@Keep
public abstract class VersionInterface {
  /**
   * 同步获取数据
   */
  public abstract VersionData asyncNewVersionResult();
}
