/*
 * Enum naming seven icon kinds for absence entries.
 */
package circlet.common.absence

enum class AbsenceIcons {
    Away, Business, Event, Remote, Vacation, Sick, Parental
}
