/*
 * Registers the built-in top-level goto contexts on one extension point and turns a context plus
 * its presentation into a GotoItem. TopLevelMenuSource builds every command it returns this way.
 */
package circlet.gotoEverything.providers

import circlet.client.api.TopLevelContextData
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoItemContextDetails
import circlet.gotoEverything.GotoItemContextDetailsSerializable
import circlet.m2.ui.ChatIcon
import circlet.platform.extensions.ExtensionsContainer
import runtime.batchSource.SectionModel

/**
 * Seven presentations are added in this order, and TopLevelMenuSource filters and counts this
 * list.
 */
val TopLevelGotoCommandsEP by ExtensionsContainer.createEP<GotoContextPresentation>("Goto.TopLevelCommands") {
    with (GotoContextPresentation) {
        addExtension(ADMINISTRATION)
        addExtension(CHATS)
        addExtension(DOCUMENTS)
        addExtension(PREFERENCES)
        addExtension(PROJECTS)
        addExtension(TEAMS)
        addExtension(EXTENSIONS)
    }
}

/**
 * The flags become the item's weight. Presentations with a path get serializable details keyed by
 * "tag/<tag>"; the others get plain details.
 */
fun TopLevelContextData.toGotoItem(flags: Int, ext: GotoContextPresentation, leaf: Boolean, section: SectionModel?): GotoItem {
    val id = "tag/${tag}"
    val details: GotoItemContextDetails = if (ext.path == null)
        GotoItemContextDetails(ext)
    else
        GotoItemContextDetailsSerializable(id, ext, this)
    // This GotoItem has no leaf flag or icon colour; the context travels in the details.
    return GotoItem(
            key = id,
            weight = flags,
            text = ext.description,
            secondaryText = null,

            icon = ChatIcon.FontIcon(ext.icon),

            details = details,
            section = section
    )
}
