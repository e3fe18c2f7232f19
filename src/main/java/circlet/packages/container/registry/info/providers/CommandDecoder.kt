/*
 * Turns one image-history command string into a DecodeResult, and turns such a result back into an
 * instruction name and its argument text. decode keys on the first word after any "#(nop)" marker:
 * EXPOSE fills ports, ENV fills environment, and any other word keeps the text as commandText.
 * splitInstruction writes ENV lines, then EXPOSE lines, then commandText, so the instruction it
 * reports comes from the first of these.
 */
package circlet.packages.container.registry.info.providers

import circlet.packages.container.registry.info.ExposedPort
import circlet.packages.container.registry.info.PortProtocol

object CommandDecoder {

    /**
     * Only splitInstruction checks this list, and the match is case-sensitive.
     */
    private val instructionNames = listOf(
        "RUN", "CMD",
        "LABEL", "MAINTAINER",
        "EXPOSE",
        "ENV", "ADD", "COPY",
        "ENTRYPOINT", "VOLUME", "USER", "WORKDIR",
    )

    fun decode(command: String): DecodeResult {
        // Without the marker the whole string is kept, so "#(nop) EXPOSE 80" and "EXPOSE 80"
        // decode alike.
        val normalizedCreatedBy = command.substringAfter("#(nop)", command).trim()
        val builder = DecodeResult.Builder()
        val rawName = normalizedCreatedBy.substringBefore(' ', normalizedCreatedBy)
        when (rawName.uppercase()) {
            "EXPOSE" -> {
                val rawArgs = normalizedCreatedBy.substringAfter(' ', normalizedCreatedBy)
                // For "EXPOSE 80/tcp 8080", each space-separated word is decoded on its own. A
                // protocol that is not a PortProtocol name falls back to TCP, and a word whose
                // port is not an integer is skipped.
                rawArgs.split(' ').forEach { arg ->
                    val portStrings = arg.split('/')
                    val protocol = if (portStrings.size > 1) {
                        runCatching {
                            PortProtocol.valueOf(portStrings[1].uppercase())
                        }.getOrNull()
                    } else {
                        null
                    }
                    portStrings.first().toIntOrNull()?.let { port ->
                        builder.ports += ExposedPort(port, protocol ?: PortProtocol.TCP)
                    }
                }
            }
            "ENV" -> {
                val rawArgs = normalizedCreatedBy.substringAfter(' ', normalizedCreatedBy)
                val pair =
                    if (rawArgs.contains('=')) {
                        val parts = rawArgs.split('=')
                        var envName = parts.first()
                        // Each middle part holds the previous value followed by the next variable name.
                        for (i in 1 until parts.size - 1) {
                            val lines = ArrayList<String>()
                            parts[i].lines().forEach {
                                it.split(' ').forEach { lines += it }
                            }
                            // Every word but the last is the value, rejoined with single spaces.
                            // Line breaks inside a value therefore become spaces.
                            val value = lines.subList(0, lines.size - 1).joinToString(" ")
                            builder.environment[envName] = unescape(value)
                            envName = lines.last()
                        }
                        val lastPart = parts.lastOrNull() ?: ""
                        envName to unescape(lastPart)
                    } else {
                        // This is the "ENV NAME value" form, so "PATH /bin" gives PATH -> "/bin"
                        // with no unescaping.
                        val envLine = rawArgs
                        val envName = envLine.substringBefore(' ', envLine)
                        val envValue = envLine.substringAfter(' ', "")
                        envName to envValue
                    }
                builder.environment[pair.first] = pair.second
            }
            "MAINTAINER" -> {
                // Commas are dropped only from maintainer; commandText keeps the original text.
                val maintainer = normalizedCreatedBy.substringAfter(' ', normalizedCreatedBy).replace(",", "")
                builder.maintainer = maintainer
                builder.commandText = normalizedCreatedBy
            }
            else -> {
                builder.commandText = normalizedCreatedBy
            }
        }
        // For EXPOSE and ENV, commandText stays null, so only their ports or variables are
        // carried.
        return DecodeResult(builder.commandText, builder.environment, builder.ports, builder.maintainer)
    }

    fun splitInstruction(result: DecodeResult): Pair<String, String> {
        val command = buildString {
            for ((key, value) in result.environment) {
                append("ENV $key=$value\n")
            }

            for (port in result.ports) {
                append("EXPOSE $port\n")
            }

            result.commandText?.let {
                append(it)
                append("\n")
            }
        }.trimEnd('\n')
        val spaceIndex = command.indexOf(' ')
        // The split needs a space after a non-empty first word. Text without one, or an empty
        // result, falls through to RUN.
        if (spaceIndex > 0) {
            val potentialInstruction = command.substring(0, spaceIndex)
            if (instructionNames.contains(potentialInstruction)) {
                // Only the first line's instruction is reported. Later ENV, EXPOSE or command
                // lines stay inside the returned argument text.
                return potentialInstruction to command.substring(spaceIndex + 1)
            }
        }
        // For example, "/bin/sh -c make" becomes ("RUN", "/bin/sh -c make").
        return "RUN" to command
    }

    /**
     * Turns "\ " into a space, trims the text and strips one pair of enclosing double quotes, so
     * "\"a\ b\"" becomes "a b".
     */
    fun unescape(arg: String): String {
        val partTrimmed = arg.replace("\\ ", " ").trim()
        return if (partTrimmed.startsWith('"') && partTrimmed.endsWith('"')) {
            partTrimmed.substring(1 until partTrimmed.length - 1)
        } else {
            partTrimmed
        }
    }
}
