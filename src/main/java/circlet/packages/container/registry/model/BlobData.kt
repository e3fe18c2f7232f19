package circlet.packages.container.registry.model

/**
 * Contains parameters describing a blob data.
 */
data class BlobData(

        /**
         * digest of blob.
         */
        val digest: Digest,

        /**
         * The content type of the response content.
         */
        val contentType: String,

        /**
         * The date when blob was created.
         */
        val created: Long,

        /**
         * The size of blob in bytes.
         */
        val length: Long

) {
}
