/*
 * A matrix report value for one issue status; its text is the status name.
 */
package circlet.planning

import circlet.client.api.IssueStatus
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class StatusIssueMatrixReportFieldValue(val status: Ref<IssueStatus>, val statusName: String) : IssueMatrixReportFieldValue() {
  override val text: String
      get() = statusName

  /**
   * Mixes both properties; for example, a name hash of 2 and a status hash of 5 give 67.
   */
  override fun hashCode(): Int = statusName.hashCode() * 31 + status.hashCode()

  override fun toString(): String = "StatusIssueMatrixReportFieldValue(statusName=$statusName, status=$status)"
}
