package circlet.client.api.packages

import circlet.platform.api.serialization.ApiSerializable

/**
 * Where a package came from: a URL, or a build whose configuration ID and build number may each be
 * null.
 */
@ApiSerializable
sealed class PackageOrigin {
    class Url(val url: String) : PackageOrigin()
    class Build(val configurationId: String?, val buildNumber: String?) : PackageOrigin() {
        // The package serializers and parsers name the two fields name and url.
        val name: String? get() = configurationId
        val url: String? get() = buildNumber
    }
}
