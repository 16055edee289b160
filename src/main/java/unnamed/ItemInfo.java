/*
 * Describes a named, typed item identified either by a numeric id or by a string device id,
 * depending on the constructor used. The id that is not set stays 0 or null.
 */
package unnamed;

public class ItemInfo {
    public ItemInfo(long id, String name, int type) {
        this.name = name;
        this.id = id;
        this.type = type;
    }

    public ItemInfo(String id, String name, int type) {
        this.devId = id;
        this.name = name;
        this.type = type;
    }


    private String devId;
    public String name;
    private long id;
    public int type;


    public int getType() {
        return this.type;
    }

    public String getName() {
        return this.name;
    }

    public long getId() {
        return this.id;
    }
    public String getDevId() {
        return devId;
    }
}
