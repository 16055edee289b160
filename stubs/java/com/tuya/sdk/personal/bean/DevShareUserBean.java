// Stand-in for the vendor's cloud account a device or group is shared with.
package com.tuya.sdk.personal.bean;

public class DevShareUserBean {
    private long id;
    private String name;
    private String username;
    private String headPic;
    private long gid;

    /** The share relation's id. */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    /** The home id. */
    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }
}
