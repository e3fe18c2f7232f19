/*
 * Defines the personal-subscription arena by its prefix. isSingle returns the constant enabled
 * flag, so it is true, and full loading is semi-allowed.
 */
package circlet.pipelines.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

object JobPersonalSubscriptionArena : Arena<JobSubscription> {
    override val prefix: String = "automation-job-personal-subscription"
    val enabled: Boolean = true

    override val isSingle: Boolean
        get() = enabled
    override val fullLoadMode: ArenaFullLoadMode
        get() = ArenaFullLoadMode.SEMI_ALLOWED
}
