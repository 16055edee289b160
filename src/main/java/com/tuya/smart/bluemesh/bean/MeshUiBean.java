/*
 * Carries an added device's name, id, icon URL and node id across the pairing pages, through
 * Parcels. Only the name can change after the bean is made.
 */
package com.tuya.smart.bluemesh.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A device added to the mesh as the pairing pages show it: its name (which the user may change), id, icon and node. */
public class MeshUiBean implements Parcelable {
    /**
     * The one mutable field, changed when the user renames the device.
     */
    private String deviceName;
    private final String deviceId;
    private final String iconUrl;
    private final String nodeId;

    public MeshUiBean(String deviceName, String deviceId, String iconUrl, String nodeId) {
        this.deviceName = deviceName;
        this.deviceId = deviceId;
        this.iconUrl = iconUrl;
        this.nodeId = nodeId;
    }

    /**
     * Reads the four strings in the order writeToParcel writes them: name, id, icon, node.
     * Changing the order on one side alone would shift the values into the wrong fields.
     */
    protected MeshUiBean(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceName);
        dest.writeString(deviceId);
        dest.writeString(iconUrl);
        dest.writeString(nodeId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MeshUiBean> CREATOR = new Creator<MeshUiBean>() {
        @Override
        public MeshUiBean createFromParcel(Parcel in) {
            return new MeshUiBean(in);
        }

        @Override
        public MeshUiBean[] newArray(int size) {
            return new MeshUiBean[size];
        }
    };

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
