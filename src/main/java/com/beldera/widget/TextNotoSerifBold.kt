/*
 * A text view locked to notoSerif_bold.ttf. Any call to the two-argument setTypeface, including
 * the one each constructor makes, loads that asset and applies it as NORMAL. The weight shown
 * therefore comes only from the font file, never from the requested style.
 */
package com.beldera.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class TextNotoSerifBold : AppCompatTextView {

    constructor(context: Context) : super(context) {
        // typeface is the parent's current one, and only its style reaches the override, where it
        // does not change the result.
        setTypeface(typeface, typeface.style)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setTypeface(typeface, typeface.style)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // This is the same step for inflation with a default style attribute.
        setTypeface(typeface, typeface.style)
    }

    // Every style resolves to the same bundled font, applied as normal style.
    override fun setTypeface(tf: Typeface?, style: Int) {
        println()
        val font: Typeface?
        if (style == Typeface.BOLD) {
            font = Typeface.createFromAsset(context.applicationContext.assets, "notoSerif_bold.ttf")
        } else {
            if (style == Typeface.ITALIC) {
                font = Typeface.createFromAsset(context.applicationContext.assets, "notoSerif_bold.ttf")
            } else {
                if (style == Typeface.BOLD_ITALIC) {
                    font = Typeface.createFromAsset(context.applicationContext.assets, "notoSerif_bold.ttf")
                } else {
                    if (style == 4) {
                        font = Typeface.createFromAsset(context.applicationContext.assets, "notoSerif_bold.ttf")
                    } else {
                        if (style == 5) {
                            font = Typeface.createFromAsset(context.applicationContext.assets, "notoSerif_bold.ttf")
                        } else {
                            if (style == 6) {
                                font = Typeface.createFromAsset(context.applicationContext.assets, "notoSerif_bold.ttf")
                            } else {
                                // Each call builds a fresh Typeface from the application context's
                                // assets.
                                font = Typeface.createFromAsset(context.applicationContext.assets, "notoSerif_bold.ttf")
                            }
                        }
                    }
                }
            }
        }
        // NORMAL stops TextView from adding fake bold or skew on top of the loaded font.
        super.setTypeface(font, Typeface.NORMAL)
    }
}
