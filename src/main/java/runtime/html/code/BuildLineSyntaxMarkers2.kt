/*
 * Converts a syntax markup's type into the marker type of the same name, one branch per type. A
 * markup with no type, or with a type this mapping does not list, yields no marker.
 */
package runtime.html.code

import runtime.code.MarkerType
import runtime.code.SyntaxMarkup
import runtime.code.SyntaxMarkupType

private class BuildLineSyntaxMarkers2 : (SyntaxMarkup) -> MarkerType? {
	override fun invoke(markup: SyntaxMarkup): MarkerType? =
			when (markup.type) {
				// Each branch pairs names one to one. A newly added SyntaxMarkupType gets no
				// marker until a branch is written for it here.
				SyntaxMarkupType.KEYWORD -> MarkerType.KEYWORD
				SyntaxMarkupType.COMMENT -> MarkerType.COMMENT
				SyntaxMarkupType.NUM_LITERAL -> MarkerType.NUM_LITERAL
				SyntaxMarkupType.STRING_LITERAL -> MarkerType.STRING_LITERAL
				SyntaxMarkupType.DECLARATION -> MarkerType.DECLARATION
				SyntaxMarkupType.PARAMETER_ASSIGNMENT -> MarkerType.PARAMETER_ASSIGNMENT
				SyntaxMarkupType.IDENTIFIER_TYPE -> MarkerType.IDENTIFIER_TYPE
				SyntaxMarkupType.IDENTIFIER_DECLARATION -> MarkerType.IDENTIFIER_DECLARATION
				SyntaxMarkupType.IDENTIFIER -> MarkerType.IDENTIFIER
				SyntaxMarkupType.INVOCATION -> MarkerType.INVOCATION
				SyntaxMarkupType.DSL -> MarkerType.DSL
				SyntaxMarkupType.KEY -> MarkerType.KEY
				SyntaxMarkupType.PLAIN -> MarkerType.PLAIN
				SyntaxMarkupType.ANNOTATION -> MarkerType.ANNOTATION
				SyntaxMarkupType.PREPROCESSOR_ANNOTATION -> MarkerType.PREPROCESSOR_ANNOTATION
				SyntaxMarkupType.PREPROCESSOR_MESSAGE -> MarkerType.PREPROCESSOR_MESSAGE
				SyntaxMarkupType.HIGHLIGHT -> MarkerType.HIGHLIGHT
				SyntaxMarkupType.FOLDED -> MarkerType.FOLDED
				// A missing markup type gives null, and so does any unlisted type through the else
				// branch.
				null -> null
				else -> null
			}
}
