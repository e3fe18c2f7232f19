@file:JvmName("UserTimingHandlerKt")

package circlet.platform.api

import androidx.profileinstaller.d_2
import libraries.klogging.KLogger
import libraries.klogging.KLoggers

/**
 * Stays null until set, and while null timing events are dropped.
 */
var storage: UserTimingEventStorage? = null
val logger: KLogger = d_2.s(UserTimingHandler::class.java, KLoggers)
