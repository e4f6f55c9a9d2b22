/*
 * Moshi-generated adapter maps JSON holding a string-keyed map of HostedAnchor entries.
 */
package com.selberix.app.models

import com.squareup.moshi.JsonClass
import java.util.HashMap

@JsonClass(generateAdapter = true)
data class AnchorListResponse(
    var anchroList: HashMap<String, HostedAnchor>
)
