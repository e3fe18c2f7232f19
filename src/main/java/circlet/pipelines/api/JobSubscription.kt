/*
 * Represents a job subscription in a project as a platform record. Its state combines a
 * subscription type with the my-commit and run-by-me conditions.
 */
package circlet.pipelines.api

import circlet.client.api.PR_Project
import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class JobSubscription(
    override val id: String,
    val jobId: String,
    val project: Ref<PR_Project>,
    val state: JobSubscriptionState,
    override val archived: Boolean,
    override val temporaryId: String?
) : ARecord {
    /**
     * Declared in the body, so it is left out of data-class equality and copy.
     */
    val prefix: String = JobSubscriptionArena.prefix

    override val optionalName: String?
        get() = temporaryId
    override val typeName: String
        get() = prefix
    /**
     * Archived subscriptions report as deleted.
     */
    override val isDeleted: Boolean
        get() = archived
}
