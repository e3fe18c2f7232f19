/*
 * Data holder for a registry status whose database name defaults to "registry".
 */
package circlet.packages.npm.api

data class NpmRegistryStatus(
    public val db_name: String = "registry"
)
