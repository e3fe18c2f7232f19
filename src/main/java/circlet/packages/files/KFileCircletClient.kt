/*
 * Creates FilesLog, a logger private to this file, through KLoggers.
 */
package circlet.packages.files

import libraries.klogging.KLoggers

private val FilesLog = KLoggers.logger { }
