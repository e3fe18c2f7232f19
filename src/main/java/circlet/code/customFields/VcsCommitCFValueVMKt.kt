/*
 * Defines the type option that lets a commit field switch between its single and list forms, and
 * converts existing values between them.
 */
@file:JvmName("VcsCommitCFValueVMKt")

package circlet.code.customFields

import circlet.code.api.customFields.VcsCommitCFType
import circlet.code.api.customFields.VcsCommitCFValue
import circlet.code.api.customFields.VcsCommitListCFType
import circlet.code.api.customFields.VcsCommitListCFValue
import circlet.customFields.vm.TypeOption

private val vcsCommitTypeOption = TypeOption.CanBeMultiple(
    ::VcsCommitCFType, ::VcsCommitListCFType, 17,
    multipleConversion = { oldValue, newType ->
        when {
            oldValue is VcsCommitCFValue && newType is VcsCommitListCFType -> oldValue.commit?.let { VcsCommitListCFValue(listOf(it)) }
            // Going from a list to a single value keeps only the first commit. An empty list, or a
            // missing commit, gives null.
            oldValue is VcsCommitListCFValue && newType is VcsCommitCFType -> oldValue.commits.firstOrNull()?.let { VcsCommitCFValue(it) }
            else -> null
        }
    }
)
