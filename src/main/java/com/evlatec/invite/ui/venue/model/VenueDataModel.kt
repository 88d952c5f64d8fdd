package com.evlatec.invite.ui.venue.model

/**
 * Carries the venue category list along with a category image path string.
 */
class VenueDataModel(
        var categories:List<VenueCategoryModel>,
        var category_image_path:String
) {

}
