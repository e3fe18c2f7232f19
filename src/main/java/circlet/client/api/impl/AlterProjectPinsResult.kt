/*
 * Sends the Projects service's alterProjectPins request. Like the personal variant, it is gated on
 * the ProjectSidebarPins flag, but it serializes ProjectFeaturePinsIn items rather than toggleable
 * pins.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectFeaturePinsIn
import circlet.client.api.ProjectIdentifier
import circlet.client.api.Projects
import runtime.json.dslObjectNode
import circlet.platform.client.circlet.platform.client.requireApiFlag

internal class AlterProjectPinsResult(
    val proxy: ProjectsProxy,
    val projectIdentifier: ProjectIdentifier?,
    val featurePins: List<ProjectFeaturePinsIn>,
) {
    suspend fun run() {
        requireApiFlag(Projects.Flags.ProjectSidebarPins, proxy.apiService)

        val _proxyMessage = dslObjectNode {
            "project" assign {
                // When projectIdentifier is null, the serializer is not called and the entry gets
                // no fields.
                projectIdentifier?.let {
                    serializeProjectIdentifier(it, this@assign, proxy.apiService.serializationRegistry)
                }
            }
            putArray("featurePins") {
                for (item in featurePins) {
                    // Each element's serializer writes directly into the array element object that
                    // addObject creates.
                    addObject {
                        serializeProjectFeaturePinsIn(item, this@addObject, proxy.apiService.serializationRegistry)
                    }
                }
            }
        }

        proxy.apiService.call(
            "Projects",
            "alterProjectPins",
                _proxyMessage,
            true
        )

    }
}
