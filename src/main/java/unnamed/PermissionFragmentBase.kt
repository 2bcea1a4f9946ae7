/*
 * Open fragment base that fixes BaseFragment's view model type to BaseViewModel and adds nothing
 * else.
 */
package unnamed

import com.poly.live.module.base.BaseFragment
import com.poly.live.module.base.BaseViewModel

open class PermissionFragmentBase : BaseFragment<BaseViewModel>()
