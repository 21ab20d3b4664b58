package util.functions;

import app.melreza.BaseFunction;

/**
 * A 4-arg function that returns a value.
 *
 * <p>
 * If this is to be implemented as a Java 8 lambda the signature should be:</p>
 * <pre>(t1, t2, t3, t4) -&gt; { }</pre>
 *
 * @param <P1> the first parameter type
 * @param <P2> the second parameter type
 * @param <P3> the third parameter type
 * @param <P4> the fourth parameter type
 * @param <R>  the result type
 */
public interface Func4<P1, P2, P3, P4, R> extends BaseFunction<R> {

    /**
     * Calculate a value based on the input values.
     *
     * @param t1 the first value
     * @param t2 the second value
     * @param t3 the third value
     * @param t4 the fourth value
     * @return the result value
     */
    R apply(P1 t1, P2 t2, P3 t3, P4 t4);
}
