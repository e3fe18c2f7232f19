package circlet.permissions

import androidx.profileinstaller.d_2
import libraries.klogging.KLogger
import libraries.klogging.KLoggers

/**
 * Logger shared by the feature-flag code in this package.
 */
val featureFlagsLogger: KLogger = d_2.s(FeatureFlagsVm::class.java, KLoggers)
