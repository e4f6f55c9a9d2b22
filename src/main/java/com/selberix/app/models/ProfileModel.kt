/*
 * Plain profile snapshot without JSON annotations; getProfileModel fills it from shared
 * preferences, defaulting counters to zero.
 */
package com.selberix.app.models

data class ProfileModel(
    var profileUrl: String,
    var name: String?,
    var objectCollected: Int = 0,
    var totalScore: Int = 0,
    var gamesPlayed: Int = 0,
    var gamesCreated: Int = 0,
    var gamesWon: Int = 0,
    var profilePath: String?
)
