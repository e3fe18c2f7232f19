package runtime.html.markdown

import org.intellij.markdown.html.GeneratingProvider

/**
 * Autolink Generating provider.
 */
internal class SpaceAutolinkGeneratingProvider : GeneratingProvider
