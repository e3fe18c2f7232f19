/*
 * Defines a set of lowercase field names, listing singular and plural forms such as version and
 * versions. Membership is exact and case-sensitive, so "Version" does not match.
 */
package circlet.common.customfields

val standardFieldNames = setOf(
    "assignee",
    "priority",
    "severity",
    "type",
    "target version",
    "target versions",
    "fix version",
    "fix versions",
    "affected version",
    "affected versions",
    "version",
    "versions",
    "state",
    "subsystem",
    "subsystems",
    "systems",
    "system",
    "module",
    "modules",
    "tester",
    "qa",
    "qa engineer",
    "triaged",
    "related issue",
    "related issues"
)
