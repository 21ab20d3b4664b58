/*
 * ViewModel holding the latest VersionData in a LiveData that getVersion creates lazily, so
 * repeated calls return the same instance.
 */
package vip.myaitalk.myai.updater.model;

import androidx.annotation.Keep;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import vip.myaitalk.myai.updater.entity.VersionData;

/**
 * 版本更新参数监听
 */
@Keep
public class VersionModel extends ViewModel {

  private MutableLiveData<VersionData> version;

  public MutableLiveData<VersionData> getVersion() {
    if (this.version == null) {
      this.version = new MutableLiveData<>();
    }
    return this.version;
  }
}
