/*
 * A TagRenderer singleton that holds a fixed set of HTML block-level element names: paragraphs,
 * headings, lists, tables, sectioning elements and pre.
 */
package runtime.html.markdown

import org.intellij.markdown.html.HtmlGenerator

internal object PlainTextTagRenderer : HtmlGenerator.TagRenderer {

  /**
   * The names are lowercase, so a membership check against this set matches only lowercase tag
   * names.
   */
  val blockTags = setOf(
    "p", "h1", "h2", "h3", "h4", "h5", "h6",
    "address", "article", "aside", "blockquote", "canvas",
    "dl", "ol", "ul", "dd", "dt", "li", "div", "section",
    "fieldset", "figcaption", "figure", "video", "header",
    "footer", "table", "tfoot", "form", "hr", "main", "nav",
    "noscript", "pre"
  )
}
