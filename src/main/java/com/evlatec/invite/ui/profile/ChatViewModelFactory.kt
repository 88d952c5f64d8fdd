/*
 * Builds a ChatViewModel that holds the given chat activity and bundle.
 */
package com.evlatec.invite.ui.profile

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.os.Bundle
import com.evlatec.invite.ui.chatScreen.ChatActivity
import com.evlatec.invite.ui.chatScreen.ChatViewModel

class ChatViewModelFactory(private val activity: ChatActivity, private var bundle: Bundle) : ViewModelProvider.Factory {
    /**
     * Creates a new ChatViewModel from the stored activity and bundle when the requested class is
     * ChatViewModel or a supertype. Any other class is rejected with IllegalArgumentException.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ChatViewModel::class.java)) {
            return ChatViewModel(activity, bundle) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
