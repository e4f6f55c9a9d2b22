// Stand-in for Sceneform's FrameTime: handed to the scene's update listeners each frame.
package com.google.ar.sceneform;

public class FrameTime {
    FrameTime() {
    }
}
