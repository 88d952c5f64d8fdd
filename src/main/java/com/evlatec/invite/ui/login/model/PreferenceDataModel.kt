/*
 * Mutable data class holding one preference record with id and user_id; the age bounds, distance
 * and six sort slots are plain strings, not numbers.
 */
package com.evlatec.invite.ui.login.model

data class PreferenceDataModel (
    var id:Int,
    var user_id:String,
    var gender:String,
    var min_age:String,
    var max_age:String,
    var location:String,
    var distance:String,
    var ethnicity:String,
    var religion:String,
    var date_preference:String,
    var sort_1:String,
    var sort_2:String,
    var sort_3:String,
    var sort_4:String,
    var sort_5:String,
    var sort_6:String,
    var created_at:String,
    var updated_at:String)
