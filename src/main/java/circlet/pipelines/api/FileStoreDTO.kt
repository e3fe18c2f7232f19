package circlet.pipelines.api

/**
 * Sealed, so a `when` over these stores must cover Repository and Text to be exhaustive.
 */
sealed class FileStoreDTO {
    class Repository : FileStoreDTO {
        constructor(key: String, name: String)
    }
    class Text : FileStoreDTO {
        constructor(text: String)
    }
}
