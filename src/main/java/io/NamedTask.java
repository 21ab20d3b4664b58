/*
 * Runs execute() under a temporary thread name, restores the old name afterwards, and always calls
 * onFinish.
 */
package io;

public abstract class NamedTask implements Runnable {

  public final String threadName;

  public NamedTask(String threadName) {
    this.threadName = threadName;
  }

  @Override
  public final void run() {
    String oldName = Thread.currentThread().getName();
    Thread.currentThread().setName(threadName);
    try {
      execute();
    } catch (InterruptedException e) {
      // Restores the interrupt flag, which catching the exception cleared, before the subclass
      // reacts.
      Thread.currentThread().interrupt();
      onInterrupted(e);
    } finally {
      // Runs even when execute throws, so a pooled thread never keeps the task's name.
      Thread.currentThread().setName(oldName);

      onFinish();
    }
  }

  public abstract void execute() throws InterruptedException;
  public abstract void onInterrupted(InterruptedException e);
  public abstract void onFinish();
}
