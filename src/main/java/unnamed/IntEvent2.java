/*
 * Event carrying an integer type code and, when built with the two-argument constructor, a Bundle
 * of extras; otherwise getExtras returns null.
 */
package unnamed;

import android.os.Bundle;

public class IntEvent2 {
    private int type;
    private Bundle extras;

    public IntEvent2(int type) {
        this.type = type;
    }

    public IntEvent2(int type, Bundle extras) {
        this(type);
        this.extras = extras;
    }

    public int getType() {
        return type;
    }

    public Bundle getExtras() {
        return extras;
    }
}
