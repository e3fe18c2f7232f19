/*
 * A Source of Nothing whose observe ignores both callback and lifetime.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime

object NoopSource : Source<Nothing> {
	override fun observe(function: (Nothing) -> Unit, lifetime: Lifetime) {
	}
}
