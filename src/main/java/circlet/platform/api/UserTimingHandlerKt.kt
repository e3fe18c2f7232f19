/*
 * Holds the shared event storage, which stays null until assigned, and the timing logger.
 */
@file:JvmName("UserTimingHandlerKt")

package circlet.platform.api

import androidx.profileinstaller.CommonHelpers
import libraries.klogging.KLogger
import libraries.klogging.KLoggers

var storage: UserTimingEventStorage? = null
val logger: KLogger = CommonHelpers.loggerFor(UserTimingHandler::class.java, KLoggers)
