/*
 * Holds a user's dates and proposals together with the base path used for restaurant images.
 */
package com.evlatec.invite.ui.home.model

import com.evlatec.invite.ui.my_date_plans.model.ProposalsDataModel
import com.evlatec.invite.ui.sub_venue.model.datesListModel

class UsersDateModel(
    var dates: List<datesListModel>,
    var proposals: List<ProposalsDataModel>,
    var restaurant_image_path: String
) {

}
