/*
 * Creates a package-level logger under a fixed name; PathChangedHandler writes its messages
 * through it.
 */
package circlet.electron

import libraries.klogging.KLoggers

val logger = KLoggers.logger { "electron/downloadVm.kt" }
