/*
 * Shared logger for feature flag code, tagged with the FeatureFlagsVm class.
 */
package circlet.permissions

import androidx.profileinstaller.CommonHelpers
import libraries.klogging.KLogger
import libraries.klogging.KLoggers

val featureFlagsLogger: KLogger = CommonHelpers.loggerFor(FeatureFlagsVm::class.java, KLoggers)
