/*
 * Pairs a subscription type with my-commit and run-by-me flags.
 */
package circlet.pipelines.api

data class JobSubscriptionState(
        val type: JobSubscriptionType,
        val containsMyCommit: Boolean,
        val runByMe: Boolean
)
