/*
 * Holds one protected-branch flag: whether linear history is enforced.
 */
package circlet.code.api

data class ProtectedBranchSettings(val enforceLinearHistory: Boolean)
