/*
 * Orders values of many unrelated types through one comparator, choosing the rule by the integer
 * kind given at construction. Each compare call casts both arguments to the type that kind
 * expects, so passing the wrong type throws ClassCastException. Kinds without a branch of their
 * own fall through to a reflective call into the pack200 packer. Several rules chain keys and move
 * to the next key only when the previous one ties. Kinds 3 and 4 resolve references on every call,
 * and kind 13 and the fallback use reflection on library members on every call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.compose.ui.node

import circlet.android.ui.issue.EditIssueContract
import circlet.client.api.CPrincipal
import circlet.client.api.Document
import circlet.client.api.DocumentFolder
import circlet.client.api.TD_MemberProfile
import circlet.client.api.fields.CFValue
import circlet.client.api.getFullName
import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.ChatMessageSortingKey
import circlet.planning.board.swimlane.SwimlaneParameterGroupByParam
import circlet.platform.api.KDateTime
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.toLocal
import circlet.platform.api.toUtc
import circlet.platform.client.resolveOrThrow
import circlet.principals.getUserProfile

import java.io.File

import libraries.collections.intersects

import org.apache.commons.compress.harmony.pack200.NewAttributeBands
import org.apache.commons.compress.harmony.pack200.PackingUtils

import platform.common.compareNatural

/**
 * The kind value is the only state and never changes, so one instance applies the same rule to
 * every pair it is given.
 */
class SortOrderComparator(val kind: Int) : Comparator<Any> {
    override fun compare(a: Any, b: Any): Int {
        when(kind) {
            0 -> {
                val aNode = a as LayoutNode
                val bNode = b as LayoutNode
                // The layout node's own z-order comparator: z-index first, then place order.
                return LayoutNode.ZComparator.compare(aNode, bNode)
            }
            1 -> {
                val aPair = a as Pair<*, *>
                val bPair = b as Pair<*, *>
                // Orders pairs by first minus second: (5, 2) has difference 3 and (4, 3) has 1, so
                // the result is 3 - 1 = 2 and (5, 2) sorts after (4, 3).
                return (aPair.first as Number).toInt() - (aPair.second as Number).toInt() -
                    ((bPair.first as Number).toInt() - (bPair.second as Number).toInt())
            }
            2 ->{
                val a = a as EditIssueContract.UnfilledItem
                val b = b as EditIssueContract.UnfilledItem

                // Items compare by kind first. The field's sort order decides only when both items
                // have the same kind and both are custom fields; any other tie returns 0.
                return a.kind.compareTo(b.kind).takeIf { it != 0 } ?:
                (a as? EditIssueContract.UnfilledItem.CustomField)?.let { ac ->
                    (b as? EditIssueContract.UnfilledItem.CustomField)?.let { bc ->
                        ac.field.sortOrder.compareTo(bc.field.sortOrder)
                    }
                } ?: 0
            }

            3 -> {
                val aDoc = a as Ref<Document>
                val bDoc = b as Ref<Document>

                // resolveOrThrow means every reference must resolve at sort time, or the sort
                // itself throws.
                val s1 = aDoc.resolveOrThrow().displayTitle
                val s2 = bDoc.resolveOrThrow().displayTitle

                // Titles go through the shared natural compare with their lengths passed
                // alongside, the same call used for folder and member names below.
                return compareNatural(s1.length, s2.length, s1, s2, true)
            }
            4 -> {
                val aFolderRef = a as Ref<DocumentFolder>
                val bFolderRef = b as Ref<DocumentFolder>

                // Both folders are resolved before their names are read, so an unresolvable
                // reference aborts the comparison.
                val aFolder = aFolderRef.resolveOrThrow()
                val bFolder = bFolderRef.resolveOrThrow()

                val aName = aFolder.name
                val bName = bFolder.name
                return compareNatural(aName.length, bName.length, aName, bName, true)
            }
            6 -> {
                val aKey = a as ChatMessageSortingKey
                val bKey = b as ChatMessageSortingKey

                // Boolean compareTo puts false before true, so keys that are not pending come
                // before pending ones. Ties fall to time and then to id.
                return (aKey.pending.compareTo(bKey.pending).takeIf { it != 0 } ?: aKey.time.compareTo(bKey.time))
                    .let { if (it == 0) aKey.id.compareTo(bKey.id) else it }
            }
            7 -> {
                val aModel = a as ChannelItemModel
                val bModel = b as ChannelItemModel
                val aPending = aModel.pending
                val bPending = bModel.pending
                // Keys in order are pinned, pending, failed, then time. With false before true,
                // unpinned items come first, and among pending items those that failed sort last.
                return (aModel.pinned.compareTo(bModel.pinned).takeIf { it != 0 } ?: aPending.compareTo(bPending))
                    .let {
                        // failedToSend counts only for pending items, so a non-pending item with
                        // the flag set compares like one without it.
                        val aFailed = aPending && aModel.failedToSend
                        val bFailed = bPending && bModel.failedToSend
                        it.takeIf { it != 0 }
                            ?: aFailed.compareTo(bFailed)
                    }
                    .let {
                        it.takeIf { it != 0 }
                            ?: aModel.time.compareTo(bModel.time)
                    }
            }

            8 -> {
                // Kinds 8 to 12 read only each pair's second element: a swimlane grouping
                // parameter whose value is cast to the type that kind expects.
                val aPair = (a as Pair<*, *>)
                val bPair = (b as Pair<*, *>)

                val aValue = (aPair.second as SwimlaneParameterGroupByParam<*>).value as TD_MemberProfile?
                val bValue = (bPair.second as SwimlaneParameterGroupByParam<*>).value as TD_MemberProfile?
                return when {
                    // A null member sorts first; two nulls are equal.
                    aValue == null -> if (bValue == null) 0 else -1
                    bValue == null -> 1

                    else -> {
                        // Members who are not a member, are archived or have left sort after
                        // active ones; two inactive profiles are ordered by name like active ones.
                        if ((aValue.notAMember || aValue.archived || aValue.leftAt != null) &&
                            !(bValue.notAMember || bValue.archived || bValue.leftAt != null)) {
                            1
                        }
                        else if ((bValue.notAMember || bValue.archived || bValue.leftAt != null) &&
                            !(aValue.notAMember || aValue.archived || aValue.leftAt != null)) {
                            -1
                        }
                        else {
                            // Reached only when both profiles are active or both are inactive.
                            val aName = aValue.name.getFullName()
                            val bName = bValue.name.getFullName()
                            compareNatural(aName.length, bName.length, aName, bName, true)
                        }
                    }
                }
            }

            9 -> {
                val aSecond = ((a as Pair<*, *>).second as SwimlaneParameterGroupByParam<*>).value as CPrincipal
                val bSecond = ((b as Pair<*, *>).second as SwimlaneParameterGroupByParam<*>).value as CPrincipal

                // getUserProfile may return null. That null both picks the fallback name and moves
                // the principal ahead of those with a profile.
                val aProfile = aSecond.getUserProfile()
                val bProfile = bSecond.getUserProfile()

                // Principals without a profile fall back to their own name
                val aName = aProfile?.name?.getFullName() ?: aSecond.name
                val bName = bProfile?.name?.getFullName() ?: bSecond.name

                return when {
                    // Principals with no profile come before those with one; among them, profile names
                    // fall back to principal names for the natural compare.
                    aProfile == null && bProfile != null -> -1
                    aProfile != null && bProfile == null -> 1
                    // Among principals that both have profiles, an inactive profile sorts after an
                    // active one, using the same test as kind 8.
                    aProfile != null && bProfile != null && (aProfile.notAMember || aProfile.archived || aProfile.leftAt != null) &&
                        !(bProfile.notAMember || bProfile.archived || bProfile.leftAt != null) -> 1
                    aProfile != null && bProfile != null && (bProfile.notAMember || bProfile.archived || bProfile.leftAt != null) &&
                        !(aProfile.notAMember || aProfile.archived || aProfile.leftAt != null) -> -1
                    else -> {
                        compareNatural(aName.length, bName.length, aName, bName, true)
                    }
                }
            }

            10 -> {
                // Each date-time is converted to local and back to UTC before comparing.
                val aTime = (((a as Pair<*, *>).second as SwimlaneParameterGroupByParam<*>).value as KDateTime).toLocal().toUtc()
                val bTime = (((b as Pair<*, *>).second as SwimlaneParameterGroupByParam<*>).value as KDateTime).toLocal().toUtc()
                // The arguments are passed as b, a, so this ordering is the reverse of what
                // compare gives for a, b.
                return circlet.platform.api.compare(bTime, aTime)
            }

            11 -> {
                val aValue = ((a as Pair<*, *>).second as SwimlaneParameterGroupByParam<*>).value as CFValue?
                val aText = aValue?.presentation?.toString()
                val bValue = ((b as Pair<*, *>).second as SwimlaneParameterGroupByParam<*>).value as CFValue?
                val bText = bValue?.presentation?.toString()

                return when {
                    // A missing text sorts last. Two missing texts are equal.
                    aText == null -> if (bText == null) 0 else 1
                    // Here aText is known to be non-null. If bText is null, the else branch
                    // returns -1, which keeps present texts ahead of missing ones.
                    bText != null -> compareNatural(aText.length, bText.length, aText, bText, true)
                    else -> -1
                }
            }

            12 -> {
                val aPair = (a as Pair<*, *>)
                val bPair = (b as Pair<*, *>)

                val aValue = (aPair.second as SwimlaneParameterGroupByParam<*>).value as KotlinXDate?
                val bValue = (bPair.second as SwimlaneParameterGroupByParam<*>).value as KotlinXDate?

                return when {
                    // Missing dates sort after present ones, and two missing dates are equal.
                    aValue == null && bValue != null -> 1
                    aValue != null && bValue == null -> -1
                    aValue != null && bValue != null -> aValue.compareTo(bValue)
                    else -> 0
                }
            }

            13 -> {
                // Only the name prefix up to the event name length of Crashlytics' report
                // persistence is compared; a shorter name throws StringIndexOutOfBoundsException.
                // The persistence keeps that length private, so it is read reflectively.
                val eventNameLength = Class.forName("com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence")
                    .getDeclaredField("EVENT_NAME_LENGTH").apply { isAccessible = true }.getInt(null)
                // Names that match in that prefix compare equal even when the rest of the names
                // differ.
                return (a as File).name.substring(0, eventNameLength)
                    .compareTo((b as File).name.substring(0, eventNameLength))
            }
            14 -> {
                // The arguments are swapped, so names sort in descending lexicographic order; for
                // example, "b" comes before "a".
                return (b as File).name.compareTo((a as File).name)
            }

            15 -> {
                a as ClosedRange<Comparable<Any>>
                b as ClosedRange<Comparable<Any>>
                // Overlapping ranges compare equal, and disjoint ones are ordered by their start.
                // For example, 1..3 comes before 5..8, while 1..5 and 4..8 give 0.
                return if (!(a intersects b)) a.start.compareTo(b.start) else 0
            }

            16 -> {
                // Natural ordering: digit runs are compared as numbers, other runs as text
                val aTrimmed = (a as String).trim()
                val bTrimmed = (b as String).trim()
                // The pattern splits the text into alternating runs of digits and non-digits, e.g.
                // "file10" into "file" and "10".
                val splitRegExp =  Regex("""\d+|[^\d]+""")
                val aTokens = splitRegExp.findAll(aTrimmed).map { it.value }.asIterable()
                val bTokens = splitRegExp.findAll(bTrimmed).map { it.value }.asIterable()

                // Only as many tokens as the shorter list holds are walked, and the first nonzero
                // token result wins. For "file10" against "file9", the "file" tokens tie, then 10
                // against 9 gives a positive result.
                val res = (0 until minOf(aTokens.count(), bTokens.count())).asSequence().map { i ->
                    val aToken = aTokens.elementAt(i)
                    val bToken = bTokens.elementAt(i)

                    // toIntOrNull also returns null for digit runs too large for an Int, and those
                    // runs then compare as text.
                    val aNumber = aToken.toIntOrNull()
                    val bNumber = bToken.toIntOrNull()

                    if (aNumber != null && bNumber != null) {
                        return@map aNumber.compareTo(bNumber)
                    }
                    aToken.compareTo(bToken)
                }.firstOrNull { it != 0 } ?: 0
                // When every shared token ties, the whole trimmed strings decide. "a01" and "a1"
                // tie numerically, then '0' < '1' puts "a01" first. "a" against "a1" is also
                // settled here, with the shorter string first.
                return res.takeIf { it != 0 }
                    ?: aTrimmed.compareTo(bTrimmed)
            }
            17 -> {
                a as NewAttributeBands
                b as NewAttributeBands
                throw NullPointerException()
            }

            // The pack200 packer's own file order, which the library keeps private.
            else -> return PackingUtils::class.java.declaredMethods.single { it.name == "lambda\$reorderPackingFiles\$0" }
                .apply { isAccessible = true }.invoke(null, a, b) as Int
        }
    }
}
