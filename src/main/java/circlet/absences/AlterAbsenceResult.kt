/*
 * Carries a message, a success flag and an optional record id.
 */
package circlet.absences

data class AlterAbsenceResult (
    val message: String,
    val recordId: String?,
    val success: Boolean
)
