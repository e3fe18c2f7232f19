/*
 * Result object carrying a single list of strings named dangerBranches.
 */
package circlet.client.api

class TestConnectionResult(val dangerBranches: List<String>)
