/*
 * Serializable restaurant record with a list of RestaurantImagesModel images. Rating, price level,
 * phone number and available days and hours are all kept as plain Strings, not numbers or times.
 */
package com.evlatec.invite.ui.sub_venue.model

import java.io.Serializable

class RestaurantsModel(
        var id: String,
        var description: String,
        var restaurant_rating: String,
        var name: String,
        var image: String,
        var information: String,
        var information_spanish: String,
        var location: String,
        var expensive: String,
        var phone_number: String,
        var available_days: String,
        var available_hours: String,
        var restaurant_images: List<RestaurantImagesModel>) : Serializable
