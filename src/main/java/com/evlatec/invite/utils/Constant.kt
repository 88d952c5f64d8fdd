package com.evlatec.invite.utils

import com.evlatec.invite.ui.login.model.HashTagModel
import com.evlatec.invite.ui.religion_preference.ReligionDataModel

const val BASE_URL = "http://203.0.113.10/api/"

var USER_IMAGE_BASE_URL= "http://203.0.113.10/storage/app/user_images/"

var CATEGORY_IMAGE_BASE_URL= "http://203.0.113.10/storage/app/category_images/"

var RESTAURANT_IMAGE_BASE_URL="http://203.0.113.10/storage/app/restaurant_images/"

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
