// Stand-in for ARCore's HitResult: a point on the floor plane.
package com.google.ar.core;

public class HitResult {
    private final Plane plane;
    private final Pose hitPose;

    HitResult(Plane plane, Pose hitPose) {
        this.plane = plane;
        this.hitPose = hitPose;
    }

    public Trackable getTrackable() {
        return plane;
    }

    public Pose getHitPose() {
        return hitPose;
    }

    public Anchor createAnchor() {
        return new Anchor(hitPose);
    }
}
