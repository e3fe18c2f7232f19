/*
 * Shared CssBuilder rule lambdas that callers apply with unary plus or pass to css. Several are
 * built from others: root pulls in TextStyles.breakWord, largeSize reuses MarkdownCSS.heading3,
 * and sectionFooter layers a color over smallSize. The field entries style a two-column key/value
 * table.
 */
package runtime.html

import kotlinx.css.BorderCollapse
import kotlinx.css.CssBuilder
import kotlinx.css.VerticalAlign
import kotlinx.css.WordBreak
import kotlinx.css.borderCollapse
import kotlinx.css.borderRadius
import kotlinx.css.color
import kotlinx.css.fontSize
import kotlinx.css.lineHeight
import kotlinx.css.marginTop
import kotlinx.css.maxWidth
import kotlinx.css.padding
import kotlinx.css.px
import kotlinx.css.verticalAlign
import kotlinx.css.wordBreak
import platform.common.themes.CommonStyles
import platform.common.themes.CommonTheme
import runtime.html.markdown.MarkdownCSS

object MCCommonStyles {
    val root: CssBuilder.() -> Unit = {
        +TextStyles.breakWord
    }

    /**
     * 小字体和行距
     */
    val smallSize: CssBuilder.() -> Unit = {
        fontSize = CommonStyles.Fonts.fontSizeRegular
        lineHeight = CommonStyles.Fonts.lineHeight18
    }

    /**
     * 常规字体大小和行高
     */
    val regularSize: CssBuilder.() -> Unit = {
        fontSize = CommonStyles.Fonts.fontSizeLarge
        lineHeight = CommonStyles.Fonts.lineHeight22
    }

    /**
     * Large text takes its size from the Markdown third-level heading rules instead of defining
     * fonts here.
     */
    val largeSize: CssBuilder.() -> Unit = {
        +MarkdownCSS.heading3
    }

    /**
     * Applies smallSize first and then adds the silver color, so footers share the small font
     * metrics.
     */
    val sectionFooter: CssBuilder.() -> Unit = {
        +MCCommonStyles.smallSize
        color = CommonTheme.silver
    }

    /**
     * Only the top margin is zeroed; other margins come from whatever else styles the divider.
     */
    val divider: CssBuilder.() -> Unit = {
        marginTop = 0.px
    }

    /**
     * Caps image width at 64px and rounds the corners by 4px.
     */
    val image: CssBuilder.() -> Unit = {
        maxWidth = 64.px
        borderRadius = 4.px
    }

    /**
     * Collapsed borders make adjacent key and value cells share one border.
     */
    val fieldTable: CssBuilder.() -> Unit = {
        borderCollapse = BorderCollapse.collapse
    }

    /**
     * 设置名称字段样式
     */
    val fieldKey: CssBuilder.() -> Unit = {
        padding(
            (8 * 0.5).px,
            32.px,
            (8 * 0.5).px,
            0.px
        )
        verticalAlign = VerticalAlign.middle
        wordBreak = WordBreak.normal
    }
    /**
     * Uses the same 4px (8 * 0.5) vertical padding as fieldKey so cells in a row line up; the 32px
     * gap between columns comes from fieldKey's right padding.
     */
    val fieldValue: CssBuilder.() -> Unit = {
        padding(vertical = (8 * 0.5).px)
        verticalAlign = VerticalAlign.middle
    }
}
