/*
 * The ProfileTab values for the notification preferences section, in declaration order.
 */
package circlet.client.api

enum class EditNotificationPreferencesTab : ProfileTab {
    General,
    Diagnostics
}
