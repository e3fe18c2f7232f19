/*
 * Wraps each platform syntax markup color in an Android enum entry holding two parsed color ints,
 * light from the primary string and dark from the secondary, both computed once when the enum
 * class initializes.
 */
package circlet.android.ui.codeblock

import android.graphics.Color
import platform.common.themes.SyntaxMarkupColor

enum class AndroidSyntaxMarkupColor(color: SyntaxMarkupColor) {
    HIGHLIGHT(SyntaxMarkupColor.HIGHLIGHT),
    COMMENT(SyntaxMarkupColor.COMMENT),
    NUM_LITERAL(SyntaxMarkupColor.NUM_LITERAL),
    STRING_LITERAL(SyntaxMarkupColor.STRING_LITERAL),
    KEYWORD(SyntaxMarkupColor.KEYWORD),
    DECLARATION(SyntaxMarkupColor.DECLARATION),
    PARAMETER_ASSIGNMENT(SyntaxMarkupColor.PARAMETER_ASSIGNMENT),
    IDENTIFIER(SyntaxMarkupColor.IDENTIFIER),
    INVOCATION(SyntaxMarkupColor.INVOCATION),
    IDENTIFIER_TYPE(SyntaxMarkupColor.IDENTIFIER_TYPE),
    IDENTIFIER_DECLARATION(SyntaxMarkupColor.IDENTIFIER_DECLARATION),
    KEY(SyntaxMarkupColor.KEY),
    TAG(SyntaxMarkupColor.TAG),
    ANNOTATION(SyntaxMarkupColor.ANNOTATION),
    PREPROCESSOR_ANNOTATION(SyntaxMarkupColor.PREPROCESSOR_ANNOTATION),
    PREPROCESSOR_MESSAGE(SyntaxMarkupColor.PREPROCESSOR_MESSAGE);

    /**
     * Color.parseColor throws IllegalArgumentException on a string it cannot read, so one bad
     * value makes enum initialization fail.
     */
    val lightColor = Color.parseColor(color.primary)

    val darkColor = Color.parseColor(color.secondary)
}
