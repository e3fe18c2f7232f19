/*
 * Declares a singleton persistence key for the tiers view model.
 */
package circlet.tiers

import runtime.persistence.PersistenceKey

object TiersVmPersistenceKey : PersistenceKey
