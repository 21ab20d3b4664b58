/*
 * Holds one update description from the version check and decides, through isNewVersion, whether
 * it warrants a dialog. updateStatus drives the behaviour: isConstraint and isShowIgnoreVersion
 * read it, and AppUpdaterCompat ignores the reminder deadline for status 2.
 */
package vip.myaitalk.myai.updater.entity;

import android.text.TextUtils;

import androidx.annotation.Keep;

import config.AppConf;

/**
 * 更新数据
 */
@Keep
public class VersionData {

  /**
   * 新的版本号
   */
  private int versionCode;

  /**
   * 新的版本名称
   */
  private String versionName;

  /**
   * app的下载地址
   */
  private String downloadUrl;

  /**
   * Stored through setModifyContent, which turns escaped newline sequences into line breaks.
   */
  private String modifyContent;

  /**
   * 文件大小
   */
  private int fileSize;

  private String fileMd5;

  /**
   * 更新状态
   * 0 不更新
   * 1 非强制更新（支持忽略此版本）
   * 2 强制更新
   */
  private int updateStatus;

  /**
   * Every check must pass: data present, status not 0, versionCode greater than the running
   * build's AppConf.versionCode, and a download URL beginning "http". For example, with installed
   * code 10, data code 11, status 1 and a URL beginning "https", it returns true; data code 10
   * returns false.
   */
  public static final boolean isNewVersion(VersionData data) {
    if(data == null) {
      return false;
    }
    if(data.updateStatus == 0) {
      return false;
    }
    if(data.versionCode <=  AppConf.versionCode) {
      return false;
    }
    if (TextUtils.isEmpty(data.downloadUrl) || !(data.downloadUrl.startsWith("http"))) {
      return false;
    }
    return true;
  }


  public String getDownloadUrl() {
    return downloadUrl;
  }


  public String getFileMd5() {
    return fileMd5;
  }


  public int getFileSize() {
    return fileSize;
  }

  public String getModifyContent() {
    return modifyContent;
  }

  public int getUpdateStatus() {
    return updateStatus;
  }

  public int getVersionCode() {
    return versionCode;
  }

  public String getVersionName() {
    return versionName;
  }

  public boolean isConstraint() {
    return this.updateStatus == 2;
  }

  public boolean isShowIgnoreVersion() {
    return this.updateStatus == 1;
  }


  public void setDownloadUrl(String downloadUrl) {
    this.downloadUrl = downloadUrl;
  }

  public void setFileMd5(String fileMd5) {
    this.fileMd5 = fileMd5;
  }

  public void setFileSize(int fileSize) {
    this.fileSize = fileSize;
  }

  public void setModifyContent(String modifyContent) {
    // line 分隔换行
    if (!TextUtils.isEmpty(modifyContent)) {
      modifyContent.replaceAll("\\\\n","\n");
      // Same normalization as AppUpdaterCompat.normalizeText: escaped newlines become line breaks
      // and escaped carriage returns are dropped; null or empty input is stored unchanged.
      modifyContent = modifyContent.replaceAll("\\\\r","").replace("\\n","\n").replace("\\r","");
    }
    this.modifyContent = modifyContent;
  }

  public void setUpdateStatus(int updateStatus) {
    this.updateStatus = updateStatus;
  }

  public void setVersionCode(int versionCode) {
    this.versionCode = versionCode;
  }

  public void setVersionName(String versionName) {
    this.versionName = versionName;
  }
}
