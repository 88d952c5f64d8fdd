/*
 * Name and id of one hashtag category, both kept as strings.
 */
package com.evlatec.invite.ui.login.model

data class Hashtag_Detail(
    var name: String,
    var id: String
)
