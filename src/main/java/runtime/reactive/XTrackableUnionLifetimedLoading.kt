/*
 * A lifetimed loading tracker that exposes the union lifetime that loaded values join.
 */
package runtime.reactive

import libraries.coroutines.extra.UnionLifetimeImpl

interface XTrackableUnionLifetimedLoading : XTrackableLifetimedLoading {
  val unionLifetime: UnionLifetimeImpl
}
