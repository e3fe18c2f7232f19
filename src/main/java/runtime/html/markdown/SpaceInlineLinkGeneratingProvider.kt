/*
 * Adds nothing to LinkGeneratingProvider, so inline links render with the inherited behaviour.
 */
package runtime.html.markdown

import org.intellij.markdown.html.LinkGeneratingProvider

internal class SpaceInlineLinkGeneratingProvider : LinkGeneratingProvider()
