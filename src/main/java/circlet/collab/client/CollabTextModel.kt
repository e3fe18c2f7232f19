/*
 * Text model whose string form shortens long markdown.
 */
package circlet.collab.client

public data class CollabTextModel(
  val markdown: String,
  val version: Long?,
  val resetCounter: Long,
  val model: String?,
) {
  public override fun toString(): String {
    // Markdown of 500 or more characters keeps only its first 500, plus the total, e.g. 1200 gives
    // 500 chars then "... <total length 1200>"; a null model prints length null.
    val mark: String = if (markdown.length < 500) {
      markdown
    } else {
      markdown.subSequence(0, 500).toString() + "... <total length " + markdown.length + ">"
    }
    return "CollabTextModel(resetCounter=" + resetCounter + ", version=" + version + ", model length=" + model?.length + ", markdown=" + mark + ")"
  }
}
