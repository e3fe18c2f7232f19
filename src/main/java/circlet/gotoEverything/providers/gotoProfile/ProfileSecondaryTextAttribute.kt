/*
 * Names profile details selectable for a result's secondary text line.
 */
package circlet.gotoEverything.providers.gotoProfile

enum class ProfileSecondaryTextAttribute {
    Location,
    Memberships
}
