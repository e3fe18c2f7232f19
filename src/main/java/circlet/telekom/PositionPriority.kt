/*
 * Enumerates three position priorities: normal, pinned and secondary.
 */
package circlet.telekom

enum class PositionPriority {
    NORMAL, PINNED, SECONDARY
}
