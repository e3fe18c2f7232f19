/*
 * Sets this file's JVM class name to ListKt and holds a private logger.
 */
@file:JvmName("ListKt")

package runtime.x.list

import libraries.klogging.KLoggers

private val logger = KLoggers.logger("UI/list.kt")
