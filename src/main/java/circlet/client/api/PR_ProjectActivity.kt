/*
 * Serializable pairing of a project reference with a timestamp, which may be null.
 */
package circlet.client.api

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class PR_ProjectActivity(
    val project: Ref<PR_Project>,
    val timestamp: KotlinXDateTime?
)
