/*
 * Loads a composition from JSON as a CancellableTask: the background step parses only the first
 * JSONObject passed, using the held Resources, and the post-execute step hands the parsed
 * ParseContext to the listener.
 */
package unnamed;

import android.content.res.Resources;

import com.airbnb.lottie.OnCompositionLoadedListener;

import org.json.JSONObject;

final class CompositionLoader extends CancellableTask {
  private final Resources resources;
  private final OnCompositionLoadedListener listener;

  @Override
  protected Object doInBackground(Object[] params) {
    return this.parseComposition((JSONObject[])params);
  }

  @Override
  protected void onPostExecute(Object result) {
    this.notifyLoaded((ParseContext)result);
  }

  CompositionLoader(Resources resources, OnCompositionLoadedListener listener) {
    super();
    this.resources = resources;
    this.listener = listener;
  }

  /**
   * Called with no objects, params[0] throws ArrayIndexOutOfBoundsException.
   */
  protected ParseContext parseComposition(JSONObject... params) {
    return ParseContext.CompositionFactory.fromJson(this.resources, params[0]);
  }

  protected void notifyLoaded(ParseContext composition) {
    this.listener.a(composition);
  }
}
