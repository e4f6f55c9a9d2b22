// Stand-in for Sceneform's PlaneDiscoveryController: the stand-in shows no plane guidance.
package com.google.ar.sceneform.ux;

public class PlaneDiscoveryController {
    PlaneDiscoveryController() {
    }

    public void hide() {
    }
}
