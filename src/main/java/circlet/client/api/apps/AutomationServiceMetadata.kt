/*
 * Serializable ApplicationMetadata variant that holds only a project reference.
 */
package circlet.client.api.apps

import circlet.client.api.PR_Project
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class AutomationServiceMetadata(val project: Ref<PR_Project>) : ApplicationMetadata
