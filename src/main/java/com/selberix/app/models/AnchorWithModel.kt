/*
 * Pairs an ARCore Anchor with an object type string; no JSON adapter is generated.
 */
package com.selberix.app.models

import com.google.ar.core.Anchor

data class AnchorWithModel(val anchor: Anchor, val objectType: String)
