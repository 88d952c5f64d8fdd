package com.evlatec.invite.ui.venue.model

/**
 * Wraps a status code and message around the venue category data.
 */
class VenueResponseModel(
        var status: Int,
        var message: String,
        var data: VenueDataModel
) {

}
