// Stand-in for ARCore's Pose: a position in metres in world space (no rotation is kept).
package com.google.ar.core;

public class Pose {
    private final float tx, ty, tz;

    Pose(float tx, float ty, float tz) {
        this.tx = tx;
        this.ty = ty;
        this.tz = tz;
    }

    public float tx() {
        return tx;
    }

    public float ty() {
        return ty;
    }

    public float tz() {
        return tz;
    }
}
