/*
 * This private function object throws NullPointerException on every invocation.
 */
package runtime.reactive

private class IndexedAction() : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? = throw NullPointerException()
}
