package circlet.documentFilters

/**
 * Whether a document is shared with others; a null filter shows both.
 */
enum class SharingStatus {
    SHARED,
    NOT_SHARED
}
