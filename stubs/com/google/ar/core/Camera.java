// Stand-in for ARCore's Camera: a camera at the world origin that always tracks, tilted 45 degrees
// down (see Frame.hitTest).
package com.google.ar.core;

public class Camera {
    private final Pose pose = new Pose(0f, 0f, 0f);

    Camera() {
    }

    public TrackingState getTrackingState() {
        return TrackingState.TRACKING;
    }

    public TrackingFailureReason getTrackingFailureReason() {
        return TrackingFailureReason.NONE;
    }

    public Pose getPose() {
        return pose;
    }
}
