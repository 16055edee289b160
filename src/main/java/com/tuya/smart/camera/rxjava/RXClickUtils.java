/*
 * Turns clicks on a View into a throttled RxJava stream. ViewClickOnSubcribe installs a click
 * listener when the stream is subscribed, and throttleFirst keeps only the first click in each
 * one-second window. The callback receives each surviving click on the Android main thread.
 * clickView returns the Disposable that ends the stream.
 */
package com.tuya.smart.camera.rxjava;

import android.view.View;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class RXClickUtils {

    public static Disposable clickView(@NonNull View view, final IRxCallback callback) {
        checkNotNull(view);
        // Subscribing here runs ViewClickOnSubcribe.subscribe at once, which replaces any click
        // listener already set on the view. E.g. clicks at 0, 400 and 1200 ms deliver the ones at
        // 0 and 1200.
        return Observable.create(new ViewClickOnSubcribe(view,callback))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<View>() {
                    @Override
                    public void accept(View v) throws Exception {
                        callback.rxOnClick(v);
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


    public interface IRxCallback {
        void rxOnClick(View view);
    }

    static class ViewClickOnSubcribe implements ObservableOnSubscribe<View> {
        private View mView;
        private IRxCallback callback;

        public ViewClickOnSubcribe(View view, IRxCallback callback) {
            mView = view;
            this.callback = callback;
        }

        @Override
        public void subscribe(final ObservableEmitter<View> e) throws Exception {
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks after disposal, or with a null callback, are dropped instead of
                    // emitted.
                    if (!e.isDisposed()&&callback!=null) {
                        e.onNext(view);
                    }
                }
            };

            mView.setOnClickListener(clickListener);
        }
    }
}
