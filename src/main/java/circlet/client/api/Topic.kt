/*
 * Serializable topic record that can nest under a parent topic and belong to a project; both links
 * are nullable refs, and temporaryId is non-null here.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class Topic(
    override val id: String,
    override val temporaryId : String,
    override val archived: Boolean,
    val name : String,
    val parent : Ref<Topic>?,
    val project : Ref<PR_Project>?,
    override val arenaId: String

) : ARecord
