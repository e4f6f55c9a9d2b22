// Stand-in for ARCore's Anchor: a fixed pose, and its cloud state when hosted or resolved.
package com.google.ar.core;

public class Anchor {
    /**
     * Holds four of ARCore's cloud states, so isError covers only the not-found error.
     */
    public enum CloudAnchorState {
        NONE, TASK_IN_PROGRESS, SUCCESS, ERROR_CLOUD_ID_NOT_FOUND;

        public boolean isError() {
            return this == ERROR_CLOUD_ID_NOT_FOUND;
        }
    }

    Pose pose;
    String cloudAnchorId = "";
    CloudAnchorState cloudAnchorState = CloudAnchorState.NONE;
    private TrackingState trackingState = TrackingState.TRACKING;

    Anchor(Pose pose) {
        this.pose = pose;
    }

    public Pose getPose() {
        return pose;
    }

    public String getCloudAnchorId() {
        return cloudAnchorId;
    }

    public CloudAnchorState getCloudAnchorState() {
        return cloudAnchorState;
    }

    public TrackingState getTrackingState() {
        return trackingState;
    }

    public void detach() {
        trackingState = TrackingState.STOPPED;
    }
}
