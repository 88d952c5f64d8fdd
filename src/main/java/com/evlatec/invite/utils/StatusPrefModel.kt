/*
 * A status and message plus a list of ReligionDataModel entries.
 */
package com.evlatec.invite.utils

import com.evlatec.invite.ui.religion_preference.ReligionDataModel

class StatusPrefModel(var status: Int, var message: String, var data: List<ReligionDataModel>)
