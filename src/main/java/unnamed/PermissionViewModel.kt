/*
 * The list is null until it is first set or posted, so observers must allow for null.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The rows of a permission dialog, kept across configuration changes.
 */
class PermissionViewModel : ViewModel() {
    val permissionStatus = MutableLiveData<List<PermissionItem>>()
}
