/*
 * Runs transform on every element in its own child coroutine and resumes the caller with the first
 * non-null result, or with null once every transform has finished without one. A shared flag makes
 * sure the continuation is resumed only once. Because coroutineScope waits for its children, the
 * call returns only after every launched transform has completed.
 */
@file:JvmName("SelectedContactVmKt")

package circlet.m2.contacts2

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume

/**
 * Applies [transform] to all elements in parallel and returns the first non-`null` result, or `null` if there is none.
 */
suspend inline fun <T, reified R : Any> Iterable<T>.mapFirstNotNullAsync(crossinline transform: suspend (T) -> R?): R? =
    coroutineScope {
        suspendCancellableCoroutine { cont ->
            val nonNullFound = AtomicBoolean(false)
            val transformCount = AtomicInteger(0)
            // count() walks the Iterable once, and the map below walks it again, so both passes
            // must see the same elements.
            val listSize = count()
            // With no elements, no coroutine is launched and nothing could resume later, so the
            // result is null straight away.
            if (listSize == 0) {
                cont.resume(null)
            }
            this@mapFirstNotNullAsync.map { element ->
                launch {
                    try {
                        val transformed = transform(element)
                        // compareAndSet lets only the first non-null result win; later non-null
                        // results are dropped and never resume the continuation.
                        if (transformed != null && nonNullFound.compareAndSet(false, true)) {
                            cont.resume(transformed)
                        }
                    } finally {
                        // This runs whether the transform returns or throws, so every element is
                        // counted. For example, with 3 elements that all give null, the third
                        // completion reaches 3 and resumes null; the flag keeps this from clashing
                        // with a non-null resume.
                        if (transformCount.incrementAndGet() == listSize && nonNullFound.compareAndSet(false, true)) {
                            cont.resume(null)
                        }
                    }
                }
            }
        }
    }
