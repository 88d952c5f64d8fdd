/*
 * Holds one image entry for a restaurant, keyed by restaurant_id.
 */
package com.evlatec.invite.ui.home.model

class UserRestaurantImagesModel(var restaurant_id: String, var image: String, is_default: String) {

}
