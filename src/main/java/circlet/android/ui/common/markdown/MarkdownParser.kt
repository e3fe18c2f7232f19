/*
 * Builds one configured Markwon instance that turns Markdown strings into Spanned text and routes
 * link taps to in-app navigation. The builder registers plugins in sequence: core, the caller's
 * pre-plugins, theme and soft-break handling, optional linkify, a link visitor with mention
 * rewriting, a custom link span factory, a link resolver, emoji and icon rewriting, images, tables
 * and strikethrough. Callers get a Spanned from parseMarkdown and then pass it to setMarkdownText.
 * Every link tap goes to resolveLinkClick in the companion, which turns the URL into an
 * EntityDeeplink or falls back to opening it as a URL.
 */
package circlet.android.ui.common.markdown

import android.content.Context
import android.net.Uri
import android.text.Spanned
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import circlet.android.runtime.thirdparty.BetterLinkMovementMethod
import circlet.android.runtime.utils.dpToPx
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.runtime.utils.logging.AppError
import circlet.android.ui.common.EmojiSize
import circlet.android.ui.common.GlideImagesPlugin2
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.common.navigation.NavigationScreen
import circlet.android.ui.common.navigation.internal.EntityDeeplink
import circlet.android.ui.common.navigation.internal.createDeeplink
import circlet.android.ui.common.navigation.internal.logger as deeplinksLogger
import circlet.common.Mention
import com.jetbrains.space.R
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.LinkResolver
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.MarkwonPlugin
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.MarkwonVisitor
import io.noties.markwon.Prop
import io.noties.markwon.SpanFactory
import io.noties.markwon.core.CorePlugin
import io.noties.markwon.core.CoreProps
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import io.noties.markwon.ext.tables.TablePlugin
import io.noties.markwon.ext.tables.TableTheme
import io.noties.markwon.linkify.LinkifyPlugin
import io.noties.markwon.movement.MovementMethodPlugin
import libraries.coroutines.extra.Lifetime
import libraries.klogging.KLogging
import org.commonmark.node.Link
import org.commonmark.node.SoftLineBreak
import org.commonmark.node.Text
import org.intellij.markdown.ast.accept
import platform.common.EmojiCommon

/**
 * The navigation field and linkTransform are read later by resolveLinkClick; linkTransform is
 * applied only to URLs that do not parse as a deeplink.
 */
class MarkdownParser(
    lifetime: Lifetime,
    context: Context,
    val navigation: Navigation,
    prePlugins: List<MarkwonPlugin> = listOf(),
    imageLoader: ImageLoader,
    linkify: Boolean = true,
    imageWidth: Int? = null,
    emojiSize: EmojiSize? = null,
    emojiPattern: Regex = EmojiCommon.ZERO_WIDTH_SHORTCODE_REGEX,
    headingMultipliers: FloatArray = Companion.headingMultipliers,
    private val linkTransform: ((String) -> String)? = null,
    val mentionDetector: MentionDetector = MentionDetectorStub
) {
    /**
     * builderNoCore is used, and CorePlugin is added by hand, so that core is registered before
     * the caller's pre-plugins.
     */
    private val markwon: Markwon = Markwon.builderNoCore(context).apply {
        usePlugin(CorePlugin.create())

        // These three colors are resolved once, at construction, and are captured by the link span
        // factory registered below.
        val linkColor = context.resources.getColor(R.color.ui_link,
            context.theme)
        val linkBackgroundColor = context.resources.getColor(R.color.ui_link_highlight,
            context.theme)
        val linkPressedColor = context.resources.getColor(R.color.ui_link_pressed,
            context.theme)

        // Pre-plugins are registered before the theme override below, so that override's theme
        // settings are applied after theirs.
        prePlugins.forEach {
            usePlugin(it)
        }
        usePlugin(object : AbstractMarkwonPlugin() {
            override fun configureTheme(builder: MarkwonTheme.Builder) {
                builder.headingBreakHeight(0)
                builder.headingTextSizeMultipliers(headingMultipliers)
                builder.codeTextSize(context.resources.getDimensionPixelSize(R.dimen.markdown_text_size))
                builder.blockQuoteWidth(5)
                val typeface = ResourcesCompat.getFont(context, R.font.circlet_ubuntu)
                if (typeface != null) {
                    builder.codeTypeface(typeface)
                }
                builder.codeTextColor(ContextCompat.getColor(context, R.color.ui_text_primary))
                builder.blockQuoteColor(ContextCompat.getColor(context, R.color.ui_hint))
                builder.codeBlockTextSize(context.resources.getDimensionPixelSize(R.dimen.markdown_table_size))
            }

            override fun configureVisitor(builder: MarkwonVisitor.Builder) {
                // A soft line break is rendered as a real line break
                builder.on(SoftLineBreak::class.java, object : MarkwonVisitor.NodeVisitor<SoftLineBreak> {
                    override fun visit(visitor: MarkwonVisitor, node: SoftLineBreak) {
                        visitor.forceNewLine()
                    }
                })
            }
        })

        // The movement method makes link spans respond to taps, and LinkifyPlugin turns bare URLs
        // in the text into links; with linkify off, neither is installed.
        if (linkify) {
            val plugin = BetterLinkMovementMethod()
            usePlugin(MovementMethodPlugin.create(plugin))
            usePlugin(LinkifyPlugin.create())
        }

        usePlugin(object : AbstractMarkwonPlugin() {
            override fun configureVisitor(builder: MarkwonVisitor.Builder) {
                builder.on(Link::class.java, object : MarkwonVisitor.NodeVisitor<Link> {
                    override fun visit(visitor: MarkwonVisitor, link: Link) {
                        // The builder length is read before the children are rendered, so the span
                        // covers exactly the link's output: after "See " (length 4), the link
                        // "docs" gets the span 4..8.
                        val length = visitor.builder().length
                        // Only a plain Text first child gives the label; for [**x**](dest) the
                        // first child is an emphasis node, so text falls back to "dest".
                        val firstChild = link.firstChild as? Text
                        val text = firstChild?.literal ?: link.destination
                        visitor.visitChildren(link)
                        val props = visitor.renderProps()
                        // Keeps the visible text of the link next to its destination
                        props.set(Prop.of<String>("link-text-${link.destination}"), text)
                        // The span factory reads the destination from these props, so it must be
                        // set before getSpans is called.
                        props.set(CoreProps.LINK_DESTINATION, link.destination)
                        val factory: SpanFactory? = visitor.configuration()
                                .spansFactory().get(Link::class.java)
                        // Without a registered Link factory, the children are still rendered but
                        // stay unclickable.
                        factory?.let {
                            visitor.setSpans(length,
                                    it.getSpans(visitor.configuration(), props))
                        }
                    }
                })
            }

            override fun processMarkdown(text: String): String {
                logger.debug {
                    "processMarkdown $text"
                }
                // Each mention becomes an ordinary Markdown link whose label prefers chatName over
                // view1 and whose target is a deeplink, so the Link visitor and resolveLinkClick
                // handle it like any other link.
                return Mention.replaceMentions(text) { entityId, entityType, view1, chatName, _ ->
                    "[@${chatName ?: view1}](${createDeeplink(entityType, entityId)})"
                }
            }
        })

        usePlugin(object : AbstractMarkwonPlugin() {
            override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
                builder.setFactory(Link::class.java, CustomLinkSpanFactory(linkColor,
                        linkBackgroundColor, linkPressedColor, this@MarkdownParser))
            }
        })
        usePlugin(object : AbstractMarkwonPlugin() {
            override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
                // The clicked view is ignored; only the URL string decides the navigation.
                builder.linkResolver(LinkResolver { _, link -> resolveLinkClick(this@MarkdownParser, link) })
            }
        })
        usePlugin(object : AbstractMarkwonPlugin() {
            override fun processMarkdown(text: String): String {
                // Emoji image paths are relative, so the loader endpoint's base URL is prefixed to
                // make them absolute.
                val endpoint = imageLoader.endpoint.baseUrl
                // When the whole trimmed text consists only of emoji matches, every emoji URL gets
                // the "_locally_enlarge" suffix.
                val matchesOnlyEmojis = emojiPattern.matches(text.trim())

                // Emoji shortcodes inside code spans are left as they are
                val codeRanges = if (text.contains('`')) {
                    // The separate code-span parse runs only when a backtick is present; text
                    // without one skips it.
                    val spacedMarkdownNode = SpaceMarkdownParser.parser.buildMarkdownTreeFromString(text)
                    mutableListOf<IntRange>().also { codeSpansList ->
                        spacedMarkdownNode.accept(CodeSpanRangesVisitor(codeSpansList))
                    }
                }
                else {
                    emptyList()
                }

                val markdownWithEmojis = emojiPattern.replace(text) { matchResult ->
                    fun matchText() = matchResult.value
                    // Only the match's start index is checked, so a shortcode that begins inside a
                    // code span range is left as literal text.
                    if (codeRanges.any { it.contains(matchResult.range.first) }) {
                        matchText()
                    }
                    else {
                        val emoji = EmojiCommon.escapeColons(matchResult.value)
                        val emojiUrl = EmojiCommon.emojiUrlInPath(emoji, platform.common.EmojiSize.Small)
                        val emojiAbsoluteUrl = "$endpoint$emojiUrl".let {
                            if (matchesOnlyEmojis) it + "_locally_enlarge" else it
                        }
                        "![${matchText()}]($emojiAbsoluteUrl)"
                    }
                }
                // Each local-icon match becomes an image whose alt text is "icon" and whose URL is
                // the whole matched text.
                return markdownWithEmojis.replace(LocalIconMarkdown.localIconRegex) {
                    "![icon](${it.groupValues.first()})"
                }
            }
        })

        // The images plugin gets the same base URL that was used to build the emoji links.
        val imagesPlugin = GlideImagesPlugin2(lifetime, imageLoader, context, imageWidth, emojiSize, imageLoader.endpoint.baseUrl)
        usePlugin(imagesPlugin)

        val tableThemeBuilder = TableTheme.Builder()
        // Cell padding is 4dp and border width is 1dp, converted to pixels for TableTheme.
        tableThemeBuilder.tableCellPadding(4.dpToPx().toInt())
        tableThemeBuilder.tableBorderWidth(1.dpToPx().toInt())
        val tablePlugin = TablePlugin.create(tableThemeBuilder.build())
        usePlugin(tablePlugin)

        usePlugin(StrikethroughPlugin())
    }.build()

    /**
     * This expects a Spanned produced by parseMarkdown of this same instance, so that both steps
     * use one plugin set.
     */
    fun setMarkdownText(textView: TextView, markdown: Spanned) = markwon.setParsedMarkdown(textView, markdown)
    fun parseMarkdown(input: String): Spanned = markwon.toMarkdown(input)

    companion object : KLogging() {
        // The result is always a single navigation call: a screen for a recognised deeplink,
        // otherwise openUrl.
        fun resolveLinkClick(parser: MarkdownParser, markdownUrl: String) {
            logger.debug {
                "resolveLinkClick $markdownUrl"
            }
            val deeplink = try {
                val uri = Uri.parse(markdownUrl)
                if ("space" == uri.scheme) {
                    val entityType = uri.host
                    val entityId = uri.path?.trim('/')?.split('/')?.firstOrNull()
                    if (entityType != null && uri.path != null && entityId != null) {
                        val remaining = uri.path?.trim('/')?.removePrefix(entityId)?.trim('/')
                        EntityDeeplink(entityType, entityId, false)
                    }
                    else {
                        null
                    }
                }
                else {
                    val parts = markdownUrl.trim('/').split('/')
                    if (parts.size == 2) {
                        parts[0].let { entityType ->
                            parts[1].let { entityName ->
                                if (entityName.isNotBlank())
                                    EntityDeeplink(entityType, entityName, true)
                                else
                                    null
                            }
                        }
                    }
                    else {
                        null
                    }
                }
            }
            catch (th: Throwable) {
                // Any exception while parsing is logged and the link is handled as a plain URL.
                deeplinksLogger.error(AppError("Unhandled deeplink", th))
                null
            }

            val navigation = parser.navigation
            if (deeplink != null) {
                val entityName = deeplink.id
                val entityType = deeplink.type
                // A true flag means the deeplink came from the two-segment path form, where the
                // second segment is a name.
                if (deeplink.flag) {
                    when (entityType) {
                        "" -> navigation.openUrl(markdownUrl)
                        "" -> navigation.openScreen(NavigationScreen.ProfileByName(entityName))
                        else -> navigation.openUrl(markdownUrl)
                    }
                }
                else {
                    // A false flag means the deeplink came from the space scheme, where the
                    // segment is an id.
                    when (entityType) {
                        "" -> navigation.openScreen(NavigationScreen.ProfileByName(entityName))
                        "" -> navigation.openScreen(NavigationScreen.ProfileById(entityName))
                        "" -> navigation.openScreen(NavigationScreen.Team(entityName))
                        "DocumentType" -> navigation.openScreen(NavigationScreen.DocumentById(entityName))
                        else -> navigation.openUrl(markdownUrl)
                    }
                }
            }
            else {
                // A missing transform, or one that returns null, leaves the original URL
                // unchanged.
                navigation.openUrl(parser.linkTransform?.invoke(markdownUrl) ?: markdownUrl)
            }
        }

        // These six multipliers apply to heading levels 1 to 6 in order and are the constructor
        // default.
        val headingMultipliers = floatArrayOf(1.75F, 1.35F, 1.15F, 1.0F, 0.83F, 0.67F)

        // Passing this array as headingMultipliers renders all six heading levels at body text
        // size.
        val defaultHeadingMultipliers = floatArrayOf(1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F)
    }
}
