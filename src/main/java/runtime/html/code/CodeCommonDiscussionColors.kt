/*
 * Shared colors for highlighted code and discussion threads, set at alpha 0.2 and 0.15 or left
 * opaque.
 */
package runtime.html.code

import kotlinx.css.Color

object CodeCommonDiscussionColors {

	val highlightColor = Color("#FFE600").withAlpha(0.2)

	val threadHighlightColorLight = Color("#23A1FD").withAlpha(0.15)

	val threadHighlightColorDark = Color("#0CB0F2")

}
