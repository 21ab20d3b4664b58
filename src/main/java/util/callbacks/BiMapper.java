/*
 * Callback mapping two values to one result.
 */
package util.callbacks;

public interface BiMapper<T1,T2,R> {

    R apply(T1 t1,T2 t2);
}
