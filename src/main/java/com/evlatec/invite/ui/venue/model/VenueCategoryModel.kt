package com.evlatec.invite.ui.venue.model

/**
 * One venue category: id, name, and image appended to a base URL.
 */
class VenueCategoryModel(
        var id:Int,
        var name:String,
        var image:String
) {

}
