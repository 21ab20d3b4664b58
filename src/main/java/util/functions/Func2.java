package util.functions;

import app.melreza.BaseFunction;

/**
 * A 2-argument function that needs to return a value.
 *
 * @param <P1> the first parameter type
 * @param <P2> the second parameter type
 * @param <R> the result type
 */
public interface Func2<P1, P2, R> extends BaseFunction<R> {

    /**
     * Calculate a value based on the input values.
     *
     * @param t1 the first value
     * @param t2 the second value
     * @return the result value
     */
    R invoke(P1 t1, P2 t2);
}
