/*
 * File-level logger whose name comes from LoggerNameProvider, which returns null.
 */
package circlet.android.ui.chat

import libraries.klogging.KLoggers

private val loger = KLoggers.logger(LoggerNameProvider)
