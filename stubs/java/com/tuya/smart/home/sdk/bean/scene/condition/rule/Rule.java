// Stand-in for the vendor SDK's rule of a scene condition: what a value is compared with.
package com.tuya.smart.home.sdk.bean.scene.condition.rule;

import java.io.Serializable;
import java.util.List;

public abstract class Rule implements Serializable {
    /** The rule as a condition expression: [subject, operator, value]. */
    public abstract List<Object> getExpr();
}
