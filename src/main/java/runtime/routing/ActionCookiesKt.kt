/*
 * Declares a file-private logger tagged with the ActionCookies object's class.
 */
@file:JvmName("ActionCookiesKt")

package runtime.routing

import libraries.klogging.KLoggers

private val log = KLoggers.logger(ActionCookies::class)
