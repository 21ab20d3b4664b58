/*
 * Callback contract: a required failure report with an int code and message, plus an optional
 * no-op finish hook.
 */
package app.callback;

public interface ResultCallback {

         void onFailure(int code, String msg);

        default void onFinish() {
        }

}
