// Stand-in for Sceneform's PlaneRenderer: only the visibility flag (nothing is drawn).
package com.google.ar.sceneform.rendering;

public class PlaneRenderer {
    private boolean visible = true;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
