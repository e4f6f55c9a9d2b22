// Stand-in for ARCore's Config: only the cloud anchor mode, which Session checks.
package com.google.ar.core;

public class Config {
    public enum CloudAnchorMode { DISABLED, ENABLED }

    private CloudAnchorMode cloudAnchorMode = CloudAnchorMode.DISABLED;

    public Config(Session session) {
    }

    public CloudAnchorMode getCloudAnchorMode() {
        return cloudAnchorMode;
    }

    public void setCloudAnchorMode(CloudAnchorMode mode) {
        cloudAnchorMode = mode;
    }
}
