/*
 * Formats an unfurl date-time may use: relative, full, time only or date only.
 */
package circlet.client.api

enum class UnfurlDateTimeFormat {
    RELATIVE_TO_NOW,
    FULL,
    TIME_ONLY,
    DATE_ONLY,
}
