/*
 * Supplies the built-in Location create item and the visibility test that the new-item source
 * applies to every menu item it considers.
 */
@file:JvmName("NewItemMenuSourceKt")

package circlet.gotoEverything.providers

import circlet.common.extensions.ExtensionMenuItem
import circlet.common.permissions.EditLocations
import circlet.extensions.hasPermissionLive
import circlet.ui.CircletFontIconTypeface
import circlet.workspaces.Workspace
import runtime.reactive.CellTracker
import runtime.reactive.XTrackable

/**
 * A single built-in entry keyed Global.Create and named Location, carrying EditLocations.key; it
 * is appended after the extension items.
 */
val createItems = listOf(
    ExtensionMenuItem(
        "Global.Create", "Location", CircletFontIconTypeface.locationSmall.name, null, "Global.Location.New",
        null, null, null, false, null, null,
        arrayOf(
            EditLocations.key
        ),
        emptyArray(), emptyArray(), emptyArray(),
        null, null, null, null, null
    )
)

// checks section, permissions and feature flags once, without tracking changes
fun ExtensionMenuItem.isVisible(workspace: Workspace, menuSections: Set<String>): Boolean {
    // Defined with an XTrackable receiver so that track and read can be used; all four checks must
    // hold for the item to show.
    val visibility: XTrackable.(ExtensionMenuItem) -> Boolean = { menuItem ->

        val sectionsFiltered = menuSections.isEmpty() || menuSections.contains(menuItem.key)

        val isMemberHasPermition = track(
            menuItem.hasPermissionLive(
                workspace.me.value,
                workspace
            )
        )

        val isFeatureAnyEnabled = menuItem.anyOfFlags?.run {
            // An empty anyOfFlags hides the item, while a null one lets it through.
            isNotEmpty() && any {
                read(workspace.featureFlags.isEnabled(it))
            }
        } ?: true

        val isFeatureNoneDisabled = menuItem.noneOfFlags?.run {
            // Any enabled flag listed in noneOfFlags hides the item; a null or empty list passes.
            none {
                read(workspace.featureFlags.isEnabled(it))
            }
        } ?: true

        sectionsFiltered
                && isMemberHasPermition
                && isFeatureAnyEnabled
                && isFeatureNoneDisabled
    }
    return CellTracker.untrackable.visibility(this)
}
