/*
 * Wraps the index list attached to chart entries, such as [set, -1, bar] from BarChartManager.
 */
package unnamed;

import java.util.List;

//用于区分不同barManager、dataset、花样entry的对象。
public class EntryTag {

  public List<Integer> indices;

  public EntryTag(List<Integer> indices) {
    this.indices = indices;
  }
}
