/*
 * Holds one user's profile as a flat, mutable record: identity, six image fields and six sort
 * fields, personal details, coordinates kept as strings, and nested preferences.
 */
package com.evlatec.invite.ui.login.model

/**
 * Every parameter is non-null and has no default, so callers must supply all values.
 */
data class UserProfileDataModel(
    var id: Int,
    var name: String,
    var email: String,
    var user_type: String,
    var image_1: String,
    var image_2: String,
    var image_3: String,
    var image_4: String,
    var image_5: String,
    var image_6: String,
    var sort_1: String,
    var sort_2: String,
    var sort_3: String,
    var sort_4: String,
    var sort_5: String,
    var sort_6: String,
    var gender: String,
    var dob: String,
    var nationality: String,
    var about: String,
    var ethnicity: String,
    var religion: String,
    var education: String,
    var ocupation: String,
    var employer: String,
    var latitute: String,
    var longitude: String,
    var social_id: String,
    var preferences: PreferenceDataModel
)
