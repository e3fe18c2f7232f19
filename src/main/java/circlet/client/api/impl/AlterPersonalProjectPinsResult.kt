/*
 * Sends the Projects service's alterPersonalProjectPins request. run first calls requireApiFlag
 * for the ProjectSidebarPins flag. It then builds a JSON object holding the project entry and a
 * featurePins array, and hands that object to apiService.call.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.Projects
import runtime.json.dslObjectNode
import circlet.client.api.ToggleableProjectFeaturePins
import circlet.platform.client.circlet.platform.client.requireApiFlag

internal class AlterPersonalProjectPinsResult(
    val proxy: ProjectsProxy,
    val projectIdentifier: ProjectIdentifier?,
    val toggleablePins: List<ToggleableProjectFeaturePins>,
) {
    suspend fun run() {
        // The flag is checked before any serialization or network work is done.
        requireApiFlag(Projects.Flags.ProjectSidebarPins, proxy.apiService)

        val _proxyMessage = dslObjectNode {
            "project" assign {
                projectIdentifier?.let {
                    serializeProjectIdentifier(it, this@assign, proxy.apiService.serializationRegistry)
                }
            }
            putArray("featurePins") {
                // One object is added per pin entry, in list order, so an empty list yields an
                // empty featurePins array.
                for (item in toggleablePins) {
                    addObject {
                        serializeToggleableProjectFeaturePins(item, this@addObject, proxy.apiService.serializationRegistry)
                    }
                }
            }
        }

        proxy.apiService.call(
            "Projects",
            "alterPersonalProjectPins",
                _proxyMessage,
            true
        )

    }
}
