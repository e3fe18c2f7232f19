/*
 * Tags a text range with a syntax markup type, where a null type leaves the range untyped.
 */
package runtime.code

import runtime.text.TextRange

data class SyntaxMarkup(
    val type: SyntaxMarkupType?,
    override val range: TextRange,
) : SyntaxMarkupBase<SyntaxMarkup>
