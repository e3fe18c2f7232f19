package libraries.io.storage

/**
 * A directory of a blob storage, known by its name.
 */
interface DirectoryInfo {
    val name: String
}
