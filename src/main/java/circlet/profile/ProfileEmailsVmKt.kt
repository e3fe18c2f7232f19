/*
 * Holds a logger tied to the ProfileEmailsVm class; being private at top level, only this file can
 * use it.
 */
package circlet.profile

import libraries.klogging.KLoggers

private val logger = KLoggers.logger(ProfileEmailsVm::class)
