/*
 * Declares an empty interface for the merge request branch editor model.
 */
package circlet.code.review.edit

interface EditMergeRequestBranchesVM
