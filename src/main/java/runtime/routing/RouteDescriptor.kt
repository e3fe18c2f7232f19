/*
 * Base for route results that carry a lifetime. Each instance owns a LifetimeSource and exposes it
 * through the Lifetimed contract.
 */
package runtime.routing

import kotlinx.css.LinearDimension
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.PropertyImpl
import runtime.reactive.immutable

abstract class RouteDescriptor : RouteResult, Lifetimed {
val lifetimeSource = LifetimeSource()

/**
 * It is final, so every subclass reports the same object held in lifetimeSource.
 */
final override val lifetime: Lifetime
get() = lifetimeSource

// reactive properties are created on construction; their values are not kept
init {
immutable(true)
immutable(LinearDimension.inherit)
immutable(false)
PropertyImpl(16)
PropertyImpl(16)
}

}
