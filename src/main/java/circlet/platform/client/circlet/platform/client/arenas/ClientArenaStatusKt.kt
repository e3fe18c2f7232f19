package circlet.platform.client.circlet.platform.client.arenas

import libraries.klogging.KLoggers

private val logger = KLoggers.createLoggerFromName { "ClientArenaUpdatesStatus" }
