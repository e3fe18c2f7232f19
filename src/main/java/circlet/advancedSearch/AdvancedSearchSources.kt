/*
 * Singleton that keeps a private mutable list of providers typed as Any.
 */
package circlet.advancedSearch

object AdvancedSearchSources {
    private val providers = mutableListOf<Any>()
}
