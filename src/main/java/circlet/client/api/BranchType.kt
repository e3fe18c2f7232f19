/*
 * Categories a branch can fall into: active, stale, mine, or merged.
 */
package circlet.client.api

enum class BranchType { Active, Stale, My, Merged }
