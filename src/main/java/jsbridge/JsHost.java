/*
 * Target that runs or loads scripts and hands out callback ids.
 */
package jsbridge;

import app.lifecycle2.Disposable;

public interface JsHost extends Disposable {

    public void evaluateJs(String script);
    public void loadJs(String script);

    int nextCallbackId();
}
