/*
 * Checks Digest.parse, which accepts one colon between algorithm and hex and returns null
 * otherwise, and Digest's JSON serializer, which writes and reads that same single string and
 * throws IllegalArgumentException on text that does not parse.
 */
package circlet.packages.container.registry.model

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

/** A container image digest ("algorithm:hex") as manifests write it and the registry reads it. */
class DigestTest {

    @Test
    fun aDigestIsOneColonBetweenAlgorithmAndHexAndTravelsAsAString() {
        assertEquals(Digest("sha256", "ab12"), Digest.parse("sha256:ab12"))
        assertNull(Digest.parse("sha256"))
        assertNull(Digest.parse("sha256:ab:12"))
        assertEquals("\"sha256:ab12\"", Json.encodeToString(Digest, Digest("sha256", "ab12")))
        assertEquals(Digest("sha512", "ff"), Json.decodeFromString(Digest, "\"sha512:ff\""))
        assertThrows(IllegalArgumentException::class.java) { Json.decodeFromString(Digest, "\"no-digest\"") }
    }
}
