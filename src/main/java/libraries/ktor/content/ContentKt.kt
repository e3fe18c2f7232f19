/*
 * Collects ByteBuffers into an in-memory array until the running size reaches the limit, then
 * moves the buffered bytes and all later buffers into a temporary file. The collect lambda and the
 * cleanup after it share the open file and its path; the file is closed on success or failure, and
 * a stored path selects Content.File over Content.Bytes.
 */
@file:JvmName("ContentKt")

package libraries.ktor.content

import io.ktor.utils.io.ByteReadChannel
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.file.Path
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import libraries.io.content.Content
import libraries.io.content.FileOperations

suspend fun Content.Companion.of(): Content {
	return collectContent(
		ByteReadChannel.Empty.toFlow(),
		0
	)
}

/**
 * Collects the flow into memory until [limit] bytes are reached, then spills everything into a temporary file.
 */
internal suspend fun Content.Companion.collectContent(
	flow: Flow<ByteBuffer>,
	limit: Int,
): Content {
	val file = AtomicReference<RandomAccessFile>()
	val path = AtomicReference<Path>()
	var size = 0L
	var bytes = ByteArray(16384)
	try {
		flow.collect { buffer ->
			val oldSize = size
			val remaining = buffer.remaining()
			size += remaining
			val channel0 = file.get()?.channel
			if (channel0 == null) {
				// Size already includes this buffer: with limit 100, 80 held bytes and a 30-byte
				// buffer, 110 >= 100 writes the 80 array bytes to the file, then the buffer.
				if (size >= limit) {
					withContext(Dispatchers.IO) {
						RandomAccessFile(
							FileOperations.createTempFile().also {
								path.set(it)
							}.toFile(),
							"rw"
						).let { randomAccessFile ->
							try {
								randomAccessFile.channel
							} finally {
								// Storing the file in finally lets the catch block close it even
								// if opening its channel throws.
								file.set(randomAccessFile)
							}
						}.also { channel1 ->
							channel1.write(
								ByteBuffer.wrap(
									bytes,
									0,
									oldSize.toInt()
								)
							)
							channel1.write(buffer)
						}
					}
				} else {
					buffer.get(
						bytes.let {
							// The array grows when fewer than 1024 bytes of headroom would remain,
							// to twice the new size capped at limit, and the oldSize bytes already
							// held are copied over.
							if (it.size < size + 1024) {
								min(
									size.toInt() * 2,
									limit
								).let { newSize ->
									ByteArray(newSize).apply {
										System.arraycopy(
											it,
											0,
											this,
											0,
											oldSize.toInt()
										)
									}
								}
							} else {
								it
							}
						}.also {
							bytes = it
						},
						oldSize.toInt(),
						remaining
					)
				}
			} else {
				withContext(Dispatchers.IO) {
					channel0.write(buffer)
				}
			}
		}
	} catch (throwable: Throwable) {
		file.get()?.let { file ->
			withContext(Dispatchers.IO) {
				file.close()
			}
		}
		throw throwable
	}
	file.get()?.let { file ->
		withContext(Dispatchers.IO) {
			file.close()
		}
	}
	path.get()?.let { path ->
		return Content.File(
			path,
			size
		)
	} ?: run {
		// The array may be longer than size, so the logical size is passed with it.
		return Content.Bytes(
			bytes,
			size.toInt()
		)
	}
}
