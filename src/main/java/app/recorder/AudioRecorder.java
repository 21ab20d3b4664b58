/*
 * Contract for a named recorder: start, stop returning a path, volume level, listener, output
 * directory and teardown.
 */
package app.recorder;

import java.io.File;

public interface AudioRecorder {
    boolean startRecording(String name);

    String stopRecording();

    void setListener(RecordListener listener);

    void destroy();

    void setOutputDir(File outputDir);

    double getVolumeDb();

    void reset();

    String getRecordName();
}
