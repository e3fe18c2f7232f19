/*
 * Feeds layer history commands to CommandDecoder.decode and reads ports, environment, maintainer
 * and commandText from the result. splitInstruction turns a decoded result into an instruction
 * name and its argument text, with each port or variable on its own line.
 */
package circlet.packages.container.registry.info.providers

import circlet.packages.container.registry.info.ExposedPort
import circlet.packages.container.registry.info.PortProtocol
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * How a container image's layer history ("created by" commands) is read back into instructions:
 * exposed ports, environment, maintainer, and the instruction a line shows under.
 */
class CommandDecoderTest {

    @Test
    fun exposedPortsTakeTheirProtocolOrTcpAndSkipWhatIsNoPort() {
        // A port with no protocol gets TCP, "x/abc" has no numeric port and is dropped, and
        // "9/sctp" is read as TCP.
        val result = CommandDecoder.decode("/bin/sh -c #(nop)  EXPOSE 80/tcp 53/udp 8080 x/abc 9/sctp")
        assertEquals(
            listOf(ExposedPort(80, PortProtocol.TCP), ExposedPort(53, PortProtocol.UDP), ExposedPort(8080, PortProtocol.TCP), ExposedPort(9, PortProtocol.TCP)),
            result.ports.toList()
        )
        assertNull(result.commandText)
        // Each later port sits on its own line with EXPOSE repeated, and all show their protocol.
        assertEquals("EXPOSE" to "80/tcp\nEXPOSE 53/udp\nEXPOSE 8080/tcp\nEXPOSE 9/tcp", CommandDecoder.splitInstruction(result))
    }

    @Test
    fun environmentLinesGiveEachVariableItsValue() {
        val several = CommandDecoder.decode("/bin/sh -c #(nop)  ENV PATH=/usr/bin LANG=C.UTF-8")
        assertEquals(mapOf("PATH" to "/usr/bin", "LANG" to "C.UTF-8"), several.environment)
        assertEquals("ENV" to "PATH=/usr/bin\nENV LANG=C.UTF-8", CommandDecoder.splitInstruction(several))
        // Quotes around the value are removed, keeping the space inside.
        assertEquals(mapOf("MSG" to "hello world"), CommandDecoder.decode("#(nop) ENV MSG=\"hello world\"").environment)
        assertEquals(mapOf("HOME" to "/root"), CommandDecoder.decode("#(nop) ENV HOME /root").environment)
        // unescape trims the outer spaces and drops the backslash before the inner one.
        assertEquals("a b", CommandDecoder.unescape(" a\\ b "))
    }

    @Test
    fun otherCommandsKeepTheirTextAndUnknownOnesRunAsShell() {
        val maintainer = CommandDecoder.decode("/bin/sh -c #(nop) MAINTAINER Jane Doe, jane@example.org")
        assertEquals("Jane Doe jane@example.org", maintainer.maintainer)
        assertEquals("MAINTAINER" to "Jane Doe, jane@example.org", CommandDecoder.splitInstruction(maintainer))
        assertEquals("CMD" to "[\"bash\"]", CommandDecoder.splitInstruction(CommandDecoder.decode("/bin/sh -c #(nop)  CMD [\"bash\"]")))
        val shell = CommandDecoder.decode("/bin/sh -c apt-get update")
        // A command without the "#(nop)" marker is kept whole as commandText and shown as RUN.
        assertEquals("/bin/sh -c apt-get update", shell.commandText)
        assertEquals("RUN" to "/bin/sh -c apt-get update", CommandDecoder.splitInstruction(shell))
    }
}
