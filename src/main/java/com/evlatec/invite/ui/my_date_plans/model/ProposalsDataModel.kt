/*
 * Holds one date proposal as a flat record with mutable fields; it is Serializable, so it can be
 * put into a Bundle or Intent extra.
 */
package com.evlatec.invite.ui.my_date_plans.model

import java.io.Serializable

/**
 * Every field is a constructor var with no default, so callers supply all eighteen values; only
 * device_token is not a String.
 */
class ProposalsDataModel(var id: String, var date_id: String, var acceptor_id: String,
                         var status: String, var approval: String, var created_at: String,
                         var updated_at: String, var date_datetime: String, var date_created: String,
                         var restaurant_name: String, var information: String, var location: String,
                         var expensive: String, var restaurant_image: String, var device_token: Boolean,
                         var user_image: String, var full_name: String, var user_id: String):Serializable
