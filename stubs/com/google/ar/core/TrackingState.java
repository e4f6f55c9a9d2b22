package com.google.ar.core;

/** Stand-in for ARCore's TrackingState: the camera always tracks; a detached anchor stops. */
public enum TrackingState { TRACKING, STOPPED }
