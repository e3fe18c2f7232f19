/*
 * Declares only a file-private logger and no other members.
 */
package circlet.common.navigation

import libraries.klogging.KLoggers

private val log = KLoggers.createLoggerFromName {}
