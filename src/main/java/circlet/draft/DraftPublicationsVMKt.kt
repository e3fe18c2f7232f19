/*
 * Creates a file-private logger named from the DraftPublicationsVM class, for use by code in this
 * file.
 */
@file:JvmName("DraftPublicationsVMKt")

package circlet.draft

import libraries.klogging.KLoggers

private val LOG = KLoggers.createLoggerFromClass(DraftPublicationsVM::class)
