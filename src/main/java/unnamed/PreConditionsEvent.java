/*
 * Event pairing a PreConditions object with an integer mode. Only the conditions have a getter.
 */
package unnamed;

import com.tuya.smart.scene.house.bean.PreConditions;

public class PreConditionsEvent {

    private PreConditions conditions;

    private int mode = 1;

    public PreConditionsEvent(PreConditions conditions, int mode) {
        this.conditions = conditions;
        this.mode = mode;
    }

    public PreConditions getConditions() {
        return conditions;
    }

}
