/*
 * Declares a file-private logger; the file's facade class is TeamSourceKt.
 */
@file:JvmName("TeamSourceKt")

package circlet.android.domain.teamdir

import libraries.klogging.KLoggers

private val logger = KLoggers.logger {}
