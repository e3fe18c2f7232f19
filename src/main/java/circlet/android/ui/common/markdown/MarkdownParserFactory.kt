/*
 * Creates MarkdownParser instances that share one set of long-lived dependencies. They differ only
 * in the attachment list passed in for each parser. The optional image width and emoji size are
 * forwarded unchanged, including null.
 */
package circlet.android.ui.common.markdown

import android.content.Context

import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.common.EmojiSize
import circlet.android.ui.common.navigation.Navigation
import circlet.client.api.AttachmentInfo
import circlet.workspaces.Workspace

import libraries.coroutines.extra.Lifetime

@Suppress("LongParameterList")
class MarkdownParserFactory(
    private val lifetime: Lifetime,
    private val context: Context,
    private val navigation: Navigation,
    private val imageLoader: ImageLoader,
    private val workspace: Workspace,
    private val maxImageWidth: Int? = null,
    private val emojiSize: EmojiSize? = null
) {
    /**
     * Unfurl plugins are rebuilt from the given attachments on every call, with unknown unfurls
     * hidden. A workspace-backed mention detector is wired in, and CustomLinkSpanFactory later
     * uses it to classify links.
     */
    fun createParser(attachments: List<AttachmentInfo>): MarkdownParser {
        val plugins = createMarkdownPluginForUnfurls(context, workspace, attachments, showUnknownUnfurl = false)
        return MarkdownParser(
            lifetime = lifetime,
            context = context,
            navigation = navigation,
            imageLoader = imageLoader,
            prePlugins = plugins,
            imageWidth = maxImageWidth,
            emojiSize = emojiSize,
            mentionDetector = MentionDetectorImpl(workspace)
        )
    }

    companion object
}
