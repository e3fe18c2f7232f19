/*
 * Sets the JVM facade class name for this file and declares a file-private logger tagged
 * "RtDocumentVisitor".
 */
@file:JvmName("RtDocumentVisitorKt")

package circlet.client.api.richText

import libraries.klogging.KLoggers

private val logger = KLoggers.logger { "RtDocumentVisitor" }
