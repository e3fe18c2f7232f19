/*
 * Gives an owner its own lifetime, nested inside a parent lifetime.
 */
package runtime.utils

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.makeNestedOrTerminated

class NestedLifetimed(parentLifetime: Lifetime) : Lifetimed {
  /**
   * The nested lifetime comes from makeNestedOrTerminated, so it ends no later than the parent.
   */
  override val lifetime: LifetimeSource = parentLifetime.makeNestedOrTerminated()
}
