/*
 * Declares a deprecated API, marked for HTTP exposure, for reading code review data by project and
 * review: detailed review info, merge request files and a channel of discussion events. Every
 * method suspends and may return null. The discussion channel is tied to a caller-supplied
 * lifetime and is paged by the given batch info.
 */
package circlet.code.api.compat

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.code.api.DiscussionEvent
import circlet.code.api.DiscussionEventWithDiscussion
import circlet.code.api.MergeRequestFiles
import circlet.platform.api.Api
import circlet.platform.api.ApiExtended
import circlet.platform.api.InitializedChannel
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rights
import libraries.coroutines.extra.LifetimeSource
import runtime.batch.BatchInfo

@HttpApi
@ApiExtended
interface CodeReviewCompat: Api {
    /**
     * Only this method carries the GET and HTTP doc annotations, and only it takes the Id forms of
     * the project and review identifiers.
     */
    @DefaultParameterValues
    @Http.Get
    @HttpApiDoc
    @Rights
    @Deprecated("")
    suspend fun getCodeReviewDetailedInfo(projectId: ProjectIdentifier.Id, reviewId: ReviewIdentifier.Id): CodeReviewDetailedInfo?

    @Rights
    @Deprecated("")
    suspend fun getMergeRequestFiles(projectId: ProjectIdentifier, reviewId: ReviewIdentifier): MergeRequestFiles?

    @Rights
    @Deprecated("")
    suspend fun discussionEvents(lifetime: LifetimeSource, batchInfo: BatchInfo, projectId: ProjectIdentifier, reviewId: ReviewIdentifier): InitializedChannel<out DiscussionEvent, DiscussionEventWithDiscussion>?

}
