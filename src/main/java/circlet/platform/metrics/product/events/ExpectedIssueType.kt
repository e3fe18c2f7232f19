/*
 * Two expected issue kinds; TooManyArenas has ordinal 0 and PersistentArenaStorage has ordinal 1.
 */
package circlet.platform.metrics.product.events

enum class ExpectedIssueType {
    TooManyArenas,
    PersistentArenaStorage
}
