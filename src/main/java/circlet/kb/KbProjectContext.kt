/*
 * A serializable KB_BookContext that carries only a reference to a project.
 */
package circlet.kb

import circlet.client.api.PR_Project
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class KbProjectContext(
    val project: Ref<PR_Project>
) : KB_BookContext
