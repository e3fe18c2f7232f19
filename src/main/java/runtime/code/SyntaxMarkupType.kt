/*
 * Lists the categories a SyntaxMarkup can carry: keywords, literals, declarations, identifiers,
 * tags, annotations, highlights, code folds and skips.
 */
package runtime.code

enum class SyntaxMarkupType {
    KEYWORD,
    COMMENT,
    NUM_LITERAL,
    STRING_LITERAL,
    DECLARATION,
    PARAMETER_ASSIGNMENT,
    IDENTIFIER_TYPE,
    IDENTIFIER_DECLARATION,
    IDENTIFIER,
    INVOCATION,
    DSL,
    KEY,
    TAG,
    ANNOTATION,
    PREPROCESSOR_ANNOTATION,
    PREPROCESSOR_MESSAGE,
    HIGHLIGHT,
    CODE_FOLD,
    SKIP,
}
