/*
 * One scroll snapshot: the first visible position, window y of the first two rows' time labels,
 * and whether the bottom is reached.
 */
package circlet.android.ui.contactList

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class ChatListScrollInfo(
        val firstVisiblePosition: Int,
        val firstVisibleItemYLocation: Int,
        val secondVisibleItemYLocation: Int,
        val scrollIsNearBottom: Boolean
)
