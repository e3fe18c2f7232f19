/*
 * Holds one nullable suspend block in a public mutable field that starts as null.
 */
package runtime.async

class MostRecentThrottle {
  var pendingBlock: (suspend () -> Unit)? = null
}
