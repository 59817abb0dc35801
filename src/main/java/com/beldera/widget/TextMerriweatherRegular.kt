/*
 * Shows text in merriweather_regular.ttf, read from the app's assets, whatever typeface or style
 * is asked for. Construction runs the parent constructor, then feeds the parent's typeface and
 * style into the overridden setTypeface. That override drops the typeface argument, loads the
 * asset and hands it to TextView with NORMAL style.
 */
package com.beldera.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class TextMerriweatherRegular : AppCompatTextView {

    /**
     * This runs after TextView is set up, so context and its application context are available for
     * the asset lookup.
     */
    constructor(context: Context) : super(context) {
        setTypeface(typeface, typeface.style)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setTypeface(typeface, typeface.style)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setTypeface(typeface, typeface.style)
    }

    // Every style resolves to the same bundled font, applied as normal style.
    override fun setTypeface(tf: Typeface?, style: Int) {
        println()
        val font: Typeface?
        if (style == Typeface.BOLD) {
            font = Typeface.createFromAsset(context.applicationContext.assets, "merriweather_regular.ttf")
        } else {
            if (style == Typeface.ITALIC) {
                font = Typeface.createFromAsset(context.applicationContext.assets, "merriweather_regular.ttf")
            } else {
                if (style == Typeface.BOLD_ITALIC) {
                    font = Typeface.createFromAsset(context.applicationContext.assets, "merriweather_regular.ttf")
                } else {
                    if (style == 4) {
                        font = Typeface.createFromAsset(context.applicationContext.assets, "merriweather_regular.ttf")
                    } else {
                        if (style == 5) {
                            font = Typeface.createFromAsset(context.applicationContext.assets, "merriweather_regular.ttf")
                        } else {
                            if (style == 6) {
                                font = Typeface.createFromAsset(context.applicationContext.assets, "merriweather_regular.ttf")
                            } else {
                                // createFromAsset throws a RuntimeException when the asset is
                                // missing, so the view cannot be built without the font file.
                                font = Typeface.createFromAsset(context.applicationContext.assets, "merriweather_regular.ttf")
                            }
                        }
                    }
                }
            }
        }
        // The style the caller asked for never reaches TextView here.
        super.setTypeface(font, Typeface.NORMAL)
    }
}
