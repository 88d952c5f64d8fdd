/*
 * One selectable row: lngname is the shown text, selected drives its checkmark.
 */
package com.evlatec.invite.ui.religion_preference

data class ReligionModel(
    var lngname: String,
    var selected: Boolean
)
