/*
 * Base for every chart setting object built from a React Native map. The map constructor runs in a
 * fixed order: enabled is cleared, setDefaults fills fields, the 'enable' key is read, then
 * readFromMap overwrites the fields the map contains. The no-argument constructor stops after
 * defaults. Subclasses read values through readValue and readList, where the runtime type of the
 * default passed in selects the getter.
 */
package unnamed;

import android.graphics.Color;
import android.util.Log;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import java.util.List;

public abstract class ChartComponent {

  public boolean enabled;

  /**
   * setDefaults and readFromMap run here, before subclass field initializers. Subclass fields must
   * therefore get their values in setDefaults, not in declarations, or the initializers would
   * overwrite what was read.
   */
  public ChartComponent(ReadableMap map) {
    resetEnabled();
    setDefaults();
    readEnabled(map);
    readFromMap(map);
  }

  /**
   * Leaves enabled false and every field at its default.
   */
  public ChartComponent() {
    resetEnabled();
    setDefaults();
  }

  /**
   * 读取值
   *
   * @param map          控制的map
   * @param attr         要读取的属性
   * @param defaultValue 默认值，用于确定读取类型
   * @return 返回对应类型的属性
   */
  protected Object readValue(ReadableMap map, String attr, Object defaultValue) {
    // A missing key returns the default unchanged. So does a default whose type matches no branch,
    // including null.
    Object result = defaultValue;
    if (map.hasKey(attr)) {
      if (defaultValue instanceof String) {
        result = map.getString(attr);
      } else if (defaultValue instanceof Integer) {
        result = map.getInt(attr);
      } else if (defaultValue instanceof Boolean) {
        result = map.getBoolean(attr);
      } else if (defaultValue instanceof Double) {
        result = map.getDouble(attr);
      } else if (defaultValue instanceof Float) {
        // Float values are read as doubles and narrowed, so precision beyond float is lost.
        result = Double.valueOf(map.getDouble(attr)).floatValue();
      } else if (defaultValue instanceof Long) {
        // Long values truncate toward zero; for example, 2.9 becomes 2 and -2.9 becomes -2.
        result = Double.valueOf(map.getDouble(attr)).longValue();
      }
    }
    return result;
  }

  /**
   * Appends each array item to list, typed by defaultValue. The list is not cleared first, and a
   * Float or Long default adds nothing.
   */
  public void readList(ReadableMap map, String attr, List list, Object defaultValue) {
    if (map.hasKey(attr)) {
      ReadableArray data = map.getArray(attr);
      for (int i = 0; i < data.size(); i++) {
        if (defaultValue instanceof String) {
          list.add(data.getString(i));
        } else if (defaultValue instanceof Integer) {
          list.add(data.getInt(i));
        } else if (defaultValue instanceof Boolean) {
          list.add(data.getBoolean(i));
        } else if (defaultValue instanceof Double) {
          list.add(data.getDouble(i));
        }
      }
    }
  }

  /**
   * Color.parseColor throws IllegalArgumentException on an unknown string, which ends the whole
   * parse.
   */
  protected int[] parseColors(List<String> colorList) {
    int[] list = new int[colorList.size()];
    for (int index = 0; index < colorList.size(); index++) {
      list[index] = Color.parseColor(colorList.get(index));
      Log.i("color",colorList.get(index));
    }
    return list;
  }

  /**
   * 设置默认值
   */
  protected abstract void setDefaults();

  /**
   * Runs before setDefaults, so a subclass that never sets enabled still starts false.
   */
  private void resetEnabled() {
    enabled = false;
  }

  /**
   * 读取enable字段，统一处理
   *
   * @param map 要读取的控制
   */
  private void readEnabled(ReadableMap map) {
    // Reads the key 'enable', not 'enabled'; the boolean default selects getBoolean.
    enabled = (boolean) readValue(map, "enable", enabled);
  }

  /**
   * 从map中读取需要的属性
   *
   * @param map 要读取的控制
   */
  public abstract void readFromMap(ReadableMap map);
}
