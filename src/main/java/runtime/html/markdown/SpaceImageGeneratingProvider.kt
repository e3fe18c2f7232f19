/*
 * Adds nothing to ImageGeneratingProvider, so images render with the inherited behaviour.
 */
package runtime.html.markdown

import org.intellij.markdown.html.ImageGeneratingProvider

class SpaceImageGeneratingProvider : ImageGeneratingProvider()
