/*
 * Counts one-second ticks for a recording by reposting itself on the app dispatcher. It calls the
 * listener's halfway hook at tick 25 and its finish hook with the stored path once the count
 * reaches maxCount. The cancelled flag stops both callbacks and any further reposting.
 */
package app.recorder;

import app.AppState;

import logging.Logger2;

public class RecordTimeTask implements Runnable {

    public RecordListener listener;
    public final int maxCount;
    public int elapsedCount = 0;
    public boolean cancelled = false;
    public String path;

    public RecordTimeTask(RecordListener listener,String voicePath, int maxCount) {
        this.listener = listener;
        path = voicePath;
        this.maxCount = maxCount;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public void run() {
        try{
            Logger2.printValue("TimeTask", "run-->count=", elapsedCount);
            // With maxCount 30, runs 1 to 30 each increment and repost, with run 25 also reporting
            // halfway; run 31 reports finished and does not repost.
            if(elapsedCount<maxCount){
                elapsedCount++;
                if(elapsedCount==25){
                    if(null!=listener && !cancelled){
                        listener.onHalfway();
                    }
                }
                if(!cancelled){
                    AppState.dispatcher.postDelayed(this, 1000L);
                }
            }else{
                if(null!=listener && !cancelled){
                    listener.onFinished(path);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            Logger2.printException("TimeTask", e);
        }
    }
}
