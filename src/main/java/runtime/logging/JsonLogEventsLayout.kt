/*
 * Logback layout that writes each event's formatted message on its own line, next to helpers that
 * resolve the host name, read the application version from a file and walk throwable chains. The
 * host name and version are lazy, so each is worked out once, on first use.
 */
package runtime.logging

import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.classic.spi.IThrowableProxy
import ch.qos.logback.classic.spi.ThrowableProxy
import ch.qos.logback.core.CoreConstants
import ch.qos.logback.core.LayoutBase
import klogging.PlatformMDCKey
import libraries.klogging.MDCKey
import java.io.File
import java.net.InetAddress
import java.net.UnknownHostException
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

open class JsonLogEventsLayout : LayoutBase<ILoggingEvent>() {
    private val suppressedConnectionErrors = SuppressedConnectionErrors()
    private val cache = HashMap<String, Any>()

    val mdcKeys: List<MDCKey> = PlatformMDCKey.keys()
    val mdcExtraKeys: List<MDCKey> = PlatformMDCKey.extraKeys()

    /**
     * Result is the message with the platform line separator appended.
     */
    override fun doLayout(event: ILoggingEvent): String =
        event.formattedMessage + CoreConstants.LINE_SEPARATOR
}

/**
 * Falls back to "unknown-host" when the local name cannot be resolved.
 */
private val computedHostName by lazy {
    try {
        InetAddress.getLocalHost().hostName
    } catch (e: UnknownHostException) {
        "unknown-host"
    }
}

/**
 * Reads version.txt from the working directory and cuts a fixed-length label off each of four
 * lines; a file with only three lines, or a line shorter than its label, throws, which is caught
 * and gives null.
 */
private val logAppVersion by lazy {
    val file = File(File(System.getProperty("user.dir")), "version.txt")
    if (file.exists()) {
        val lines = file.readLines()
        try {
            // Each line starts with a fixed-length label before its value
            return@lazy LogAppVersion(
                lines[0].substring(8),
                lines[1].substring(9),
                lines[2].substring(13),
                lines[3].substring(8)
            )
        } catch (e: IndexOutOfBoundsException) {
        }
    }
    null
}

/**
 * UTC time with milliseconds and a literal Z suffix.
 */
private val timestampIsoFormatter = DateTimeFormat
    .forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    .withZone(DateTimeZone.UTC)

/**
 * Starts at this proxy and follows causes until one is null.
 */
private fun IThrowableProxy.allCauses(): Sequence<IThrowableProxy> =
    generateSequence(this) { it.cause }

/**
 * Yields one ErrorInfo per class, from the throwable's class up to Object, all with the proxy's
 * message.
 */
private fun ThrowableProxy.superErrors(): Sequence<ErrorInfo> =
    generateSequence<Class<*>>(throwable.javaClass) { it.superclass }
        .map { ErrorInfo(it.name, message) }
