/*
 * Package-wide logger, named after OrgSettingsVm and used by its implementation.
 */
package circlet.workspaces

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

val logger: KLogger = KLoggers.logger(OrgSettingsVm::class.java)
