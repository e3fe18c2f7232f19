/*
 * Chooses an event type separately for all runs, runs containing my commit, and runs started by
 * me. Two presets are provided for convenience.
 */
package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class JobSubscriptionConfiguration(
    val allRuns: JobSubscriptionEventType,
    val containsMyCommit: JobSubscriptionEventType,
    val runByMe: JobSubscriptionEventType
) {
    companion object {
        /**
         * Uses NONE in all three categories.
         */
        val DISABLED = JobSubscriptionConfiguration(
            JobSubscriptionEventType.NONE,
            JobSubscriptionEventType.NONE,
            JobSubscriptionEventType.NONE
        )
        /**
         * Sets NONE for all runs and my-commit runs, and ALL_FINISHED only for runs started by me.
         */
        val DEFAULT = JobSubscriptionConfiguration(
            JobSubscriptionEventType.NONE,
            JobSubscriptionEventType.NONE,
            JobSubscriptionEventType.ALL_FINISHED
        )
    }
}
