/*
 * Holds one shared Jackson mapper and channel extensions that read the whole channel as text and
 * bind it to an npm manifest or version type; the publisher reuses this mapper.
 */
package circlet.packages.npm.common.client

import circlet.packages.npm.api.manifest.NpmAbbreviatedManifest
import circlet.packages.npm.api.manifest.NpmAbbreviatedVersion
import circlet.packages.npm.api.manifest.NpmFullManifest
import circlet.packages.npm.api.manifest.NpmFullVersion
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.datatype.joda.JodaModule
import com.fasterxml.jackson.module.kotlin.kotlinModule
import com.fasterxml.jackson.module.kotlin.readValue
import libraries.ktor.channels.readText
import java.nio.channels.ReadableByteChannel

val jacksonObjectMapper = ObjectMapper().apply {
    registerModule(kotlinModule())
    // Lets fields of Joda-Time types be bound from JSON.
    registerModule(JodaModule())
    configure(DeserializationFeature.FAIL_ON_IGNORED_PROPERTIES, false)
    // Unknown or ignored JSON fields are skipped instead of failing, so registry documents with
    // extra fields still parse.
    configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
    // A lone value where a collection is expected becomes a one-element list, e.g. "a" is read as
    // ["a"].
    configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true)
}

suspend fun ReadableByteChannel.readAbbreviatedManifest(): NpmAbbreviatedManifest {
    // The full body is read before parsing; malformed JSON makes readValue throw.
    val data = this.readText()
    return jacksonObjectMapper.readValue<NpmAbbreviatedManifest>(data)
}

suspend fun ReadableByteChannel.readAbbreviatedVersion(): NpmAbbreviatedVersion {
    val data = this.readText()
    return jacksonObjectMapper.readValue<NpmAbbreviatedVersion>(data)
}

suspend fun ReadableByteChannel.readFullManifest(): NpmFullManifest {
    val data = this.readText()
    return jacksonObjectMapper.readValue<NpmFullManifest>(data)
}

suspend fun ReadableByteChannel.readFullVersion(): NpmFullVersion {
    val data = this.readText()
    return jacksonObjectMapper.readValue<NpmFullVersion>(data)
}
