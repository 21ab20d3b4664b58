/*
 * Shows streamed reply text in a TextView one chunk at a time. onEvent appends each "pb" chunk to
 * the full text in textBuffer and queues it in pendingChunks. run posts itself on the bound view
 * every 100 ms, moves one chunk into printedBuffer and the view, and reports completion once the
 * queue is empty after both "done" and onClosed. bindTextView can swap views mid-stream, and the
 * next tick restores the already printed text. Listener callbacks are posted to the view or to the
 * dispatcher.
 */
package app.chat.script;

import android.text.Layout;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedList;

import app.AppState;
import app.chat.PlayListener;
import app.chat.TextBubble;

import event.ChatEventHandler;

import logging.Logger2;

public class TypeWriter implements TextBubble, Runnable, ChatEventHandler {

    private final static String TAG = "TypeWriter";

    public PlayListener callback;
    public int type;
    public String typeKey;
    public TextView textView;
    /**
     * Holds the whole text received so far, and getText and onTextDone return it.
     */
    public StringBuffer textBuffer;
    /**
     * Holds only what has already been shown, so it can be put back when a new view is bound.
     */
    public StringBuffer printedBuffer;
    public boolean printing;
    public boolean printComplete;
    public final LinkedList<String> pendingChunks;
    public final long delayMs = 100L;

    public boolean taskStarted = false;
    public boolean failed;

    /**
     * Set when a view is bound after printing has started, so the next tick first replaces the
     * view's content with printedBuffer.
     */
    public boolean needsReset = false;
    public boolean autoScroll = false;
    /**
     * Line count at the last scroll, so scrolling happens only when a chunk adds a line.
     */
    public int lastLineCount = 0;

    public TypeWriter(int type, String key) {
        textBuffer = new StringBuffer();
        printedBuffer = new StringBuffer();
        pendingChunks = new LinkedList<>();
        this.type = type;
        this.typeKey = key;
    }

    @Override
    public void onOpen() {

        Logger2.log(TAG, "onOpen");

        printing = true;
        printComplete = false;

        // Leftover chunks from an earlier stream are discarded. textBuffer and printedBuffer are
        // not cleared.
        pendingChunks.clear();

        // Start is reported only if a view and a listener are already bound at this moment.
        notifyStarted();
        startPrintTask();
    }

    // update text in bubble
    @Override
    public void onEvent(String respId, String event, String data) {

        Logger2.logStrings(TAG, "onEvent-->id=", respId, " type=", event, " data=", data);

        if (TextUtils.equals(event, "pb")) {

            // Each "pb" payload is a JSON object whose "text" field holds the next chunk.
            JSONObject jsonObj = JSON.parseObject(data);
            String text = jsonObj.getString("text");

            textBuffer.append(text);
            pendingChunks.add(text);

        } else if (TextUtils.equals(event, "done")) {

            // Completion is not reported here. run reports it only after the queued chunks have
            // been shown and onClosed has arrived.
            printComplete = true;

            if (callback != null) {
                callback.onTextDone(getLabel(), getType(), textBuffer.toString());
            }
        }
    }

    @Override
    public void onClosed() {

        Logger2.log(TAG, "onClosed");

        // Clearing printing lets run finish once the queue is empty and done has arrived.
        printing = false;
    }

    @Override
    public void onFailure(Throwable error) {

        Logger2.logError(TAG, "onFailure", error);

        printing = false;
        failed = true;
        taskStarted = false;

        // This runs while textView is still set, so removeCallbacks can reach the pending tick.
        cancelPrintTask();

        try {
            AppState.dispatcher.execute(
                new Runnable() {

                    @Override
                    public void run() {

                        if (callback != null) {
                            callback.onPrintFailed(getLabel(), getType());
                        }
                    }
                });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void release() {
        // Nulling the view makes the next run tick skip its repost, which stops the loop.
        callback = null;
        textView = null;
        printing = false;
    }

    @Override
    public void setListener(PlayListener listener) {
        callback = listener;
    }

    @Override
    public void bindTextView(TextView view) {

        Logger2.logValues(TAG, "setBindTextView isPrintComplete=", printComplete, " isPrinting=", printing, " StartTask=", taskStarted);

        // Once complete with nothing left to print, a newly bound view gets the whole text at
        // once, with no task started.
        if (printComplete && !taskStarted && pendingChunks.isEmpty()) {
            if (view != null) {
                view.setText(getText());
            }
            return;
        }

        if (view == null) {
            // The task is cancelled before textView is nulled, because cancelPrintTask only acts
            // on a non-null view.
            cancelPrintTask();
            textView = null;
        } else {
            textView = view;
            // Text already shown on an earlier view has to be restored before new chunks are
            // appended to this one.
            if (printedBuffer.length() > 0) {
                needsReset = true;
            }
            if ((textBuffer.length() > 0) && !taskStarted) {
                startPrintTask();
            }
        }
    }

    @Override
    public String getLabel() {
        return typeKey;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getText() {
        return textBuffer.toString();
    }

    @Override
    public boolean isAttached() {
        // Reports whether the "done" event has arrived, not whether a view is bound.
        return printComplete;
    }

    @Override
    public void setHighlighted(boolean highlighted) {
        autoScroll = highlighted;
    }

    @Override
    public void run() {

        // A tick still queued after cancelPrintTask or completion stops here without reposting.
        if (!taskStarted) {
            return;
        }

        Logger2.log(TAG, "...");

        try {
            TextView currentView = textView;
            if (taskStarted && currentView != null) {
                if (!pendingChunks.isEmpty()) {
                    String chunk = pendingChunks.removeFirst();

                    if (needsReset) {
                        needsReset = false;
                        currentView.setText(printedBuffer);
                    }

                    printedBuffer.append(chunk);
                    // Appending only the new chunk avoids resetting the whole text on every tick.
                    textView.append(chunk);

                    if (autoScroll) {
                        try {
                            int targetLine = currentView.getLineCount();
                            if (targetLine != lastLineCount) {
                                lastLineCount = targetLine;
                                Layout layout = currentView.getLayout();
                                int offset;
                                if (layout != null) {
                                    // getLineTop at the line count gives the bottom of the last
                                    // line, and subtracting the view height gives the scroll that
                                    // shows it. A bottom of 600 and a height of 400 scroll to 200,
                                    // and negative values scroll to the top.
                                    offset = layout.getLineTop(targetLine) - currentView.getHeight();
                                    if (offset > 0) {
                                        currentView.scrollTo(0, offset);
                                    } else {
                                        currentView.scrollTo(0, 0);
                                    }
                                }
                            }
                        } catch (Exception scrollError) {
                            scrollError.printStackTrace();
                        }
                    }
                } else if (printComplete && !printing) {
                    notifyCompleted();
                    // taskStarted is cleared after the callback is posted. The repost below then
                    // finds it false and stops at the first check.
                    taskStarted = false;
                }
            }
            if (currentView != null) {
                currentView.postDelayed(this, delayMs);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // After an error, the loop continues only while the stream is still open.
            if (printing) {
                TextView currentView = textView;
                if (currentView != null) {
                    currentView.postDelayed(this, delayMs);
                }
            }
        }
    }

    public void notifyCompleted() {

        // With no view or listener bound, completion is not reported at all.
        if (textView != null) {

            if (callback != null) {
                textView.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onPrintComplete(getLabel(), getType());
                            }
                        }
                    }
                );
            }
        }
    }

    public void notifyStarted() {

        if (textView != null) {

            if (callback != null) {
                textView.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onPrintStart(getLabel(), getType());
                            }
                        }
                    }
                );
            }
        }
    }

    public final void startPrintTask() {

        Logger2.logValues(TAG, "startPrintTask StartTask=", taskStarted);

        // This guard prevents a second loop on the same view, which would print chunks twice as
        // fast.
        if (taskStarted) {
            return;
        }

        // Without a view, nothing starts. bindTextView later starts the loop if text is waiting.
        if (textView != null) {
            taskStarted = true;
            textView.postDelayed(this, delayMs);
        }
    }

    public final void cancelPrintTask() {

        Logger2.logValues(TAG, "cancelPrintTask StartTask=", taskStarted);

        if (textView != null) {
            taskStarted = false;
            textView.removeCallbacks(this);
        }
    }

}
