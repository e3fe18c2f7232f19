/*
 * Turns message-constructor content into Jetpack Compose UI. The public entry points are
 * contentView, for a list of elements, and outlineView, for an outline. Each element's details go
 * through elementView or inlineElementView to a composable for its type, and sections, groups,
 * fields and paragraphs call back into elementView for their children. Raw text, section,
 * inline-group and legacy-outline types must already be replaced by their cached counterparts, or
 * rendering throws. Every level passes down a caller-owned map of text views keyed by text id, a
 * map of button view models and a base style that a section or element can override with its own.
 */
package circlet.android.ui.chat.messageRender.custom

import android.text.SpannableString
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import circlet.android.app.Endpoint
import circlet.android.runtime.mainContext
import circlet.android.runtime.toComposeState
import circlet.android.runtime.widgets.TextViewWithLinksFixes
import circlet.android.runtime.widgets.fonticon.toResourceName
import circlet.android.ui.chat.formatters.MCCachedInlineGroup
import circlet.android.ui.chat.formatters.MCCachedInlineText
import circlet.android.ui.chat.formatters.MCCachedOutlineLegacy
import circlet.android.ui.chat.formatters.MCCachedSection
import circlet.android.ui.chat.formatters.MCCachedText
import circlet.android.ui.chat.messageRender.common.ChatMessagesTextRender
import circlet.android.uiLibrary.ButtonStyle
import circlet.android.uiLibrary.MButton
import circlet.android.uiLibrary.MDividerVertical
import circlet.android.uiLibrary.MIcon
import circlet.android.uiLibrary.MSpacerHorizontal
import circlet.android.uiLibrary.MSpacerVertical
import circlet.android.uiLibrary.MTag
import circlet.android.uiLibrary.MText
import circlet.android.uiLibrary.core.MTheme
import circlet.client.api.mc.MCButton
import circlet.client.api.mc.MCDivider
import circlet.client.api.mc.MCElement
import circlet.client.api.mc.MCFields
import circlet.client.api.mc.MCGroup
import circlet.client.api.mc.MCIcon
import circlet.client.api.mc.MCImage
import circlet.client.api.mc.MCInlineElement
import circlet.client.api.mc.MCInlineGroup
import circlet.client.api.mc.MCInlineText
import circlet.client.api.mc.MCOutline
import circlet.client.api.mc.MCOutlineLegacy
import circlet.client.api.mc.MCOutlineV2
import circlet.client.api.mc.MCParagraph
import circlet.client.api.mc.MCSection
import circlet.client.api.mc.MCTag
import circlet.client.api.mc.MCText
import circlet.client.api.mc.MCTimestamp
import circlet.client.api.mc.MessageButtonStyle
import circlet.client.api.mc.MessageStyle
import circlet.client.api.mc.MessageTextSize
import circlet.client.api.mc.MessageTimestampFormat
import circlet.m2.mc.MCButtonVM
import circlet.ui.CircletFontIconTypeface
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.jetbrains.space.R
import libraries.coroutines.extra.launch
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import runtime.date.DateFormat
import runtime.date.DateTimeMode
import runtime.date.formatDateOnly
import runtime.date.formatRelativeTime
import runtime.date.formatTimeOfDay

/**
 * Used only by buttonView: a debug line when a button has no view model, and a trace line for each
 * click.
 */
private val log: KLogger = KLoggers.logger {}

/**
 * Width and height shared by iconView and imageView, so icons and images take the same 24dp box.
 */
internal val imageSize = 24.dp

// Rendering functions

@Composable
private fun renderText(
    id: String,
    cachedText: ChatMessagesTextRender.CachedText,
    textSize: MessageTextSize?,
    textStyle: MessageStyle?,
    cachedTextViews: MutableMap<String, TextViewWithLinksFixes>,
) {
    // A null size gets the same typography as REGULAR, so a text without a size renders as regular
    // size.
    val style = when (textSize) {
        MessageTextSize.SMALL -> MTheme.typography.smallestText
        MessageTextSize.REGULAR -> MTheme.typography.smallText
        MessageTextSize.LARGE -> MTheme.typography.mainText
        null -> MTheme.typography.smallText
    }
    // A null style falls back to PRIMARY. The resulting colour resource id serves both branches:
    // Plain passes it through colorResource, and Markdown resolves it with ContextCompat.getColor
    // when the view is created.
    val color = (textStyle ?: MessageStyle.PRIMARY).styleColorResFromOrdinal()
    // Blank text renders nothing in any variant, so no TextView is created or cached for it.
    if (cachedText.text.isNotBlank()) {
        when (cachedText) {
            is ChatMessagesTextRender.CachedText.Plain -> {
                // Plain text goes through toString, so any spans on the cached text are dropped
                // and only the characters are drawn.
                MText(
                    text = cachedText.text.toString(),
                    style = style,
                    color = colorResource(color)
                )
            }
            is ChatMessagesTextRender.CachedText.Markdown -> {
                // Markdown is drawn by an Android TextView embedded through AndroidView. The
                // factory runs when the view enters composition, and update runs after it and
                // again on recompositions.
                AndroidView(
                    update = {
                        // Rebind only when the view has lost its content
                        val spanText = SpannableString.valueOf(it.text)
                        if (spanText.isBlank()) {
                            // The view is treated as having lost its content only if its text is
                            // blank and carries no spans of any type. Text that is not blank is
                            // left as it is, so update does not re-bind on every recomposition.
                            val spans = spanText.getSpans(0, spanText.length, Any::class.java)
                            if (spans.isEmpty()) {
                                cachedText.bindTo(it)
                            }
                        }
                    },
                    factory = { ctx ->
                        val existedView = cachedTextViews[id]
                        if (existedView != null) {
                            (existedView.parent as? ViewGroup)?.removeView(existedView)
                            // An Android view can have only one parent, so a cached view still
                            // attached to an earlier container is detached before being returned.
                            // Otherwise adding it to the new AndroidView would throw. A reused
                            // view keeps the binding and colour it got when it was created.
                            existedView
                        } else {
                            // A new view is bound and coloured once, then stored under the id so
                            // later compositions reuse it. Two texts sharing an id would share one
                            // view.
                            TextViewWithLinksFixes(ctx).also {
                                cachedText.bindTo(it)
                                it.setTextColor(
                                    ContextCompat.getColor(
                                        ctx,
                                        color
                                    )
                                )
                                cachedTextViews[id] = it
                            }
                        }
                    },
                    modifier = Modifier.fillMaxWidth()
                )
            }
            // Code is not rendered
            is ChatMessagesTextRender.CachedText.Code -> {

            }
        }
    }
}

/**
 * Draws the thin vertical bar of a section in the style's colour at 20% alpha. fillMaxHeight only
 * spans the section because sectionView gives its Row an IntrinsicSize.Min height.
 */
@Composable
private fun drawBar(textStyle: MessageStyle) {
    val color = colorResource(textStyle.styleColorRes()).copy(alpha = 0.2f)
    Box(
        Modifier
            .background(color, RoundedCornerShape(MTheme.dimensions.radiusBar))
            .width(MTheme.dimensions.indentXS)
            .fillMaxHeight()
    )
}

// Rendering element functions

@Composable
private fun cachedTextView(
    modifier: Modifier = Modifier,
    mcCachedText: MCCachedText,
    vmMap: Map<MCButton, MCButtonVM>,
    cachedTextViews: MutableMap<String, TextViewWithLinksFixes>,
    endpoint: Endpoint,
    baseStyle: MessageStyle
) {
    // Chooses one of three layouts from the accessory's type. An icon sits beside the text,
    // lowered by indent2XS. An image goes below the text, and the text is optional. Any other
    // accessory goes above the text, with no spacer between them.
    if (mcCachedText.accessory?.details is MCIcon) {
        // The modifier parameter is applied only in the two Column branches, not in this Row.
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                MSpacerVertical(MTheme.dimensions.indent2XS)
                // accessory is non-null here because the is-check on its details has just matched.
                elementView(mcCachedText.accessory!!, vmMap, endpoint, cachedTextViews, baseStyle)
            }
            MSpacerHorizontal(MTheme.dimensions.indentXS)
            renderText(
                mcCachedText.id,
                mcCachedText.content,
                mcCachedText.size,
                mcCachedText.style,
                cachedTextViews
            )
        }
    } else if (mcCachedText.accessory?.details is MCImage) {
        Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // With blank text the spacer is skipped as well, so the image starts at the top with
            // no gap.
            if (mcCachedText.content.text.isNotBlank()) {
                renderText(mcCachedText.id, mcCachedText.content, mcCachedText.size, mcCachedText.style, cachedTextViews)
                MSpacerVertical(MTheme.dimensions.indentXS)
            }
            elementView(mcCachedText.accessory!!, vmMap, endpoint, cachedTextViews, baseStyle)
        }
    } else {
        Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            mcCachedText.accessory?.let { elementView(it, vmMap, endpoint, cachedTextViews, baseStyle) }
            renderText(mcCachedText.id, mcCachedText.content, mcCachedText.size, mcCachedText.style, cachedTextViews)
        }
    }
}

/**
 * The section's own style, or the inherited one, becomes the base style for the header, elements
 * and footer. Nested elements without a style therefore take the section's colour.
 */
@Composable
private fun sectionView(
    mcSection: MCCachedSection,
    vmMap: Map<MCButton, MCButtonVM>,
    cachedTextViews: MutableMap<String, TextViewWithLinksFixes>,
    endpoint: Endpoint,
    baseStyle: MessageStyle
) {
    val style = mcSection.style ?: baseStyle
    // IntrinsicSize.Min lets the bar's fillMaxHeight resolve to the height of the column beside
    // it.
    Row(
        modifier = Modifier.height(IntrinsicSize.Min),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        MSpacerHorizontal(5.5.dp)
        drawBar(style)
        MSpacerHorizontal(MTheme.dimensions.indentM)
        Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            mcSection.header?.let {
                cachedTextView(
                    mcCachedText = it,
                    vmMap = vmMap,
                    cachedTextViews = cachedTextViews,
                    endpoint = endpoint,
                    baseStyle = style
                )
                // The gap under the header is added only when elements or a footer follow, so a
                // header-only section has no trailing space.
                if (mcSection.elements.isNotEmpty() || mcSection.footer != null)
                    MSpacerVertical(MTheme.dimensions.indentXS)
            }
            // A divider inside a section uses SMALL padding (indent2XS above and below) instead of
            // the NORMAL padding that elementView gives it.
            mcSection.elements.forEachIndexed { index, it ->
                when (it.details) {
                    is MCDivider -> dividerView(McSectionPadding.SMALL)
                    else -> elementView(it, vmMap, endpoint, cachedTextViews, style)
                }
                // A spacer goes between elements and before the footer. For example, 3 elements
                // and no footer give spacers after indexes 0 and 1; with a footer there is also
                // one after index 2.
                if (index < mcSection.elements.size - 1 || mcSection.footer != null) MSpacerVertical(
                    MTheme.dimensions.indentS
                )
            }
            mcSection.footer?.let {
                cachedTextView(
                    mcCachedText = it,
                    vmMap = vmMap,
                    cachedTextViews = cachedTextViews,
                    endpoint = endpoint,
                    baseStyle = style
                )
            }
        }
    }
}

/**
 * Stacks the elements with indentS between them and none after the last. The base style passes
 * through unchanged.
 */
@Composable
private fun groupView(
    mcGroup: MCGroup,
    vmMap: Map<MCButton, MCButtonVM>,
    cachedTextViews: MutableMap<String, TextViewWithLinksFixes>,
    endpoint: Endpoint,
    baseStyle: MessageStyle
) {
    Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        mcGroup.elements.forEachIndexed { index, it ->
            elementView(it, vmMap, endpoint, cachedTextViews, baseStyle)
            if (index < mcGroup.elements.size - 1) MSpacerVertical(MTheme.dimensions.indentS)
        }
    }
}

/**
 * Each field is a pair, and either side may be null.
 */
@Composable
private fun fieldsView(
    mcFields: MCFields,
    vmMap: Map<MCButton, MCButtonVM>,
    cachedTextViews: MutableMap<String, TextViewWithLinksFixes>,
    endpoint: Endpoint,
    baseStyle: MessageStyle
) {
    Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        mcFields.fields.forEachIndexed { index, it ->
            val (first, second) = it
            first?.let { elementView(it, vmMap, endpoint, cachedTextViews, baseStyle) }
            // indentXS separates the two parts of a pair only when both exist, and indentM
            // separates pairs. For example, [(a, b), (null, c)] renders a, XS, b, M, c.
            if (first != null && second != null) MSpacerVertical(MTheme.dimensions.indentXS)
            second?.let { elementView(it, vmMap, endpoint, cachedTextViews, baseStyle) }
            if (index < mcFields.fields.size - 1) MSpacerVertical(MTheme.dimensions.indentM)
        }
    }
}

/**
 * The size comes from the enclosing inline group. It is null for elements of an MCOutlineV2, which
 * renderText turns into smallText.
 */
@Composable
private fun inlineTextView(
    cachedInlineText: MCCachedInlineText,
    cachedTextViews: MutableMap<String, TextViewWithLinksFixes>,
    size: MessageTextSize?
) {
    renderText(cachedInlineText.id, cachedInlineText.content, size, cachedInlineText.style, cachedTextViews)
}

@Composable
private fun paragraphView(
    mcParagraph: MCParagraph,
    vmMap: Map<MCButton, MCButtonVM>,
    cachedTextViews: MutableMap<String, TextViewWithLinksFixes>,
    endpoint: Endpoint,
    baseStyle: MessageStyle
) {
    // The accessory's position depends on its type. A tag or icon leads on the left, and any other
    // type trails on the right.
    val lead = mcParagraph.accessory
    Row(modifier = Modifier, verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
        lead?.let {
            // This when has no else, so non-leading accessories produce nothing here and are drawn
            // by the second block instead.
            when (it.details) {
                is MCTag, is MCIcon -> {
                    elementView(it, vmMap, endpoint, cachedTextViews, baseStyle)
                    MSpacerHorizontal(MTheme.dimensions.indentXS)
                }
            }
        }
        // weight(1f) gives the column all width left over, which pushes a trailing accessory to
        // the right edge.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            mcParagraph.elements.forEachIndexed { index, it ->
                elementView(
                    it,
                    vmMap,
                    endpoint,
                    cachedTextViews,
                    baseStyle
                )
                if (index < mcParagraph.elements.size - 1) MSpacerVertical(MTheme.dimensions.indentS)
            }
        }
        // Mirrors the first check: only accessories that did not lead are drawn after the column.
        lead?.let {
            when (it.details) {
                is MCTag, is MCIcon -> { }
                else -> {
                    MSpacerHorizontal(MTheme.dimensions.indentXS)
                    elementView(it, vmMap, endpoint, cachedTextViews, baseStyle)
                }
            }
        }
    }
}

@Composable
private fun inlineGroupView(
    cachedInlineGroup: MCCachedInlineGroup,
    vmMap: Map<MCButton, MCButtonVM>,
    cachedTextViews: MutableMap<String, TextViewWithLinksFixes>,
    endpoint: Endpoint,
    baseStyle: MessageStyle
) {
    // Places the accessory the same way as paragraphView, but children go through
    // inlineElementView with the group's text size.
    Row(modifier = Modifier, verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
        cachedInlineGroup.accessory?.let {
            when (it.details) {
                is MCTag, is MCIcon -> {
                    elementView(it, vmMap, endpoint, cachedTextViews, baseStyle)
                    MSpacerHorizontal(MTheme.dimensions.indentXS)
                }
            }
        }
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            cachedInlineGroup.elements.forEachIndexed { _, it ->
                inlineElementView(
                    it,
                    cachedInlineGroup.textSize,
                    vmMap,
                    endpoint,
                    cachedTextViews,
                    baseStyle
                )
                // Unlike the other lists, the spacer follows every element, including the last, so
                // the group always ends with an indentXS gap.
                MSpacerVertical(MTheme.dimensions.indentXS)
            }
        }
        cachedInlineGroup.accessory?.let {
            when (it.details) {
                is MCTag, is MCIcon -> { }
                else -> {
                    MSpacerHorizontal(MTheme.dimensions.indentXS)
                    // Same value as it in this let block.
                    elementView(cachedInlineGroup.accessory!!, vmMap, endpoint, cachedTextViews, baseStyle)
                }
            }
        }
    }
}

@Composable
private fun tagView(mcTag: MCTag, baseStyle: MessageStyle) {
    // The tag's own style wins, and otherwise the inherited base style sets its colour.
    val style = mcTag.style ?: baseStyle
    MTag(mcTag.text, colorResource(style.styleColorRes()))
}

@Composable
private fun iconView(mcIcon: MCIcon, baseStyle: MessageStyle) {
    // An icon name that matches no font glyph renders nothing at all, not even the top spacer.
    val glyph = CircletFontIconTypeface.findIcon(mcIcon.name)
    val style = mcIcon.style ?: baseStyle
    // Always 24dp, matching the _24 suffix of the drawable looked up below.
    val size = imageSize
    if (glyph != null) {
        Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            MSpacerVertical(MTheme.dimensions.indent2XS)
            val context = LocalContext.current
            // Resolve the matching 24dp common drawable by its resource name
            val resourceName = "ic_common_${glyph.name.toResourceName()}_24"
            // getIdentifier returns 0 when no drawable has that name. The require then throws
            // IllegalArgumentException during composition, so every glyph that can be found needs
            // a matching common drawable.
            val iconRes = context.resources.getIdentifier(resourceName, "drawable", context.packageName)
            require(iconRes != 0) { "No common icon found for FontIcon ${glyph.name} (R.drawable.$resourceName)" }
            MIcon(
                iconRes,
                colorResource(style.styleColorRes()),
                size
            )
        }
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun imageView(mcImage: MCImage) {
    // Loads the image URL through Glide into a fixed 24dp box. ContentScale.None draws the image
    // at its own size without scaling, aligned to the start. A loader drawable shows while loading
    // and a remove drawable shows on failure.
    GlideImage(
        model = mcImage.url,
        contentDescription = "image",
        modifier = Modifier.width(imageSize).height(imageSize),
        alignment = Alignment.CenterStart,
        contentScale = ContentScale.None,
        loading = placeholder(R.drawable.ic_loader),
        failure = placeholder(R.drawable.ic_remove)
    )
}

@Composable
private fun timestampView(timestamp: MCTimestamp) {
    // Only the timestamp's own style or PRIMARY sets the colour; the inherited base style is not
    // used here.
    val style = timestamp.style ?: MessageStyle.PRIMARY
    val color = style.styleColorResFromOrdinal()
    // The same mode serves both relative branches, so RELATIVE_TO_NOW and a missing format render
    // identically.
    val mode = DateTimeMode.DEFAULT

    val text: String = when (timestamp.format) {
        // The non-breaking formatter keeps the date and time on one line.
        MessageTimestampFormat.FULL -> DateFormat.DATE_TIME_NON_BREAKING.formatter.print(timestamp.timestamp)
        MessageTimestampFormat.DATE_ONLY -> formatDateOnly(timestamp.timestamp)
        MessageTimestampFormat.TIME_ONLY -> formatTimeOfDay(timestamp.timestamp)
        MessageTimestampFormat.RELATIVE_TO_NOW -> timestamp.timestamp.formatRelativeTime(mode)
        // DYNAMIC should be the default one
        null -> timestamp.timestamp.formatRelativeTime(mode)
    }
    MText(
        style = MTheme.typography.mainText,
        color = colorResource(color),
        text = text,
        decoration = if (timestamp.strikethrough) TextDecoration.LineThrough else null
    )
}

@Composable
fun outlineView(
    outline: MCOutline,
    buttonVMs: Map<MCButton, MCButtonVM>,
    cachedTextViews: MutableMap<String, TextViewWithLinksFixes>,
    endpoint: Endpoint,
    baseStyle: MessageStyle
) {
    // Public entry for a message outline. It always ends with an indentS gap below, whatever the
    // outline type.
    Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(modifier = Modifier, verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
            when (outline) {
                is MCOutlineLegacy ->
                    throw IllegalStateException("MCOutlineLegacy should be converted to MCCachedOutlineLegacy in the presenter")
                is MCCachedOutlineLegacy -> {
                    // Only an MCIcon is drawn in front of a legacy outline's text. Any other
                    // details type is ignored.
                    outline.icon?.details?.let {
                        when (it) {
                            is MCIcon -> {
                                iconView(it, baseStyle)
                                MSpacerHorizontal(MTheme.dimensions.indentS)
                            }
                        }
                    }
                    outline.text?.let {
                        cachedTextView(
                            mcCachedText = it,
                            vmMap = buttonVMs,
                            cachedTextViews = cachedTextViews,
                            endpoint = endpoint,
                            baseStyle = baseStyle
                        )
                    }
                }
                is MCOutlineV2 -> {
                    // A remembered scroll state lets a long row of inline elements scroll sideways
                    // instead of being cut off, and the position survives recomposition. Elements
                    // are centred vertically, with indentXS after each one.
                    Row(
                        modifier = Modifier.horizontalScroll(rememberScrollState()),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        outline.elements.forEach {
                            // Outline elements get no text size, so inline text falls back to
                            // smallText.
                            inlineElementView(it, null, buttonVMs, endpoint, cachedTextViews, baseStyle)
                            MSpacerHorizontal(MTheme.dimensions.indentXS)
                        }
                    }
                }
            }
        }
        MSpacerVertical(MTheme.dimensions.indentS)
    }
}

// Generic functions

@Composable
private fun elementView(
    element: MCElement,
    vmMap: Map<MCButton, MCButtonVM>,
    endpoint: Endpoint,
    cachedTextViews: MutableMap<String, TextViewWithLinksFixes>,
    baseStyle: MessageStyle
) {
    // The central dispatcher. Raw MCText, MCSection and MCInlineGroup throw, because they must be
    // converted to cached types first. Unmatched types render nothing. Its parameter order puts
    // endpoint before cachedTextViews, unlike the per-type views it calls.
    when (val elemDetails = element.details) {
        is MCText -> throw IllegalStateException("MCText should be converted to MCCachedText in the presenter")
        is MCSection -> throw IllegalStateException("MCSection should be converted to MCCachedSection in the presenter")
        is MCInlineGroup -> throw IllegalStateException("MCInlineGroup should be converted to MCCachedInlineGroup in the presenter")
        is MCCachedText -> cachedTextView(
            mcCachedText = elemDetails,
            vmMap = vmMap,
            cachedTextViews = cachedTextViews,
            endpoint = endpoint,
            baseStyle = baseStyle
        )
        is MCCachedSection -> sectionView(elemDetails, vmMap, cachedTextViews, endpoint, baseStyle)
        is MCCachedInlineGroup -> inlineGroupView(elemDetails, vmMap, cachedTextViews, endpoint, baseStyle)
        is MCIcon -> iconView(elemDetails, baseStyle)
        is MCTag -> tagView(elemDetails, baseStyle)
        is MCDivider -> dividerView()
        is MCImage -> imageView(elemDetails)
        is MCGroup -> groupView(
            elemDetails,
            vmMap,
            cachedTextViews,
            endpoint,
            baseStyle
        )
        is MCFields -> fieldsView(elemDetails, vmMap, cachedTextViews, endpoint, baseStyle)
        is MCParagraph -> paragraphView(elemDetails, vmMap, cachedTextViews, endpoint, baseStyle)
        is MCButton -> buttonView(
            elemDetails,
            vmMap,
            endpoint
        )
        else -> {}
    }
}

@Composable
private fun inlineElementView(
    element: MCInlineElement,
    size: MessageTextSize?,
    vmMap: Map<MCButton, MCButtonVM>,
    endpoint: Endpoint,
    cachedTextViews: MutableMap<String, TextViewWithLinksFixes>,
    baseStyle: MessageStyle
) {
    // Handles a smaller set of types than elementView. The size reaches only cached inline text,
    // while icons, tags, buttons and timestamps ignore it.
    when (val details = element.details) {
        is MCInlineText ->
            throw IllegalStateException("MCInlineText should be converted to MCCachedInlineText in the presenter")
        is MCCachedInlineText ->
            inlineTextView(details, cachedTextViews, size)
        is MCIcon -> iconView(details, baseStyle)
        is MCTag -> tagView(details, baseStyle)
        is MCButton -> buttonView(details, vmMap, endpoint)
        is MCTimestamp -> timestampView(details)
        else -> {}
    }
}

@Composable
private fun buttonView(
    button: MCButton,
    vmMap: Map<MCButton, MCButtonVM>,
    endpoint: Endpoint
) {
    // The view model is found by using the MCButton as a map key, so the map must be built from
    // the same button values. A missing entry logs at debug level and renders nothing.
    val vm = vmMap[button]
    if (vm == null) {
        log.debug { "Cannot find MC button VM by MC button" }
        return
    }
    // Visibility is read as Compose state, so the button shows or hides when the view model's
    // visible value changes.
    if (vm.visible.toComposeState().value) {
        val style = when (button.style) {
            // A button without a style renders as primary.
            MessageButtonStyle.PRIMARY, null -> ButtonStyle.MC_PRIMARY
            MessageButtonStyle.REGULAR -> ButtonStyle.MC_REGULAR
            MessageButtonStyle.DANGER -> ButtonStyle.MC_DANGER
            MessageButtonStyle.SECONDARY -> ButtonStyle.MC_SECONDARY
        }
        // The context is read during composition because the click handler runs outside it, where
        // LocalContext cannot be accessed.
        val context = LocalContext.current
        MButton(style, button.text, false, onClick = {
            log.trace { "Execute action ${button.action.id}" }
            vm.lifetime.launch(mainContext) {
                mcButtonAction(vm, context, endpoint, button)
            }
        })
    }
}

@Composable
private fun dividerView(padding: McSectionPadding = McSectionPadding.NORMAL) {
    // NORMAL puts indentXS above and below the divider. Any other padding value uses indent2XS.
    val pad = when (padding) {
        McSectionPadding.NORMAL -> MTheme.dimensions.indentXS
        else -> MTheme.dimensions.indent2XS
    }
    Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        MSpacerVertical(pad)
        MDividerVertical()
        MSpacerVertical(pad)
    }
}

@Composable
fun contentView(
    elements: List<MCElement>,
    buttonVMs: Map<MCButton, MCButtonVM>,
    cachedTextViews: MutableMap<String, TextViewWithLinksFixes>,
    endpoint: Endpoint,
    baseStyle: MessageStyle
) {
    // Public entry for a message body. Top-level elements are stacked with indentS between them
    // and none after the last, and the base style given here is the root style for every nested
    // element.
    Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        elements.forEachIndexed { index, it ->
            elementView(it, buttonVMs, endpoint, cachedTextViews, baseStyle)
            if (index < elements.size - 1) MSpacerVertical(MTheme.dimensions.indentS)
        }
    }
}
