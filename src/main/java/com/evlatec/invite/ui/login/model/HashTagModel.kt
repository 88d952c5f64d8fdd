/*
 * Holds a tag string with its category's id, name and detail record.
 */
package com.evlatec.invite.ui.login.model

class HashTagModel(
    var tags: String,
    var category_id: String,
    var category_name: String,
    var hashtag_category_detail: Hashtag_Detail
)
