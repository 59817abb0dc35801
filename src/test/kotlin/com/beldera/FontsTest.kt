/*
 * Checks that each custom TextView widget draws in its own asset font, whatever style is asked
 * for. Each widget is built through its (Context, AttributeSet) constructor, the way layout
 * inflation builds it. The font is read from Robolectric's shadow of the typeface, whose family
 * name ends with the asset's file name.
 */
package com.beldera

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView
import com.beldera.widget.TextDroidSerifRegular
import com.beldera.widget.TextHindRegular
import com.beldera.widget.TextMerriweatherRegular
import com.beldera.widget.TextNotoSerifBold
import com.beldera.widget.TextNotoSerifBoldItalic
import com.beldera.widget.TextNotoSerifRegular
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FontsTest {
    @Test
    fun eachTextViewDrawsInItsAssetFontWhateverStyleIsAsked() {
        val fonts = mapOf(
            TextDroidSerifRegular::class.java to "DroidSerif_regular.ttf",
            TextHindRegular::class.java to "hind_regular.ttf",
            TextMerriweatherRegular::class.java to "merriweather_regular.ttf",
            TextNotoSerifBold::class.java to "notoSerif_bold.ttf",
            TextNotoSerifBoldItalic::class.java to "notoSerif_boldItalic.ttf",
            TextNotoSerifRegular::class.java to "notoSerif_regular.ttf")
        // A bold|italic style attribute is passed, so the widget must keep its font against a
        // style from the layout.
        val attrs = Robolectric.buildAttributeSet().setStyleAttribute("bold|italic").build()
        for ((type, font) in fonts) {
            val view: TextView = type.getConstructor(Context::class.java, AttributeSet::class.java).newInstance(RuntimeEnvironment.getApplication(), attrs)
            // substringAfterLast('/') drops any path, so only the file name is compared.
            assertEquals(font, shadowOf(view.typeface).fontDescription.familyName.substringAfterLast('/'))
            // A bold typeface set from code must still give the asset font and a NORMAL style.
            view.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
            assertEquals(font, shadowOf(view.typeface).fontDescription.familyName.substringAfterLast('/'))
            assertEquals(Typeface.NORMAL, view.typeface.style)
        }
    }
}
