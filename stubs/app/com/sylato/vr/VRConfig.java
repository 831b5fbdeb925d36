// Stand-in for the vendor's VR/fisheye renderer configuration (com.sylato.vr.VRConfig, shipped with its
// native GL library; not served): there is no VR renderer here, so every hardware package is described as
// a plain 16:9 camera (type 0, 1280x720) and none is a VR device.
package com.sylato.vr;

public class VRConfig {
    private static final VRConfig INSTANCE = new VRConfig();

    public static class HARDWAEW_INFO {
        public int type;
        public int width;
        public int height;
        public int resolution;

        HARDWAEW_INFO(int type, int width, int height, int resolution) {
            this.type = type;
            this.width = width;
            this.height = height;
            this.resolution = resolution;
        }
    }

    public static VRConfig getInstance() {
        return INSTANCE;
    }

    public static boolean isVRdevice(int hardwarePkg) {
        return false;
    }

    public HARDWAEW_INFO getDeviceType(int hardwarePkg) {
        return new HARDWAEW_INFO(0, 1280, 720, 720);
    }
}
