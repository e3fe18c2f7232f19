/*
 * The ProfileTab values for the chats preferences section, in declaration order.
 */
package circlet.client.api

enum class EditChatsPreferencesTab : ProfileTab {
    ContactTabs,
    ContactList,
    Advanced
}
