/*
 * Defines the singleton key object that identifies the app UI extension persistence store.
 */
package circlet.applications.extensions

import runtime.persistence.PersistenceKey

object AppUiExtensionPersistenceKey : PersistenceKey
