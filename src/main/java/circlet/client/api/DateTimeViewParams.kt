/*
 * Holds optional date-time display settings, with defaults filled in when the format or style is
 * missing.
 */
package circlet.client.api

data class DateTimeViewParams(
    val format: UnfurlDateTimeFormat?,
    val style: UnfurlDateTimeStyle?,
    val template: String?
) {
    val effectiveFormat = format ?: UnfurlDateTimeFormat.RELATIVE_TO_NOW
    val effectiveStyle = style ?: UnfurlDateTimeStyle.REGULAR
    companion object {
        /**
         * With every field null, this resolves to RELATIVE_TO_NOW and REGULAR.
         */
        val DEFAULT = DateTimeViewParams(null, null, null)
    }
}
