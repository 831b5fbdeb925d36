// Stand-in for the UBIA/TUTK IOTC SDK (not served): in the SDK this loads the native IOTC/AV libraries;
// the Java stand-ins need nothing loaded.
package com.sylato.IOTC;

public class LoadLibConfig {
    public LoadLibConfig() {
    }
}
