// Stand-in for the camera SDK's camera info from the cloud: the P2P id and password, the P2P library's init string and key, the talk modes.
package com.tuya.smart.camera.camerasdk.bean;

import java.util.List;

public class CameraInfoBean {
    private String p2pId;
    private String password;
    private P2pConfig p2pConfig;
    private AudioAttributes audioAttributes;

    public String getP2pId() {
        return p2pId;
    }

    public void setP2pId(String p2pId) {
        this.p2pId = p2pId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public P2pConfig getP2pConfig() {
        return p2pConfig;
    }

    public void setP2pConfig(P2pConfig p2pConfig) {
        this.p2pConfig = p2pConfig;
    }

    public AudioAttributes getAudioAttributes() {
        return audioAttributes;
    }

    public void setAudioAttributes(AudioAttributes audioAttributes) {
        this.audioAttributes = audioAttributes;
    }

    public static class P2pConfig {
        private String initStr;
        private String p2pKey;

        public String getInitStr() {
            return initStr;
        }

        public void setInitStr(String initStr) {
            this.initStr = initStr;
        }

        public String getP2pKey() {
            return p2pKey;
        }

        public void setP2pKey(String p2pKey) {
            this.p2pKey = p2pKey;
        }
    }

    /** Talk modes the camera offers (callMode) and its audio hardware (hardwareCapability). */
    public static class AudioAttributes {
        private List<Integer> callMode;
        private List<Integer> hardwareCapability;

        public List<Integer> getCallMode() {
            return callMode;
        }

        public void setCallMode(List<Integer> callMode) {
            this.callMode = callMode;
        }

        public List<Integer> getHardwareCapability() {
            return hardwareCapability;
        }

        public void setHardwareCapability(List<Integer> hardwareCapability) {
            this.hardwareCapability = hardwareCapability;
        }
    }
}
