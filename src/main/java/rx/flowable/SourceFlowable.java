package rx.flowable;

import checks.ObjectChecks;
import reactive.FlowSource;

/**
 * Abstract base class for operators that consume one source flowable and produce a resulting one.
 *
 * @param <T> the upstream value type
 * @param <R> the downstream value type
 */
public abstract class SourceFlowable<T, R> extends FlowSource<R> {
    /**
     * The source flowable to be consumed by the implementing operator.
     */
    public final FlowSource<T> source;

    /**
     * Constructs this SourceFlowable and wraps the source flowable.
     *
     * @param source the source flowable, must not be null
     */
    public SourceFlowable(FlowSource<T> source) {
        // The source is checked once here, so operators can use it later without their own null
        // checks.
        this.source = ObjectChecks.requireNonNull(source, "source is null");
    }
}
