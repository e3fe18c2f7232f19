/*
 * Extension operators on Kotlin flows that count bytes, batch items into lists by size or age,
 * join two flows end to end, and turn a byte array into a one-item flow; each builds a cold flow
 * that does its work only when collected.
 */
package libraries.coroutines.extra

import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

fun Flow<ByteBuffer>.asCountingFlow(counter: AtomicLong): Flow<ByteBuffer> {
    return flow {
        // The count restarts at zero on every collection, so it reflects only the latest run.
        counter.set(0L)
        collect { byteBuffer ->
            counter.addAndGet(byteBuffer.remaining().toLong())
            emit(byteBuffer)
        }
    }
}

// A full chunk is emitted only when the next item arrives; the internal buffer is reused and a copy is emitted.
fun <T> Flow<T>.chunked(chunkSize: Int): Flow<List<T>> {
    return flow {
        val buffer = ArrayList<T>(chunkSize)
        collect { value ->
            if (buffer.size < chunkSize) {
                buffer.add(value)
            } else if (buffer.size == chunkSize) {
                emit(buffer.toList())
                buffer.clear()
                buffer.add(value)
            }
        }

        if (buffer.isNotEmpty()) {
            emit(buffer)
        }
    }
}

fun <T> Flow<T>.chunked(chunkSize: Int, maxAgeMillis : Int) : Flow<List<T>> {
    return flow {
        val buffer = ArrayList<T>(chunkSize)
        var started = System.currentTimeMillis()
        collect { value ->
            if(buffer.size < chunkSize) {
                buffer.add(value)
            }

            // Age is checked only when an item arrives and is measured from the last emit; with
            // chunkSize 3, items a, b, c emit [a, b, c] at c.
            if(buffer.size == chunkSize || (System.currentTimeMillis() - started) > maxAgeMillis) {
                emit(buffer.toList())
                buffer.clear()
                started = System.currentTimeMillis()
            }
        }

        if(buffer.isNotEmpty()) {
            emit(buffer)
        }
    }
}

operator fun <T> Flow<T>.plus(second: Flow<T>): Flow<T> {
    return flow {
        // The second flow is collected only after this one completes.
        emitAll(this@plus)
        emitAll(second)
    }
}

fun ByteArray.toFlow(): Flow<ByteBuffer> {
    return flow {
        emit(ByteBuffer.wrap(this@toFlow))
    }
}
