package util.functions;

import app.melreza.BaseFunction;

/**
 * A 3-arg function that returns a value.
 *
 * <p>
 * If this is to be implemented as a Java 8 lambda the signature should be:</p>
 * <pre>(t1, t2, t3) -&gt; { }</pre>
 *
 * @param <P1> the first parameter type
 * @param <P2> the second parameter type
 * @param <P3> the third parameter type
 * @param <R> the result type
 */
public interface Func3<P1, P2, P3, R> extends BaseFunction<R> {

    /**
     * Calculate a value based on the input values.
     *
     * @param t1 the first value
     * @param t2 the second value
     * @param t3 the third value
     * @return the result value
     */
    R apply(P1 t1, P2 t2, P3 t3);
}
