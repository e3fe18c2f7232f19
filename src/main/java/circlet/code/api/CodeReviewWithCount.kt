/*
 * Pairs a code review reference with its message count, commit authors and a participants
 * reference; the class and its message count are marked deprecated.
 */
package circlet.code.api

import circlet.client.api.GitCommitterProfile
import circlet.platform.api.Ref
import circlet.platform.api.annotations.HttpApiDeprecated

@Deprecated("As of app version 2021_3")
data class CodeReviewWithCount(
    val review: Ref<CodeReviewRecord>,
    @HttpApiDeprecated
    val messagesCount: Int,
    val authors: List<GitCommitterProfile>,
    val participants: Ref<CodeReviewParticipants>
)
