/*
 * Same click-to-stream wiring as RXClickUtils but without a callback, so each click that passes
 * the one-second throttleFirst window is only written to the debug log. No observeOn is applied,
 * so the log call runs on whichever thread delivers the click.
 */
package com.tuya.smart.camera.rxjava;

import android.util.Log;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class RXUtils {

    public static Disposable clickView(@NonNull View view) {
        checkNotNull(view);
        // Subscribing installs the listener immediately, replacing any click listener the view
        // already had. E.g. clicks at 0, 300 and 1100 ms log the ones at 0 and 1100.
        return Observable.create(new ViewClickOnSubcribe(view))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<View>() {
                    @Override
                    public void accept(View o) throws Exception {
                        Log.d("RXUtils",o.toString());
                    }
                });
    }


    /** 对可能为 null 的数据使用 checkNotNull 检查是否为 null
     * @param t          检查的数据
     * @param <T>        检查的数据类型
     * @throws NullPointerException 数据为 null 时抛出的异常
     */
    private static <T> void checkNotNull(T t) {
        if (t == null) {
            throw new NullPointerException("generic value here is null");
        }
    }



    static class ViewClickOnSubcribe implements ObservableOnSubscribe<View> {
        private View mView;

        public ViewClickOnSubcribe(View view) {
            mView = view;
        }

        @Override
        public void subscribe(final ObservableEmitter<View> e) throws Exception {
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Once the stream is disposed, clicks are dropped rather than emitted.
                    if (!e.isDisposed()) {
                        e.onNext(view);
                    }
                }
            };

            mView.setOnClickListener(clickListener);
        }
    }
}
