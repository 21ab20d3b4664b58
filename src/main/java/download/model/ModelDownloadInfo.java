/*
 * Holds one model package's task identity and its archive and unpack paths, plus in-memory
 * download and unzip state that fastjson leaves out of serialized output. Integer state codes map
 * to fixed English keys and Chinese messages, and updateProgress folds the two phase percentages
 * into one overall figure.
 */
package download.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

public class ModelDownloadInfo {

    public int taskId; // 任务ID
    public String modelName; // 模型名称
    public String modelVersion; // 模型版本号
    public int modelType; // 模型文件类型
    public String zipPath; // 模型压缩包文件路径
    public String unzipPath; // 模型解压目录路径
    /**
     * Fields marked serialize = false exist only at runtime; they are not written when fastjson
     * turns the object into JSON.
     */
    @JSONField(serialize = false) public long updateTime = 0;
    @JSONField(serialize = false)  public int state = 0; // 22/24/26 下载状态, 10/11/12 解压状态

    @JSONField(serialize = false) public int totalProgress; // weight 50% + 50%
    @JSONField(serialize = false) public int downloadProgress; // 下载进度
    @JSONField(serialize = false) public int unzipProgress; // 解压进度

    public ModelDownloadInfo() {}

    public ModelDownloadInfo(int taskId, String modelName, String modelVersion, String zipPath, int modelType, String unzipPath) {
        this.taskId = taskId;
        this.modelName = modelName;
        this.modelVersion = modelVersion;
        this.modelType = modelType;
        this.zipPath = zipPath;
        this.unzipPath = unzipPath;
    }

    /**
     * 获取模型状态显示名称
     */
    public String getStateName() {
        // This check comes first, so a type-2 model with no unzip path reports the nil state
        // whatever its state code is.
        if (modelType == 2
                && TextUtils.isEmpty(unzipPath)) {
            return "STATE_MODEL_NIL";
        } else if (state == 22) {
            return "STATE_DOWNLOAD_PROGRESS";
        } else if (state == 24) {
            return "STATE_DOWNLOAD_COMPLETED";
        } else if (state == 26) {
            return "STATE_DOWNLOAD_ERROR";
        } else if (state == 10) {
            return "STATE_UNZIP_PROGRESS";
        } else if (state == 11) {
            return "STATE_UNZIP_COMPLETED";
        } else if (state == 12) {
            return "STATE_UNZIP_ERROR";
        }else{
            return "unknown";
        }
    }

    @JSONField(serialize = false)
    public String getStateMessage() {
        if (modelType == 2
                && TextUtils.isEmpty(unzipPath)) {
            return "未配置模型";
        } else if (state == 22) {
            return "下载中";
        } else if (state == 24) {
            return "下载成功";
        } else if (state == 26) {
            return "下载错误";
        } else if (state == 10) {
            return "解压中";
        } else if (state == 11) {
            return "解压完成";
        } else if (state == 12) {
            return "解压错误";
        }else{
            return "unknown";
        }
    }

    /**
     * A negative argument leaves that phase's stored value unchanged, so callers can update one
     * phase at a time by passing -1 for the other.
     */
    public void updateProgress(int downloadProgress, int unzipProgress) {
        if (downloadProgress >= 0) {
            this.downloadProgress = downloadProgress;
        }
        if (unzipProgress >= 0) {
            this.unzipProgress = unzipProgress;
        }
        int total = (this.downloadProgress + this.unzipProgress);
        // Overall progress is the integer mean of both phases, e.g. download 100 and unzip 41 give
        // 141 / 2 = 70; when both are 0 the previous total is kept.
        if (total > 0) {
            this.totalProgress = total / 2;
        }

    }

}
