/*
 * Runs greetTx on this proxy through a fresh GreetTxResultBlock and returns its text.
 */
package circlet.client.api.compat.impl

@Suppress("ClassName", "RemoveRedundantQualifierName")
suspend fun TestServicesProxy.greetTx (who: String, delay: Int, statementCount: Int): String {
    return GreetTxResultBlock(this, who, delay, statementCount).invoke()
}
