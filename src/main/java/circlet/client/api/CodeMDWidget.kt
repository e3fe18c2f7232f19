package circlet.client.api

/**
 * @param text - some widget source code in Markdown
 */
class CodeMDWidget(val text: String, val startLine: Int, val endLine: Int) : CodeLinesRange
