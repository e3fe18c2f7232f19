/*
 * Tutorial API with single complete and skip calls, a batch call taking TutorialModification
 * lists, and queries for all or applicable tutorials in an optional context.
 */
package circlet.client.api

import circlet.platform.api.Api
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import circlet.client.api.tutorial.Tutorial
import circlet.client.api.tutorial.TutorialContext

interface TutorialService : Api {
    object Flags : ApiFlags("tutorials") {
        /**
         * API flag number 1 in the tutorials flag group, paired with an on-premise version
         * constant.
         */
        object ModificationQueue : ApiFlag(
            1, Flags, SpaceOnPremiseVersions.obsoleteV20232
        )
    }

    suspend fun applyModifications(modifications: List<TutorialModification>)

    suspend fun complete(tutorial: Tutorial?)

    suspend fun getAllTutorials(context: TutorialContext?): List<Tutorial>

    suspend fun getApplicableTutorials(context: TutorialContext?): List<Tutorial>

    suspend fun skip(tutorial: Tutorial?)
}
