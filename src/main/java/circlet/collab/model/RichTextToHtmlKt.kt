/*
 * Fixes the JVM facade name at RichTextToHtmlKt instead of RichTextToHtmlKtKt, and creates a
 * private logger named through a lambda.
 */
@file:JvmName("RichTextToHtmlKt")

package circlet.collab.model

import libraries.klogging.KLoggers

private val logger = KLoggers.logger { "richTextToHtml" }
