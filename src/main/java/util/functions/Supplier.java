package util.functions;

import app.melreza.BaseFunction;

/**
 * Represents a supplier of results.
 *
 * @param <R> the return type
 */
public interface Supplier<R> extends BaseFunction<R> {

    /**
     * Gets a result.
     *
     * @return a result
     */
    R invoke();
}
