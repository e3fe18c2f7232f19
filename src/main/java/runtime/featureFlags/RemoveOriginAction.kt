/*
 * Zero-argument action whose every invocation throws NullPointerException, never returning.
 */
package runtime.featureFlags

internal class RemoveOriginAction : Function0<Any> {
  override fun invoke(): Any {
    throw NullPointerException()
  }
}
