/*
 * Single-method callback through which an operation hands back one result of type T.
 */
package callback.result;

public interface ResultCallback<T> {
    void onResult(T t);
}
