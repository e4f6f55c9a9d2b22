// Stand-in for ARCore's Frame: one update of the session, with its camera and hit test.
package com.google.ar.core;

import java.util.ArrayList;
import java.util.List;

public class Frame {
    private final Session session;

    Frame(Session session) {
        this.session = session;
    }

    public Camera getCamera() {
        return session.camera;
    }

    /**
     * Casts a ray through the view pixel (x, y) of a camera at the origin pitched 45 degrees down
     * (focal length = view height) onto the floor: the view centre hits (0, -1, -1). Pixels whose
     * ray does not go down hit nothing.
     */
    public List<HitResult> hitTest(float x, float y) {
        float f = Math.max(1, session.viewHeight);
        float u = (x - session.viewWidth / 2f) / f;
        float v = (y - session.viewHeight / 2f) / f;
        float s = (float) Math.sqrt(0.5);
        // direction = forward (0, -s, -s) + u * right (1, 0, 0) - v * up (0, s, -s)
        float dy = -s - v * s;
        float dz = -s + v * s;
        List<HitResult> hits = new ArrayList<>();
        if (dy < 0) {
            float t = Plane.FLOOR_Y / dy;
            hits.add(new HitResult(session.floor, new Pose(t * u, Plane.FLOOR_Y, t * dz)));
        }
        return hits;
    }
}
