/*
 * Checks MySharedPreferance's typed getters and savers on the application's preferences. Keys that
 * were never set read as their defaults, and saved values read back under the same key.
 */
package com.beldera

import com.beldera.utils.MySharedPreferance
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferencesTest {
    private val prefs = MySharedPreferance(RuntimeEnvironment.getApplication())

    @Test
    fun absentValuesReadAsTheirDefaults() {
        // Robolectric gives each test a fresh application, so these keys start out unset.
        assertEquals("", prefs.getPreferancceString(prefs.DATA))
        assertEquals(false, prefs.getPreferancceBoolean("flag"))
        assertEquals(0, prefs.getPreferancceInt("count"))
        // An unset JSON array key reads as "[]", unlike an unset string, which reads as "".
        assertEquals("[]", prefs.getPreferancceJSONArray(prefs.HOMEBANNERADS))
        assertEquals("", prefs.getDeviceToken())
    }

    @Test
    fun savedValuesReadBack() {
        prefs.savePreferancce(prefs.SECTIONNAME, "sports")
        prefs.savePreferancce("flag", true)
        prefs.savePreferancce("count", 7)
        prefs.savePreferancce(prefs.HOMEBANNERADS, """[{"adsId":"/a"}]""")
        prefs.saveDeviceToken("token-1")
        assertEquals("sports", prefs.getPreferancceString(prefs.SECTIONNAME))
        assertEquals(true, prefs.getPreferancceBoolean("flag"))
        assertEquals(7, prefs.getPreferancceInt("count"))
        assertEquals("""[{"adsId":"/a"}]""", prefs.getPreferancceJSONArray(prefs.HOMEBANNERADS))
        assertEquals("token-1", prefs.getDeviceToken())
        // The saved device token is not readable as a plain string under the key TOKEN, which
        // stays empty.
        assertEquals("", prefs.getPreferancceString("TOKEN"))
    }
}
