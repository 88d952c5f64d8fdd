package com.evlatec.invite.ui.venue.model

/**
 * Wraps a status code and message around a sub-venue data payload.
 */
class SubVenueResponseModel(
        var status:Int,
        var message: String,
        var data: SubVenueDataModel
) {
}
