package circlet.android.ui.absence

import androidx.annotation.ColorRes
import circlet.m2.ui.ContactColor
import com.jetbrains.space.R

@ColorRes
fun ContactColor?.contactColorRes() = when (this) {
    ContactColor.Blue -> R.color.avatar_blue
    ContactColor.Violet -> R.color.avatar_violet
    ContactColor.Salmon -> R.color.avatar_salmon
    ContactColor.Orange -> R.color.avatar_orange
    ContactColor.Green -> R.color.avatar_green
    ContactColor.Red -> R.color.avatar_red
    ContactColor.Cyan -> R.color.avatar_cyan
    null -> R.color.colorAccent
}
