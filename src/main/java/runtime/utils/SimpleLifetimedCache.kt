/*
 * Declares a cache class whose key type must be Lifetimed.
 */
package runtime.utils

import libraries.coroutines.extra.Lifetimed

class SimpleLifetimedCache<K : Lifetimed, V>
