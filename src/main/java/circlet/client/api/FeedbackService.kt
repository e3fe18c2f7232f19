/*
 * Declares the suspend API for sending feedback: text with attachments, CSAT and first-impression
 * ratings, and NPS scores, each answered with a FeedbackStatus.
 */
package circlet.client.api

import circlet.platform.api.Api
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

interface FeedbackService : Api {

    object Flags : ApiFlags("FeedbackService") {
        /**
         * Flag number 1 in the FeedbackService flag set, tied to an on-premise version marked
         * obsolete.
         */
        object FirstImpressions : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20232)

    }

    suspend fun send(
        referrer: String,
        text: String,
        contactMe: Boolean,
        attachments: List<FeedbackAttachment>,
    ): FeedbackStatus

    suspend fun submitCsatRating(rating: String, feedback: String): FeedbackStatus

    suspend fun submitFirstImpressions(rating: String, feedback: String): FeedbackStatus

    /**
     * Unlike the two rating calls, which take a string, the NPS score is an Int.
     */
    suspend fun submitNpsScore(score: Int, feedback: String): FeedbackStatus
}
