package runtime.reactive

object FlattenFunction: (Any?) -> Any? {
  override fun invoke(it: Any?): Any? {
    // Null becomes NoopSource; a non-Source value throws ClassCastException here.
    return it as Source<Any?>? ?: NoopSource
  }
}
