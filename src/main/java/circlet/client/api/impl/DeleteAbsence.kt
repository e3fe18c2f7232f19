/*
 * Shortcut that calls the two-argument deleteAbsence with a null id and false.
 */
package circlet.client.api.impl

internal suspend fun AbsenceProxy.deleteAbsence() {
    deleteAbsence(null, false)
}
