// Stand-in for Sceneform's HitTestResult: handed to a node's tap listener.
package com.google.ar.sceneform;

public class HitTestResult {
    HitTestResult() {
    }
}
