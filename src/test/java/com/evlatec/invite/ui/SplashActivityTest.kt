package com.evlatec.invite.ui

import android.os.Looper
import com.evlatec.invite.TestServer
import com.evlatec.invite.launch
import com.evlatec.invite.nextStarted
import com.evlatec.invite.ui.login.LoginActivity
import com.evlatec.invite.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Before
    fun server() {
        TestServer.server
    }

    @Test
    fun freshInstallOpensLogin() {
        val splash = launch<SplashActivity>().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(LoginActivity::class.java.name, splash.nextStarted()!!.component!!.className)
    }
}
