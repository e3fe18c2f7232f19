package circlet.android.ui.todo

import circlet.client.api.TD_MemberProfile
import platform.client.ui.FontIcon

/**
 * The adapter shows text in place of the item text whenever this is set; icon is tried before
 * profile.
 */
data class TodoUnfurlPresentation(
    val icon: FontIcon? = null,
    val profile: TD_MemberProfile? = null,
    val text: String
)
