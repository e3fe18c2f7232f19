/*
 * Turns an application into a go-to entry. The key "app/<id>" is shared by the item and its
 * details, and the details hold a Ref built from the app's id, arena and the given resolver. The
 * isDefault flag decides which actions the entry offers.
 */
package circlet.gotoEverything.providers

import circlet.applications.displayName
import circlet.client.api.GoToEverythingApplicationData
import circlet.client.api.apps.ES_App
import circlet.gotoEverything.GotoItem
import circlet.m2.ui.appIcon
import circlet.platform.api.Ref
import circlet.platform.client.ClientArenaManager
import runtime.batchSource.SectionModel

fun ES_App.toGotoItem(
    weight: Int,
    resolver: ClientArenaManager,
    sectionModel: SectionModel?,
    isDefault: Boolean
): GotoItem {
    // The same path is used as both the item key and the details key, so the two stay matched.
    val path = "app/${this.id}"
    val appData =
        GoToEverythingApplicationData(
            Ref(this.id, this.arenaId, resolver)
        )
    return GotoItem(
        key = path,
        weight = weight,
        text = this.displayName(),
        details = GotoApplication(
            key = path,
            data = appData
        ),
        icon = this.appIcon(),
        secondaryText = listOf("Application"),
        primaryActionText = if (isDefault) "App Chat" else "App Page",
        secondaryActionText = if (isDefault) "App Page" else { null },
        section = sectionModel
    )
}
