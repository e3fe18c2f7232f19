/*
 * Creates a file-private logger identified by a fixed path string.
 */
package circlet.teamdir

import libraries.klogging.KLoggers

private val logger = KLoggers.logger("app-state/TeamDirectoryCenter.kt")
