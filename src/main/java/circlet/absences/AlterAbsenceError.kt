package circlet.absences

/**
 * An error that stops an absence from being added or changed; AlterAbsencesVM fires it on errors.
 */
interface AlterAbsenceError
