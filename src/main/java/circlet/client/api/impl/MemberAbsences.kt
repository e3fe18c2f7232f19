/*
 * Calls memberAbsencesRequest with a null member inside apiDecorator.decorate and returns its
 * list.
 */
package circlet.client.api.impl

import circlet.client.api.AbsenceRecord

internal suspend fun AbsenceProxy.memberAbsences(): List<AbsenceRecord> {
    return apiDecorator.decorate { memberAbsencesRequest(null) }
}
