/*
 * Declares no members, so every TagRenderer member keeps the interface's default.
 */
package runtime.html.markdown

import org.intellij.markdown.html.HtmlGenerator

class ProxyTagRenderer : HtmlGenerator.TagRenderer
