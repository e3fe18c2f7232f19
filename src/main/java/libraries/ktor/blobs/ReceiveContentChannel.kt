/*
 * Reads a Ktor request body as an InputStream and exposes it as a blocking ReadableByteChannel.
 */
package libraries.ktor.blobs

import io.ktor.server.application.ApplicationCall
import io.ktor.server.plugins.CannotTransformContentToTypeException
import io.ktor.server.request.receiveNullable
import io.ktor.util.reflect.typeInfoImpl
import java.io.InputStream
import java.nio.channels.Channels
import java.nio.channels.ReadableByteChannel
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
suspend fun receiveContentChannel(call: ApplicationCall): ReadableByteChannel {
    val type = typeOf<InputStream>()
    // TypeInfo is built by hand from the KType so that receiveNullable can pick an InputStream
    // converter.
    val typeInfo = typeInfoImpl(type.javaType, InputStream::class, type)
    // A null body becomes CannotTransformContentToTypeException instead of a null channel.
    val ins = call.receiveNullable<InputStream>(typeInfo) ?: throw CannotTransformContentToTypeException(typeInfo.kotlinType!!)
    return Channels.newChannel(ins)
}
