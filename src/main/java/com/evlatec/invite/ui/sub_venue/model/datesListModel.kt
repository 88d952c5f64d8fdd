/*
 * Serializable record of one date: string ids, datetime and bill, plus the embedded restaurant and
 * user profile, and is_accepted as an Int.
 */
package com.evlatec.invite.ui.sub_venue.model

import com.evlatec.invite.ui.login.model.ProfileDataModel

import java.io.Serializable

class datesListModel(
        var id: String,
        var acceptor_id: String,
        var user_id: String,
        var restaurant_id: String,
        var datetime: String,
        var bill: String,
        var created_at: String,
        var restaurant: UserRestaurantsModel,
        var restaurant_rating: String?,
        var user: ProfileDataModel,
        var is_accepted: Int) : Serializable
