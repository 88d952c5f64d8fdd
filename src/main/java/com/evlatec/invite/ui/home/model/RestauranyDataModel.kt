/*
 * Holds one venue category record with its descriptive text fields and the list of restaurants in
 * it.
 */
package com.evlatec.invite.ui.home.model

import com.evlatec.invite.ui.sub_venue.model.UserRestaurantsModel

class RestauranyDataModel(
    var id: Int,
    var category_id: String,
    var name: String,
    var description: String,
    var information: String,
    var location: String,
    var expensive: String,
    var restaurant: List<UserRestaurantsModel>
) {

}
