// Stand-in for the vendor SDK's rule that a scene condition's value equals one choice.
package com.tuya.smart.home.sdk.bean.scene.condition.rule;

import java.util.ArrayList;
import java.util.List;

public class EnumRule extends Rule {
    private final String type;
    private final String value;

    private EnumRule(String type, String value) {
        this.type = type;
        this.value = value;
    }

    /** The rule "{@code type} == {@code value}". */
    public static EnumRule newInstance(String type, String value) {
        return new EnumRule(type, value);
    }

    @Override
    public List<Object> getExpr() {
        List<Object> expr = new ArrayList<>();
        expr.add("$" + type);
        expr.add("==");
        expr.add(value);
        return expr;
    }
}
