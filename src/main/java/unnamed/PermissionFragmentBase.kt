package unnamed

/**
 * Declares nothing of its own. It is open so fragments can extend it in place of BaseFragment.
 */
open class PermissionFragmentBase : BaseFragment()
