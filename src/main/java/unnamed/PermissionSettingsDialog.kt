/*
 * Shows a dialog listing the runtime permissions passed in its arguments (record audio, camera,
 * read phone state), one row each with icon, title and an action button that is disabled once
 * granted. newInstance puts the source and permission list into the arguments bundle. onCreateView
 * inflates the binding and calls initialize, which builds the rows into PermissionViewModel's
 * permissionStatus LiveData and attaches a RecyclerView adapter. An observer copies each new
 * permissionStatus value into the adapter's list. onResume rechecks grant state and publishes a
 * rebuilt list when anything changed, for example after coming back from the app details settings
 * screen that one button opens.
 */
package unnamed

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.poly.live.R
import com.poly.live.app.AppContext
import com.poly.live.module.base.BaseListAdapter
import com.poly.live.module.base.ViewCreator
import com.poly.live.util.ResourceUtils

class PermissionSettingsDialog : DialogFragment() {

    /**
     * newInstance is static for Java callers; the keys "source" and "permissions" must match those
     * read in initialize.
     */
    companion object Factory {

        @JvmStatic
        fun newInstance(source: String?, permissions: ArrayList<String>?): PermissionSettingsDialog {
            val dialog = PermissionSettingsDialog()
            val args = Bundle()
            args.putStringArrayList("permissions", permissions)
            args.putString("source", source)
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * Set in onCreateView before initialize runs, which reads it straight away.
     */
    private lateinit var binding: ItemDialogBinding
    private lateinit var permissionModel: PermissionViewModel
    private var adapter: PermissionAdapter? = null
    /**
     * Filled from the arguments in initialize, and read again by buildPermissionItems on every
     * rebuild in onResume.
     */
    private val permissions: MutableList<String> = ArrayList()

    private fun initialize() {
        permissionModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[PermissionViewModel::class.java]

        if (arguments != null) {
            arguments!!.getString("source")
            arguments!!.getStringArrayList("permissions")?.let { permissions.addAll(it) }
        }
        // buildPermissionItems returns a list, never null, so an empty or missing argument list
        // gives an empty adapter rather than a dismiss.
        permissionModel.permissionStatus.value = buildPermissionItems()
        val itemPermissions = permissionModel.permissionStatus.value
        if (itemPermissions == null) {
            dismissAllowingStateLoss()
        } else {
            binding.listView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // The adapter gets its own ArrayList copy, so the observer below refills that copy
            // instead of sharing the LiveData value.
            adapter = PermissionAdapter(context, ArrayList(itemPermissions))
            binding.listView.adapter = adapter
        }
        binding.cancelButton.setText(getString(R.string.kb))

        // The value was already set above, so LiveData also delivers it to this observer once the
        // fragment is started; the rows are recopied and the text set at 81 is replaced.
        permissionModel.permissionStatus.observe(this) {
            val newItems = adapter?.getItems() as MutableList<PermissionItem>
            newItems.clear()
            newItems.addAll(it!!)
            adapter?.notifyDataSetChanged()
            if (activity != null) {
                binding.cancelButton.setText(R.string.kd)
            }
        }

        binding.cancelButton.setOnClickListener { openAppSettings(it) }
        binding.confirmButton.setOnClickListener { onCancel(it) }
    }

    private fun onCancel(v: View) {
        dismissAllowingStateLoss()
    }

    /**
     * Opens the system app details screen for the package name given as a literal, then closes the
     * dialog.
     */
    private fun openAppSettings(v: View) {
        if (activity == null) return
        activity!!.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", "com.poly.live", null))
        )
        dismissAllowingStateLoss()
    }

    /**
     * Maps each requested permission string to a row in argument order. Strings other than the
     * three handled ones are skipped, and a duplicated string gives duplicate rows.
     */
    private fun buildPermissionItems(): List<PermissionItem> {
        val permissionItems: MutableList<PermissionItem> = ArrayList()

        for (item in permissions) {
            when (item) {
                Manifest.permission.RECORD_AUDIO -> {
                    permissionItems.add(
                        PermissionItem(
                            R.string.k9,
                            R.drawable.s7, Manifest.permission.RECORD_AUDIO
                        )
                    )
                }
                Manifest.permission.CAMERA -> {
                    permissionItems.add(
                        PermissionItem(
                            R.string.k_,
                            R.drawable.q_, Manifest.permission.CAMERA
                        )
                    )
                }
                Manifest.permission.READ_PHONE_STATE -> {
                    val item = PermissionItem(R.string.ka,
                        R.drawable.t9, Manifest.permission.READ_PHONE_STATE)
                    permissionItems.add(item)
                }
            }
        }

        return permissionItems
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val decorView = window.decorView
            // The window background is transparent, so this 30dp decor padding leaves a visible
            // margin around content that otherwise spans the full width.
            val padding = ResourceUtils.dpToPx(30f)
            decorView.setPadding(padding, padding, padding, padding)
            val layoutParams = window.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = layoutParams
            window.setWindowAnimations(R.style.wl)
        }
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // Swallow the back key so the dialog can only be closed through its buttons
        dialog.setOnKeyListener { dialog: DialogInterface?, keyCode: Int, event: KeyEvent? -> keyCode == KeyEvent.KEYCODE_BACK }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ItemDialogBinding.inflate(inflater, container, false)
        initialize()
        return binding.root
    }

    /**
     * permissionModel is lateinit and set in initialize, so this relies on onCreateView having run
     * first.
     */
    override fun onResume() {
        super.onResume()
        val itemPermissions = permissionModel.permissionStatus.value
        if (itemPermissions != null && itemPermissions.isNotEmpty()) {
            var notify = false

            // Rebuild the list once a permission's grant state changed while away (e.g. in system settings)
            for (item in itemPermissions) {
                // Each item is compared with the live check. For example, if camera was denied
                // when listed and then granted in settings, camera differs here and the list is
                // rebuilt.
                val granted = item.checkGranted(AppContext.getContext())

                if (granted != item.isGranted) {
                    item.isGranted = granted
                    notify = true
                }

                // Stops at the first change, since the whole list is rebuilt from permissions
                // anyway; later items are not compared.
                if (notify) {
                    break
                }
            }

            if (notify) {
                permissionModel.permissionStatus.value = buildPermissionItems()
            }
        }
    }

    /**
     * Every row uses view type 0, and getDelegate returns a new PermissionViewHolder for each
     * call.
     */
    private inner class PermissionAdapter(
        context: Context?,
        items: List<PermissionItem>?
    ) : BaseListAdapter<PermissionItem>(
        context, items
    ) {
        override fun getDelegate(i: Int): ViewCreator<PermissionItem> {
            return PermissionViewHolder()
        }

        override fun getViewType(position: Int, item: PermissionItem): Int {
            return 0
        }
    }

    /**
     * binding is only set in onItemChildClick. onItemClick2 dereferences it with !!, so it must run after
     * onItemChildClick for the same view.
     */
    inner class PermissionViewHolder : ViewCreator<PermissionItem> {
        private var binding: PermissionItemBinding? = null

        override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup?): View {
            return layoutInflater.inflate(R.layout.du, parent, false)
        }

        override fun onItemChildClick(view: View?, viewType: Int) {
            binding = PermissionItemBinding.bind(view!!)
        }

        /**
         * The action button is enabled only while the permission is not granted; icon, title and
         * title color come from the item.
         */
        override fun onItemClick2(position: Int, item: PermissionItem, viewType: Int) {
            binding!!.iconImage.setImageResource(item.iconRes)
            binding!!.titleText.setText(item.title)
            binding!!.titleText.setTextColor(item.titleColor)
            binding!!.actionButton.isEnabled = !item.isGranted
        }
    }
}
