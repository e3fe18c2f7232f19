/*
 * Converts location go-to data into a goto item labelled with the location's formatted path and
 * tagged "Location".
 */
package circlet.gotoEverything.providers

import circlet.client.api.GoToLocationData
import circlet.gotoEverything.GotoItem
import circlet.m2.ui.ChatIcon
import circlet.platform.client.resolveOrThrow
import circlet.teams.formatLocationPath
import circlet.ui.CircletFontIconTypeface
import runtime.batchSource.SectionModel

internal fun GoToLocationData.toGotoItem(
    weight: Int,
    sectionModel: SectionModel?,
    advancedSearchFlag: Boolean
): GotoItem {
    // The same key goes to the item and to its GotoLocation details.
    val key = "location/${location.id}"
    // advancedSearchFlag only changes the icon, picking the outline variant when set.
    val icon = if (advancedSearchFlag) CircletFontIconTypeface.locationOutlineSmall else CircletFontIconTypeface.locationSmall
    val text = location.resolveOrThrow().formatLocationPath()
    return GotoItem(
        key = key,
        text = text,
        details = GotoLocation(key, this),
        icon = ChatIcon.FontIcon(icon),
        weight = weight,
        starred = starred,
        secondaryText = listOf("Location"),
        section = sectionModel
    )
}
