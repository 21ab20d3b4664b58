/*
 * Plays a speech segment named by a UriEntry through a video.player Player and finishes itself
 * from the player's end or error callback. It runs on the UI thread with finishOnEnd off, so the
 * queue's call to execute only starts playback. Pause and resume reach the player while the action
 * is still runnable. A resume after a push-in action replays the segment and arms a 3-second
 * timeout. Relegation replaces it with a SpeakAction built from the same text and voice
 * controller.
 */
package app.action;

import android.content.Context;

import app.AppState;
import app.chat.DebugLogger;
import logging.Logger2;
import player2.AudioPlayer;
import chat.span.UriEntry;
import video.player.Player;
import video.player.PlayerListener;

public class SpeakAIAction extends Action {

    public Context context;
    public final boolean reportEnabled;
    public Player speechPlayer;
    public String text;
    public long startTime;
    public DebugLogger eventSink;
    public UriEntry resource;
    public AudioPlayer voiceController;
    public boolean completed = false;

    public SpeakAIAction(Context context2, AudioPlayer voiceController2, Player player,
                         DebugLogger eventSink2, UriEntry label, String text2, boolean reportEnabled2) {
        setName("SpeakAIAction");
        this.context = context2;
        this.eventSink = eventSink2;
        this.speechPlayer = player;
        this.voiceController = voiceController2;
        this.resource = label;
        this.reportEnabled = reportEnabled2;
        setUiThread(true);
        this.text = text2;
        setFinishOnEnd(false);
    }

    /**
     * Static setter that returns the value it stores; the player callbacks use it to mark the
     * speech done before finishing.
     */
    public static boolean setCompleted(SpeakAIAction action, boolean completed) {
        action.completed = completed;
        return completed;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (!this.completed) {
            Player aIAVoicePlayer = this.speechPlayer;
            if (aIAVoicePlayer != null) {
                aIAVoicePlayer.stop();
            }
        } else {
            Player aIAVoicePlayer2 = this.speechPlayer;
            if (aIAVoicePlayer2 != null) {
                aIAVoicePlayer2.stop();
            }
        }
        // Traces are written only while the queue is attached, which holds here because finish()
        // calls onFinish before dropping the queue; the end-of-playback trace is skipped while the
        // queue still has speech or media pending.
        if (this.queue != null) {
            // The resource label is reported only when reporting was enabled at construction.
            if (!(this.resource == null || !this.reportEnabled)) {
                this.eventSink.logTrace(getTag(), "STATE_PLAY_RESPID_FINISH", this.resource.label);
            }
            if (!this.queue.hasPendingPlayback() && this.eventSink != null) {
                this.eventSink.logTrace(getTag(), "state_play_finish", null);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is paused only for an idle or running action; once finish() has begun there
        // is nothing to pause.
        if (isRunnable()) {
            Player aIAVoicePlayer = this.speechPlayer;
            if (aIAVoicePlayer != null) {
                aIAVoicePlayer.pause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRunnable()) {
            // waitingUser is set by TaskQueue.finishTask when a push-in action ends; the flag is
            // cleared first so a later resume only unpauses, and execute plays the segment again
            // from the start.
            if (isWaitingUser()) {
                setPendingRelease(false);
                execute();
                // Finish the action if playback has not started within the timeout.
                AppState.dispatcher.executeDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If after 3000 ms the action is still runnable but the player is not
                        // playing, finish() ends it so the queue can move on.
                        if (SpeakAIAction.this.speechPlayer != null && SpeakAIAction.this.isRunnable() && !SpeakAIAction.this.speechPlayer.isPlaying()) {
                            Logger2.log(SpeakAIAction.this.getTag(), "error play TIMEOUT");
                            SpeakAIAction.this.finish();
                        }
                    }
                }, 3000L);
                return;
            }
            Player aIAVoicePlayer = this.speechPlayer;
            if (aIAVoicePlayer != null) {
                aIAVoicePlayer.start();
            }
        }
    }

    /**
     * Used by TaskQueue.relegateInternal to replace this action with a SpeakAction carrying the
     * same text, resource and reporting flag.
     */
    @Override
    public Action getFallbackAction() {
        return new SpeakAction(this.context, this.voiceController, this.eventSink, this.resource, this.text, this.reportEnabled);
    }

    @Override
    public void execute() {
        // With no player, execute does nothing, and since finishOnEnd is false the action stays
        // running until it is finished from outside.
        if (this.speechPlayer != null) {
            if (this.eventSink != null) {
                this.eventSink.logTrace(getTag(), this.text, null);
            }
            // startTime lets onPlayerStart log how long loading took.
            this.startTime = System.currentTimeMillis();
            this.speechPlayer.playSegment(this.resource.uri.getPath(), this.resource.weight, new PlayerListener() {
                @Override
                public void onPlayerStart() {
                    Logger2.logValues(SpeakAIAction.this.getTag(), "play loadTime=", System.currentTimeMillis() - SpeakAIAction.this.startTime);
                }

                @Override
                public void onPlayerEnd() {
                    SpeakAIAction.setCompleted(SpeakAIAction.this, true);
                    SpeakAIAction.this.finish();
                }

                @Override
                public void onPlayerError() {
                    Logger2.log(SpeakAIAction.this.getTag(), "onPlayerError");
                    // An error is handled like a normal end, so the queue moves on instead of
                    // waiting on a failed segment.
                    SpeakAIAction.setCompleted(SpeakAIAction.this, true);
                    SpeakAIAction.this.finish();
                }
            });
        }
    }
}
