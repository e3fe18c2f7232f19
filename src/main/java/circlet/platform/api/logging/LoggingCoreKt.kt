/*
 * Extension helpers that give named loggers a fixed level through a LoggerConfig; each level
 * helper loops over its names and calls setLoggerLevel, which passes set a one-element
 * LoggerSetting list per name.
 */
package circlet.platform.api.logging

suspend fun LoggerConfig.setLoggerLevel(logger: String, level: LoggingLevel) {
    set(listOf(LoggerSetting(logger, level, true, null)))
}

/**
 * Names are applied in argument order, with one suspending set call each; with no names, set is
 * never called.
 */
suspend fun LoggerConfig.all(vararg names: String) {
    names.forEach {
        setLoggerLevel(it, LoggingLevel.ALL)
    }
}

suspend fun LoggerConfig.debug(vararg names: String) {
    names.forEach {
        setLoggerLevel(it, LoggingLevel.DEBUG)
    }
}

suspend fun LoggerConfig.error(vararg names: String) {
    names.forEach {
        setLoggerLevel(it, LoggingLevel.ERROR)
    }
}

suspend fun LoggerConfig.info(vararg names: String) {
    names.forEach {
        setLoggerLevel(it, LoggingLevel.INFO)
    }
}

suspend fun LoggerConfig.off(vararg names: String) {
    names.forEach {
        setLoggerLevel(it, LoggingLevel.OFF)
    }
}

suspend fun LoggerConfig.trace(vararg names: String) {
    names.forEach {
        setLoggerLevel(it, LoggingLevel.TRACE)
    }
}

suspend fun LoggerConfig.warn(vararg names: String) {
    names.forEach {
        setLoggerLevel(it, LoggingLevel.WARN)
    }
}
