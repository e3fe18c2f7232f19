package circlet.android.ui.chat.utils

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/** A menu button with the icon and title of the given resources; the fragment must be attached. */
fun Fragment.createMessageMenuItem(
    @DrawableRes icon: Int,
    @StringRes title: Int,
    onClick: Pair<ActionThread, () -> Unit>
): MenuItem.Button = MenuItem.Button(
    icon = ContextCompat.getDrawable(requireContext(), icon),
    title = getString(title),
    clickListener = onClick
)
