/*
 * Chat navigation methods, each with a fixed wire string such as "follow-link".
 */
package circlet.client.api.metrics

enum class ChatsNavigationMethod(val wireName: String) {
    CONTACT_LIST("contact-list-click"),
    LINK("follow-link");
}
