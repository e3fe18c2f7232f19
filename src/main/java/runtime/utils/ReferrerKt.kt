/*
 * Matches referrer strings that name one of the listed hosts, with optional http or https scheme
 * and subdomain prefix.
 */
@file:JvmName("ReferrerKt")

package runtime.utils

private val referrerPattern =
    Regex("^(https?://)?([\\w.-]+)?(alpha.example|bravo.example|charlie.example|delta.example|echo.example|foxtrot.example|golf.example|hotel.example|india.example|juliett.example).*")
