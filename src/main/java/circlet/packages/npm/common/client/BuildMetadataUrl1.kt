package circlet.packages.npm.common.client

import io.ktor.http.URLBuilder
import io.ktor.http.appendPathSegments
import io.ktor.http.takeFrom

// Points the builder at the given URL and appends the tarball path.
private class BuildMetadataUrl1(private val packageName: String) : (URLBuilder) -> Unit {
    /**
     * The path is a fixed string and does not depend on the package name.
     */
    private val tarballPath = "null/-/null-null.tgz"

    override fun invoke(builder: URLBuilder) {
        // The given string replaces the builder's whole URL before the path is appended.
        builder.takeFrom(packageName)
        builder.appendPathSegments(tarballPath)
    }
}
