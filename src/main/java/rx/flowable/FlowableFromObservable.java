package rx.flowable;

import disposables.DisposableHandle;
import reactive.ApiCall;
import reactive.FlowSource;
import reactive.StreamObserver;
import streams.StreamSubscriber;
import streams.StreamSubscription;

/**
 * Exposes an {@link ApiCall} source as a flowable. Requests are ignored and cancellation disposes
 * the upstream.
 *
 * @param <T> the value type
 */
public final class FlowableFromObservable<T> extends FlowSource<T> {

    public final ApiCall<T> source;

    public FlowableFromObservable(ApiCall<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(StreamSubscriber<? super T> subscriber) {
        source.subscribe(new ObserverSubscriber<T>(subscriber));
    }

    public static final class ObserverSubscriber<T> implements StreamObserver<T>, StreamSubscription {

        public final StreamSubscriber<? super T> downstream;

        public DisposableHandle disposable;

        public ObserverSubscriber(StreamSubscriber<? super T> downstream) {
            this.downstream = downstream;
        }


        @Override
        public void onSubscribe(DisposableHandle d) {
            this.disposable = d;
            // The handle is stored before the downstream sees this subscription, because the
            // downstream may cancel during onSubscribe.
            downstream.onSubscribe(this);
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable throwable) {
            downstream.onError(throwable);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        /**
         * Demand is ignored. Values are forwarded as fast as the ApiCall emits them.
         */
        @Override
        public void request(long l) {

        }

        /**
         * Only valid after onSubscribe has stored the handle. Before that, disposable is null.
         */
        @Override
        public void cancel() {
            disposable.dispose();
        }
    }
}
