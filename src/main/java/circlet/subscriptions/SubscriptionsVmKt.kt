/*
 * Provides a package-level logger, built by ProfileHelpers.loggerFor from the SubscriptionVm class
 * and KLoggers.
 */
@file:JvmName("SubscriptionsVmKt")

package circlet.subscriptions

import androidx.profileinstaller.ProfileHelpers
import libraries.klogging.KLogger
import libraries.klogging.KLoggers

val logger: KLogger = ProfileHelpers.loggerFor(SubscriptionVm::class.java, KLoggers)
