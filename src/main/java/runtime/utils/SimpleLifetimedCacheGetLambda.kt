/*
 * Declares a private zero-argument function object typed to return Any.
 */
package runtime.utils

private class SimpleLifetimedCacheGetLambda : () -> Any {
  override fun invoke(): Any = TODO()
}
