package com.google.ar.sceneform.ux;

/** Stand-in for Sceneform's PlaneDiscoveryController: the stand-in shows no plane guidance. */
public class PlaneDiscoveryController {
    PlaneDiscoveryController() {
    }

    public void hide() {
    }
}
