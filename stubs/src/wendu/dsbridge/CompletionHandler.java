// Stand-in for DSBridge's CompletionHandler (wendu.dsbridge, not served): the answer of an
// asynchronous bridge call, handed to the page's callback by DWebView.
package wendu.dsbridge;

public interface CompletionHandler<T> {
    /** Hands the value to the page's callback; the call is then over. */
    void complete(T value);
}
