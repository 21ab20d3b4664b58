/*
 * Registers a BackTarget with the platform's back-invoked dispatcher on Android 13 and later. The
 * implementation is chosen once by SDK level: on 34 and above it also forwards gesture start,
 * progress and cancel events for predictive back animation, on 33 it forwards only the final
 * invoke, and below 33 there is none, so every register and unregister call does nothing. The
 * committed flag picks overlay priority instead of default.
 */
package ui.back;

import android.os.Build;
import android.view.View;
import android.window.BackEvent;
import android.window.OnBackAnimationCallback;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.activity.BackEventCompat;

/**
 * Registers a back invoked callback on the given view.
 * Api 33以后才有
 */
public final class BackCallbackHelper {
  public final BackTarget host;
  public final View view;

  public final BackCallback impl;

  /**
   * For a view that is also its own back target.
   */
  public <T extends View & BackTarget> BackCallbackHelper(T host) {
    this(host, host);
  }

  public BackCallbackHelper(BackTarget host, View view) {
    this.host = host;
    this.view = view;
    this.impl = createImpl();
  }

  public static BackCallback createImpl() {
    if (Build.VERSION.SDK_INT >= 34) {
      return new BackCallbackApi34();
    } else if (Build.VERSION.SDK_INT >= 33) {
      return new BackCallbackApi33();
    }
    return null;
  }

  public boolean isSupported() {
    return impl != null;
  }

  public void registerCallback() {
    dispatchRegister(false);
  }

  public final void dispatchRegister(boolean committed) {
    if (impl != null) {
      impl.register(host, view, committed);
    }
  }

  public void registerCommitted() {
    dispatchRegister(true);
  }

  public void unregisterCallback() {
    if (impl != null) {
      impl.unregister(view);
    }
  }

  public interface BackCallback {
    void register(BackTarget host, View view, boolean committed);

    void unregister(View view);
  }

  public static class BackCallbackApi33 implements BackCallback {
    public OnBackInvokedCallback callback;

    @Override
    public void register(BackTarget host, View view, boolean committed) {
      // A second register is ignored until unregister clears the callback, so calling
      // registerCommitted after registerCallback keeps the first priority.
      if (isRegistered()) {
        return;
      }
      OnBackInvokedDispatcher dispatcher = view.findOnBackInvokedDispatcher();
      // Returns without registering when the view finds no dispatcher.
      if (dispatcher == null) {
        return;
      }
      int priority =
          committed
              ? OnBackInvokedDispatcher.PRIORITY_OVERLAY
              : OnBackInvokedDispatcher.PRIORITY_DEFAULT;
      callback = createCallback(host);
      dispatcher.registerOnBackInvokedCallback(priority, callback);
    }

    public OnBackInvokedCallback createCallback(BackTarget host) {
      // The method reference implements only onBackInvoked, so on API 33 the host gets no start,
      // progress or cancel events.
      return host::handleBackInvoked;
    }

    public boolean isRegistered() {
      return callback != null;
    }

    @Override
    public void unregister(View view) {
      OnBackInvokedDispatcher dispatcher = view.findOnBackInvokedDispatcher();
      if (dispatcher == null) {
        return;
      }
      dispatcher.unregisterOnBackInvokedCallback(callback);
      // Clearing the field lets a later register add a fresh callback.
      callback = null;
    }
  }

  public static class BackCallbackApi34 extends BackCallbackApi33 {
    @Override
    public OnBackInvokedCallback createCallback(BackTarget host) {
      return new OnBackAnimationCallback() {

        @Override
        public void onBackStarted(BackEvent backEvent) {
          // Start, progress and cancel events are dropped once unregister has cleared the
          // callback; onBackInvoked forwards without this check.
          if (!isRegistered()) {
            return;
          }
          host.startBackProgress(new BackEventCompat(backEvent));
        }

        @Override
        public void onBackProgressed(BackEvent backEvent) {
          if (!isRegistered()) {
            return;
          }
          host.updateBackProgress(new BackEventCompat(backEvent));
        }

        @Override
        public void onBackInvoked() {
          host.handleBackInvoked();
        }

        @Override
        public void onBackCancelled() {
          if (!isRegistered()) {
            return;
          }
          host.cancelBackProgress();
        }
      };
    }
  }
}
