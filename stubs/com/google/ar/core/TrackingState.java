// Stand-in for ARCore's TrackingState: the camera always tracks; a detached anchor stops.
package com.google.ar.core;

public enum TrackingState { TRACKING, STOPPED }
