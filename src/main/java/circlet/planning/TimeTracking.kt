package circlet.planning

import circlet.client.api.ProfileIdentifier
import circlet.platform.api.Api
import circlet.platform.api.KotlinXDate
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights

import platform.common.ApiFlagAnnotation

@HttpApi
public interface TimeTracking : Api {
    /**
     * Null arguments leave the matching field of the entry unchanged.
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
}
