/*
 * A text view whose two-argument setTypeface always swaps in hind_regular.ttf from the app's
 * assets. The three constructors build the parent first. They then route its resulting typeface
 * and style back through that override, so the view starts out in the asset font.
 */
package com.beldera.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class TextHindRegular : AppCompatTextView {

    constructor(context: Context) : super(context) {
        setTypeface(typeface, typeface.style)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // The parent constructor has already applied attrs by this point, so the typeface read
        // here reflects them, and the override then discards it.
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
            font = Typeface.createFromAsset(context.applicationContext.assets, "hind_regular.ttf")
        } else {
            if (style == Typeface.ITALIC) {
                font = Typeface.createFromAsset(context.applicationContext.assets, "hind_regular.ttf")
            } else {
                if (style == Typeface.BOLD_ITALIC) {
                    font = Typeface.createFromAsset(context.applicationContext.assets, "hind_regular.ttf")
                } else {
                    if (style == 4) {
                        font = Typeface.createFromAsset(context.applicationContext.assets, "hind_regular.ttf")
                    } else {
                        if (style == 5) {
                            font = Typeface.createFromAsset(context.applicationContext.assets, "hind_regular.ttf")
                        } else {
                            if (style == 6) {
                                font = Typeface.createFromAsset(context.applicationContext.assets, "hind_regular.ttf")
                            } else {
                                // No Typeface is kept between calls, and each one reads the asset
                                // again.
                                font = Typeface.createFromAsset(context.applicationContext.assets, "hind_regular.ttf")
                            }
                        }
                    }
                }
            }
        }
        // With NORMAL the parent turns off fake bold and skew, so no synthetic slant or weight is
        // drawn on top.
        super.setTypeface(font, Typeface.NORMAL)
    }
}
