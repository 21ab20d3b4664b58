package util.functions;

import app.melreza.BaseFunction;

/**
 * One argument function that needs to return a value.
 *
 * @param <P1> the first value type
 * @param <R> the result value type
 */
public interface Func1<P1, R> extends BaseFunction<R> {
    /**
     * Calculate a value based on the input value.
     *
     * @param v1 the first value
     * @return the result value
     */
    R invoke(P1 v1);
}
