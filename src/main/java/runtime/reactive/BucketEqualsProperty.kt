package runtime.reactive

/**
 * A property whose listeners are spread over buckets by value hash; see
 * MutableBucketEqualsPropertyImpl.
 */
interface BucketEqualsProperty<T> : Property<T> {
    companion object {
        fun <T> create(initialValue: T): MutableBucketEqualsProperty<T> = MutableBucketEqualsPropertyImpl(initialValue)
    }
}
