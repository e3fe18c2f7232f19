package circlet.packages.container.registry.model

/**
 * Class holds final Manifest entity data.
 */
data class Manifest(

        /**
         * Name of repository.
         */
        val name: String,

        /**
         * The digest of Manifest.
         */
        val digest: Digest,

        /**
         * The date when Manifest was created.
         */
        val created: Long,

        /**
         * The date when Manifest was last accessed.
         */
        val accessed: String?,

        /**
         * The list of layers that compose the Manifest.
         */
        val layers: List<String>?,

        /**
         * The list of tags associated with the Manifest.
         */
        val tags: List<String>?,

        val metadata: Map<String, String>?,

        val downloads: Long,

        val repository: String,

        val artifactType: String?,

        val subject: Digest? = null,

        val config: Digest?
)
