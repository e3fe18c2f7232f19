/*
 * Reports the outcome of a subtree fetch, with a message and the commit list.
 */
package circlet.client.api

import platform.common.ApiFlagAnnotation

@ApiFlagAnnotation
data class FetchSubtreeResult(val success: Boolean, val message: String, val commits: List<String>)
