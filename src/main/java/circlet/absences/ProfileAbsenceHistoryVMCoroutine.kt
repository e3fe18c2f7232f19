/*
 * Gets the absence proxy from the client's API and then throws NullPointerException on every call.
 */
package circlet.absences

import circlet.client.api.impl.absenceProxy
import circlet.platform.client.KCircletClient

internal suspend fun ProfileAbsenceHistoryVM.loadAbsenceRecords(client: KCircletClient) {
    client.api.absenceProxy()
    throw NullPointerException()
}
