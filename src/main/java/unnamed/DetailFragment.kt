/*
 * Shows one anchor's profile page. requestData makes blocking calls for the detail, the photo
 * album URLs and the sound URLs, and folds them into one response. onDataReceived writes that
 * response into the header, banner, online badges, language tags and toolbar. It then starts two
 * follow-up loads: playSound reads the first sound's length on an IO thread before showing its
 * player, and loadVideos fetches videos asynchronously and splits them into a locked row and an
 * unlocked row. Playback goes through SoundPlayer, with a per-second countdown in timeText held by
 * timerDisposable, and a UserIdInfo event on the bus closes the host activity.
 */
package unnamed

import android.animation.AnimatorInflater
import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.poly.live.R
import com.poly.live.activity.PolyConversationActivity
import com.poly.live.activity.PolyVideoPhotoActivity
import com.poly.live.data.ApiResponse
import com.poly.live.data.model.ListItemData
import com.poly.live.data.model.anchor.AnchorAlbum
import com.poly.live.data.model.anchor.AnchorDetail
import com.poly.live.data.model.anchor.AnchorVideoInfo
import com.poly.live.module.base.BaseListAdapter
import com.poly.live.module.base.BaseViewModel
import com.poly.live.module.base.LoadFragment
import com.poly.live.module.base.ViewCreator
import com.poly.live.module.detail.view.CollapsingToolbarLayoutEx
import com.poly.live.module.live.PolyLiveActivity
import com.poly.live.module.ui.dialog.ActionSheet
import com.poly.live.module.ui.dialog.BlockConfirmDialog
import com.poly.live.module.ui.dialog.ReportDialog
import com.poly.live.util.DateUtils
import com.poly.live.util.LiveUtils
import com.poly.live.util.ResourceUtils
import com.poly.live.util.SoundPlayer
import com.poly.live.util.ViewAnimator
import com.poly.live.util.ViewUtils
import com.poly.live.util.network.ApiClient
import com.poly.live.widget.BannerLayout
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DetailFragment : LoadFragment<BaseViewModel?>() {

    /**
     * Null until onDataReceived runs. The live, report and block actions check it at click time,
     * while updateOnlineStatus and the banner click handler use !! and rely on it being set first.
     */
    private var anchorDetail: AnchorDetail? = null

    /**
     * Length of the first sound in milliseconds, set on the main thread by playSound. Each
     * countdown tick computes the remaining time from this field, not from startCountdown's
     * parameter.
     */
    private var duration: Int = 0

    /**
     * The running countdown. startCountdown disposes the previous one before replacing it, so two
     * countdowns never write timeText at the same time. Stopping, completion and playback errors
     * also dispose it.
     */
    private var timerDisposable: Disposable? = null

    /**
     * Read from the "uid" argument in onAttach and passed to every API request made here. It is
     * null when the argument is missing.
     */
    private var uid: String? = null

    /**
     * Videos whose locked value is exactly 1. They are appended by loadVideos and back the locked
     * row's adapter.
     */
    private val lockedVideos: MutableList<AnchorVideoInfo> = ArrayList()

    private lateinit var binding: DetailFragmentBinding

    /**
     * Videos with any locked value other than 1, including 0. They back the unlocked row's
     * adapter.
     */
    private val unlockedVideos: MutableList<AnchorVideoInfo> = ArrayList()

    /**
     * Renders one video cell. Locked items show the lock icon and a blurred thumbnail, and
     * unlocked items show the play icon and the plain thumbnail.
     */
    private inner class VideoViewHolder() : ViewCreator<AnchorVideoInfo> {

        private var binding: ImageItemBindingBase? = null

        override fun createView(inflater: LayoutInflater, viewGroup: ViewGroup?): View =
            inflater.inflate(R.layout.dj, viewGroup, false)

        // Fills the cell from the model and installs its click listener. It reads the binding that
        // onItemChildClick stored for this same delegate.
        override fun onItemClick2(i: Int, model: AnchorVideoInfo, j: Int) {
            if (model.locked == 0) {
                binding!!.lockIcon.visibility = View.GONE
                binding!!.playIcon.visibility = View.VISIBLE
                binding!!.thumbnail.setImageURI(model.thumbnail)
            } else {
                binding!!.lockIcon.visibility = View.VISIBLE
                binding!!.playIcon.visibility = View.GONE
                LiveUtils.loadBlurredImage(binding!!.thumbnail, model.thumbnail, 25, 5)
            }
            // Locked and unlocked items both open PolyVideoPhotoActivity, passing the item's
            // position i, the item itself and the anchorDetail as it is at click time.
            binding!!.root.setOnClickListener {
                PolyVideoPhotoActivity.launch(requireContext(), i, model, anchorDetail)
            }
        }

        override fun onItemChildClick(view: View?, position: Int) {
            // This is the only place binding is assigned. onItemClick2() dereferences it with !!, so this
            // must run for the view before onItemClick2().
            binding = ImageItemBindingBase.bind(view!!)
        }
    }

    /**
     * Uses a single view type (0). getDelegate builds a new VideoViewHolder on every call, so each
     * delegate keeps its own binding.
     */
    private inner class VideoAdapter(context: Context?, list: MutableList<AnchorVideoInfo>?) :
            BaseListAdapter<AnchorVideoInfo>(context, list) {

        override fun getDelegate(i: Int): ViewCreator<AnchorVideoInfo> = VideoViewHolder()

        override fun getViewType(i: Int, model: AnchorVideoInfo): Int = 0
    }

    /**
     * Turns a comma-separated list of language tags into one TextView per language in
     * languageContainer, in input order, appended after any views already there.
     */
    private fun addLanguageTags(languages: String) {
        if (TextUtils.isEmpty(languages)) {
            return
        }
        // Worked example: "en,fr" splits into ["en", "fr"] and becomes "English" and "French" in
        // the device's display locale. Entries are not trimmed, and a tag that maps to no language
        // name gives an empty string, which is skipped below.
        val languageArray = languages.split((",").toRegex()).toTypedArray()
        if (languageArray.count() <= 0) {
            return
        }
        var displayLanguage: String? = null
        val layoutInflater = LayoutInflater.from(mActivity)
        for (language in languageArray) {
            // A tag that throws is logged and skipped, so one bad entry does not stop the rest.
            try {
                displayLanguage = Locale.forLanguageTag(language)?.displayLanguage
            } catch (e: Exception) {
                e.printStackTrace()
                displayLanguage = null
            }
            if (!TextUtils.isEmpty(displayLanguage)) {
                val textView = (layoutInflater.inflate(
                    R.layout.di,
                    binding.header.languageContainer, false
                ) as TextView).apply {
                    text = displayLanguage
                }
                binding.header.languageContainer.addView(textView)
            }
        }
    }

    /**
     * Formats the millisecond count as a time of day on the epoch in UTC, so the zone offset
     * cannot shift the result. For example, 65000 gives "01:05". Minutes wrap at one hour, so
     * 3665000 also gives "01:05". A new formatter is built on each call.
     */
    private fun formatTime(millis: Int): String =
        SimpleDateFormat("mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(millis)

    /**
     * Asks for page 1 of up to 20 items of type "video" for uid. A failure is ignored, and the two
     * sections are only made visible inside onResponse.
     */
    private fun loadVideos() {
        binding.unlockedRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.lockedRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        val anchorApi: AnchorApi = ApiClient.getRetrofit().create(AnchorApi::class.java)
        anchorApi.fetchUserVideos(uid, "video", 1, 20).enqueue(
            object : Callback<ApiResponse<ListItemData<AnchorVideoInfo>>> {
                override fun onFailure(call: Call<ApiResponse<ListItemData<AnchorVideoInfo>>>, t: Throwable) {
                }

                override fun onResponse(
                    call: Call<ApiResponse<ListItemData<AnchorVideoInfo>>>,
                    response: Response<ApiResponse<ListItemData<AnchorVideoInfo>>>
                ) {
                    // Skips the update once the fragment has no context, because the adapters
                    // below are built with it.
                    if (context == null) {
                        return
                    }
                    val listApiResponse: ApiResponse<ListItemData<AnchorVideoInfo>>? = response.body()
                    if (listApiResponse == null || listApiResponse.isError) {
                        return
                    }
                    // A response without items ends here and leaves both sections untouched.
                    val list: MutableList<AnchorVideoInfo> = listApiResponse.data.items ?: return
                    for (videoInfo in list) {
                        if (videoInfo.locked == 1) {
                            lockedVideos.add(videoInfo)
                        } else {
                            unlockedVideos.add(videoInfo)
                        }
                    }
                    // Each section is shown only when its list has at least one video. An empty
                    // list leaves the section as it was.
                    if (lockedVideos.size > 0) {
                        binding.lockedSection.visibility = View.VISIBLE
                        binding.lockedRecycler.adapter = VideoAdapter(context, lockedVideos)
                    }
                    if (unlockedVideos.size > 0) {
                        binding.unlockedSection.visibility = View.VISIBLE
                        binding.unlockedRecycler.adapter = VideoAdapter(context, unlockedVideos)
                    }
                }
            }
        )
    }

    /**
     * prepare() loads the URL and blocks, so the duration is read on an IO thread. The player is
     * released in finally even when prepare throws. A failure goes to the error handler, which
     * only logs, so the sound layout is never shown in that case.
     */
    private fun playSound(url: String) {
        // The player is only prepared to read the sound's duration
        Observable.just(true).observeOn(IoScheduler.get()).subscribeOn(IoScheduler.get()).to(bindAutoDispose<Boolean>())
            .subscribe({
                val mediaPlayer = MediaPlayer()
                val soundDuration: Int
                try {
                    val context = this.context
                    context?.let {
                        mediaPlayer.setDataSource(context, Uri.parse(url))
                    }
                    mediaPlayer.prepare()
                    soundDuration = mediaPlayer.duration
                } finally {
                    mediaPlayer.release()
                }
                // Back on the main thread, duration is stored here before the play button is
                // wired, so a tap always starts the countdown with the measured length.
                post {
                    binding.soundLayout.visibility = View.VISIBLE
                    binding.playButton.setOnClickListener { toggleBackgroundMusic(url) }
                    duration = soundDuration
                    binding.timeText.text = formatTime(soundDuration)
                }
            }, {
                Logger2.error("DetailFragment", it.message)
            })
    }

    /**
     * Replaces any running countdown with a new one that updates timeText once per second on the
     * main thread.
     */
    @SuppressLint("AutoDispose")
    fun startCountdown(duration: Int) {
        timerDisposable?.dispose()
        timerDisposable = null
        // intervalRange(0, count, 0, 1 s) emits 0 to count-1, one value per second, starting
        // immediately. With duration 5300, count is 5 and the ticks show 00:05, 00:04, 00:03,
        // 00:02 and 00:01. A duration under 1000 gives a count of 0, so nothing is shown.
        timerDisposable = Flowable.intervalRange(0, (duration / 1000).toLong(), 0, 1, TimeUnit.SECONDS)
            .observeOn(MainThreadScheduler.get()).doOnNext {
                binding.timeText.text = formatTime(this.duration - (it * 1000).toInt())
            }
            .doOnComplete {
            }.subscribe()
    }

    /**
     * Decides by SoundPlayer's global playing state. A tap during playback stops it and the
     * countdown, and any other tap starts url from the beginning.
     */
    private fun toggleBackgroundMusic(url: String) {
        if (SoundPlayer.isPlaying()) {
            SoundPlayer.stop()
            timerDisposable?.dispose()
        } else {
            // onStart resets the text to the full duration, starts the wave view, switches the
            // icon and starts the countdown. Completion and error both undo this by disposing the
            // timer, stopping the wave and restoring R.drawable.zk.
            SoundPlayer.play(requireContext(), Uri.parse(url), _callback = object : SoundPlayer.Callback2 {
                override fun onComplete(uri: Uri?) {
                    timerDisposable?.dispose()
                    binding.waveView.stop()
                    binding.playButton.setImageResource(R.drawable.zk)
                }

                override fun onError2(uri: Uri?) {
                    timerDisposable?.dispose()
                    binding.waveView.stop()
                    binding.playButton.setImageResource(R.drawable.zk)
                }

                override fun onStart(uri: Uri?) {
                    binding.timeText.text = formatTime(duration)
                    binding.waveView.start()
                    binding.playButton.setImageResource(R.drawable.zi)
                    startCountdown(duration)
                }
            })
        }
    }

    /**
     * Uses blocking execute() calls, so it must run off the main thread. It returns null when the
     * detail body is missing, returns an error response unchanged, and returns a new ApiResponse
     * with isError = true when the detail request throws. Otherwise it returns the detail, with
     * albums and sounds added when those requests succeed.
     */
    @Throws(Exception::class)
    override fun requestData(): ApiResponse<*>? {
        val anchorApi: AnchorApi
        val apiResponse: ApiResponse<AnchorDetail>
        try {
            anchorApi = ApiClient.getRetrofit().create(AnchorApi::class.java)
            apiResponse = anchorApi.fetchAnchorDetail(uid).execute().body() ?: return null
            if (apiResponse.isError == true) {
                return apiResponse
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return ApiResponse<Any?>().apply {
                isError = true
            }
        }
        try {
            // Copies the URLs of the first 10 photo items, in order, into albums. This request
            // shares one try block with the sound request, so an exception here, such as a null
            // body hitting !!, also skips the sounds.
            val apiResponse3: ApiResponse<*> = anchorApi.fetchUserAlbums(uid, "photo", 1, 10).execute().body()!!
            if (!apiResponse3.isError!!) {
                (apiResponse3.data as ListItemData<AnchorAlbum>).items?.let { albums ->
                    val result: ArrayList<String> = ArrayList()
                    albums.forEach {
                        result.add(it.url)
                    }
                    apiResponse.data.albums = result
                }
            }
            // An error from the sound request returns the detail as it stands, possibly with
            // albums already set but without sounds.
            val apiResponse4: ApiResponse<*> = anchorApi.fetchUserAlbums(uid, "sound", 1, 10).execute().body()!!
            if (apiResponse4.isError == true) {
                return apiResponse
            }
            (apiResponse4.data as ListItemData<AnchorAlbum>).items?.let { sounds ->
                val result: ArrayList<String> = ArrayList<String>()
                sounds.forEach {
                    result.add(it.url)
                }
                apiResponse.data.sounds = result
            }
        } catch (e: Exception) {
            // Albums and sounds are optional; the detail is returned without them
        }
        return apiResponse
    }

    /**
     * Shared by the toolbar row and the header. States 1 and 2 each choose their own icon, string
     * and colour. Any other state hides the row with INVISIBLE, which keeps its space in the
     * layout. It requires anchorDetail to be non-null.
     */
    fun updateOnlineStatus(view: View, imageView: ImageView, textView: TextView) {
        when (anchorDetail!!.state) {
            1 -> {
                view.visibility = View.VISIBLE
                imageView.setImageResource(R.drawable.ik)
                textView.setText(R.string.m9)
                textView.setTextColor(ResourceUtils.getColor(R.color.ig))
            }
            2 -> {
                view.visibility = View.VISIBLE
                imageView.setImageResource(R.drawable.im)
                textView.setText(R.string.m7)
                textView.setTextColor(ResourceUtils.getColor(R.color.c6))
            }
            else -> {
                view.visibility = View.INVISIBLE
            }
        }
    }

    override fun inflateContent(inflater: LayoutInflater, viewGroup: ViewGroup?): View {
        binding = DetailFragmentBinding.inflate(inflater, viewGroup, false)
        return binding.root
    }

    /**
     * Registers with the event bus here and unregisters in onDetach, so the subscription lasts
     * exactly as long as the fragment is attached. uid is also read here, before any request can
     * use it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        registerIfNeeded(this)
        uid = arguments?.getString("uid")
    }

    override fun onDetach() {
        super.onDetach()
        unregister(this)
    }

    /**
     * Any UserIdInfo posted while attached closes the host activity. The event's content is not
     * checked, and nothing happens if the activity is no longer alive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedReportEvent(reportEvent: UserIdInfo) {
        if (ViewUtils.isActivityAlive(activity)) {
            activity?.finish()
        }
    }

    /**
     * Expects the AnchorDetail response built by requestData and stores it before any listener
     * that reads anchorDetail can fire.
     */
    override fun onDataReceived(response: ApiResponse<*>) {
        anchorDetail = response.data as AnchorDetail
        anchorDetail!!.let { detail ->
            binding.run {
                avatarImage.setImageURI(detail.avatar)
                nameText.text = detail.userName
                header.nameText.text = detail.userName
                if (TextUtils.isEmpty(detail.about)) {
                    header.aboutText.visibility = View.GONE
                } else {
                    header.aboutText.text = detail.about
                    header.aboutText.visibility = View.VISIBLE
                }
                header.idText.text = ResourceUtils.getFormattedString(R.string.ni, detail.userId)
                // Gender 2 and gender 1 each set their own left icon. Other values keep whatever
                // icon the layout provides, and for the background any value other than 2 gets
                // R.drawable.dd.
                when (detail.gender) {
                    2 -> {
                        ViewUtils.setLeftDrawable(header.genderText, R.drawable.ra)
                        header.genderText.setTextColor(ResourceUtils.getColor(R.color.jr))
                    }
                    1 -> {
                        ViewUtils.setLeftDrawable(header.genderText, R.drawable.rz)
                        header.genderText.setTextColor(ResourceUtils.getColor(R.color.jr))
                    }
                }
                header.genderText.setBackgroundResource(
                    when (detail.gender) {
                        2 -> R.drawable.de
                        else -> R.drawable.dd
                    }
                )
                // The age replaces the gender text only when it is positive, so an unknown or
                // future birthday leaves the text as it was.
                DateUtils.getAgeYears(detail.birthday).run {
                    if (this > 0) {
                        header.genderText.text = this.toString()
                    }
                }
                chatButton.setOnClickListener {
                    val activity = mActivity!!
                    PolyConversationActivity.launch(
                        activity,
                        PolyConversationActivity.buildUri(detail.userId, detail.userName, "")
                    )
                }
                // anchorDetail is checked again when tapped, not captured here.
                liveButton.setOnClickListener {
                    if (anchorDetail != null) {
                        activity?.let { activity ->
                            PolyLiveActivity.makeCall(activity, anchorDetail)
                        }
                    }
                }
                // The price is written only when it is above zero. Otherwise the layout's own text
                // stays.
                if (detail.videoChatPrice > 0) {
                    priceText.text = ResourceUtils.getFormattedString(R.string.nr, detail.videoChatPrice)
                }
                addLanguageTags(detail.languages)
                header.banner.apply {
                    visibility = View.VISIBLE
                    val viewList: ArrayList<View> = ArrayList()
                    // With no albums, the banner has one page showing the avatar. Otherwise it has
                    // one page per album URL, in order.
                    if (detail.albums == null || detail.albums.isEmpty()) {
                        viewList.add(ItemUserBannerBinding.inflate(layoutInflater, null, false).apply {
                            bannerImage.setImageURI(detail.avatar)
                        }.root)
                    } else {
                        detail.albums.forEach {
                            viewList.add(ItemUserBannerBinding.inflate(layoutInflater, null, false).apply {
                                bannerImage.setImageURI(it)
                            }.root)
                        }
                    }
                    setViews(viewList)
                    setOnBannerItemClickListener(object : BannerLayout.OnBannerItemClickListener {
                        override fun onItemClick(position: Int) {
                            val albums: ArrayList<String> = ArrayList()
                            // Rebuilds the same list the banner pages were built from, so the
                            // clicked position indexes the matching image.
                            if (anchorDetail!!.albums == null || anchorDetail!!.albums.isEmpty()) {
                                albums.add(anchorDetail!!.avatar)
                            } else {
                                albums.addAll(anchorDetail!!.albums)
                            }
                            if (albums.isEmpty()) {
                                return
                            }
                            PolyVideoPhotoActivity.launch(requireContext(), position, albums, anchorDetail)
                        }
                    })
                }
                // The same online state is applied to the toolbar's row and then to the header's
                // row.
                updateOnlineStatus(onlineLayout, onlineIcon, onlineText)
                header.run {
                    updateOnlineStatus(onlineLayout, onlineIcon, onlineText)
                }
                nameText.text = detail.userName
                // When the collapsing toolbar's scrim appears, the title bar fades in, the back
                // and more icons switch, and the toolbar gets the bu animator. When the scrim goes
                // away, each of these is reversed.
                collapsingToolbar.setOnScrimsShownListener(object : CollapsingToolbarLayoutEx.OnScrimsShownListener {
                    override fun onScrimsShown(shown: Boolean) {
                        if (shown) {
                            ViewAnimator.setVisibilityAnimated(titleBar, View.VISIBLE)
                            backButton.setImageResource(R.drawable.qp)
                            moreButton.setImageResource(R.drawable.qw)
                            toolbar.stateListAnimator =
                                AnimatorInflater.loadStateListAnimator(activity, R.drawable.bu)
                        } else {
                            ViewAnimator.fadeOutHide(titleBar)
                            backButton.setImageResource(R.drawable.qo)
                            moreButton.setImageResource(R.drawable.qv)
                            toolbar.stateListAnimator =
                                AnimatorInflater.loadStateListAnimator(activity, R.drawable.bv)
                        }
                    }
                })
                // Only the first sound URL is used. An empty list hides the sound layout, while a
                // null list leaves it as laid out.
                anchorDetail?.let { anchor ->
                    anchor.sounds?.run {
                        if (isNotEmpty()) {
                            playSound(this[0])
                        } else {
                            soundLayout.visibility = View.GONE
                        }
                    }
                }
                // Videos are requested only after the header is filled, so the callback can rely
                // on the binding being populated.
                loadVideos()
            }
        }
    }

    /**
     * Stops playback when the fragment is paused.
     */
    override fun onPause() {
        super.onPause()
        SoundPlayer.stop()
    }

    /**
     * Adds status-bar padding to the two top bars. The more button opens an action sheet with
     * report, block and a dismiss button that has no action of its own.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewUtils.addStatusBarPadding(binding.statusBar)
        ViewUtils.addStatusBarPadding(binding.topBar)
        binding.moreButton.setOnClickListener {
            val actionSheet = ActionSheet()
            actionSheet.show(getChildFragmentManager(), "BottomSelectDialog")
            // Both actions check anchorDetail when tapped, so before the data loads, report and
            // block do nothing.
            actionSheet.createdListener = ActionSheet.ActionSheetCallback { builder ->
                builder.addBoldItem(getString(R.string.lg), {
                    if (anchorDetail != null) {
                        ReportDialog.newInstance(anchorDetail!!.userId, anchorDetail!!.avatar).show(childFragmentManager)
                    }
                }, R.color.i9, R.drawable.ii)
                builder.addDivider()
                builder.addBoldItem(getString(R.string.ar), {
                    if (anchorDetail != null) {
                        BlockConfirmDialog.newInstance(anchorDetail!!.userId, anchorDetail!!.avatar)
                            .show(childFragmentManager, "BlockConfirmDialog")
                    }
                }, R.color.i8, R.drawable.ig)
                builder.addSpacer()
                builder.addButton(getString(R.string.b9), null)
            }
        }
        binding.backButton.setOnClickListener {
            mActivity!!.onBackPressed()
        }
    }

    companion object {
        /**
         * The "uid" key matches the one onAttach reads. The three boolean flags travel in the same
         * bundle.
         */
        @JvmStatic
        fun buildArguments(uid: String?): Bundle =
            Bundle().apply {
                putString("uid", uid)
                putBoolean("transparent", true)
                putBoolean("arg_load_on_start", true)
                putBoolean("arg_need_refresh", false)
            }

        /**
         * Attaches the bundle as the fragment's arguments, normally one produced by
         * buildArguments.
         */
        fun newInstance(bundle: Bundle?): DetailFragment = DetailFragment().apply {
            arguments = bundle
        }
    }
}
