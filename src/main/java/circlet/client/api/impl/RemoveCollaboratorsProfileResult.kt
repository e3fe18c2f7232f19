/*
 * Sends the Projects removeCollaboratorsProfile call, with an optional project and an optional
 * profile identifier serialized into nested JSON fields through the service's registry; invoking
 * an instance as a function performs the call.
 */
package circlet.client.api.impl

import runtime.json.buildJsonObjectWrapper
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier

internal class RemoveCollaboratorsProfileResult(
    private val proxy: ProjectsProxy,
    private val projectIdentifier: ProjectIdentifier?,
    private val profileIdentifier: ProfileIdentifier?
) {
    suspend operator fun invoke() {
        proxy.apiService.call(
            "Projects",
            "removeCollaboratorsProfile",
            buildJsonObjectWrapper {
                field("project") {
                    projectIdentifier?.let { serializeProjectIdentifier(it, this, proxy.apiService.serializationRegistry) }
                }
                // A null profile skips the serializer, so the profile field lambda writes nothing;
                // the project field above behaves the same way.
                field("profile") {
                    profileIdentifier?.let { serializeProfileIdentifier(it, this, proxy.apiService.serializationRegistry) }
                }
            },
            true
        )
    }
}
