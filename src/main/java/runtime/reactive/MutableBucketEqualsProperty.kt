/*
 * Joins BucketEqualsProperty and MutableProperty without adding any members of its own.
 */
package runtime.reactive

interface MutableBucketEqualsProperty<T> : BucketEqualsProperty<T>, MutableProperty<T>
