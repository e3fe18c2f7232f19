/*
 * Pairs a Double amount with a currency; the empty companion permits companion extensions.
 */
package circlet.client.api

data class Money(val amount: Double, val currency: Currency) {
    companion object
}
