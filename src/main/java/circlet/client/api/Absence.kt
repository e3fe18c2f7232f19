/*
 * Declares the absence service as an HTTP API interface of suspend calls to create, update,
 * approve and delete absences and to edit absence reasons. Each annotated member carries a Rights
 * check string and an HttpApiDoc key, and these annotations, not the bodies, shape how the
 * platform exposes the call. deleteAbsenceApprove, deleteAbsence and updateAbsenceReason carry no
 * annotations at all.
 */
package circlet.client.api

import circlet.client.api.fields.CustomFieldInputValue
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.OldHttpApi
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights

@HttpApi
@OldHttpApi("Absence_Description")
public interface Absence : Api {
    /**
     * Returns a nullable Ref, so callers must handle a null result; since and till bound the
     * absence, and customColumnValues is the only parameter named in DefaultParameterValues.
     */
    @Rest.Create
    @Rights("CHECK: create:Absence(m)")
    @HttpApiDoc("A_CreateMultiAbsenceKDoc")
    @DefaultParameterValues("customColumnValues")
    public suspend fun createAbsence(memberId: String,
                                     icon: String,
                                     description: String,
                                     calendarId: KOption<String>,
                                     since: KotlinXDate,
                                     till: KotlinXDate,
                                     available: Boolean,
                                     note: String,
                                     customColumnValues: List<CustomFieldInputValue>?): Ref<AbsenceRecord>?

    @Rest.Update
    @Rights("CHECK: update:Absence(m)")
    @HttpApiDoc("A_UpdateMultiAbsenceKDoc")
    @DefaultParameterValues("description", "calendarId", "since", "till", "available", "note", "customColumnValues")
    public suspend fun updateAbsence(id: String,
                                     memberId: String?,
                                     icon: String?,
                                     description: String?,
                                     calendarId: KOption<String>,
                                     since: KotlinXDate?,
                                     till: KotlinXDate?,
                                     available: Boolean,
                                     note: String?,
                                     customColumnValues: List<CustomFieldInputValue>?): Ref<AbsenceRecord>?

    @Rights("CHECK: confirm:UserProfile.Absence")
    @Http.Post
    @HttpApiDoc("A_ApproveAbsence_KDoc")
    @DefaultParameterValues
    public suspend fun approveAbsence(id: String, approved: Boolean)

    /**
     * This is the only member here with a body: it forwards to deleteAbsence and passes hard as
     * the strict flag, so changing deleteAbsence changes this route too.
     */
    @Rest.Delete
    @Rights("CHECK: delete:UserProfile.Absence")
    @HttpApiDoc("A_RemoveAbsence_KDoc")
    @DefaultParameterValues
    public suspend fun removeAbsence(id: String, hard: Boolean) = deleteAbsence(id, hard)

    /**
     * Takes only the id, unlike removeAbsence, and is checked against a different Rights string.
     */
    @Rights("CHECK: delete:Absence(m)")
    @Http.Delete
    @HttpApiDoc("A_DeleteAbsenceById_KDoc")
    @DefaultParameterValues
    public suspend fun deleteAbsenceById(id: String)

    public suspend fun deleteAbsenceApprove(id: String)

    /**
     * Called by removeAbsence, where strict is whatever that caller passed as hard.
     */
    public suspend fun deleteAbsence(id: String, strict: Boolean)

    /**
     * Every parameter except the two Booleans is nullable, including absenceId, and the result is
     * a nullable Ref to the reason record.
     */
    public suspend fun updateAbsenceReason(
        absenceId: String?,
        absenceName: String?,
        absenceDescription: String?,
        defaultAvailability: Boolean,
        approvalRequired: Boolean,
        icon: String?,
        category: String?,
    ): Ref<AbsenceReasonRecord>?
}
