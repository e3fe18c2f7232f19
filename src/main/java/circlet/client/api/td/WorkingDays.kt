/*
 * Declares the working-days API for profiles as an Api interface. Its annotated methods are
 * exposed under the p/td/working-days base path, and each of them requires the registered user
 * right. Reads return Batch pages of TD_ProfileWorkingDays, paged by a BatchInfo. The
 * single-profile query is a default method that forwards to workingDays, which implementations
 * must supply.
 */
package circlet.client.api.td

import circlet.client.api.ProfileIdentifier
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateImpl
import circlet.platform.api.WorkingDaysSpec
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights
import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApi(basePath = "p/td/working-days")
interface WorkingDays : Api {
    /**
     * Has a body, so implementations need not override it: it passes profile and batchInfo to
     * workingDays unchanged and returns that result, null included.
     */
    @Rest.Query
    @HttpApiDoc("Gets profile working days")
    @Rights("registered user")
    @DefaultParameterValues("this")
    suspend fun getProfileWorkingDays(profile: ProfileIdentifier, batchInfo: BatchInfo): Batch<TD_ProfileWorkingDays>? = workingDays(profile, batchInfo)

    /**
     * Targets one record by workingDaysId within a profile given as ProfileIdentifier.Id; the
     * start and end dates come as KOption values, while spec is always required.
     */
    @Rest.Update
    @Rights("registered user")
    @HttpApiDoc("Updates profile working days setting")
    @DefaultParameterValues("this")
    suspend fun updateWorkingDays(
        profile: ProfileIdentifier.Id,
        workingDaysId: String,
        dateStart: KOption<KotlinXDate>,
        dateEnd: KOption<KotlinXDate>,
        spec: WorkingDaysSpec
    ): TD_WorkingDays?

    @Rest.Query
    @HttpApiDoc("Lists profile working days")
    @Rights("registered user")
    @DefaultParameterValues("null", "null")
    suspend fun listProfileWorkingDays(
        batch: BatchInfo,
        profiles: List<ProfileIdentifier>,
        from: KotlinXDate?,
        to: KotlinXDate?
    ): Batch<TD_ProfileWorkingDays>

    /**
     * Both date bounds are nullable and their declared defaults are null; the return type is Any,
     * so callers get no typed record back.
     */
    @Rest.Create
    @Rights("registered user")
    @HttpApiDoc("Create a record of working days for profile")
    @DefaultParameterValues("null", "null")
    suspend fun createWorkingDays(
        profile: ProfileIdentifier.Id,
        from: KotlinXDateImpl?,
        to: KotlinXDateImpl?,
        spec: WorkingDaysSpec
    ): Any

    /**
     * This method and the two below carry no Rest, Rights or HttpApiDoc annotations, unlike the
     * methods above.
     */
    suspend fun allWorkingDays(
        batchInfo: BatchInfo,
        profiles: List<ProfileIdentifier>,
        since: KotlinXDate?,
        till: KotlinXDate?,
    ): Batch<TD_ProfileWorkingDays>?

    suspend fun workingDays(id: ProfileIdentifier, batchInfo: BatchInfo): Batch<TD_ProfileWorkingDays>?

    suspend fun deleteWorkingDays(profile: ProfileIdentifier, workingDaysId: String)
}
