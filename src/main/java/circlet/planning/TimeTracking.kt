/*
 * Declares the time tracking service as suspending API calls: two HTTP endpoints create and update
 * time entries, and a further group handles items, timers and settings. Every method suspends, so
 * it must be called from a coroutine.
 */
package circlet.planning

import circlet.client.api.IssueIdentifier
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.planning.TimeTrackingSubjectType
import circlet.platform.api.Api
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights

import platform.common.ApiFlagAnnotation
import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApi
public interface TimeTracking : Api {
    /**
     * Only id is required here; user, date, duration and comment are nullable, whereas
     * createTimeEntry needs every argument except comment.
     */
    @DefaultParameterValues
    @Rest.Update
    @Rights
    @HttpApiDoc
    suspend fun updateTimeEntry(
        id: String,
        @ApiFlagAnnotation
        user: ProfileIdentifier.Id?,
        @ApiFlagAnnotation
        date: KotlinXDate?,
        @ApiFlagAnnotation
        @HttpApiDoc
        duration: Int?,
        comment: String?
    ): Any?

    @DefaultParameterValues
    @Rest.Create
    @ApiFlagAnnotation
    @Rights
    @HttpApiDoc
    suspend fun createTimeEntry(
        subject: TimeTrackingSubjectIdentifier.Issue,
        user: ProfileIdentifier.Id,
        date: KotlinXDate,
        @HttpApiDoc
        duration: Int,
        comment: String?
    ): Any?

    // The members that TimeTrackingProxy implements and sends under this service's name.

    suspend fun updateTimeTrackingItem(itemId: String, userId: ProfileIdentifier.Id?, date: KotlinXDate?, duration: Int?, description: String?)

    /**
     * Returns a typed Ref<TimeTrackingItem>, unlike the two endpoints above, which return Any?.
     */
    suspend fun create(issue: TimeTrackingSubjectIdentifier.Issue, userId: ProfileIdentifier.Id, date: KotlinXDate, duration: Int, description: String?): Ref<TimeTrackingItem>

    suspend fun deleteTimeTrackingItem(itemId: String)

    /**
     * Both the subject filter and batchInfo are nullable; the results come back as a Batch of
     * TimeTrackingItem.
     */
    suspend fun getItems(subject: TimeTrackingSubjectIdentifier?, batchInfo: BatchInfo?): Batch<TimeTrackingItem>

    /**
     * Takes the subject as a plain string with an optional type; the returned TimeTrackingSubject
     * may be null, so callers must check it.
     */
    suspend fun startTimer(subject: String, existingItemId: String?, subjectType: TimeTrackingSubjectType?): TimeTrackingSubject?

    suspend fun stopAndResumePausedTimer(issueId: IssueIdentifier?)

    suspend fun stopPausedTimer(issueId: IssueIdentifier?)

    suspend fun stopTimer(input: TimeTrackingItemAmendInput?)

    /**
     * Every setting and the project are nullable.
     */
    suspend fun updateTimeTrackingSettings(enable: Boolean?, hoursInDay: Int?, daysInWeek: Int?, format: DurationTextFormat?, projectId: ProjectIdentifier?)
}
