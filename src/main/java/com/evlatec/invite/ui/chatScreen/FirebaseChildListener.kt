/*
 * Watches child events on a Realtime Database reference, reading each added or changed child as a
 * map and printing its online_status and time fields to standard output. When a changed child's
 * status is anything other than the text "true", it builds the current time cut to whole seconds.
 */
package com.evlatec.invite.ui.chatScreen

import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError

import java.text.SimpleDateFormat
import java.util.Date

class FirebaseChildListener : ChildEventListener {
    override fun onChildAdded(dataSnapshot: DataSnapshot, previousChildName: String?) {

        // The child's value must be a map keyed by field name, and toString turns a missing field
        // into the text "null".
        val statusMap = dataSnapshot.value as Map<String,Any>

        val online_status = statusMap["online_status"].toString()
        val time = statusMap["time"].toString()
        println("online_status===== ${online_status}")
        println("online_status===== ${time}")

    }

    override fun onChildChanged(dataSnapshot: DataSnapshot, previousChildName: String?) {
        val statusMap = dataSnapshot.value as Map<String, Any>
        val online_status = statusMap["online_status"].toString()
        val time = statusMap["time"].toString()

        println("online_status=====changed " + online_status)
        println("online_status=====changed " + time)

        // The status is compared as text, so a stored boolean true and the string "true" both
        // count as online.
        if (!online_status.equals("true")) {
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            format.parse(format.format(Date()))
        }

    }

    override fun onChildRemoved(dataSnapshot: DataSnapshot) {
        TODO("not implemented")
    }

    override fun onChildMoved(dataSnapshot: DataSnapshot, previousChildName: String?) {
        TODO("not implemented")
    }

    override fun onCancelled(databaseError: DatabaseError) {
        TODO("not implemented")
    }


}
