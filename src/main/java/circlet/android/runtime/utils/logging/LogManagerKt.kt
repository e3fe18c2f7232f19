/*
 * Declares a file-private logger created with KLoggers.
 */
package circlet.android.runtime.utils.logging

import libraries.klogging.KLoggers

private val logger = KLoggers.create { null }
