package util.functions;

import app.melreza.BaseFunction;

/**
 * Marker type for a 6-arg function.
 *
 * @param <P1> the first parameter type
 * @param <P2> the second parameter type
 * @param <P3> the third parameter type
 * @param <P4> the fourth parameter type
 * @param <P5> the fifth parameter type
 * @param <P6> the sixth parameter type
 * @param <R>  the result type
 */
public interface Func6<P1, P2, P3, P4, P5, P6, R> extends BaseFunction<R> {


}
