/*
 * A status and message plus a list of ProfileDataModel entries.
 */
package com.evlatec.invite.utils

import com.evlatec.invite.ui.login.model.ProfileDataModel

class StatusModel(var status: Int, var message: String, var profile_data: List<ProfileDataModel>)
