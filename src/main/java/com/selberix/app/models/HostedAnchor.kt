/*
 * Moshi-generated adapter maps one hosted anchor record to and from snake_case JSON keys, and
 * every property is nullable.
 */
package com.selberix.app.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HostedAnchor(
    @Json(name = "display_name") var displayName: String? = "",
    @Json(name = "hosted_anchor_id") var hostedAnchorId: String?,
    @Json(name = "hosted_anchor_resolved") var hostedAnchorResolved: Boolean?,
    @Json(name = "updated_at_timestamp") var updatedAtTimestamp: Long?,
    @Json(name = "picked_by") var pickedBy: String?,
    @Json(name = "object_type") var objectType: String?
)
