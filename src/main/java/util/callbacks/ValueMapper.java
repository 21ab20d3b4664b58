/*
 * Callback mapping one value to a result.
 */
package util.callbacks;

public interface ValueMapper<T,R> {
    R call(T t);
}
