package rx.flowable;

import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Flowable;

/**
 * Abstract base class for operators that consume one source flowable and produce a resulting one.
 *
 * @param <T> the upstream value type
 * @param <R> the downstream value type
 */
public abstract class SourceFlowable<T, R> extends Flowable<R> {
    /**
     * The source flowable to be consumed by the implementing operator.
     */
    public final Flowable<T> source;

    /**
     * Constructs this SourceFlowable and wraps the source flowable.
     *
     * @param source the source flowable, must not be null
     */
    public SourceFlowable(Flowable<T> source) {
        // The source is checked once here, so operators can use it later without their own null
        // checks.
        this.source = ObjectHelper.requireNonNull(source, "source is null");
    }
}
