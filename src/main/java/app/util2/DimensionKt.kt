/*
 * Converts a dp value to pixels by multiplying it by the system display density.
 */
package app.util2

import android.content.res.Resources

fun Float.dpToPx(): Float = this * Resources.getSystem().displayMetrics.density
