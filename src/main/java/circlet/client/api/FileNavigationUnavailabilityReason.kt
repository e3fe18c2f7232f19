package circlet.client.api

/**
 * Explains why code navigation cannot be offered for a file.
 */
enum class FileNavigationUnavailabilityReason {
    // Repository containing the file is not indexed
    REPOSITORY_NOT_INDEXED,
    // File wasn't found in indexes
    FILE_NOT_FOUND,
    // Repository indexing is obsolete and FileRevisionId of indexed file doesn't match given
    FILE_HASH_MISMATCH
}
