/*
 * A nationality row (name, selected) has the shape of ReligionModel, so it is that class.
 */
package com.evlatec.invite.ui.nationality

typealias NationalModel = com.evlatec.invite.ui.religion_preference.ReligionModel
