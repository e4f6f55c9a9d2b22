// Stand-in for ARCore's Trackable: what a hit landed on (here always the floor Plane).
package com.google.ar.core;

public interface Trackable {
}
