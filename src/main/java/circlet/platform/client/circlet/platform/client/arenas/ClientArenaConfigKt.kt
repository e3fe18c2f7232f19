/*
 * Declares a zero-valued top-level integer that Java code sees as a static field.
 */
package circlet.platform.client.circlet.platform.client.arenas

import libraries.klogging.KLoggers

@JvmField
internal val initialValue: Int = 0

