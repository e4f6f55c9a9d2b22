// Stand-in for ARCore's TrackingFailureReason: the stand-in camera always reports NONE.
package com.google.ar.core;

public enum TrackingFailureReason { NONE, BAD_STATE, INSUFFICIENT_LIGHT, EXCESSIVE_MOTION, CAMERA_UNAVAILABLE }
