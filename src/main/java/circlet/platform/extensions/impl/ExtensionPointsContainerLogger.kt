/*
 * Shared logger for the extension points container, created from a fixed name.
 */
package circlet.platform.extensions.impl

import libraries.klogging.KLoggers

val logger = KLoggers.createLoggerFromName { "ExtensionPointsContainer" }
