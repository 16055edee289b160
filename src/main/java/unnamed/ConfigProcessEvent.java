/*
 * Carries the outcome of one device configuration: device id, uuid, status and message. All four
 * are set once in the constructor, and the class has no setters.
 */
package unnamed;

public class ConfigProcessEvent {

    public enum ConfigStatus {
        SUCCESS(1), FAIL(2);

        int code;

        ConfigStatus(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    private ConfigStatus status;
    /**
     * The message can only be read through toString.
     */
    private String msg;
    private String uuid;
    private String devId;

    /**
     * Maps 1 to SUCCESS and every other code, including 0 and 2, to FAIL.
     */
    public static ConfigStatus statusFromCode(int code) {
        if (code == ConfigStatus.SUCCESS.getCode()) {
            return ConfigStatus.SUCCESS;
        } else {
            return ConfigStatus.FAIL;
        }
    }

    public ConfigProcessEvent(String devId, String uuid, ConfigStatus status, String msg) {
        this.status = status;
        this.msg = msg;
        this.uuid = uuid;
        this.devId = devId;
    }

    public ConfigStatus getStatus() {
        return status;
    }

    public String getUuid() {
        return uuid;
    }

    public String getDevId() {
        return devId;
    }

    @Override
    public String toString() {
        return "ConfigProcessEventModel{" +
                "mConfigStatus=" + status +
                ", mMsg='" + msg + '\'' +
                ", mUUID='" + uuid + '\'' +
                ", mDevId='" + devId + '\'' +
                '}';
    }
}
