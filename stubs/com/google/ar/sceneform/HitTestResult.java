package com.google.ar.sceneform;

/** Stand-in for Sceneform's HitTestResult: handed to a node's tap listener. */
public class HitTestResult {
    HitTestResult() {
    }
}
