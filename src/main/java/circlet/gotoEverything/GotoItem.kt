/*
 * Holds the display data of one goto entry. It is a data class, but equality and hash use only the
 * key, and its sort priority is the weight.
 */
package circlet.gotoEverything

import circlet.client.api.UserStatusBadge
import circlet.m2.ui.ChatIcon
import platform.client.ui.FontIcon
import runtime.batchSource.SectionModel
import runtime.batchSource.SortableItem
import runtime.reactive.Property

data class GotoItem(
    override val key: String,
    internal val weight: Int,
    val text: String,
    val details: GotoItemDetails?,
    val icon: ChatIcon? = null,
    val iconSize: GotoIconSize = GotoIconSize.Regular,
    val context: Boolean = false,
    val mainTextDetails: String? = null,
    val secondaryText: List<String>? = null,
    val starred: Boolean = false,
    val count: Int? = null,
    val status: Property<UserStatusBadge?>? = null,
    val hasUnread: Boolean? = null,
    val isArchived: Boolean? = false,
    val primaryActionText: String? = "Open page",
    val secondaryActionText: String? = null,
    val showIndicator: Boolean = true,
    val indicatorIcon: FontIcon? = null,
    val link: Boolean = false,
    val highlighted: Boolean = false,
    val section: SectionModel? = null
) : SortableItem {
    override val priority: Int get() = weight

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only GotoItem instances can match. Two items with the same key but different text or
        // weight are then equal and hash alike, so a keyed set or map keeps only one of them.
        if (other?.javaClass != GotoItem::class.java) return false
        other as GotoItem
        return key == other.key
    }

    override fun hashCode(): Int = key.hashCode()
}
