/*
 * Builds state-dependent background drawables tinted with the theme's accent color. Both builders
 * resolve that color through one shared lookup, make translucent variants by giving it a new
 * alpha, and register them in a StateListDrawable. The first entry whose states all match wins, so
 * the order of entries decides which drawable shows.
 */
package com.syrelio.core

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.TransitionDrawable
import android.os.Build
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.syrelio.R

object DrawableFactory {

    /**
     * On API 21 and later the platform colorAccent attribute is resolved directly; older versions
     * look up an app-defined attribute of that name instead, because the platform one does not
     * exist there.
     */
    private fun resolveAccentColor(context: Context): Int {
        val typedValue = TypedValue()
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            context.theme.resolveAttribute(android.R.attr.colorAccent, typedValue, true)
            typedValue.data
        } else {
            // getIdentifier returns 0 when no such attribute is declared, which skips straight to
            // the color resource.
            val resID = context.resources.getIdentifier("colorAccent", "attr", context.packageName)
            if (resID != 0 && context.theme.resolveAttribute(resID, typedValue, true)) {
                typedValue.data
            } else {
                // attribute missing from the theme: fall back to the app's accent color
                ContextCompat.getColor(context, R.color.colorAccent)
            }
        }
    }

    fun createPressedDrawable(context: Context): StateListDrawable {
        val drawable = StateListDrawable()

        val color = resolveAccentColor(context)

        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)

        // Out of 255, so the pressed overlay is about 31% opaque.
        val alpha = 80
        val overlayColor = Color.argb(alpha, r, g, b)

        // Pressed state: semi-transparent overlay of the same color
        drawable.addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(overlayColor))

        // Default: solid accent color
        drawable.addState(intArrayOf(), ColorDrawable(color))

        return drawable
    }

    fun createFocusedDrawable(context: Context): StateListDrawable {
        val drawable = StateListDrawable()

        val accentColor = resolveAccentColor(context)

        val red = Color.red(accentColor)
        val green = Color.green(accentColor)
        val blue = Color.blue(accentColor)

        // 255 * 0.08 = 20.4, truncated to 20, which is roughly 8% opacity for the fill.
        val alpha = (255 * 0.08f).toInt()
        val fillColor = Color.argb(alpha, red, green, blue) // subtle accent overlay

        // A minus sign means the state must be absent, so any view in an unfocused window matches
        // this entry first and shows a transparent background.
        drawable.addState(intArrayOf(-android.R.attr.state_window_focused), ColorDrawable(android.graphics.Color.TRANSPARENT))

        drawable.addState(
            intArrayOf(
                -android.R.attr.state_enabled,
                android.R.attr.state_focused,
                android.R.attr.state_pressed
            ),
            ColorDrawable(Color.parseColor("#11000000"))
        )
        // A disabled, pressed view without focus lands here; both disabled entries use the same
        // tint.
        drawable.addState(
            intArrayOf(
                -android.R.attr.state_enabled,
                android.R.attr.state_pressed
            ), ColorDrawable(Color.parseColor("#11000000"))
        )

        val unpressed: Drawable = ColorDrawable(fillColor)
        val pressed: Drawable = ColorDrawable(accentColor)
        // One TransitionDrawable instance backs both pressed entries, so they share its transition
        // state.
        val transitionDrawable = TransitionDrawable(arrayOf(unpressed, pressed))
        drawable.addState(intArrayOf(android.R.attr.state_focused, android.R.attr.state_pressed), transitionDrawable)
        drawable.addState(intArrayOf(-android.R.attr.state_focused, android.R.attr.state_pressed), transitionDrawable)

        val focus = GradientDrawable()
        focus.shape = GradientDrawable.RECTANGLE

        // border: 2px in the accent color
        focus.setStroke(2, accentColor)

        // fill: very faint version of accent
        focus.setColor(fillColor)

        // Listed after the pressed entries, so a focused view gets the bordered rectangle only
        // when it is not pressed; an enabled, unfocused, unpressed view in a focused window
        // matches no entry.
        drawable.addState(intArrayOf(android.R.attr.state_focused), focus)

        return drawable
    }
}
