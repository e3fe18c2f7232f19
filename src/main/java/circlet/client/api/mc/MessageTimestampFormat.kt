/*
 * Four display formats selectable through MessageTimestamp's nullable format field.
 */
package circlet.client.api.mc

enum class MessageTimestampFormat {
    RELATIVE_TO_NOW,
    FULL,
    TIME_ONLY,
    DATE_ONLY
}
