/*
 * Implements UpsourceImportService, and the import lambdas and continuation hold an instance of it
 * as this$handle.
 */
package circlet.code.api.impl

import circlet.code.api.UpsourceImportService

internal class UpsourceImportServiceProxy : UpsourceImportService {
}
