/*
 * Serializable client-side action carrying a job id and a project identifier. As a data class, two
 * instances with the same pair compare equal, and its label is the actionName constant.
 */
package circlet.pipelines.api.subscriptions

import circlet.client.api.ProjectIdentifier
import circlet.client.api.mc.ClientSideActionContext
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class DeleteAutomationLegacyChannelAction(
    val jobId: String,
    val projectId: ProjectIdentifier,
) : ClientSideActionContext {
    override val label: String = actionName

    companion object {
        const val actionName = "DeleteAutomationLegacyChannelAction"
    }
}
