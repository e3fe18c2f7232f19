/*
 * Marks whether a branch event concerns the merge request's source branch or its target branch.
 */
package circlet.code.api

enum class MergeRequestBranchType {
    SOURCE, TARGET
}
