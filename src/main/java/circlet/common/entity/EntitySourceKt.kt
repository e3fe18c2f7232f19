/*
 * Internal logger tagged with the EntitySource source name, shared across the package.
 */
package circlet.common.entity

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

internal val entitySourceLogger: KLogger = KLoggers.logger { "app-state/EntitySource.kt" }
