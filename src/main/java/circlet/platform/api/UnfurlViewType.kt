/*
 * How an unfurl is displayed: inline or as an attachment.
 */
package circlet.platform.api

enum class UnfurlViewType {
    Inline,
    Attachment
}
