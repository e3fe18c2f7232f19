/*
 * Sends the Projects service's addGuestProfile request. run builds a JSON object with a "project"
 * entry and a "profile" entry, fills each through its serializer using the service's serialization
 * registry, and then passes the object to apiService.call.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import runtime.json.dslObjectNode

internal class AddGuestProfileResult(
    val proxy: ProjectsProxy,
    val projectIdentifier: ProjectIdentifier?,
    val profileIdentifier: ProfileIdentifier?,
) {
    suspend fun run() {

        val _proxyMessage = dslObjectNode {
            "project" assign {
                // A null identifier skips the serializer, so nothing is written inside this entry.
                projectIdentifier?.let {
                    serializeProjectIdentifier(it, this@assign, proxy.apiService.serializationRegistry)
                }
            }
            "profile" assign {
                profileIdentifier?.let {
                    serializeProfileIdentifier(it, this@assign, proxy.apiService.serializationRegistry)
                }
            }
        }

        proxy.apiService.call(
            "Projects",
            "addGuestProfile",
                _proxyMessage,
            true
        )

    }
}
