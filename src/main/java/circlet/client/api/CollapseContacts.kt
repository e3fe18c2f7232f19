/*
 * Three levels of contact collapse: None is neither partially nor fully collapsed, Pinned is only
 * partially collapsed, and All is both.
 */
package circlet.client.api

enum class CollapseContacts {
    None,
    Pinned,
    All;

    val isPartiallyCollapsed get() = when (this) {
        CollapseContacts.None   -> false
        CollapseContacts.Pinned -> true
        CollapseContacts.All    -> true
    }

    val isFullyCollapsed get() = when (this) {
        CollapseContacts.None   -> false
        CollapseContacts.Pinned -> false
        CollapseContacts.All    -> true
    }
}
