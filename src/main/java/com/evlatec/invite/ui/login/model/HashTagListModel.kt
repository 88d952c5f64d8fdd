/*
 * Pairs a category name with its tags, held as one string.
 */
package com.evlatec.invite.ui.login.model

data class HashTagListModel(var category_name: String, var tags:String)
