/*
 * Stand-in for org.mozilla.geckoview (the GeckoView browser engine), which no registry serves. It
 * renders nothing: it keeps what the app sets up, and a session "loads" a page by telling its
 * progress delegate that the page started and stopped.
 */
package org.mozilla.geckoview;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

/**
 * A result that is complete from the start, holding a value; its consumer runs later on the
 * calling thread's looper, as Gecko delivers results.
 */
public class GeckoResult<T> {
    public interface Consumer<T> {
        void accept(@Nullable T t);
    }

    private final T mValue;

    private GeckoResult(T value) {
        mValue = value;
    }

    public static <U> GeckoResult<U> fromValue(@Nullable U value) {
        return new GeckoResult<>(value);
    }

    /**
     * Returns void, unlike GeckoView's accept, which returns a GeckoResult<Void>.
     */
    public void accept(@Nullable Consumer<T> valueConsumer,
            @Nullable Consumer<Throwable> exceptionConsumer) {
        if (valueConsumer == null) {
            return;
        }
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        new Handler(looper).post(() -> valueConsumer.accept(mValue));
    }
}
