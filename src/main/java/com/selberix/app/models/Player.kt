/*
 * Holds a player's name, picked-item count and optional profile image URL under snake_case JSON
 * keys.
 */
package com.selberix.app.models

import com.squareup.moshi.Json

data class Player(
    @Json(name = "player_name") var playerName: String,
    @Json(name = "object_picked") var pickedItemCount: Int = 0,
    @Json(name = "profile_image") var imageUrl: String?
)
