/*
 * Forwards to notHttpApiResult1 with p1, p2 and p3 all null.
 */
package circlet.client.api.compat.impl

suspend fun notHttpApi1(`$proxy`: TestServicesProxy): Unit = notHttpApiResult1(`$proxy`, null, null, null)
