/*
 * Persists the player's profile statistics through SharedPrefUtils under the string keys declared
 * here, and rebuilds a ProfileModel from them. Games created and objects collected are stored as
 * integers, and read-then-write helpers raise them by one. Games played is stored as a
 * comma-joined list of room ids, and the length of that list is the count. getProfileModel reads
 * every stored value and falls back to zero or null when a key is missing.
 */
@file:JvmName("ProfileModelKt")

package com.selberix.app.models

import com.selberix.app.helpers.SharedPrefUtils

const val KEY_PROFILE_URL = "key_profile_url"
const val KEY_PROFILE_PATH = "key_profile_path"
const val KEY_NAME = "key_name"
const val KEY_OBJECT_COLLECTED = "key_object_collected"
const val ALREADY_PURCHASED_ITEMS = "already_purchased_items"
const val KEY_GAMES_CREATED = "key_games_created"
/**
 * Holds a comma-joined string of room ids rather than a number.
 */
const val KEY_GAMES_PLAYED = "key_games_played"
const val KEY_IS_FIRST_TIME = "key_is_first_time"
const val KEY_GAMES_WON = "key_games_won"

fun getProfileModel(): ProfileModel {
    return ProfileModel(
        profileUrl = SharedPrefUtils.readString(
            KEY_PROFILE_URL,
            ""
        )!!,
        gamesPlayed = getGamesPlayed(),
        name = SharedPrefUtils.readString(KEY_NAME, null),
        objectCollected = SharedPrefUtils.readInteger(KEY_OBJECT_COLLECTED, 0),
        profilePath = SharedPrefUtils.readString(
            KEY_PROFILE_PATH, null
        ),
        gamesCreated = SharedPrefUtils.readInteger(KEY_GAMES_CREATED, 0),
        gamesWon = SharedPrefUtils.readInteger(KEY_GAMES_WON, 0),
    )
}

/**
 * Counts the stored room ids by splitting on commas, so "r1,r2,r3" gives 3; with nothing stored it
 * returns 0.
 */
fun getGamesPlayed(): Int {
    return if (SharedPrefUtils.readString(KEY_GAMES_PLAYED, null) != null) {
        SharedPrefUtils.readString(KEY_GAMES_PLAYED, null)!!.split(",").size
    } else {
        0
    }
}

/**
 * The first id is stored alone, and later ids are appended with commas ("a", then "a,b"). The
 * method returns without writing if roomId is already one of the stored ids.
 */
fun saveGamePlayed(roomId: String) {
    SharedPrefUtils.readString(KEY_GAMES_PLAYED, null).let { previousList ->
        if (previousList == null) {
            SharedPrefUtils.writeString(KEY_GAMES_PLAYED, roomId)
        } else {
            if (previousList.split(",").contains(roomId))
                return
            SharedPrefUtils.writeString(KEY_GAMES_PLAYED, "$previousList,$roomId")
        }
    }
}

/**
 * Reads the stored count, treating a missing key as 0, and writes it back plus one, so the first
 * call stores 1.
 */
fun saveGameCreated() {
    SharedPrefUtils.writeInteger(
        KEY_GAMES_CREATED, SharedPrefUtils.readInteger(KEY_GAMES_CREATED, 0) + 1
    )
}

fun saveTotalItemPicked() {
    SharedPrefUtils.writeInteger(
        KEY_OBJECT_COLLECTED, SharedPrefUtils.readInteger(KEY_OBJECT_COLLECTED, 0) + 1
    )
}
