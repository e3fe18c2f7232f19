/*
 * The ProfileTab values for the general preferences section, in declaration order.
 */
package circlet.client.api

enum class EditPreferencesTab : ProfileTab {
    UserInterface,
    Notifications,
    Experimental,
    Desktop
}
