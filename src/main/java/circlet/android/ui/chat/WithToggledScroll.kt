package circlet.android.ui.chat

/**
 * Marker interface with no members.
 */
interface WithToggledScroll
