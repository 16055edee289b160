// Stand-in for the vendor template engine's state object: a template's state, a plain map.
package com.tuya.android.mist.flex.template;

import java.util.HashMap;

/** The state a controller hands to its template ({@code ${state.key}} reads it). */
public class TemplateObject extends HashMap<String, Object> {
}
