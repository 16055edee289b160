/*
 * Adapts an AsyncTask that produces a ParseContext to the Cancellable interface by mapping
 * cancel() to cancel(true).
 */
package unnamed;

import android.os.AsyncTask;

import com.airbnb.lottie.Cancellable;

abstract class CancellableTask<Params> extends AsyncTask<Params, Void, ParseContext> implements Cancellable {
    @Override
    public void cancel() {
        cancel(true);
    }
}
