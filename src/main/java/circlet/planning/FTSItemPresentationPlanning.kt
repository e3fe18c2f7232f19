/*
 * Declares only a file-private logger under a fixed name.
 */
package circlet.planning

import libraries.klogging.KLoggers

private val logger = KLoggers.logger("SearchExtensionsPlanning")
