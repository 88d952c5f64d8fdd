/*
 * Holds a status, a message and a mutable list of request rows.
 */
package com.evlatec.invite.ui.request

class MyRequestsModel(
    var status: Int,
    var message: String,
    var data: MutableList<RequestsDataModel>

)
