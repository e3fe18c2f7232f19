/*
 * View model type built on VMBase; DropdownListDerived receives an instance as its outer argument.
 */
package mobile.code.review

import runtime.reactive.VMBase

internal class AuthorsListVMImp protected constructor() : VMBase(null!!)
