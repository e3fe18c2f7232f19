package libraries.ktor.request

import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.charset
import io.ktor.utils.io.charsets.a
import io.ktor.utils.io.core.Input

import kotlin.text.Charsets

suspend fun HttpResponse.readText():String {
    val input = body<Input>()
    // Falls back to Charsets.b when the response declares no charset.
    val charset = this.charset()?: Charsets.b
    val decoder = charset.newDecoder()
    return decoder.a(input, 0)
}
