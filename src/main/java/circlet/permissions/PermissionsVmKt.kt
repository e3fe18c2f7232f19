/*
 * Shared logger for permissions code, tagged with the PermissionsVm class.
 */
package circlet.permissions

import androidx.profileinstaller.CommonHelpers
import libraries.klogging.KLogger
import libraries.klogging.KLoggers

val permissionsLogger: KLogger = CommonHelpers.loggerFor(PermissionsVm::class.java, KLoggers)
