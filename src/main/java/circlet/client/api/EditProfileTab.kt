/*
 * The ProfileTab values for the profile editing section, in declaration order.
 */
package circlet.client.api

enum class EditProfileTab : ProfileTab {
    PersonalData,
    Contacts,
    Languages,
    WorkingHours,
    Locations,
    Teams
}
