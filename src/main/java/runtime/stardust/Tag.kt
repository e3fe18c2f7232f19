/*
 * Renders a tree of elements as indented XML-like text. Each tag writes its opening tag with its
 * attributes, then has its children render themselves one space deeper, then writes its closing
 * tag. toString starts this at an empty indent. A Topic first writes an XML declaration and
 * DOCTYPE header, even when it is nested inside another tag.
 */
package runtime.stardust

abstract class Tag(val tagName: kotlin.String): Element {
  public final val children: kotlin.collections.ArrayList<runtime.stardust.Element> = kotlin.collections.ArrayList<runtime.stardust.Element>()
  /**
   * This is a HashMap, so attributes are written in hash order, not in insertion order.
   */
  public final val attributes: kotlin.collections.HashMap<kotlin.String, kotlin.String> = HashMap<kotlin.String, kotlin.String>()
  public final override fun appendTo(indent: kotlin.String, builder: kotlin.text.StringBuilder) : kotlin.Unit {
    if (this is Topic) builder.append("""<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE topic
SYSTEM "http://docs.example/schemas/html-entities.dtd">
""")
    val attributesValuesString: kotlin.String = java.lang.StringBuilder().apply {
      for ((key, value) in attributes)
        append(" ").append(key).append("=\"").append(value).append("\"")
    }.toString()
    // For example, a Table holding one Tr, rendered at indent "", gives "<table>\n <tr>\n
    // </tr>\n</table>\n".
    builder.append("$indent<$tagName$attributesValuesString>\n")
    for (c in children) c.appendTo("$indent ", builder)
    builder.append("$indent</$tagName>\n")
  }
  public final override fun toString() : kotlin.String = buildString { appendTo("", this) }
}
