/*
 * Holds a list of restaurants together with their image path string.
 */
package com.evlatec.invite.ui.venue.model

import com.evlatec.invite.ui.sub_venue.model.RestaurantsModel

class SubVenueDataModel(
        var restaurants:List<RestaurantsModel>,
        var restaurant_image_path:String
) {

}
