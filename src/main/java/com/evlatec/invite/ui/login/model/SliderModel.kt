/*
 * Wraps a numeric status and a message around a list of ImageModel entries.
 */
package com.evlatec.invite.ui.login.model

class SliderModel (
    var status:Int,
    var message:String,
    var data:List<ImageModel>
)
