/*
 * Contract for building a ReactionsVM tied to a caller-supplied LifetimeSource.
 */
package circlet.m2.extensions

import circlet.m2.ReactionsVM
import libraries.coroutines.extra.LifetimeSource

interface ReactionsExtension {
    fun createReactions(source: LifetimeSource) : ReactionsVM
}
