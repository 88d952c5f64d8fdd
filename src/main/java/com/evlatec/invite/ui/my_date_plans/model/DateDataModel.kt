/*
 * Splits the response payload into a mutable dates list and a proposals list.
 */
package com.evlatec.invite.ui.my_date_plans.model

import java.io.Serializable

class DateDataModel(
        var dates: MutableList<MyDataModel>,
        var proposals: List<MyDataModel>
) : Serializable
