/*
 * Plan-items tree view models are Lifetimed, so each is bound to a lifetime.
 */
package circlet.planning.checklist

import libraries.coroutines.extra.Lifetimed

interface PlanItemsTreeVm : Lifetimed
