// Stand-in for the stkouyu voice-evaluation SDK (not served): what to evaluate (core type and
// reference text) and, for an existing recording, where its file is.
package com.stkouyu.setting;

public class RecordSetting {
    private String coreType;
    private String refText;
    private String recordFilePath;
    private String recordName;
    private String coreProvideType = "cloud";

    public RecordSetting() {
    }

    public RecordSetting(String coreType, String refText) {
        this.coreType = coreType;
        this.refText = refText;
    }

    public void setCoreType(String coreType) {
        this.coreType = coreType;
    }

    public String getCoreType() {
        return coreType;
    }

    public void setRefText(String refText) {
        this.refText = refText;
    }

    public String getRefText() {
        return refText;
    }

    public void setRecordFilePath(String recordFilePath) {
        this.recordFilePath = recordFilePath;
    }

    public String getRecordFilePath() {
        return recordFilePath;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public String getRecordName() {
        return recordName;
    }

    public void setCoreProvideType(String coreProvideType) {
        this.coreProvideType = coreProvideType;
    }

    public String getCoreProvideType() {
        return coreProvideType;
    }
}
