/*
 * Pairs a Lifetimed object with the Persistence store its properties use.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetimed
import runtime.persistence.Persistence

interface PersistedVM : Lifetimed {

    val persistence : Persistence
}
