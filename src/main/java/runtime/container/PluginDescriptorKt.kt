/*
 * Sets the facade class name and creates a file-private logger tied to Plugin.
 */
@file:JvmName("PluginDescriptorKt")

package runtime.container

import libraries.klogging.KLoggers

private val logger = KLoggers.createLoggerFromClass(Plugin::class)
