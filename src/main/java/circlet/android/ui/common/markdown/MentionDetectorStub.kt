package circlet.android.ui.common.markdown

/**
 * A detector that treats every link as a plain link and never reports a mention.
 */
object MentionDetectorStub : MentionDetector {
    override fun detectMentionType(text: String, url: String) = CustomLinkSpan.MentionType.None
}
