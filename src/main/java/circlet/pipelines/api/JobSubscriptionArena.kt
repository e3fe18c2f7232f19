/*
 * Defines the job-subscription arena by its prefix. isSingle returns the constant enabled flag, so
 * it is true, with semi-allowed full loading.
 */
package circlet.pipelines.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

object JobSubscriptionArena : Arena<JobSubscription> {
    override val prefix: String = "automation-job-subscription"
    val enabled: Boolean = true

    override val isSingle: Boolean
        get() = enabled
    override val fullLoadMode: ArenaFullLoadMode
        get() = ArenaFullLoadMode.SEMI_ALLOWED
}
