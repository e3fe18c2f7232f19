/*
 * Maps a contact colour, or null, to an avatar colour resource, falling back to the accent colour
 * for null.
 */
package circlet.android.ui.absence

import androidx.annotation.ColorRes
import circlet.m2.ui.ContactColor
import com.jetbrains.space.R

@ColorRes
fun ContactColor?.contactColorRes() = when (this) {
    ContactColor.Blue -> R.color.avatar_blue
    ContactColor.Purple -> R.color.avatar_violet
    ContactColor.Pink -> R.color.avatar_salmon
    ContactColor.Orange -> R.color.avatar_orange
    ContactColor.Green -> R.color.avatar_green
    ContactColor.Yellow -> R.color.yellow
    ContactColor.Grey -> R.color.gray
    null -> R.color.colorAccent
}

@ColorRes
@JvmName("contactColorResOf")
fun contactColorRes(color: ContactColor?) = color.contactColorRes()
