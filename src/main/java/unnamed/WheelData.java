/*
 * Serializable item with an id, a name and a key. equals and hashCode use only key, so items with
 * different ids or names but the same key count as one in sets and maps. toString shows id and
 * name but not key.
 */
package unnamed;

import android.os.Build;
import android.support.annotation.RequiresApi;

import java.io.Serializable;
import java.util.Objects;

public class WheelData implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private String name;
    private int key;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setKey(int key) {
        this.key = key;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WheelData wheelData = (WheelData) o;
        return key == wheelData.key;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public int hashCode() {
        return Objects.hash(key);
    }

    @Override
    public String toString() {
        return "WheelData{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }
}
