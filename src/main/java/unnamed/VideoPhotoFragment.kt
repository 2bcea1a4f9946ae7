/*
 * Full-screen pager that shows an optional anchor video page followed by one photo page per album
 * entry, all taken from its arguments bundle. onViewCreated rebuilds the page list, attaches an
 * adapter that reads that list and jumps to the page given by "index". Registration in onAttach
 * and removal in onDetach bracket the attached period, during which a UserIdInfo event closes the
 * host activity. The back button also closes the activity. The report button opens a ReportDialog
 * for the anchor stored in the arguments.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.poly.live.data.model.anchor.AnchorInfo
import com.poly.live.data.model.anchor.AnchorVideoInfo
import com.poly.live.module.base.BaseFragment
import com.poly.live.module.base.BaseViewModel
import com.poly.live.module.ui.dialog.ReportDialog
import com.poly.live.util.ViewUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 展示视频和相册图片
 */
class VideoPhotoFragment : BaseFragment<BaseViewModel>() {

    /**
     * Filled by this fragment and read by the inner adapter, so it must be filled before the
     * adapter is set.
     */
    private val fragments = mutableListOf<Fragment>()

    private lateinit var fragmentVideoPhotoBinding: TwoImagePagerBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clearing prevents a recreated view from appending duplicate pages to the list this
        // fragment keeps.
        fragments.clear()
        arguments?.run {
            // The video is added first, so it becomes page 0. Example: a video plus 3 photos gives
            // 4 pages with the photos at 1 to 3, while without a video the photos start at 0.
            if (containsKey("anchorVideoInfo")) {
                (getSerializable("anchorVideoInfo") as AnchorVideoInfo?)?.run {
                    fragments.add(AnchorVideoFragment.newInstance(this))
                }
            }
            if (containsKey("album")) {
                // Each album string becomes its own PhotoFragment, and a null list adds none.
                getStringArrayList("album")?.forEach {
                    fragments.add(PhotoFragment.newInstance(it))
                }
            }
        }

        fragmentVideoPhotoBinding.viewPager.adapter = MediaPagerAdapter(childFragmentManager)
        arguments?.run {
            // getInt returns 0 when "index" is absent, which opens the first page; false jumps
            // there without scrolling.
            val index = getInt("index")
            fragmentVideoPhotoBinding.viewPager.setCurrentItem(index, false)
        }

        // firstImage goes back and secondImage opens the report dialog.
        fragmentVideoPhotoBinding.firstImage.setOnClickListener {
            onBackClick(it)
        }
        fragmentVideoPhotoBinding.secondImage.setOnClickListener {
            onReportClick(it)
        }
    }

    /**
     * 举报
     */
    private fun onReportClick(view: View?) {
        // The dialog opens only when "anchorInfo" is present and not null, and it receives that
        // anchor's userId and avatar.
        arguments?.run {
            if (containsKey("anchorInfo")) {
                (getSerializable("anchorInfo") as AnchorInfo?)?.run {
                    ReportDialog.newInstance(this.userId, this.avatar).show(childFragmentManager)
                }
            }
        }
    }

    /**
     * 返回按钮
     */
    private fun onBackClick(view: View?) {
        // Finishes the whole host activity rather than popping this fragment.
        activity?.finish()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Paired with unregister in onDetach.
        registerIfNeeded(this)
    }

    override fun onDetach() {
        super.onDetach()
        unregister(this)
    }

    /**
     * Runs on the main thread. Any UserIdInfo event closes the activity while it is alive, and the
     * event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedReportEvent(reportEvent: UserIdInfo) {
        if (ViewUtils.isActivityAlive(activity)) {
            activity?.finish()
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        fragmentVideoPhotoBinding = TwoImagePagerBinding.inflate(inflater, container, false)
        return fragmentVideoPhotoBinding.root
    }

    /**
     * The non-null assertion throws on a null manager. Page count and pages come straight from the
     * fragments list.
     */
    inner class MediaPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {
        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }
    }

    /**
     * Only attaches the bundle. The keys read later are anchorVideoInfo, album, index and
     * anchorInfo.
     */
    companion object VideoPhotoFactory {
        fun newInstance(arguments: Bundle?): VideoPhotoFragment {
            val fragment = VideoPhotoFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
