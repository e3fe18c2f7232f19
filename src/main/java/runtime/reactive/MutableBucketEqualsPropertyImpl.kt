/*
 * Wraps a main property and fires per-value buckets when the value enters or leaves them; reads,
 * change streams and observers go straight to main.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime
import kotlin.math.absoluteValue

internal class MutableBucketEqualsPropertyImpl<T>(initialValue: T) : MutableBucketEqualsProperty<T> {

	val main = PropertyImpl(initialValue)

	// Equality listeners are spread over a fixed set of buckets by the value's hash code
	val buckets = Array<MutableProperty<Unit>>(30) { PropertyImpl(Unit) }

	fun bucketFor(value: T): MutableProperty<Unit> {
		// The remainder is taken before absoluteValue, so a hash of -31 gives -1 and then index 1,
		// which keeps the index within 0..29.
		return buckets[(value.hashCode() % buckets.size).absoluteValue]
	}

	override var value: T
		get() = main.value
		set(v) {
			val old = main.value
			if (old != v) {
				main.value = v
				val oldBucket = bucketFor(old)
				val newBucket = bucketFor(v)
				// Both the bucket being left and the bucket being entered fire; when the two
				// coincide it fires once.
				oldBucket.fire()
				if (oldBucket != newBucket) {
					newBucket.fire()
				}
			}
		}

	override fun fire() {
		main.fire()
		bucketFor(main.value).fire()
	}

	override val changes: Source<T> get() = main.changes

	override val source: Source<T> get() = main.source


	override fun observe(sink: (T) -> Unit, lifetime: Lifetime) {
		main.observe(sink, lifetime)
	}
}
