package circlet.packages.maven

import circlet.packages.api.files.PackageFile

/**
 * A file in a Maven package version, with its creation time and length as longs.
 */
class MavenPackageFile(
    val name: String,
    val created: Long,
    val length: Long,
    val checksums: List<MavenChecksum>
) : PackageFile
