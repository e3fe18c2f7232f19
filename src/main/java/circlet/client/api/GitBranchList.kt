/*
 * A deprecated wrapper that holds a list of branch information records.
 */
package circlet.client.api

@Deprecated("")
class GitBranchList(val branches: List<BranchInfo>)
