package libraries.ktor.request

import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.charset
import io.ktor.utils.io.charsets.decode
import io.ktor.utils.io.core.Input

import kotlin.text.Charsets

suspend fun HttpResponse.readText():String {
    val input = body<Input>()
    // Falls back to ISO-8859-1, HTTP's default, when the response declares no charset.
    val charset = this.charset()?: Charsets.ISO_8859_1
    val decoder = charset.newDecoder()
    return decoder.decode(input)
}
