/*
 * Serializable restaurant record like RestaurantsModel but without rating, phone number or
 * availability fields. datesListModel embeds it.
 */
package com.evlatec.invite.ui.sub_venue.model

import java.io.Serializable

class UserRestaurantsModel(
        var id: String,
        var description: String,
        var name: String,
        var image: String,
        var information: String,
        var information_spanish: String,
        var location: String,
        var expensive: String,
        var restaurant_images: List<RestaurantImagesModel>) : Serializable
