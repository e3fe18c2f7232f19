/*
 * Reusable text-related CSS fragments, held as CssBuilder lambdas that other style objects
 * compose.
 */
package runtime.html

import kotlinx.css.CssBuilder
import kotlinx.css.WordBreak
import kotlinx.css.wordBreak

object TextStyles {

    /**
     * Line breaks should be inserted in between letters, if needed
     */
    val breakWord: CssBuilder.() -> Unit = {
        wordBreak = WordBreak.breakWord
    }

    /**
     * put writes font-feature-settings as a raw property; this variant adds the OpenType cv05 tag
     * to the liga and calt tags.
     */
    val enableLigaturesInter: CssBuilder.() -> Unit = {
        put(
            "font-feature-settings",
            "'liga', 'calt', 'cv05'"
        )
    }

    /**
     * Same property as the Inter variant but without cv05, so it turns on only the liga and calt
     * features.
     */
    val enableLigaturesJbMono: CssBuilder.() -> Unit = {
        put(
            "font-feature-settings",
            "'liga', 'calt'"
        )
    }

}
