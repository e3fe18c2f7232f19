/*
 * Runs deleteAbsenceReasonRequest with a null id and recursive false inside apiDecorator.decorate.
 */
package circlet.client.api.impl

internal suspend fun AbsenceProxy.deleteAbsenceReason() {
    return apiDecorator.decorate { deleteAbsenceReasonRequest(null, false) }
}
