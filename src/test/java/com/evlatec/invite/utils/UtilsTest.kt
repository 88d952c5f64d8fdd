/*
 * Exercises the date helpers getAge, changeDateFormat and getElapsedTime, building inputs from the
 * current clock or from fixed server-style timestamps.
 */
package com.evlatec.invite.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class UtilsTest {

    @Test
    fun ageCountsWholeYearsUpToTheBirthday() {
        val pattern = "dd-MM-yyyy"
        val format = SimpleDateFormat(pattern, Locale.ENGLISH)
        // Thirty years and two days back, so this year's birthday has passed; the next calendar
        // sits two days after that date, so the thirtieth year is not yet complete.
        val birthdayPassed = Calendar.getInstance().apply { add(Calendar.YEAR, -30); add(Calendar.DAY_OF_YEAR, -2) }
        val birthdayToCome = Calendar.getInstance().apply { add(Calendar.YEAR, -30); add(Calendar.DAY_OF_YEAR, 2) }
        assertEquals("30", getAge(format.format(birthdayPassed.time), pattern))
        assertEquals("29", getAge(format.format(birthdayToCome.time), pattern))
        assertEquals("30", getAge(SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(birthdayPassed.time), "dd/MM/yyyy"))
    }

    @Test
    fun serverTimesAreShownIn12HourForm() {
        assertEquals("Friday, 05 Mar, 7:30PM", changeDateFormat("2021-03-05 19:30:00", "yyyy-MM-dd HH:mm:ss", "EEEE, dd MMM, h:mma"))
        // Noon stays 12 under the h pattern, which runs 1 to 12, and a marks it PM.
        assertEquals("Friday, 05 Mar, 12:15PM", changeDateFormat("2021-03-05 12:15:00", "yyyy-MM-dd HH:mm:ss", "EEEE, dd MMM, h:mma"))
    }

    @Test
    fun elapsedTimeIsTheShareOfADayFromZeroTo100() {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        val now = Date().time
        // Twelve of 24 hours gone gives 50; 48 hours is capped at 100, and a time one hour ahead
        // floors at 0.
        assertEquals(50, getElapsedTime(format.format(Date(now - 12 * 3600 * 1000L)), "yyyy-MM-dd HH:mm:ss"))
        assertEquals(100, getElapsedTime(format.format(Date(now - 48 * 3600 * 1000L)), "yyyy-MM-dd HH:mm:ss"))
        assertEquals(0, getElapsedTime(format.format(Date(now + 3600 * 1000L)), "yyyy-MM-dd HH:mm:ss"))
    }
}
