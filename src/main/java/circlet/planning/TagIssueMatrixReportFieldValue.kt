/*
 * A matrix report value for a tag; the tag and its name may both be null.
 */
package circlet.planning

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class TagIssueMatrixReportFieldValue(val tag: Ref<PlanningTag>?, val tagName: String?) : IssueMatrixReportFieldValue() {
  override val text: String?
    get() = tagName

  /**
   * Null parts add 0, so a value with no tag and no name hashes to 0.
   */
  override fun hashCode(): Int = (tagName?.hashCode() ?: 0) * 31 + (tag?.hashCode() ?: 0)

  override fun toString(): String = "TagIssueMatrixReportFieldValue(tagName=$tagName, tag=$tag)"
}
