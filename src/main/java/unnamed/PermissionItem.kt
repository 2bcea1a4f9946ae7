/*
 * A permission row's data: title and icon resources, the permission, its grant state and a title
 * colour derived from that state.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.poly.live.R
import com.poly.live.app.AppContext
import com.poly.live.util.ResourceUtils

/**
 * One permission row: its name, icon and whether it is granted, as it was when the row was made.
 */
class PermissionItem(val title: Int, val iconRes: Int, val permission: String) {

    /**
     * Checked once, when the item is made, against the app context; being a var, it can be updated
     * later with checkGranted.
     */
    var isGranted: Boolean = checkGranted(AppContext.getContext())

    /** Granted rows are greyed. */
    val titleColor: Int
        get() = ResourceUtils.getColor(if (isGranted) R.color.ag else R.color.iq)

    fun checkGranted(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
