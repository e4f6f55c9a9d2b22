// Stand-in for ARCore's Plane: the one horizontal floor, 1 m below the camera, 10 m x 10 m.
package com.google.ar.core;

public class Plane implements Trackable {
    static final float FLOOR_Y = -1f;
    private static final float HALF_SIZE = 5f;

    Plane() {
    }

    public boolean isPoseInPolygon(Pose pose) {
        return Math.abs(pose.tx()) <= HALF_SIZE && Math.abs(pose.tz()) <= HALF_SIZE;
    }
}
