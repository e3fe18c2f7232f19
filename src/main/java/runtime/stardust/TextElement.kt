/*
 * Leaf element that writes one fixed, tagless line at the given indent.
 */
package runtime.stardust

class TextElement: Element {
  override fun appendTo(indent: String, builder: StringBuilder) {
    builder.append(indent + "null\n")
  }
}
