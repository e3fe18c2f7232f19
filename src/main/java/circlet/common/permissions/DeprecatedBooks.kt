package circlet.common.permissions

/**
 * The deprecation message of the folder (book) rights, which the document rights replace.
 */
const val DEPRECATED_BOOKS_IN_FAVOR_OF_DOCUMENTS = "Folders are replaced by documents; use the document rights"
