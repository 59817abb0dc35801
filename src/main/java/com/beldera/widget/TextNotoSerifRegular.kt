/*
 * A text view that always draws its text in the Noto Serif regular font loaded from the app's
 * assets. Each constructor lets the superclass finish, then passes the current typeface and style
 * back through the overridden setTypeface. That override picks a branch by style, loads the asset
 * font and hands it to the superclass with the style cleared to NORMAL.
 */
package com.beldera.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class TextNotoSerifRegular : AppCompatTextView {
    constructor(context: Context) : super(context) {
        setTypeface(typeface, typeface.style)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setTypeface(typeface, typeface.style)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        setTypeface(typeface, typeface.style)
    }

    // Every style is rendered with the same Noto Serif regular asset.
    override fun setTypeface(tf: Typeface?, style: Int) {
        // Assigned exactly once on every branch, so it can stay a val.
        val font: Typeface?
        println()
        if (style == Typeface.BOLD) { // Bold
            font = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "notoSerif_regular.ttf")
        } else if (style == Typeface.ITALIC) { // Italic
            font = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "notoSerif_regular.ttf")
        } else if (style == Typeface.BOLD_ITALIC) { //BOLD Italic
            font = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "notoSerif_regular.ttf")
        } else if (style == 4) {
            font = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "notoSerif_regular.ttf")
        } else if (style == 5) {
            font = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "notoSerif_regular.ttf")
        } else if (style == 6) {
            font = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "notoSerif_regular.ttf")
        } else {
            font = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "notoSerif_regular.ttf")
        }
        // Passing NORMAL keeps the superclass from adding fake bold or skew, so a requested BOLD
        // still draws at regular weight.
        super.setTypeface(font, Typeface.NORMAL)
    }
}
