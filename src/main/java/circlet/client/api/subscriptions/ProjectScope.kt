/*
 * Serializable AuthScope bound to exactly one, non-null project reference.
 */
package circlet.client.api.subscriptions

import circlet.client.api.PR_Project
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ProjectScope(val project: Ref<PR_Project>) : AuthScope
