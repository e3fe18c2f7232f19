/*
 * Creates a file-private klogging logger named ClientArenaUpdatesStatus.
 */
package circlet.platform.client.circlet.platform.client.arenas

import libraries.klogging.KLoggers

private val statusLogger = KLoggers.createLoggerFromName { "ClientArenaUpdatesStatus" }
