package rx.flowable;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Flowable;
import io.reactivex.Observer;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Exposes an {@link Observable} source as a flowable. Requests are ignored and cancellation disposes
 * the upstream.
 *
 * @param <T> the value type
 */
public final class FlowableFromObservable<T> extends Flowable<T> {

    public final Observable<T> source;

    public FlowableFromObservable(Observable<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> subscriber) {
        source.subscribe(new ObserverSubscriber<T>(subscriber));
    }

    public static final class ObserverSubscriber<T> implements Observer<T>, Subscription {

        public final Subscriber<? super T> downstream;

        public Disposable disposable;

        public ObserverSubscriber(Subscriber<? super T> downstream) {
            this.downstream = downstream;
        }


        @Override
        public void onSubscribe(Disposable d) {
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
         * Demand is ignored. Values are forwarded as fast as the Observable emits them.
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
