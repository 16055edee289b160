/*
 * Plain holder for one device a member may use. FamilyMemberController reads only its name and
 * puts each one on a line after its room, such as "Kitchen  ·  Lamp".
 */
package com.tuya.smart.family.bean;

/** A device a member may use. */
public class MemberDeviceBean {

    private String devId;
    private String name;
    private String iconUrl;
    private String productId;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
