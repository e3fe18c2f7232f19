/*
 * Colors for syntax markup categories such as literals, keywords and highlights, each given as a
 * primary and a secondary hex string.
 */
package platform.common.themes

enum class SyntaxMarkupColor(val primary: String, val secondary: String) {
    HIGHLIGHT("#ffff00", "#697c21"),
    HIGHLIGHT_TEXT("#0c0c0d", "#f2f2f2"),
    CURRENT("#ffbd00", "#6b4a00"),
    CURRENT_TEXT("#0c0c0d", "#f2f2f2"),
    /**
     * COMMENT is the only entry whose primary and secondary are the same.
     */
    COMMENT("#808080", "#808080"),
    NUM_LITERAL("#0000ff", "#6897bb"),
    STRING_LITERAL("#008000", "#6a8759"),
    KEYWORD("#000080", "#cc7832"),
    DECLARATION("#000000", "#ffc66d"),
    PARAMETER_ASSIGNMENT("#4a86e8", "#92b5ec"),
    IDENTIFIER("#953800", "#ffa657"),
    INVOCATION("#8250df", "#d2a8ff"),
    IDENTIFIER_TYPE("#7f0000", "#e87094"),
    /**
     * IDENTIFIER_DECLARATION, KEY and TAG share exactly the same pair of values.
     */
    IDENTIFIER_DECLARATION("#660e7a", "#9876aa"),
    KEY("#660e7a", "#9876aa"),
    TAG("#660e7a", "#9876aa"),
    ANNOTATION("#808000", "#bbb529"),
    PREPROCESSOR_ANNOTATION("#545454", "#a1a1a1"),
    PREPROCESSOR_MESSAGE("#848484", "#d1d1d1");
}
