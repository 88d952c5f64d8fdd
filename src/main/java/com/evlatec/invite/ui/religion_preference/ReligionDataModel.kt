/*
 * Pairs a name with a selection flag; data class equality compares both fields.
 */
package com.evlatec.invite.ui.religion_preference

data class ReligionDataModel(
    var name: String, var selected: Boolean
)
