/*
 * Holds a file-private logger for the weighted full-text source under a fixed JVM name.
 */
@file:JvmName("WeightedFullTextSearchDataSourceKt")

package circlet.advancedSearch

import libraries.klogging.KLoggers

private val log = KLoggers.createLoggerFromName { "WeightedFullTextSearchDataSource" }
