/*
 * Builds a field map for one hosted cloud anchor, once, at construction; the map is stamped with
 * the creation time and marked unresolved and unpicked.
 */
package com.selberix.app.fragments

import com.selberix.app.storage_manager.StorageManager

data class CloudAnchorModel(
    val cloudAnchorId: String,
    val objectType: String,
) {
    /**
     * This is not a constructor property, so data-class equals and hashCode ignore it, and copy
     * rebuilds it with a new timestamp.
     */
    val anchorHashMap = hashMapOf<String, Any>()

    init {
        setHashMap()
    }

    private fun setHashMap() {
        anchorHashMap["display_name"] = StorageManager.DISPLAY_NAME_VALUE
        anchorHashMap["hosted_anchor_id"] = cloudAnchorId
        anchorHashMap["hosted_anchor_resolved"] = false
        anchorHashMap["updated_at_timestamp"] = System.currentTimeMillis()
        anchorHashMap["picked_by"] = ""
        anchorHashMap["object_type"] = objectType
    }
}
