/*
 * Declares a package-level logger, exposed to Java under the class name WorkspaceConnectionKt.
 */
@file:JvmName("WorkspaceConnectionKt")

package circlet.android.app.workspace

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

/**
 * Public, so any code in or importing this package can log through it.
 */
val logger: KLogger = KLoggers.logger()
