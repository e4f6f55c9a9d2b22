package com.google.ar.core;

/** Stand-in for ARCore's Trackable: what a hit landed on (here always the floor Plane). */
public interface Trackable {
}
