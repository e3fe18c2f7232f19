/*
 * Defines reusable CSS fragments for rendered Markdown, each a lambda with a CssBuilder receiver
 * that callers apply to a rule or merge into another fragment with unary plus. Fragments build on
 * one another: each heading pulls in its inline counterpart, codeBlock combines block and code,
 * tableHead extends tableCell, and inlineImage extends image. Colours come from CommonTheme. The
 * ink-based border and code background are computed once, when the object initializes.
 */
package runtime.html.markdown

import kotlinx.css.*
import kotlinx.css.properties.*
import platform.common.themes.CommonTheme
import runtime.html.TextStyles

object MarkdownCSS {
    
    /**
     * Inline heading sizes step down from 28px to 15px. Only the two largest use -0.02px letter
     * spacing. These carry no margins, so they can style heading-sized text anywhere.
     */
    val inlineHeading1: CssBuilder.() -> Unit = {
        fontSize = 28.px
        fontWeight = FontWeight.d
        lineHeight = 38.px.lh
        letterSpacing = (-0.02).px
    }
    
    val inlineHeading2: CssBuilder.() -> Unit = {
        fontSize = 22.px
        fontWeight = FontWeight.d
        lineHeight = 30.px.lh
        letterSpacing = (-0.02).px
    }
    
    val inlineHeading3: CssBuilder.() -> Unit = {
        fontSize = 18.px
        fontWeight = FontWeight.d
        lineHeight = 24.px.lh
        letterSpacing = (-0.01).px
    }
    
    val inlineHeading4: CssBuilder.() -> Unit = {
        fontSize = 17.px
        fontWeight = FontWeight.d
        lineHeight = 24.px.lh
        letterSpacing = (-0.01).px
    }
    
    val inlineHeading5: CssBuilder.() -> Unit = {
        fontSize = 16.px
        fontWeight = FontWeight.d
        lineHeight = 24.px.lh
        letterSpacing = (-0.01).px
    }
    
    val inlineHeading6: CssBuilder.() -> Unit = {
        fontSize = 15.px
        fontWeight = FontWeight.d
        lineHeight = 22.px.lh
        letterSpacing = (-0.01).px
    }

    val emoji: CssBuilder.() -> Unit = {
        width = 1.5.em
        height = 1.5.em
    }
    
    /**
     * Ink at 20% alpha, used for the blockquote's left border.
     */
    val borderColor = CommonTheme.ink.withAlpha(0.2)
    val codeBackground = CommonTheme.ink.withAlpha(0.05)

    /**
     * The 86% font size is relative to the parent, so inline code scales with surrounding text,
     * for example inside a heading.
     */
    val code: CssBuilder.() -> Unit = {
        padding = Padding(2.px, 4.px)
        borderRadius = 4.px
        backgroundColor = codeBackground
        fontSize = 86.pct
        i()
        +TextStyles.jbMonoLigatures
        +TextStyles.breakWord
    }
    
    val strong: CssBuilder.() -> Unit = {
        fontWeight = FontWeight.g
    }
    
    val block: CssBuilder.() -> Unit = {
        display = Display.block
        t()
    }
    
    val blockquote: CssBuilder.() -> Unit = {
        p(6.px)
        u(16.px)
        borderLeft = Border(4.px, BorderStyle.solid, borderColor)
    }
    
    val heading1: CssBuilder.() -> Unit = {
        +inlineHeading1
        // Margins apply only when the styled element itself is an h1
        "h1&" {
            // Each level's top margin equals its font size (28px here down to 15px for h6), with
            // zero bottom margin.
            margin = Margin(top = 28.px, bottom = 0.px)
        }
    }

    val heading2: CssBuilder.() -> Unit = {
        +inlineHeading2
        "h2&" {
            margin = Margin(top = 22.px, bottom = 0.px)
        }
    }

    val heading3: CssBuilder.() -> Unit = {
        +inlineHeading3
        "h3&" {
            margin = Margin(top = 18.px, bottom = 0.px)
        }
    }

    val heading4: CssBuilder.() -> Unit = {
        +inlineHeading4
        "h4&" {
            margin = Margin(top = 17.px, bottom = 0.px)
        }
    }

    val heading5: CssBuilder.() -> Unit = {
        +inlineHeading5
        "h5&" {
            margin = Margin(top = 16.px, bottom = 0.px)
        }
    }

    val heading6: CssBuilder.() -> Unit = {
        +inlineHeading6
        "h6&" {
            margin = Margin(top = 15.px, bottom = 0.px)
        }
    }

    val image: CssBuilder.() -> Unit = {
        maxWidth = 100.pct
    }

    /**
     * The image width limit applies as well, so a tall or wide image is capped on both axes.
     */
    val inlineImage: CssBuilder.() -> Unit = {
        +image
        maxHeight = 400.px
    }

    val link: CssBuilder.() -> Unit = {
        +TextStyles.breakWord
    }
    
    /**
     * Only vertical 8px margins; horizontal margins stay zero.
     */
    val p: CssBuilder.() -> Unit = {
        margin = Margin(8.px, 0.px, 8.px, 0.px)
    }

    val table: CssBuilder.() -> Unit = {
        +block
        width = 100.pct
        c()
    }

    val tableRow: CssBuilder.() -> Unit = {
        borderBottom = Border(1.px, BorderStyle.solid, CommonTheme.borderMuted)
    }

    val tableCell: CssBuilder.() -> Unit = {
        padding = Padding(8.px, 8.px, 8.px, 8.px)
    }

    /**
     * Merging tableCell first gives header cells the same 8px padding as body cells, so columns
     * line up.
     */
    val tableHead: CssBuilder.() -> Unit = {
        +tableCell
        fontSize = 12.px
        fontWeight = FontWeight.d
        lineHeight = 18.px.lh
        color = CommonTheme.silver
        textAlign = TextAlign.left
    }

    /**
     * This padding is assigned after +code, so it replaces code's 2px 4px padding with 1em on all
     * sides.
     */
    val codeBlock: CssBuilder.() -> Unit = {
        +block
        +code
        padding = Padding(1.em, 1.em)
    }

    /**
     * Only the background changes, so highlighted text keeps the font and colour of whatever it
     * wraps.
     */
    val searchHighlight: CssBuilder.() -> Unit = {
        backgroundColor = CommonTheme.paleYellow
    }
}
