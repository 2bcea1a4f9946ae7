/*
 * Shows a list of permission rows with Allow and Cancel buttons. onCreateView turns each
 * permission of CameraPermissions into a PermissionItem, fills the list through PermissionAdapter,
 * and wires the buttons. Allow requests all the permissions under REQUEST_CODE, and any answer,
 * granted or denied, closes the dialog in onRequestPermissionsResult. Each row is filled by a
 * PermissionRow, which must be bound to its view before it is filled.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.poly.live.R
import com.poly.live.module.base.BaseListAdapter
import com.poly.live.module.base.ViewCreator

/**
 * Tells, before the system asks, what calls need: one row per permission of CameraPermissions.
 * Allow asks for them all and the dialog closes once the user has answered; Cancel just closes it.
 */
class PermissionDialogFragment : DialogFragment() {

    private lateinit var binding: ButtonListBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ButtonListBinding.inflate(inflater, container, false)
        // Camera gets its own title and icon; every other permission shares the second pair, so
        // the order of rows follows CameraPermissions.PERMISSIONS.
        val items = CameraPermissions.PERMISSIONS.map { permission ->
            if (permission == Manifest.permission.CAMERA) {
                PermissionItem(R.string.k_, R.drawable.q_, permission)
            } else {
                PermissionItem(R.string.k9, R.drawable.s7, permission)
            }
        }
        binding.itemList.layoutManager = LinearLayoutManager(context)
        binding.itemList.adapter = PermissionAdapter(context, items)
        // dismissAllowingStateLoss does not throw if the fragment's state has already been saved.
        binding.btnCancel.setOnClickListener { dismissAllowingStateLoss() }
        // Fragment.requestPermissions delivers the answer to this fragment's
        // onRequestPermissionsResult with the same code.
        binding.btnOk.setOnClickListener { requestPermissions(CameraPermissions.PERMISSIONS, REQUEST_CODE) }
        return binding.root
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for other request codes leave the dialog open.
        if (requestCode == REQUEST_CODE) {
            dismissAllowingStateLoss()
        }
    }

    private class PermissionAdapter(context: Context?, items: List<PermissionItem>) :
        BaseListAdapter<PermissionItem>(context, items) {
        override fun getViewType(position: Int, item: PermissionItem): Int = 0

        /**
         * Returns a new PermissionRow on every call, so no row's binding is shared.
         */
        override fun getDelegate(position: Int): ViewCreator<PermissionItem> = PermissionRow()
    }

    private class PermissionRow : ViewCreator<PermissionItem> {
        private lateinit var row: PermissionItemBinding

        override fun createView(inflater: LayoutInflater, container: ViewGroup?): View? =
            inflater.inflate(R.layout.du, container, false)

        override fun onItemChildClick(view: View?, position: Int) {
            // Must run before onItemClick2, since row is lateinit and reading it first throws; a
            // null view fails here on the !! check.
            row = PermissionItemBinding.bind(view!!)
        }

        override fun onItemClick2(position: Int, entity: PermissionItem, viewId: Int) {
            row.iconImage.setImageResource(entity.iconRes)
            row.titleText.setText(entity.title)
            row.titleText.setTextColor(entity.titleColor)
            // A granted permission disables its action button; an item's grant state is computed
            // when the item is made, not rechecked here.
            row.actionButton.isEnabled = !entity.isGranted
        }
    }

    private companion object {
        const val REQUEST_CODE = 7
    }
}
