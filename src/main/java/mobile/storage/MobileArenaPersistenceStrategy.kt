/*
 * Defines a closed set of two persistence strategies: a shared Default object and a Recent class.
 */
package mobile.storage

sealed class MobileArenaPersistenceStrategy {
    object Default : MobileArenaPersistenceStrategy()
    class Recent : MobileArenaPersistenceStrategy()

    companion object
}
