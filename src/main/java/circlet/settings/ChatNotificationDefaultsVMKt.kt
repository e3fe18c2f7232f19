@file:JvmName("ChatNotificationDefaultsVMKt")

package circlet.settings

import androidx.profileinstaller.d_2
import libraries.klogging.KLogger
import libraries.klogging.KLoggers

/**
 * Public top-level logger for this file, tagged with the ChatNotificationDefaultsVM class.
 */
val logger: KLogger = d_2.s(ChatNotificationDefaultsVM::class.java, KLoggers)
