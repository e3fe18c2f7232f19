/*
 * Singleton key under which feature flag view model data is persisted.
 */
package circlet.permissions

import runtime.persistence.PersistenceKey

object FeatureFlagsVmPersistenceKey : PersistenceKey
