/*
 * Holds one user's profile as a single mutable record: device registration, account identity, six
 * image slots each paired with a sort string, personal details, coordinates as strings, and nested
 * preference, interest and settings objects.
 */
package com.evlatec.invite.ui.login.model

/**
 * Only device_platform accepts null; copy() is shallow, so copies share the nested preferences,
 * interests and settings objects.
 */
data class ProfileDataModel(
    var device_token: String,
    var device_platform: String?,
    var id: Int,
    var status: Int,
    var name: String,
    var email: String,
    var user_type: String,
    var  image_1: String,
    var image_2: String,
    var  image_3: String,
    var image_4: String,
    var  image_5: String,
    var image_6: String,
    var  sort_1: String,
    var sort_2: String,
    var  sort_3: String,
    var sort_4: String,
    var  sort_5: String,
    var sort_6: String,
    var gender: String,
    var dob : String,
    var nationality: String,
    var about : String,
    var ethnicity: String,
    var religion: String,
    var education: String,
    var ocupation: String,
    var employer: String,
    var latitute: String,
    var longitude: String,
    var social_id: String,
    var preferences : PreferenceDataModel,
    var interests : List<InterestModel>,
    var settings: SettingsModel
)
