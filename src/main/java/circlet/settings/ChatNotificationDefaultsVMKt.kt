@file:JvmName("ChatNotificationDefaultsVMKt")

package circlet.settings

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

/**
 * Public top-level logger for this package, named after the ChatNotificationDefaultsVM class.
 */
val logger: KLogger = KLoggers.logger("circlet.settings.ChatNotificationDefaultsVM")
