/*
 * Enumerates four navigation sources, each constructed with a readable label.
 */
package circlet.client.api

public enum class ChannelInfoNavigationSource(label: String) {
    Routing("Routing"),
    MenuItem("Menu item"),
    Icon("Icon"),
    PinnedMessages("Pinned messages")
}
