/*
 * Goto status tags; External is the only value.
 */
package circlet.gotoEverything

enum class GotoStatusTag {
    External
}
