/*
 * API form of a commit field's scope. The only variant limits the field to one project reference.
 */
package circlet.code.api.customFields

import circlet.client.api.PR_Project
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class VcsCFScope {
    data class Project(val project: Ref<PR_Project>) : VcsCFScope()
}
