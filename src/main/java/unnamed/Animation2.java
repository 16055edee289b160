/*
 * Holds an animation's duration and easing name, read from a React Native map over defaults of
 * 3000 and "Linear".
 */
package unnamed;

import com.facebook.react.bridge.ReadableMap;

/**
 * 动画
 */
public class Animation2 extends ChartComponent {
  public long duration;
  //动画效果
  public String easingFunction;

  public Animation2(ReadableMap map) {
    super(map);
  }

  public Animation2() {

  }

  @Override
  public void readFromMap(ReadableMap map) {
    // duration is boxed as a Long, so readValue reads a double and truncates it; for example,
    // 2500.7 becomes 2500.
    duration = (long) readValue(map, "duration", duration);
    easingFunction = (String) readValue(map, "easingFunction", easingFunction);
  }

  @Override
  protected void setDefaults() {
    duration = 3000;
    easingFunction = "Linear";
  }
}
