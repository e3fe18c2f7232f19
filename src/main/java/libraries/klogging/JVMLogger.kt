/*
 * Adapts an slf4j Logger to BaseLogger. Each level check passes straight through to slf4j. Each
 * message is first turned into a String with toString(), and any Throwable goes to slf4j as the
 * second argument.
 */
package libraries.klogging

import org.slf4j.Logger

class JVMLogger(val logger:Logger):BaseLogger {
    override fun isTraceEnabled(): Boolean {
        return logger.isTraceEnabled()
    }

    override fun isDebugEnabled(): Boolean {
        return logger.isDebugEnabled()
    }

    override fun isInfoEnabled(): Boolean {
        return logger.isInfoEnabled()
    }

    override fun isWarnEnabled(): Boolean {
        return logger.isWarnEnabled()
    }

    override fun isErrorEnabled(): Boolean {
        return logger.isErrorEnabled()
    }

    /**
     * The toString() call runs before slf4j checks the level, so a costly message is built even
     * when trace is off. The lazy overloads in BaseLogger check the level first. A null message is
     * logged as the text "null".
     */
    override fun trace(msg: Any?) {
        logger.trace(msg.toString())
    }

    override fun debug(msg: Any?) {
        logger.debug(msg.toString())
    }

    override fun info(msg: Any?) {
        logger.info(msg.toString())
    }

    override fun warn(msg: Any?) {
        logger.warn(msg.toString())
    }

    override fun error(msg: Any?) {
        logger.error(msg.toString())
    }

    /**
     * Unlike the other levels, this overload takes String?; a null still logs as "null".
     */
    override fun trace(msg: String?, t: Throwable) {
        logger.trace(msg.toString(), t)
    }

    override fun debug(msg: Any?, t: Throwable) {
        logger.debug(msg.toString(), t)
    }

    override fun info(msg: Any?, t: Throwable) {
        logger.info(msg.toString(), t)
    }

    override fun warn(msg: Any?, t: Throwable) {
        logger.warn(msg.toString(), t)
    }

    override fun error(msg: Any?, t: Throwable) {
        logger.error(msg.toString(), t)
    }

}
