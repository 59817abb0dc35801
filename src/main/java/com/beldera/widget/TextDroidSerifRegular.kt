/*
 * Makes a text view that shows its text in the DroidSerif_regular.ttf asset. Each constructor lets
 * TextView set itself up, then sends TextView's current typeface and style back through the
 * overridden two-argument setTypeface. That override never uses the typeface it is given and loads
 * the asset instead.
 */
package com.beldera.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class TextDroidSerifRegular : AppCompatTextView {

    constructor(context: Context) : super(context) {
        // This runs after TextView's own setup, so the asset font replaces whatever typeface the
        // attributes or theme picked.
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
            font = Typeface.createFromAsset(context.applicationContext.assets, "DroidSerif_regular.ttf")
        } else {
            if (style == Typeface.ITALIC) {
                font = Typeface.createFromAsset(context.applicationContext.assets, "DroidSerif_regular.ttf")
            } else {
                if (style == Typeface.BOLD_ITALIC) {
                    font = Typeface.createFromAsset(context.applicationContext.assets, "DroidSerif_regular.ttf")
                } else {
                    if (style == 4) {
                        font = Typeface.createFromAsset(context.applicationContext.assets, "DroidSerif_regular.ttf")
                    } else {
                        if (style == 5) {
                            font = Typeface.createFromAsset(context.applicationContext.assets, "DroidSerif_regular.ttf")
                        } else {
                            if (style == 6) {
                                font = Typeface.createFromAsset(context.applicationContext.assets, "DroidSerif_regular.ttf")
                            } else {
                                // Each call reads the asset again through the application
                                // context's AssetManager, and Typeface.createFromAsset throws if
                                // the file is absent.
                                font = Typeface.createFromAsset(context.applicationContext.assets, "DroidSerif_regular.ttf")
                            }
                        }
                    }
                }
            }
        }
        // Passing NORMAL makes TextView clear fake bold and text skew instead of simulating the
        // requested style.
        super.setTypeface(font, Typeface.NORMAL)
    }
}
