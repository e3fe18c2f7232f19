/*
 * Classifies a link as a mention type from its text and URL.
 */
package circlet.android.ui.common.markdown

interface MentionDetector {
    fun detectMentionType(text: String, url: String): CustomLinkSpan.MentionType
}
