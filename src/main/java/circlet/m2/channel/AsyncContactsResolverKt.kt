/*
 * Declares a file-private logger for the drafts contacts resolver category.
 */
@file:JvmName("AsyncContactsResolverKt")

package circlet.m2.channel

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

private val logger: KLogger = KLoggers.logger("M2DraftsVm/AsyncDraftContactsResolver")
