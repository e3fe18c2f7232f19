/*
 * Kinds of external calendar source, reported by constant name.
 */
package circlet.platform.metrics.product.events

enum class CalendarExtSourceKind {
    NONE, GOOGLE_ICS, OUTLOOK_ICS, ICLOUD_ICS, OTHER;
}
