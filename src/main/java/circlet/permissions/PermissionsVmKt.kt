package circlet.permissions

import androidx.profileinstaller.d_2
import libraries.klogging.KLogger
import libraries.klogging.KLoggers

/**
 * Logger shared by the permissions code in this package.
 */
val permissionsLogger: KLogger = d_2.s(PermissionsVm::class.java, KLoggers)
