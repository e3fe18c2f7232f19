/*
 * Declares two subscription levels; FIRST comes before DEFAULT, so FIRST's ordinal is 0 and
 * DEFAULT's is 1.
 */
package runtime.reactive

enum class SubscriptionLevel {
    FIRST,
    DEFAULT
}
