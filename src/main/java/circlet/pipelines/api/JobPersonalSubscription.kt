/*
 * Represents a personal subscription to a job in a project as a platform record. Its type name
 * comes from the personal-subscription arena's prefix.
 */
package circlet.pipelines.api

import circlet.client.api.PR_Project
import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class JobPersonalSubscription(
        override val id: String,
        val jobId: String,
        val project: Ref<PR_Project>,
        val config: JobSubscriptionConfiguration,
        val enabled: Boolean,
        override val temporaryId: String?
) : ARecord {

    /**
     * Set in the class body rather than the constructor, so equals, hashCode and copy ignore it.
     */
    val prefix: String = JobPersonalSubscriptionArena.prefix

    override val optionalName: String?
        get() = temporaryId
    override val typeName: String
        get() = prefix

    /**
     * Always false, unlike JobSubscription, which reports archived.
     */
    override val isDeleted: Boolean
        get() = false

}
