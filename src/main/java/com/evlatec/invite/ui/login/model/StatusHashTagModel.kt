/*
 * Pairs an integer status with a list of HashTagModel entries, with no message field.
 */
package com.evlatec.invite.ui.login.model

data class StatusHashTagModel(
    var status:Int,
    var data:List<HashTagModel>
)
