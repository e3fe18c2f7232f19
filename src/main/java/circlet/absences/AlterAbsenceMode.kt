/*
 * Tells whether an absence is being added or edited.
 */
package circlet.absences

enum class AlterAbsenceMode {
    ADD, EDIT
}
