/*
 * Holds a single mutable map from string keys to values of any type.
 */
package com.selberix.app.fragments

import java.util.HashMap

data class FirebaseAnchorModel(val anchorHashMap: HashMap<String, Any>) {
}
