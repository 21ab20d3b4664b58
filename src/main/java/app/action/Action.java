/*
 * Base unit of work for an ActionQueue: a subclass supplies execute(), and finish() moves the
 * action through the states 0, 1, 3 and 4. The queue's worker (or run() for directly dispatched
 * actions) sets state 1 and calls execute(). finish() puts any followUp at the front of the owning
 * queue, sets state 3 and runs onFinish(), on the dispatcher when uiThread is set. It then sets
 * state 4 and hands the action back through queue.finishTask before dropping the queue.
 * executeType picks how the queue schedules the action, and finishOnEnd tells the worker whether
 * to call finish() as soon as execute() returns.
 */
package app.action;

import app.AppState;
import logging.Logger2;
import text.StringUtils;

public abstract class Action implements Runnable {

    public String name;
    /**
     * Static reader of name; the anonymous Runnable in finish() uses it for its log line.
     */
    public static String nameOf(Action action) {
        return action.name;
    }
    /**
     * Scheduling mode read by TaskQueue.add and finishTask: 2 runs concurrently on the dispatcher,
     * 3 pushes in ahead of the current action, and any other value, including this default 1,
     * joins the task list.
     */
    public int executeType = 1;
    public boolean uiThread;
    public long id;
    /**
     * Owning queue; TaskQueue sets it when it runs or pushes in the action, and finish() clears it
     * after calling finishTask.
     */
    public ActionQueue queue;
    public Action followUp;
    public ActionCallback callback;
    public long runStartTime;
    public boolean paused = false;
    public boolean waitingUser = false;
    // 0 idle, 1 running, 3 finishing, 4 finished
    public int state = 0;
    /**
     * When true the worker calls finish() right after execute() returns; actions that end on a
     * callback, such as media playback, set it false and call finish() themselves.
     */
    public boolean finishOnEnd = true;
    /**
     * The default constructor names the action after its simple class name; the other constructors
     * take the name as given.
     */
    public Action() {
        this.uiThread = false;
        this.name = getClass().getSimpleName();
    }

    public Action(String name) {
        this.uiThread = false;
        this.name = name;
    }

    public Action(boolean uiThread, String name) {
        this.uiThread = false;
        this.uiThread = uiThread;
        this.name = name;
    }

    public Action(boolean uiThread, boolean finishOnEnd, String name) {
        this.uiThread = false;
        this.uiThread = uiThread;
        this.finishOnEnd = finishOnEnd;
        this.name = name;
    }

    /**
     * Notifies the callback, if one is set; an exception thrown by the callback is printed and
     * swallowed so finishing carries on.
     */
    public void logFinish() {
        ActionCallback callViseme = getCallback();
        if (callViseme != null) {
            String str = this.name;
            Logger2.logValues(str, "", getId(), " onActionFinish");
            try {
                callViseme.onActionFinish();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Hook run by finish() after the state becomes 3; overriding subclasses call super so the
     * callback still fires.
     */
    public void onFinish() {
        String str = this.name;
        Logger2.logValues(str, "", getId(), " onFinishTask");
        logFinish();
    }

    public void onPause() {
        Logger2.log(this.name, "onPause");
        this.paused = true;
    }

    public void onResume() {
        Logger2.log(this.name, "onResume");
        this.paused = false;
    }

    public abstract void execute();

    public Action getFallbackAction() {
        return null;
    }

    /**
     * True only in state 3, the span between finish() setting 3 and the queue handoff setting 4;
     * isDone covers state 4.
     */
    public final boolean isFinished() {
        return this.state == 3;
    }

    public final boolean isPaused() {
        return this.paused;
    }

    public boolean isWaitingUser() {
        return this.waitingUser;
    }

    public boolean isFinishOnEnd() {
        return this.finishOnEnd;
    }

    /**
     * Idle (0) or running (1); false once finish() has begun.
     */
    public boolean isRunnable() {
        return this.state == 1 || this.state == 0;
    }

    public boolean isDone() {
        return this.state == 4;
    }

    public void setFollowUp(Action followUpAction) {
        this.followUp = followUpAction;
    }

    public void setFinishOnEnd(boolean finishOnEnd) {
        this.finishOnEnd = finishOnEnd;
    }

    public final Action withExecuteType(int execute_type) {
        this.executeType = execute_type;
        return this;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    /**
     * Sets waitingUser; TaskQueue sets it when a push-in action ends, so the resumed current
     * action restarts its work instead of only unpausing.
     */
    public void setPendingRelease(boolean pending) {
        this.waitingUser = pending;
    }

    /**
     * Package-private, so only this package moves the state.
     */
    final void setState(int state) {
        this.state = state;
    }

    public void setQueue(ActionQueue chatQueue) {
        this.queue = chatQueue;
    }

    public void setRunStartTime(long runStartTime) {
        this.runStartTime = runStartTime;
    }

    public void setUiThread(boolean uiThread) {
        this.uiThread = uiThread;
    }

    /**
     * Drops the followUp first so that finish() does not insert it into the queue.
     */
    public void cancel() {
        Logger2.log(this.name, "cancel");
        setFollowUp(null);
        finish();
    }

    public final void finish() {
        Logger2.logValues(this.name, "", getId(), " finishTask-->state=", this.state);
        // Returns early in states 3 and 4, so repeated calls, for example from a player callback
        // and a timeout, are ignored.
        if (isFinished() || isDone()) {
            return;
        }
        Action action = this.followUp;
        // The followUp goes to the head of the task list, so it runs before anything queued
        // earlier.
        if (action != null && this.queue != null) {
            this.queue.insert(action);
        }
        // State 3 is set before onFinish, so isRunnable is false during cleanup and any re-entrant
        // finish() returns early.
        this.state = 3;
        if (this.uiThread) {
            AppState.dispatcher.execute(new Runnable() {
                @Override
                public void run() {
                    Action.this.onFinish();
                    // An action never given a queue stays in state 3, and only a log line is
                    // written.
                    if (Action.this.queue == null) {
                        String str = nameOf(Action.this);
                        Logger2.logValues(str, "", Action.this.getId(), " finishTask,ExecuteType=", Action.this.getExecuteType());
                        return;
                    }
                    // State 4 is set before finishTask, so the worker's isDone wait and
                    // nextQueueAction see the action as done.
                    Action.this.setState(4);
                    Action.this.queue.finishTask(Action.this);
                    Action.this.queue = null;
                }
            });
            return;
        }
        onFinish();
        if (this.queue == null) {
            String str = this.name;
            Logger2.logValues(str, "", getId(), " finishTask,ExecuteType=", getExecuteType());
            return;
        }
        setState(4);
        this.queue.finishTask(this);
        this.queue = null;
    }

    public final int getExecuteType() {
        return this.executeType;
    }

    public long getId() {
        return this.id;
    }

    public String getTag() {
        String str = this.name;
        return StringUtils.join(str, "", getId());
    }

    /**
     * Runnable entry used when the queue passes the action itself to the dispatcher (types 2 and
     * 3); only state 0 starts execute(), so a second run is ignored, and an exception from execute
     * is printed, leaving the state at 1.
     */
    @Override
    public void run() {
        String str = this.name;
        Logger2.logValues(str, "", this.id, " name=", this.name, " run");
        try {
            if (this.state == 0) {
                this.state = 1;
                execute();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public ActionCallback getCallback() {
        return this.callback;
    }

    public final int getState() {
        return this.state;
    }

    public final ActionQueue getQueue() {
        return this.queue;
    }

    public long getRunStartTime() {
        return this.runStartTime;
    }

    public boolean isUiThread() {
        return this.uiThread;
    }
}
