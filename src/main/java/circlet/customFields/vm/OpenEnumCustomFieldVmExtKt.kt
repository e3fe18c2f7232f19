/*
 * Holds a file-private logger named after the open enum extension class.
 */
@file:JvmName("OpenEnumCustomFieldVmExtKt")

package circlet.customFields.vm

import libraries.klogging.KLoggers

private val kc = OpenEnumCustomFieldVmExt::class

private val logger = KLoggers.logger(kc)
