/*
 * Creates a logger through KLoggers that is private to this file.
 */
package circlet.android.ui.chatInfo

import libraries.klogging.KLoggers

private val logger = KLoggers.logger {  }
