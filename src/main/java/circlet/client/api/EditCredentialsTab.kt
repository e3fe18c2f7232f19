/*
 * The ProfileTab values for the credentials section, which holds one tab.
 */
package circlet.client.api

enum class EditCredentialsTab : ProfileTab {
    Guests
}
