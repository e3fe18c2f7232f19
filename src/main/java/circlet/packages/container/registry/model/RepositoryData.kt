package circlet.packages.container.registry.model

/**
 * Holds container registry catalogue info.
 */
data class RepositoryData(
        /**
         * Name of catalogue.
         */
        val name: String,

        /**
         * Manifests that are in catalogue.
         */
        val manifests: List<Manifest>
)
