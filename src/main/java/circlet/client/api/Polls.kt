/*
 * Declares the suspending polls API and its feature-flag group. The default methods add no checks
 * or logic of their own. Each one only forwards its arguments to an abstract method that the
 * implementation supplies, sometimes under a different parameter name. A maintainer tracing a call
 * must therefore follow it into the abstract target, because the default name does not show which
 * method does the work.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

interface Polls : Api {
    /**
     * The flag group is named "polls". AddVotes is flag number 1 in it and is tied to an
     * on-premise version constant.
     */
    object Flags : ApiFlags("polls") {
        object AddVotes : ApiFlag(1, Flags, SpaceOnPremiseVersions.v20231)
    }

    /**
     * Passes count as switch's variant and user as its pollId, in that order.
     */
    suspend fun loadPollsPage(count: Int, user: String) = switch(count, user)

    suspend fun getPollCount(count: Int, user: String): List<Ref<TD_MemberProfile>>

    suspend fun createPoll(
            temporaryId: String?,
            question: String,
            options: List<String>,
            anonymous: Boolean,
            closed: Boolean,
            extendable: Boolean,
            multiChoice: Boolean,
            expirationTime: KDateTime?
    ): String

    /**
     * Forwards to newVariant, with the question passed as the name argument.
     */
    suspend fun updatePollQuestion(pollId: String, question: String) = newVariant(pollId, question)

    /**
     * user becomes updatePoll's pollId and questionId becomes its question. ended fills expirable,
     * and options is copied into a new ArrayList because updatePoll takes that concrete type.
     */
    suspend fun listPolls(
            user: String,
            questionId: String?,
            options: List<String>,
            anonymous: Boolean?,
            closed: Boolean?,
            multiChoice: Boolean?,
            extendable: Boolean?,
            ended: Boolean?,
            expirationTime: KDateTime?
    ) = updatePoll(user, questionId, ArrayList(options), anonymous, closed, multiChoice, extendable, ended, expirationTime)

    /**
     * Marked with the flag annotation, so voting is tied to an API flag such as AddVotes.
     */
    @ApiFlagAnnotation
    suspend fun votePoll(pollId: String, variants: List<Int>) = addVotes(pollId, variants)

    suspend fun deletePoll(pollId: String) = deleteAllVotes(pollId)

    suspend fun switch(variant: Int, pollId: String)

    suspend fun getAllInfo(variant: Int, pollId: String): List<Pair<Int, Int>>

    suspend fun newVariant(pollId: String, name: String)

    suspend fun updatePoll(
        pollId: String,
        question: String?,
        newVariants: ArrayList<String>,
        anonymous: Boolean?,
        closed: Boolean?,
        multiChoice: Boolean?,
        extendable: Boolean?,
        expirable: Boolean?,
        time: KDateTime?,
    )

    suspend fun addVotes(pollId: String, variants: List<Int>)

    suspend fun deleteAllVotes(pollId: String)
}
