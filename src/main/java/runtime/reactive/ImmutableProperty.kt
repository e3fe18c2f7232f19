package runtime.reactive

/**
 * A property that always holds [value], under the name its callers build it by.
 */
open class ImmutableProperty<T>(value: T) : ImmutablePropertyImpl<T>(value)
