/*
 * Wraps the response status, message and dates payload, and is not Serializable.
 */
package com.evlatec.invite.ui.my_date_plans.model

class MyDatesModel(
        var status: Int,
        var message: String,
        var data: DateDataModel
)
