/*
 * Enumerates two package file kinds, each with a type name; the media type is a constructor
 * parameter only, not stored.
 */
package circlet.packages.pypi.common.metadata

@Suppress("EnumEntryName")
enum class PythonPackageFileType(val typeName: String, mediaType: String) {
    source("sdist", "application/tar+gzip"),
    distribution("bdist_wheel", "application/zip");

    companion object
}
