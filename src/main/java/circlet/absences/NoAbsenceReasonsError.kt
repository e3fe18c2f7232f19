/*
 * Provides one shared instance that can be thrown and also handled as an AlterAbsenceError.
 */
package circlet.absences

object NoAbsenceReasonsError : Throwable(), AlterAbsenceError
