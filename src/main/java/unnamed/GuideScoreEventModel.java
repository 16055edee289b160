package unnamed;

import android.content.Context;

/** Posted at a moment when the app may ask the user to rate it, from the page the user is on. */
public class GuideScoreEventModel {
    private final Context context;

    public GuideScoreEventModel(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
