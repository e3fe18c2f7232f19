/*
 * Draws a markdown link in a fixed text color. Mentions also get a background color chosen by
 * their mention type.
 */
package circlet.android.ui.common.markdown

import android.text.TextPaint

import io.noties.markwon.LinkResolver
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.core.spans.LinkSpan

/**
 * [LinkSpan] whose background is [mentionBgColor] for mentions
 * and [attentionBgColor] for mentions of the current user.
 */
class CustomLinkSpan(
    val textColor: Int,
    val mentionBgColor: Int,
    val attentionBgColor: Int,
    theme: MarkwonTheme,
    url: String,
    val mentionType: MentionType,
    resolver: LinkResolver
) : LinkSpan(theme, url, resolver) {

    /**
     * The parent implementation is not called, so only these paint fields are set. For None the
     * background color is left as it was.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.color = textColor
        when (mentionType) {
            MentionType.Mention -> ds.bgColor = mentionBgColor
            MentionType.Attention -> ds.bgColor = attentionBgColor
            else -> {}
        }
    }

    enum class MentionType {
        None, Mention, Attention
    }
}
