/*
 * Text styles available for an unfurl date-time, from regular to code.
 */
package circlet.client.api

enum class UnfurlDateTimeStyle {
    REGULAR,
    SECONDARY,
    STRIKETHROUGH,
    BOLD,
    CODE,
}
