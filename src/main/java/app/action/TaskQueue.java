/*
 * Serial action scheduler with its own worker thread. Queued actions wait in taskList;
 * nextQueueAction moves the head into currentAction and onto executeQueue, and the worker takes
 * it, sets it running and calls execute, either itself or on the UI dispatcher. Each action hands
 * itself back through finishTask, which clears currentAction and then starts the next action or
 * tells the listener the queue is empty. Type 2 actions bypass the queue, and a type 3 push-in
 * action pauses the current action and runs beside it until it finishes. Queue-level and
 * user-level pause flags are kept apart, and destroy stops the worker.
 */
package app.action;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import app.AppState;
import app.chat.ChatEventManager;
import logging.Logger2;
import util.DialogUtils;
import app.util.CollectionUtils;

public class TaskQueue implements ActionQueue, Runnable {
    @Override
    public void setRecording(boolean recording) {
        this.recording = recording;
        Logger2.logValues("QueueEvent", "setRecording=", recording);
    }

    @Override
    public boolean isRecording() {
        return recording;
    }

    /**
     * Source of ids for add and insert; ids start at 1 and end up in tags and log lines.
     */
    public AtomicInteger idGenerator = new AtomicInteger(0);
    public Thread workerThread;
    public boolean running = false;
    /**
     * The single execute-type-3 action; a newer push-in replaces and finishes it.
     */
    public Action pushInAction = null;
    /**
     * Set in nextQueueAction when an action is dequeued, before the worker runs it, and cleared in
     * finishTask; while it is active no further action is dequeued.
     */
    public Action currentAction = null;
    public ActionListener listener;
    /**
     * Waiting actions in order: insert puts an action at index 0, add appends it.
     */
    public final List<Action> taskList = new LinkedList<>();
    public final Action quitAction;
    /**
     * Hand-off from nextQueueAction to the worker thread; take() blocks until an action or
     * quitAction arrives.
     */
    public final BlockingQueue<Action> executeQueue = new LinkedBlockingQueue<Action>();
    /**
     * Set by resume() and cleared by pause(); only queueResumed gates nextQueueAction.
     */
    public boolean queueResumed = true;
    public boolean queuePaused = false;
    /**
     * User-level flags from pauseUser and resumeUser; they pause and resume actions but do not
     * stop dequeuing.
     */
    public boolean userResumed = true;
    public boolean userPaused = false;

    public boolean recording = false;
    /**
     * Tags of actions handed to the worker, added when the worker starts one and removed in
     * finishTask; nextQueueAction dequeues only while this set is empty.
     */
    public final Set<String> runningTags = new HashSet<>();
    /**
     * Counters used only in log lines for added and finished actions.
     */
    public AtomicInteger addCount = new AtomicInteger(0);
    public AtomicInteger finishCount = new AtomicInteger(0);

    public TaskQueue() {
        Logger2.log("QueueEvent", "new ChatQueue() ");
        // Placed on the execute queue to wake the worker thread when the queue is destroyed.
        this.quitAction = new Action("QuitAction") {
            @Override
            public void execute() {
            }
        };
        // The worker is started from the constructor, so the queue processes actions as soon as it
        // exists.
        this.workerThread = new Thread(this);
        this.workerThread.setPriority(5);
        this.workerThread.start();
    }

    @Override
    public void resume() {
        // Does nothing when already resumed; otherwise the push-in action is resumed first, then
        // the current action.
        if (this.queueResumed) {
            return;
        }
        Logger2.log("QueueEvent", "resume");
        this.queueResumed = true;
        this.queuePaused = false;
        Action action = this.pushInAction;
        if (action != null && action.isRunnable()) {
            Action action2 = this.pushInAction;
            int state = action2.getState();
            Logger2.logValues("QueueEvent", "resume state=", state, " ", stateName(state), "", action2.getId(), " name=", action2.getTag());
            action2.onResume();
        }
        Action action3 = this.currentAction;
        if (action3 != null) {
            int state2 = action3.getState();
            Logger2.logValues("QueueEvent", "resume state=", state2, " ", stateName(state2), "", action3.getId(), " name=", action3.getTag());
            // A current action already in state 4 gives way to the next queued one; otherwise it
            // is resumed and the next dequeue waits for its finishTask.
            if (state2 == 4) {
                nextQueueAction();
                return;
            } else {
                action3.onResume();
                return;
            }
        }
        // With no current action, resuming dequeues whatever is waiting.
        nextQueueAction();
    }

    @Override
    public boolean isPlayingMedia() {
        Action action = this.currentAction;
        // True while the current action is an AudioAction or VideoAction not yet in state 4.
        if (action != null && action.getState() != 4 && (this.currentAction instanceof AudioAction)) {
            return true;
        }
        return this.currentAction != null && action.getState() != 4 && (this.currentAction instanceof VideoAction);
    }

    @Override
    public void pauseUser() {
        Logger2.log("QueueEvent", "pauseUser");
        // Repeated calls are ignored until resumeUser; both the push-in action and the current
        // action are paused.
        if (this.userPaused) {
            return;
        }
        this.userPaused = true;
        this.userResumed = false;
        Action action = this.pushInAction;
        if (action != null) {
            action.onPause();
        }
        Action action2 = this.currentAction;
        if (action2 != null) {
            action2.onPause();
        }
    }

    @Override
    public boolean hasPendingPlayback() {
        Action action = this.pushInAction;
        // States below 3, idle or running, count as pending.
        if (action != null && action.getState() < 3) {
            return true;
        }
        // With queued work, both the current action and every waiting action are checked for a
        // speech, animation, video or audio type; SpeakAIAction.onFinish uses the result to decide
        // whether to trace the end of playback.
        if (CollectionUtils.isNotEmpty(this.taskList)) {
            Action action2 = this.currentAction;
            if (action2 != null && action2.getState() < 3) {
                if (this.currentAction instanceof SpeakAction) {
                    return true;
                }
                if (this.currentAction instanceof SpeakAIAction) {
                    return true;
                }
                if (this.currentAction instanceof AnimAction) {
                    return true;
                }
                if (this.currentAction instanceof VideoAction) {
                    return true;
                }
                if (this.currentAction instanceof AudioAction) {
                    return true;
                }
            }
            for (Action action3 : this.taskList) {
                if (action3 instanceof SpeakAction) {
                    return true;
                }
                if (action3 instanceof SpeakAIAction) {
                    return true;
                }
                if (action3 instanceof AnimAction) {
                    return true;
                }
                if (action3 instanceof VideoAction) {
                    return true;
                }
                if (action3 instanceof AudioAction) {
                    return true;
                }
            }
        } else {
            // With an empty list only the current action counts.
            Action action4 = this.currentAction;
            if (action4 != null && action4.getState() < 3) {
                if (this.currentAction instanceof SpeakAction) {
                    return true;
                }
                if (this.currentAction instanceof SpeakAIAction) {
                    return true;
                }
                if (this.currentAction instanceof AnimAction) {
                    return true;
                }
                if (this.currentAction instanceof VideoAction) {
                    return true;
                }
                if (this.currentAction instanceof AudioAction) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void destroy() {
        Logger2.log("QueueEvent", "destroy");
        try {
            // The list is cleared and running dropped first, then quitAction wakes the worker from
            // take() so its loop sees running false and ends; the dialog and current-action waits
            // also check running.
            this.taskList.clear();
            this.running = false;
            this.executeQueue.add(this.quitAction);
        } catch (Exception e) {
        }
    }

    @Override
    public void resumeUser() {
        Logger2.log("QueueEvent", "resumeUser");
        // Unlike pauseUser, only one action is resumed: the push-in action if present, else the
        // current one.
        if (this.userResumed) {
            return;
        }
        this.userResumed = true;
        this.userPaused = false;
        Action action = this.pushInAction;
        if (action != null) {
            action.onResume();
            return;
        }
        Action action2 = this.currentAction;
        if (action2 != null) {
            action2.onResume();
        }
    }

    @Override
    public boolean isBusy() {
        // Busy while the current action is not in state 4 or any action is waiting; push-in and
        // concurrent actions are not counted.
        Action action = this.currentAction;
        if (action != null && action.getState() != 4) {
            return true;
        }
        if (!CollectionUtils.isNotEmpty(this.taskList)) {
            return false;
        }
        return true;
    }

    @Override
    public void add(Action action) {
        if (action == null) {
            return;
        }
        // Each added action gets a fresh id, which becomes part of its tag.
        action.setId(this.idGenerator.incrementAndGet());
        // Execute type 2 runs concurrently, 3 pushes in ahead of the current action, others are queued.
        if (action.getExecuteType() == 2) {
            Logger2.logValues("QueueEvent", "action is execute type=concurrent,id=", action.getId(), " name=", action.getTag());
            Logger2.log("QueueEvent", "add >>1");
            AppState.dispatcher.execute(action);
        } else if (action.getExecuteType() == 3) {
            Logger2.logValues("QueueEvent", "action is execute type=push in,id=", action.getId(), " name=", action.getTag());
            Logger2.log("QueueEvent", "add >>1 push in");
            // Only one push-in runs at a time: the previous one is paused, detached, set to 4 and
            // given onFinish directly, so finishTask is never called for it and it neither resumes
            // the current action nor advances the queue.
            Action action2 = this.pushInAction;
            if (action2 != null) {
                action2.onPause();
                this.pushInAction.setQueue(null);
                this.pushInAction.setState(4);
                this.pushInAction.onFinish();
                this.pushInAction = null;
            }
            // The current action is paused while the push-in runs; finishTask resumes it when the
            // push-in ends.
            Action action3 = this.currentAction;
            if (action3 != null && !action3.isPaused()) {
                this.currentAction.onPause();
            }
            this.pushInAction = action;
            this.pushInAction.setQueue(this);
            // The push-in runs through Action.run on the dispatcher, which sets state 1 and calls
            // execute.
            AppState.dispatcher.execute(this.pushInAction);
        } else {
            Logger2.logDetail("QueueEvent", "add name=", action.getTag());
            // Other types join the end of the list and try to dequeue; if an action is active or
            // the queue is paused, they wait.
            this.addCount.incrementAndGet();
            Logger2.log("QueueEvent", "add list");
            this.taskList.add(action);
            Logger2.logValues("QueueEvent", "task list size=", this.taskList.size());
            Logger2.logValues("QueueEvent", "add AddCount=", this.addCount.get());
            nextQueueAction();
        }
    }

    @Override
    public void setListener(ActionListener queueListener) {
        this.listener = queueListener;
    }

    @Override
    public void insert(Action action) {
        Logger2.log("QueueEvent", "insert");
        if (action == null) {
            return;
        }
        action.setId(this.idGenerator.incrementAndGet());
        int size = this.taskList.size();
        this.taskList.add(0, action);
        int size2 = this.taskList.size();
        Logger2.logValues("QueueEvent", "insert ok-->size=", size, " new size=", size2, " name=", action.getTag());
    }

    @Override
    public void addDelayed(final Action action, long delay) {
        // Delays under one second are raised to 1000 ms: 200 becomes 1000, while 5000 stays 5000.
        // The log line shows the requested delay.
        long millis = Math.max(delay, 1000L);
        Logger2.logValues("QueueEvent", "add-->delayMillis=", delay);
        AppState.dispatcher.executeDelayed(new Runnable() {
            @Override
            public void run() {
                TaskQueue.this.add(action);
            }
        }, millis);
    }

    @Override
    public void relegate() {
        Logger2.log("QueueEvent", "relegate");
        // Runs relegateInternal on the main thread, posting it there when called from another
        // thread.
        if (DialogUtils.isMainThread()) {
            relegateInternal();
        } else {
            AppState.dispatcher.post(new Runnable() {
                @Override
                public void run() {
                    TaskQueue.this.relegateInternal();
                }
            });
        }
    }

    @Override
    public void finishTask(Action action) {
        String str;
        if (action == null) {
            return;
        }
        this.finishCount.incrementAndGet();
        String actionTag = action.getTag();
        // Concurrent actions are only counted; they never touch the list or currentAction.
        if (action.getExecuteType() == 2) {
            Logger2.logValues("QueueEvent", "finishTask Id=", action.getId(), " ,name=", actionTag, " executeType execute_type_concurrent");
            return;
        }
        if (action.getExecuteType() == 3) {
            str = "QueueEvent";
            Logger2.logValues(str, "finishTask Id=", action.getId(), " ,name=", actionTag, " executeType execute_type_push_in");
            // A finishing push-in clears its slot; if the current action is still active it is
            // flagged waitingUser and resumed, and the method returns without dequeuing because
            // that action still holds the queue.
            if (action == this.pushInAction) {
                this.pushInAction = null;
            }
            if (isActive(this.currentAction)) {
                this.currentAction.setPendingRelease(true);
                this.currentAction.onResume();
                return;
            }
        } else {
            str = "QueueEvent";
        }
        // For a queued action the tag is released, so nextQueueAction may dequeue again.
        this.runningTags.remove(action.getTag());
        // Measured from runStartTime, which the worker stamps right after execute returns, so for
        // callback-driven actions it covers the playback time.
        long currentTimeMillis = System.currentTimeMillis() - action.getRunStartTime();
        Logger2.logDetail(str, "finishTask task id set run-->", this.runningTags.toString());
        Logger2.logValues(str, "finishTask Id=", action.getId(), " ,name=", actionTag, " TIME=", currentTimeMillis);
        if (action == this.currentAction) {
            this.currentAction = null;
        }
        // More queued work starts the next action; otherwise the listener hears onQueueEmpty only
        // when neither the current nor the push-in action is still active, and any exception it
        // throws is logged and swallowed.
        if (CollectionUtils.isNotEmpty(this.taskList)) {
            nextQueueAction();
        } else if (!isActive(this.currentAction) && !isActive(this.pushInAction)) {
            Logger2.log(str, "queue empty");
            ActionListener queueListener = this.listener;
            if (queueListener != null) {
                try {
                    queueListener.onQueueEmpty();
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.logError(str, e);
                }
            }
        }
        Logger2.logValues(str, "finishTask AddCount=", this.addCount.get());
        Logger2.logValues(str, "FinishCount=", this.finishCount.get());
    }

    @Override
    public boolean hasGameAction() {
        // True when the current action is a GameAction not in state 4 or the first waiting action
        // is one; later entries are not checked.
        Action action = this.currentAction;
        if (action != null && action.getState() != 4 && (this.currentAction instanceof GameAction)) {
            return true;
        }
        if (CollectionUtils.isNotEmpty(this.taskList)) {
            try {
                if (this.taskList.get(0) instanceof GameAction) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void pause() {
        // Clearing queueResumed stops nextQueueAction from dequeuing until resume().
        if (this.queuePaused) {
            return;
        }
        Logger2.log("QueueEvent", "pause");
        this.queueResumed = false;
        this.queuePaused = true;
        Action action = this.pushInAction;
        if (action != null) {
            action.onPause();
        }
        Action action2 = this.currentAction;
        if (action2 != null) {
            action2.onPause();
        }
    }

    @Override
    public void reset() {
        Logger2.log("QueueEvent", "reset");
        // Runs resetInternal on the main thread, posting it there when called from another thread.
        if (DialogUtils.isMainThread()) {
            resetInternal();
        } else {
            AppState.dispatcher.post(new Runnable() {
                @Override
                public void run() {
                    TaskQueue.this.resetInternal();
                }
            });
        }
    }

    @Override
    public synchronized void run() {
        Logger2.log("QueueEvent", "run start");
        this.running = true;
        try {
            while (this.running) {
                Action poll = this.executeQueue.take();
                // quitAction only wakes the loop and is never run.
                if (poll != this.quitAction) {
                    // While a dialog is shown the action is held back, checked again every two
                    // seconds, and the loop ends if destroy has cleared running.
                    boolean isShowDialog = ChatEventManager.getInstance().isShowDialog();
                    while (isShowDialog) {
                        Logger2.logValues("QueueEvent", "wait 2000,action=", poll.getTag(), "", poll.getId(), ",state=", poll.getState());
                        wait(2000L);
                        isShowDialog = ChatEventManager.getInstance().isShowDialog();
                        if (!this.running) {
                            Logger2.log("QueueEvent", "return false");
                            return;
                        }
                    }
                    // currentAction is normally the polled action itself, still in state 0, which
                    // skips this wait; otherwise the loop waits in two-second steps until that
                    // action reaches state 4.
                    Action action = this.currentAction;
                    if (action != null && action.getState() != 0) {
                        boolean isDone = this.currentAction.isDone();
                        while (!isDone) {
                            Logger2.logValues("QueueEvent", "wait 2000 CurrentTask Running,action=", this.currentAction.getTag(), "", this.currentAction.getId(), ",state=", this.currentAction.getState());
                            wait(2000L);
                            isDone = this.currentAction.isDone();
                            if (!this.running) {
                                Logger2.log("QueueEvent", "return false");
                                return;
                            }
                        }
                    }
                    // The action is bound to this queue and set running before execute, so its
                    // finish() reports back through finishTask.
                    this.currentAction = poll;
                    poll.setQueue(this);
                    poll.setState(1);
                    // Its tag blocks further dequeues until finishTask removes it.
                    this.runningTags.add(poll.getTag());
                    Logger2.logDetail("QueueEvent", "run+ task id set -->", this.runningTags.toString());
                    Logger2.logValues("QueueEvent", "", poll.getId(), " name=", poll.getTag(), " runTask ,isUIThread=", poll.isUiThread());
                    // UI actions run on the dispatcher; other actions run on this worker thread,
                    // which holds the loop until execute returns.
                    if (poll.isUiThread()) {
                        final Action action2 = poll;
                        AppState.dispatcher.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    action2.execute();
                                    // runStartTime is stamped only if execute did not throw;
                                    // finish still follows when finishOnEnd is set.
                                    action2.setRunStartTime(System.currentTimeMillis());
                                } catch (Exception e) {
                                    Logger2.logError("QueueEvent", e);
                                }
                                if (action2.isFinishOnEnd()) {
                                    try {
                                        action2.finish();
                                    } catch (Exception e2) {
                                        Logger2.logError("QueueEvent", e2);
                                    }
                                }
                            }
                        });
                    } else {
                        try {
                            poll.execute();
                            poll.setRunStartTime(System.currentTimeMillis());
                        } catch (Exception e) {
                            Logger2.logError("QueueEvent", e);
                        }
                        if (poll.isFinishOnEnd()) {
                            poll.finish();
                        }
                    }
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
            Logger2.logError("QueueEvent", e3);
        }
        Logger2.logValues("QueueEvent", "AddCount=", this.addCount.get());
        Logger2.logValues("QueueEvent", "FinishCount=", this.finishCount.get());
        Logger2.log("QueueEvent", "run end");
    }

    /**
     * Active means idle, running or finishing (states 0, 1 and 3); null or state 4 is inactive.
     */
    public boolean isActive(Action action) {
        return action != null && (action.isRunnable() || action.isFinished());
    }

    /**
     * Dequeues the head only when the queue is resumed, something waits, neither the current nor
     * the push-in action is active and runningTags is empty; setting currentAction here, before
     * the worker takes it, makes a second call wait instead of dequeuing another action.
     */
    public final void nextQueueAction() {
        Logger2.log("QueueEvent", "nextQueueAction");
        if (this.queueResumed) {
            Logger2.logDetail("QueueEvent", "nextQueueAction task id set run-->", this.runningTags.toString());
            if (CollectionUtils.isNotEmpty(this.taskList) && !isActive(this.currentAction) && !isActive(this.pushInAction)) {
                if (this.runningTags.isEmpty()) {
                    Action remove = this.taskList.remove(0);
                    this.currentAction = remove;
                    this.executeQueue.add(remove);
                    Logger2.logValues("QueueEvent", "queue size=", this.taskList.size());
                }
            }
        }
    }

    /**
     * Replaces each waiting action with its fallback where one exists, keeping the order; e.g. a
     * queued SpeakAIAction becomes a SpeakAction, while an action returning null stays.
     */
    public void relegateInternal() {
        List<Action> tempList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(this.taskList)) {
            for (Action action : this.taskList) {
                Action onCancel = action.getFallbackAction();
                if (onCancel != null) {
                    tempList.add(onCancel);
                } else {
                    tempList.add(action);
                }
            }
        }
        this.taskList.clear();
        if (CollectionUtils.isNotEmpty(tempList)) {
            this.taskList.addAll(tempList);
        }
        // An unfinished current action is cancelled, which drops its followUp, and currentAction
        // is cleared so the still-finishing action does not block add from dequeuing its fallback,
        // which joins the end of the list.
        Action action2 = this.currentAction;
        if (action2 != null && action2.getState() != 4) {
            Logger2.logValues("QueueEvent", "relegateInternal CurrentTask-->", this.currentAction.getTag(), " state=", this.currentAction.getState());
            this.currentAction.cancel();
            Action onCancel2 = this.currentAction.getFallbackAction();
            this.currentAction = null;
            if (onCancel2 != null) {
                add(onCancel2);
            }
        }
    }

    /**
     * Drops all waiting actions and cancels the current one unless it is already in state 4; the
     * push-in action is left running.
     */
    public void resetInternal() {
        this.taskList.clear();
        Action action = this.currentAction;
        if (action == null || action.getState() == 4) {
            return;
        }
        Logger2.logValues("QueueEvent", "resetInternal CurrentTask-->", this.currentAction.getTag(), " state=", this.currentAction.getState());
        this.currentAction.cancel();
    }
}
