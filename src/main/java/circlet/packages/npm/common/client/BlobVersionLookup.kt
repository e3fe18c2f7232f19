/*
 * Rebuilds a version string from the parsed major, minor, patch and pre-release tokens, but only
 * when no blob is passed in, then returns the given blob.
 */
package circlet.packages.npm.common.client

import circlet.packages.npm.api.manifest.NpmFullVersion
import com.vdurmont.semver4j.Semver
import libraries.io.storage.Blob

internal class BlobVersionLookup(owner: NpmClientPackage) {
    suspend fun lookup(version: NpmFullVersion, blob: Blob?, clientPackage: NpmClientPackage): Blob? {
        if (blob == null) {
            // Parsed with the library's default type, which governs which parts may be missing.
            val parsed = Semver(version.version)
            val major = parsed.major
            val minor = parsed.minor
            val patch = parsed.patch

            val builder = StringBuilder()
            builder.append(major)
            // Minor and patch are nullable, so each is added with its dot only when present.
            if (minor != null) {
                builder.append(".")
                builder.append(minor)
            }
            if (patch != null) {
                builder.append(".")
                builder.append(patch)
            }

            // The first pre-release token gets a dash and later tokens get dots, so
            // "1.2.3-beta.2+build.5" rebuilds as "1.2.3-beta.2".
            var first = true
            val preRelease = parsed.suffixTokens
            if (preRelease != null) {
                for (s in preRelease) {
                    if (first) {
                        builder.append("-")
                        first = false
                    } else {
                        builder.append(".")
                    }
                    builder.append(s)
                }
            }

            // Same version with the build metadata dropped
            val clearedVersion = Semver(builder.toString(), parsed.type).toString()
        }
        return blob
    }
}
