/*
 * Serializable record of an issue draft tied to a project and tracker, holding its title, creation
 * time and an optional message permalink.
 */
package circlet.planning

import circlet.client.api.PR_Project
import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class IssueDraft(
    override val id: String,
    override val arenaId: String,
    val project: Ref<PR_Project>,
    val tracker: Ref<IssueTracker>,
    val title: String,
    val attachmentsCount: Int,
    val creationTime: KotlinXDateTime,
    val messagePermalink: String?,
    override val archived: Boolean,
    override val temporaryId: String?
) : ARecord
