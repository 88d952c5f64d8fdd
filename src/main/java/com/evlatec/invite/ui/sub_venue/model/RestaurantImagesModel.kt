/*
 * Serializable holder for a single restaurant image string.
 */
package com.evlatec.invite.ui.sub_venue.model

import java.io.Serializable

class RestaurantImagesModel(
        var image: String) : Serializable
