/*
 * Maps a node and its text to a map of strings to nullable strings; it always returns an empty
 * map, ignoring both arguments.
 */
package runtime.html.markdown

import org.intellij.markdown.ast.ASTNode

internal class MakeGeneratorLambda : Function2<ASTNode, String, Map<String, String?>> {

  override operator fun invoke(node: ASTNode, text: String): Map<String, String?> {
    return emptyMap()
  }
}
