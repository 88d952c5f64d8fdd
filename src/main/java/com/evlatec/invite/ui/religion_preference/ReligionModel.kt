/*
 * One selectable row: name is the shown text, selected drives its checkmark.
 */
package com.evlatec.invite.ui.religion_preference

data class ReligionModel(
    var name: String,
    var selected: Boolean
)
