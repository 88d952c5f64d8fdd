/*
 * Checks EasyAES round trips. Instances built from a key, a key size of 128 or 256 bits and an IV
 * decrypt what they encrypt, and the two sizes give different ciphertexts. The static pair does
 * the same with a built-in key.
 */
package com.evlatec.invite.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EasyAESTest {

    private val plain = "Meet me at La Terraza, 20:00 – ¿vale?"

    @Test
    fun encryptsAndDecryptsWith128And256BitKeys() {
        val short = EasyAES("invite-key", 128, "invite-iv").encrypt(plain)
        val long = EasyAES("invite-key", 256, "invite-iv").encrypt(plain)
        assertNotEquals(plain, short)
        assertNotEquals(short, long)
        assertEquals(plain, EasyAES("invite-key", 128, "invite-iv").decrypt(short))
        assertEquals(plain, EasyAES("invite-key", 256, "invite-iv").decrypt(long))
        assertEquals(plain, EasyAES.decryptString(EasyAES.encryptString(plain)))
    }

    @Test
    fun textNotEncryptedWithTheBuiltInKeyDecryptsToNull() {
        // Text encrypted under another key, or text that is not ciphertext at all, decrypts to
        // null rather than throwing.
        assertNull(EasyAES.decryptString(EasyAES("another-key", 128, "invite-iv").encrypt(plain)))
        assertNull(EasyAES.decryptString("not a ciphertext"))
    }
}
