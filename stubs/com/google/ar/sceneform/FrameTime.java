package com.google.ar.sceneform;

/** Stand-in for Sceneform's FrameTime: handed to the scene's update listeners each frame. */
public class FrameTime {
    FrameTime() {
    }
}
