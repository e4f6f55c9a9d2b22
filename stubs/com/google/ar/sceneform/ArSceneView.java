// Stand-in for Sceneform's ArSceneView: a plain grey view in place of the camera picture. While
// resumed it runs a frame every 33 ms on the main looper (session update, then the scene's update
// listeners), and a tap (touch up) goes to the tap listener of the nearest shown node within 0.5 m
// of the floor point under the finger.
package com.google.ar.sceneform;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.ar.core.Frame;
import com.google.ar.core.HitResult;
import com.google.ar.core.Pose;
import com.google.ar.core.Session;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.PlaneRenderer;

import java.util.List;

public class ArSceneView extends FrameLayout {
    private static final long FRAME_MILLIS = 33;
    private static final float TAP_RADIUS = 0.5f;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Scene scene = new Scene();
    private final PlaneRenderer planeRenderer = new PlaneRenderer();
    private Session session;
    private Frame arFrame;
    private final Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            // Posted first, so a listener that pauses the view also stops the next frame.
            handler.postDelayed(this, FRAME_MILLIS);
            session.setDisplayGeometry(0, getWidth(), getHeight());
            arFrame = session.update();
            scene.dispatchUpdate(new FrameTime());
        }
    };

    public ArSceneView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setupSession(Session session) {
        this.session = session;
    }

    public Session getSession() {
        return session;
    }

    public Frame getArFrame() {
        return arFrame;
    }

    public Scene getScene() {
        return scene;
    }

    public PlaneRenderer getPlaneRenderer() {
        return planeRenderer;
    }

    public void resume() {
        handler.removeCallbacks(frameRunnable);
        handler.post(frameRunnable);
    }

    public void pause() {
        handler.removeCallbacks(frameRunnable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && arFrame != null) {
            List<HitResult> hits = arFrame.hitTest(event.getX(), event.getY());
            if (!hits.isEmpty()) {
                Node node = nearestTappable(scene, hits.get(0).getHitPose(), null);
                if (node != null) {
                    node.onTapListener.onTap(new HitTestResult(), event);
                }
            }
        }
        return true;
    }

    private static Node nearestTappable(NodeParent parent, Pose at, Node best) {
        for (Node node : parent.children) {
            if (!node.isTracking()) {
                continue;
            }
            if (node.onTapListener != null && node.renderable != null
                    && distance(node, at) <= (best == null ? TAP_RADIUS : distance(best, at))) {
                best = node;
            }
            best = nearestTappable(node, at, best);
        }
        return best;
    }

    private static float distance(Node node, Pose at) {
        Vector3 p = node.getWorldPosition();
        float dx = p.x - at.tx();
        float dy = p.y - at.ty();
        float dz = p.z - at.tz();
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
}
