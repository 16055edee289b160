/*
 * Named list entry with an optional Meta key-value pair; Meta's fields are set only through its
 * constructor and have no getters.
 */
package unnamed;

public class ListItem {
    private String name;
    private Meta meta;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public Meta getMeta() {
        return meta;
    }

    public static class Meta {
        private String key;
        private String value;

        public Meta(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
