// Stand-in for the stkouyu voice-evaluation SDK (not served): one evaluation, live or of a file.
// onRecordEnd gets the result JSON: {"recordId","refText","audioUrl","result":{"overall",
// "pronunciation","fluency","integrity","duration","words":[...]}} or {"error": text}.
package com.stkouyu.listener;

public interface OnRecorderListener {

    void onRecordStart();

    void onRecordEnd(String result);
}
