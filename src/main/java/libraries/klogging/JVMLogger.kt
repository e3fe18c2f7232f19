package libraries.klogging

import org.slf4j.Logger

class JVMLogger(val logger:Logger):BaseLogger {
    /**
     * Each level check and each log call forwards straight to the wrapped slf4j logger, with no
     * filtering here.
     */
    override fun isTraceEnabled(): Boolean {
        return logger.a()
    }

    override fun isDebugEnabled(): Boolean {
        return logger.b()
    }

    override fun isInfoEnabled(): Boolean {
        return logger.c()
    }

    override fun isWarnEnabled(): Boolean {
        return logger.d()
    }

    override fun isErrorEnabled(): Boolean {
        return logger.f()
    }

    /**
     * A null msg is logged as the text "null", because Kotlin's toString on a null receiver
     * returns it.
     */
    override fun trace(msg: Any?) {
        logger.g(msg.toString())
    }

    override fun debug(msg: Any?) {
        logger.o(msg.toString())
    }

    override fun info(msg: Any?) {
        logger.h(msg.toString())
    }

    override fun warn(msg: Any?) {
        logger.p(msg.toString())
    }

    override fun error(msg: Any?) {
        logger.q(msg.toString())
    }

    /**
     * This is the only overload taking String?; the others accept Any?, and null becomes "null" in
     * each.
     */
    override fun trace(msg: String?, t: Throwable) {
        logger.e(msg.toString(), t)
    }

    override fun debug(msg: Any?, t: Throwable) {
        logger.l(msg.toString(), t)
    }

    override fun info(msg: Any?, t: Throwable) {
        logger.j(msg.toString(), t)
    }

    override fun warn(msg: Any?, t: Throwable) {
        logger.n(msg.toString(), t)
    }

    override fun error(msg: Any?, t: Throwable) {
        logger.k(msg.toString(), t)
    }

}
