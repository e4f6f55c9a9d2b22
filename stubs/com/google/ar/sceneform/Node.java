// Stand-in for Sceneform's Node: a scene node with a parent, children, a renderable and a tap
// listener. It sits where its parent node sits (no local offset is kept).
package com.google.ar.sceneform;

import android.view.MotionEvent;

import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Renderable;

public class Node extends NodeParent {
    public interface OnTapListener {
        void onTap(HitTestResult hitTestResult, MotionEvent motionEvent);
    }

    private NodeParent parent;
    Renderable renderable;
    OnTapListener onTapListener;
    private Quaternion localRotation;

    public NodeParent getParent() {
        return parent;
    }

    public void setParent(NodeParent newParent) {
        if (parent != null) {
            parent.children.remove(this);
        }
        parent = newParent;
        if (newParent != null) {
            newParent.children.add(this);
        }
    }

    public Renderable getRenderable() {
        return renderable;
    }

    public void setRenderable(Renderable renderable) {
        this.renderable = renderable;
    }

    public Quaternion getLocalRotation() {
        return localRotation;
    }

    public void setLocalRotation(Quaternion rotation) {
        localRotation = rotation;
    }

    public void setOnTapListener(OnTapListener listener) {
        onTapListener = listener;
    }

    public Vector3 getWorldPosition() {
        return parent instanceof Node ? ((Node) parent).getWorldPosition() : new Vector3(0f, 0f, 0f);
    }

    /** Whether the node is drawn (and tappable) while it is in the scene. */
    boolean isTracking() {
        return true;
    }
}
