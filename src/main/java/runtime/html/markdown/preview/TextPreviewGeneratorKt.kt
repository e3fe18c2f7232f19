/*
 * Creates a file-private logger named TextPreviewGenerator through the KLoggers library.
 */
@file:JvmName("TextPreviewGeneratorKt")

package runtime.html.markdown.preview

import libraries.klogging.KLoggers

private val logger = KLoggers.logger("TextPreviewGenerator")
