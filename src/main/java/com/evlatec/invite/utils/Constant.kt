/*
 * Derives every server, push and LinkedIn endpoint from the optional invite.server system
 * property, read while this file's top-level properties initialize, and holds process-wide mutable
 * state such as request codes, shared selection lists and chat fields.
 */
package com.evlatec.invite.utils

import com.evlatec.invite.ui.login.model.HashTagModel
import com.evlatec.invite.ui.religion_preference.ReligionDataModel

// The system property "invite.server" (e.g. http://127.0.0.1:8080/) points the app at another server.
val SERVER_URL: String = System.getProperty("invite.server") ?: "http://203.0.113.10/"

val BASE_URL = SERVER_URL + "api/"

var USER_IMAGE_BASE_URL= SERVER_URL + "storage/app/user_images/"

var CATEGORY_IMAGE_BASE_URL= SERVER_URL + "storage/app/category_images/"

var RESTAURANT_IMAGE_BASE_URL= SERVER_URL + "storage/app/restaurant_images/"

/**
 * The choice turns on whether the property is set, not on SERVER_URL's value; when unset, pushes
 * go to the public FCM endpoint.
 */
val FCM_SEND_URL = if (System.getProperty("invite.server") != null) SERVER_URL + "fcm/send" else "https://fcm.googleapis.com/fcm/send"

// LinkedIn sign-in: the real service, or the stub server's /linkedin/ paths when the setting is there.
private val LINKEDIN_STUB = System.getProperty("invite.server")?.let { it + "linkedin/" }
val LINKEDIN_AUTH_URL = (LINKEDIN_STUB ?: "https://www.linkedin.com/") + "oauth/v2/authorization"
val LINKEDIN_TOKEN_URL = (LINKEDIN_STUB ?: "https://www.linkedin.com/") + "oauth/v2/accessToken"
/**
 * Unlike the two URLs above, the fallback host here is api.linkedin.com, while the stub path stays
 * under linkedin/.
 */
val LINKEDIN_ME_URL = (LINKEDIN_STUB ?: "https://api.linkedin.com/") + "v2/me"

var notification_token: String=""

var is_mutiple_selection: String="is_mutiple_selection"

var  REQUEST_CODE_MYLOCATION=1

var  REQUEST_CODE_ETHNICITY=3

var REQUEST_CODE_INVITEFRIEND=2

var REQUEST_CODE_RELIGION=4

var REQUEST_CODE_NATIONALITY=5

var REQUEST_CODE_ETHINICITY_PREF=6

var REQUEST_CODE_RELIGION_PREF=7

var REQUEST_CODE_DATE_PREF=8

var REQUEST_CODE_MYDATE_PLAN=9

var REQUEST_CODE_VENUE=10

var REQUEST_CODE_SUBVENUE=11


/**
 * These lists are top-level, so every reader and writer shares the same instance.
 */
var religionList= ArrayList<ReligionDataModel>()

var ethinicityList= ArrayList<ReligionDataModel>()

var datePrefList= ArrayList<ReligionDataModel>()

var hashTagList= ArrayList<HashTagModel>()

var NONE_STATED="None Stated"

var ANDROID="1"

var IOS="2"

var Firebase_Url="https://chat-db.example/app/"

var chatWith=""


var username=""
