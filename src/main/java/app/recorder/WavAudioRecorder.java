/*
 * Records microphone audio to a named .wav file through a reused writer, tracks frame volumes to
 * judge whether anything audible was captured, and posts a RecordTimeTask that reports timing to
 * the listener. startRecording resets per-recording state before starting the writer and the
 * timer. stopRecording stops both and returns the path only if some frame met the volume
 * threshold.
 */
package app.recorder;

import app.AppState;

import config.RemoteConfig;

import text.StringUtils;

import java.io.File;

import wav.AudioFrame;
import wav.AudioWriter;
import wav.AudioWriters;
import wav.PcmFormat;
import wav.RecordOptions;

import permission.util.PermissionUtils;

import util.format.ByteFormat;

import logging.Logger2;

public class WavAudioRecorder implements AudioRecorder {

    public Boolean recording = false;

    public File outputDir;
    public String fileName;
    public String filePath;
    public String recordName;

    public AudioWriter writer;

    /**
     * Largest frame amplitude of the current recording, read by getVolumeDb.
     */
    public double maxVolume;
    /**
     * Lowest frame volume as an int; 0 means unset, so the next frame replaces it.
     */
    public int minVolume;

    public RecordTimeTask maxTimeTask;
    public long maxRecordMillis = 30 * 1000;

    public RecordListener listener;
    /**
     * True once any frame's volume reaches volumeThreshold; decides stopRecording's result.
     */
    public boolean hasData = false;

    public int volumeThreshold;

    public WavAudioRecorder() {
        volumeThreshold = RemoteConfig.getInstance().getInt("chat_record_min_volume", 45);
        Logger2.printValue("RecorderEvent","RecordMinVolume-->", volumeThreshold );
    }

    @Override
    public boolean startRecording(String recordName) {
        if (recording) {
            stopRecording();
        }

        // outputDir must be set through setOutputDir first; a null directory throws here.
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }
        filePath = null;
        fileName = StringUtils.concat(recordName, ".wav");
        Logger2.printText("RecorderEvent","startRecording-->", recordName );
        File file = new File(outputDir, fileName);
        // Returning here leaves filePath null, so a following stopRecording returns null.
        if (!PermissionUtils.hasPermission(AppState.getContext(),
                android.Manifest.permission.RECORD_AUDIO)) {
            Logger2.printError("RecorderEvent", "error 无法录音！");
            return false;
        }
        recording = false;
        Logger2.printText("RecorderEvent","audioSource=","MIC");
        // The writer and its frame listener are built once and retargeted for each recording until
        // reset clears the writer.
        if (writer == null) {
            writer = AudioWriters.create(file, new PcmFormat(1, 16 * 1000, 16, 2, String.valueOf(recordName)), new RecordOptions.Builder()
                    .setFrameListener(new RecordOptions.FrameListener() {
                        @Override
                        public void onFrame(AudioFrame frame) {
                            double dbValue = frame.getVolume();
                            maxVolume = Math.max(maxVolume, frame.getAmplitude());
                            if(dbValue >= volumeThreshold){
                                hasData = true;
                            }
                            if((int)dbValue<minVolume||minVolume==0){
                                minVolume = (int) dbValue;
                            }
                        }
                    }));
        }
        writer.setFile(file);

        writer.setName(recordName);
        filePath = file.getAbsolutePath();
        // Counters are cleared before writer.start so frames of this recording are not wiped and
        // earlier values do not count.
        hasData = false;
        this.recordName = recordName;

        // clear
        minVolume = 0;
        maxVolume = 0;
        writer.setName(String.valueOf(recordName));
        writer.start();
        recording = true;
        // start the max record time timer
        if (maxRecordMillis > 0 && listener != null) {
            if (maxTimeTask != null) {
                AppState.dispatcher.remove(maxTimeTask);
            }
            // Counts 30 one-second ticks, so finishing fires about 31 seconds after start;
            // maxRecordMillis only gates whether a timer runs.
            maxTimeTask = new RecordTimeTask(listener,filePath,30);
            AppState.dispatcher.postDelayed(maxTimeTask, 1000L);
            Logger2.printValue("RecorderEvent", "set record max time timer ", maxRecordMillis);
        }

        return true;
    }

    @Override
    public String stopRecording() {
        Logger2.printValue("RecorderEvent","stopRecording-->isRecord=", recording );
        if (recording) {
            writer.stop();
            recording = false;
        }
        // Cancelling stops a run in progress from reposting or calling the listener; remove drops
        // a pending post.
        if (maxRecordMillis > 0 && listener != null && maxTimeTask != null) {
            maxTimeTask.setCancelled(true);
            AppState.dispatcher.remove(maxTimeTask);
            Logger2.print("RecorderEvent", "remove record max time timer");
        }
        if (filePath == null) {
            return null;
        }
        File file = new File(filePath);
        Logger2.printText("RecorderEvent","wav size-->", ByteFormat.formatSize(file.length()) );
        Logger2.printValue("RecorderEvent","max volume-->", maxVolume );
        Logger2.printValue("RecorderEvent","min volume-->", minVolume );
        // No frame at or above the threshold means null, as if nothing was recorded.
        if (!hasData) {
            return null;
        } else {
            return filePath;
        }
    }

    @Override
    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroy() {
        Logger2.print("RecorderEvent", "destroy");
        if (writer != null) {
            writer.destroy();
        }
    }

    @Override
    public void setOutputDir(File dir) {
        this.outputDir = dir;
    }

    @Override
    public double getVolumeDb() {
        // Peak amplitude in decibels relative to 32768: a maxVolume of 3276.8 gives 20·log10(0.1)
        // = -20, and 0 gives negative infinity.
        return 20 * Math.log10(maxVolume / 32768.0);
    }

    @Override
    public void reset() {
        Logger2.print("RecorderEvent", "reset");
        Logger2.printValue("RecorderEvent", "hasRecordAudio=",
                PermissionUtils.hasPermission(AppState.getContext(),
                        android.Manifest.permission.RECORD_AUDIO));
        // Separate try blocks let the writer still be stopped and the flag cleared if cancelling
        // the timer throws.
        try {
            if (maxTimeTask != null) {
                maxTimeTask.setCancelled(true);
                AppState.dispatcher.remove(maxTimeTask);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (writer != null) {
                writer.stop();
                writer = null;
            }
            recording = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getRecordName() {
        return recordName;
    }

}
