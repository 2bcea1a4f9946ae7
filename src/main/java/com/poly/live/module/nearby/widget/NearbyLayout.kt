/*
 * Shows up to ten nearby entries as avatar views on two concentric circles, over three drawn rings
 * and two expanding translucent pulse circles. updateData and mergeData hand entries to a buffered
 * queue, and startPlacing takes ten at a time. The first full layout picks every position on an IO
 * thread, shows the first view of each pair, and 3700 ms later begins incremental rounds. Each
 * round visits the placed pairs one at a time, a few seconds apart, gives each a fresh spot, shows
 * one of its two views there and hides the other. Rounds alternate sides and chain into the next
 * batch until fewer than ten entries remain. isRunning, firstSide, currentIndex and itemRects are
 * shared by these steps, and reset cancels all pending work.
 */
package com.poly.live.module.nearby.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.util.Pair
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.poly.live.R
import com.poly.live.data.model.nearby.NearbyInfo
import com.poly.live.data.model.nearby.NearbyResponse
import com.poly.live.util.DisplayUtils
import com.poly.live.util.RandomUtils
import com.poly.live.util.ResourceUtils
import com.poly.live.util.ViewUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.operators.observable.ObservableSerialized
import io.reactivex.rxjava3.functions.Consumer
import unnamed.IoScheduler
import unnamed.MainThreadScheduler
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashMap
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Its children are ten pairs of NearbyItemView created by the constructors, and every position is
 * measured from the view center set in onSizeChanged.
 */
class NearbyLayout : ConstraintLayout, TwoBufferQueue.OnEmptyListener {

    constructor(context: Context) : super(context) {
        initAnimators()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAnimators()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAnimators()
    }

    /**
     * These animators drive the two pulse circles. Each runs 0 to 3 over 4000 ms, and each tears
     * itself down once idle turns false.
     */
    var calculateAnimator2: ValueAnimator? = null
    var calculateAnimator: ValueAnimator? = null
    /**
     * True while a full layout or incremental round is in progress. Placement callbacks and the
     * search loop in createPlacement check it, so clearing it abandons the round. mergeData only
     * queues data while it is set.
     */
    @Volatile
    var isRunning = false
    // 是否从右往左布局
    var isRtL = false

    /**
     * Every ring and random point is computed from this center, so placement that runs before the
     * first size change works around 0,0.
     */
    private var centerX = 0
    private var centerY = 0

    /**
     * subscription holds the current incremental step and placementDisposable the full layout.
     * Both are disposed by reset and by a new full layout.
     */
    private var subscription: Disposable? = null
    private var placementDisposable: Disposable? = null

    // Carries this layout's own delayed steps, so reset() can drop them without touching the
    // window's shared handler.
    private val placementHandler = Handler(Looper.getMainLooper())

    // The delayed start of the incremental rounds after the first layout.
    private val restartRound = Runnable { startPlacing(false) }

    /**
     * Counts the steps of the current incremental round. restartPlacement sets it to 0, and
     * scheduleNext increments it before each further pair.
     */
    private var currentIndex = 0

    private lateinit var strokePaint: Paint
    private lateinit var innerPaint: Paint
    private lateinit var outerPaint: Paint
    /**
     * A single fill paint is shared by both pulses, so dispatchDraw sets its alpha before each of
     * the two draws.
     */
    private var fillPaintSet: Paint? = null

    /**
     * These alphas fall from 76 at the start of a pulse to 0 at its end.
     */
    private var fillAlpha = 0xff
    private var ringAlpha = 0xff

    private var ringRadius = 0f
    private var pulseRadius = 0f

    /**
     * Minimum distance between the centers of points on the same circle in the full layout.
     */
    private val itemSpacing = ResourceUtils.dpToPx(80f)

    /**
     * Stays true until startPlacing first starts a round. After that, each pulse animator shuts
     * itself down at its next repeat.
     */
    @Volatile
    private var idle = true

    // 外层圆形圈大小
    private val outerCircleSize = ResourceUtils.dpToPx(480f)
    // 大型头像大小
    private val largeIconSize = ResourceUtils.dpToPx(80f)

    // 中圆形圈大小
    private val mediumCircleSize = ResourceUtils.dpToPx(350f)
    // 中型头像大小
    private val mediumIconSize = ResourceUtils.dpToPx(60f)

    // 小圆形圈大小
    private val smallCircleSize = ResourceUtils.dpToPx(216f)
    // mini 头像大小
    private val smallIconSize = ResourceUtils.dpToPx(50f)

    // 动画半径
    private val outerRadius: Int = ResourceUtils.dpToPx(550f) / 2

    // 动画内圆半径
    private val innerRadius: Float = ResourceUtils.dpToPx(23f).toFloat()

    private var rotateAnimator: ValueAnimator? = null

    /**
     * Set by setData and cleared on detach. Every notification is skipped while it is null.
     */
    private var listener: Callback2? = null


    /**
     * This layout is the queue's empty listener, and startPlacing polls the queue ten entries at a
     * time.
     */
    private val infoStore = TwoBufferQueue<NearbyInfo>(this)

    /**
     * Maps each pair of views to its rect in layout coordinates: left and top become the
     * translation, and width divided by largeIconSize becomes the scale. An all -1 rect marks a
     * pair never placed. Insertion order is creation order, which fixes the order in which rects
     * are assigned and pairs are visited.
     */
    private val itemRects: MutableMap<Pair<NearbyItemView, NearbyItemView>, Rect> =
        LinkedHashMap<Pair<NearbyItemView, NearbyItemView>, Rect>()

    // 点之间的最小距离
    private val randomDistance = ResourceUtils.dpToPx(80f)

    /**
     * Queues the next step of an incremental round on placementHandler after randomInt(2000, 3000)
     * plus 1000 ms, so roughly 3 to 4 seconds. The step takes the next pair and the next entry, or
     * null once entries run out, and places it. An empty queue ends the round and calls
     * startPlacing(false) to poll the next ten.
     */
    private fun scheduleNext(
        disposeQueues: MutableList<Pair<NearbyItemView, NearbyItemView>>,
        nextInfo: MutableList<NearbyInfo>,
        callback: Consumer<PlacedItem>?
    ) {
        placementHandler.postDelayed({
            currentIndex++
            if (disposeQueues.isNotEmpty()) {
                val pair = disposeQueues.removeAt(0)
                val nextInfoSet = when {
                    nextInfo.isNotEmpty() -> {
                        nextInfo.removeAt(0)
                    }

                    else -> {
                        null
                    }
                }
                // itemRects always holds ten pairs, so reaching that step count ends the round
                // without polling again.
                if (currentIndex in 0 until itemRects.size) {
                    val r = itemRects[pair]
                    placeItem(disposeQueues, pair, r, nextInfoSet, nextInfo, callback)
                } else {
                    isRunning = false
                    return@postDelayed
                }
            } else {
                isRunning = false
                startPlacing(false)
            }
        }, RandomUtils.randomInt(2000, 3000) + 1000L)
    }

    /**
     * Applies itemRects after the full layout. Both views of every placed pair move to the rect's
     * top-left and are scaled by width over largeIconSize; a 60 dp rect gives 60 / 80 = 0.75.
     * Pairs still holding the -1 rect stay where they are. In right-to-left mode the x offset is
     * negated, because the views are pinned to the start edge.
     */
    private fun layoutItems() {
        // 重置
        resetItemViews()
        itemRects.keys.forEach { itemPair ->
            val rect = itemRects[itemPair] ?: return@forEach
            if (rect.top == -1 && rect.bottom == -1 && rect.left == -1 && rect.right == -1) return@forEach
            itemPair.first?.apply {
                translationX = (if (isRtL) -rect.left else rect.left).toFloat()
                translationY = rect.top.toFloat()
                val scale = abs(rect.right - rect.left) * 1.0f / largeIconSize
                scaleX = scale
                scaleY = scale
            }

            itemPair.second?.apply {
                translationX = (if (isRtL) -rect.left else rect.left).toFloat()
                translationY = rect.top.toFloat()
                val scale = abs(rect.right - rect.left) * 1.0f / largeIconSize
                scaleX = scale
                scaleY = scale
            }
        }
    }

    /**
     * Gives the Euclidean distance to the center, truncated to an int. A point 30 px right of and
     * 40 px below the center gives 50.
     */
    private fun distanceToCenter(point: Point): Int {
        return sqrt(
            (abs(point.y - centerY).toDouble().pow(2.0)) + (abs(point.x - centerX).toDouble()
                .pow(2.0))
        ).toInt()
    }

    /**
     * Carries the result of one createPlacement search: the pair it was made for, the new rect,
     * the scale for that rect's width and the entry to show.
     */
    class PlacedItem {
        fun setOriginRect(rect: Rect?) {
        }

        var pair: Pair<NearbyItemView, NearbyItemView>? = null
        var scale: Float = 0f
        var rect: Rect? = null
        var info: NearbyInfo? = null
    }

    private fun resetItemViews() {
        itemRects.keys.forEach {
            it.first?.resetAnimation()
            it.second?.resetAnimation()
        }
    }

    /**
     * Computes the full layout on the IO scheduler, with up to 4 points on the small circle and 6
     * on the medium one, then delivers their rects to callback on the main thread. Earlier layouts
     * and steps are disposed first, so only the newest result arrives.
     */
    private fun subscribePlacement(callback: Consumer<List<Rect>>) {
        placementDisposable?.apply {
            if (!isDisposed) dispose()
        }
        subscription?.let {
            if (!it.isDisposed) it.dispose()
        }
        placementDisposable = Observable.create<List<Rect>> { emitter ->
            val startMillis = System.currentTimeMillis()
            val smallPoints = HashSet<Point>()
            val mediumPoints = HashSet<Point>()
            // Stops at 10 points or after one second. If the time runs out, fewer rects are
            // returned.
            while (smallPoints.size + mediumPoints.size != 10) {
                if (abs(System.currentTimeMillis() - startMillis) >= 1000) break
                if (smallPoints.size < 4) {
                    val x = RandomUtils.randomInt(
                        centerX - smallCircleSize / 2,
                        centerX + smallCircleSize / 2
                    )

                    // Puts the point on the circle. For radius r and horizontal offset dx, the
                    // vertical offset is sqrt(r² − dx²); r = 108 and dx = 60 give 89. Top or
                    // bottom is chosen at random.
                    val conflict = sqrt((smallCircleSize / 2).toDouble().pow(2.0) - abs(centerX - x).toDouble().pow(2.0)).toInt()
                    val y = when (RandomUtils.nextBoolean()) {
                        true -> {
                            centerY + conflict
                        }

                        else -> centerY - conflict
                    }
                    // A point closer than itemSpacing to an accepted point on the same circle is
                    // dropped, and an exact repeat is dropped too. The two circles are never
                    // checked against each other.
                    if (smallPoints.none { point ->
                            isConflict2(point, Point(x, y), itemSpacing)
                        }) {
                        smallPoints.add(Point(x, y))
                    }
                }
                if (mediumPoints.size < 6) {
                    val x = RandomUtils.randomInt(
                        centerX - mediumCircleSize / 2,
                        centerX + mediumCircleSize / 2
                    )
                    // 跳过靠近屏幕边缘的位置
                    if (x + ResourceUtils.dpToPx(30f) <= DisplayUtils.getScreenWidth() && x - ResourceUtils.dpToPx(30f) >= 0) {
                        val conflict = sqrt((mediumCircleSize / 2).toDouble().pow(2.0) - abs(centerX - x).toDouble().pow(2.0)).toInt()
                        val y = when (RandomUtils.nextBoolean()) {
                            true -> {
                                centerY + conflict
                            }

                            else -> centerY - conflict
                        }
                        if (mediumPoints.none { point ->
                                isConflict2(point, Point(x, y), itemSpacing)
                            }) {
                            mediumPoints.add(Point(x, y))
                        }
                    }
                }
            }
            val rects = ArrayList<Rect>()
            // Small-circle points get a full largeIconSize square centered on the point. They come
            // first in the list, so the first pairs in itemRects take them.
            smallPoints.forEach { point ->
                val size = largeIconSize
                rects.add(
                    Rect(
                        point.x - size / 2,
                        point.y - size / 2,
                        point.x + size / 2,
                        point.y + size / 2,
                    )
                )
            }
            // A medium-circle point gets a smallIconSize or mediumIconSize square. Its top-left
            // sits where a large square's would be, so the avatar is offset toward the top-left of
            // the point instead of centered on it.
            mediumPoints.forEach { point ->
                val size = if (RandomUtils.nextBoolean()) {
                    smallIconSize
                } else {
                    mediumIconSize
                }
                rects.add(
                    Rect(
                        point.x - largeIconSize / 2,
                        point.y - largeIconSize / 2,
                        point.x - largeIconSize / 2 + size,
                        point.y - largeIconSize / 2 + size,
                    )
                )
            }
            emitter.onNext(rects)
            emitter.onComplete()
        }.subscribeOn(IoScheduler.get()).observeOn(MainThreadScheduler.get())
            .subscribe(callback)
    }

    /**
     * Builds a deferred search for a new spot for indexPair, and nothing runs until it is
     * subscribed. Existing rect centers are sorted by which radius their distance is nearer to.
     * With radii of 108 and 175 dp, a center 130 dp out is 22 off the small circle and 45 off the
     * medium one, so it counts as small.
     */
    private fun createPlacement(
        indexPair: Pair<NearbyItemView, NearbyItemView>,
        index: Int,
        originRect: Rect?,
        info: NearbyInfo?
    ): Observable<NearbyLayout.PlacedItem> {
        return Observable.create { emitter ->
            val startMillis = System.currentTimeMillis()
            val smallPoints = HashSet<Point>()
            val mediumPoints = HashSet<Point>()
            itemRects.values.forEach { itemRect ->
                val point = Point(
                    (itemRect.right + itemRect.left) / 2,
                    (itemRect.bottom + itemRect.top) / 2
                )
                if (abs(distanceToCenter(point) - smallCircleSize / 2) < abs(
                        distanceToCenter(
                            point
                        ) - mediumCircleSize / 2
                    )
                ) {
                    smallPoints.add(point)
                } else {
                    mediumPoints.add(point)
                }
            }
            var rect: Rect? = null
            // Each try picks a circle, a random x across its diameter and the top or bottom point
            // above it. A try is discarded if it lies near a screen edge or within randomDistance
            // of a center on the same circle, and the pair's own current center counts as one of
            // these.
            while (true) {
                if (abs(System.currentTimeMillis() - startMillis) >= 1000) break
                if (!isRunning) {
                    // Once the round is stopped, the search completes without emitting anything.
                    emitter.onComplete();return@create
                }
                val isSmall = RandomUtils.nextBoolean()
                val maxDistance = if (isSmall) {
                    smallCircleSize
                } else {
                    mediumCircleSize
                }
                val x = RandomUtils.randomInt(centerX - maxDistance / 2, centerX + maxDistance / 2)
                val conflict = sqrt((maxDistance / 2).toDouble().pow(2.0) - abs(centerX - x).toDouble().pow(2.0)).toInt()
                val botY = centerY + conflict
                val topY = centerY - conflict
                if (x + ResourceUtils.dpToPx(30f) > DisplayUtils.getScreenWidth() || x - ResourceUtils.dpToPx(30f) < 0) continue
                val isBottom = RandomUtils.nextBoolean()
                val points = if (isSmall) smallPoints else mediumPoints
                if (points.any { point ->
                        isConflict2(
                            point,
                            Point(x, if (isBottom) botY else topY),
                            randomDistance
                        )
                    }) continue

                // The small circle always gets full-size avatars, and the medium circle gets small
                // or medium ones at random.
                val size = if (isSmall) {
                    largeIconSize
                } else if (RandomUtils.nextBoolean()) {
                    smallIconSize
                } else {
                    mediumIconSize
                }
                val y = if (isBottom) botY else topY
                rect = Rect(
                    x - largeIconSize / 2,
                    y - largeIconSize / 2,
                    x - largeIconSize / 2 + size,
                    y - largeIconSize / 2 + size,
                )
                break
            }
            if (rect != null) {
                emitter.onNext(PlacedItem().apply {
                    pair = indexPair
                    this.rect = rect
                    setOriginRect(originRect)
                    scale = abs(rect.right - rect.left) * 1.0f / largeIconSize
                    this.info = info
                    // The new rect is stored while the result is being built, so later searches in
                    // the round avoid it.
                    itemRects[indexPair] = rect
                })
            } else {
                // Reached only after one second without a free spot. placeItem ignores this error,
                // and the round still moves on to the next pair.
                emitter.onError(IllegalArgumentException("failed to place item in position"))
            }
            emitter.onComplete()
        }
    }

    /**
     * Every constructor calls this. It reads the layout direction, creates the view pairs and
     * paints, and starts the animators. rotateAnimator only requests a redraw on each frame. The
     * pulse animators change fields without invalidating, so those redraws are what repaint the
     * pulses.
     */
    private fun initAnimators() {
        isRtL = DisplayUtils.isRtlLocale()
        createItemViews()
        initPaints()
        rotateAnimator = ValueAnimator.ofInt(0, 360 + 240).apply {
            addUpdateListener { postInvalidate() }
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            duration = 10000
            start()
        }
        // With progress p in 0..3, alpha is (3 − p) × 25.5 and the radius goes from innerRadius to
        // outerRadius. At p = 1.5 the alpha is 38 and the radius is 23 + 252 / 2 = 149 dp.
        calculateAnimator = ValueAnimator.ofFloat(0f, 3f).apply {
            addUpdateListener {
                val progress = it.animatedValue as Float
                fillAlpha = ((3 - progress) * 25.5).toInt()
                pulseRadius = (outerRadius - innerRadius) * progress / 3 + innerRadius
            }
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            duration = 4000
            interpolator = AccelerateDecelerateInterpolator()
        }
        // Cancels the animator, drops its listeners and nulls the field, so this pulse stops
        // changing once a round has begun.
        fun resetFirstAnimator() {
            calculateAnimator?.apply {
                cancel()
                removeAllListeners()
                removeAllUpdateListeners()
            }
            calculateAnimator = null
        }
        calculateAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
            }
            override fun onAnimationRepeat(animation: Animator) {
                super.onAnimationRepeat(animation)
                // While idle, the pulse keeps repeating. After a round starts, it is torn down at
                // the end of its current cycle.
                if (idle) return
                post {
                    resetFirstAnimator()
                }
            }
        })
        calculateAnimator2 = ValueAnimator.ofFloat(0f, 3f).apply {
            addUpdateListener {
                val progress = it.animatedValue as Float
                ringAlpha = ((3 - progress) * 25.5).toInt()
                ringRadius = (outerRadius - innerRadius) * progress / 3 + innerRadius
            }
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            duration = 4000
            // It starts half of its 4000 ms period after the first pulse, so the two pulses stay
            // out of phase.
            startDelay = 2000
            interpolator = AccelerateDecelerateInterpolator()
        }
        fun resetSecondAnimator() {
            calculateAnimator2?.apply {
                cancel()
                removeAllListeners()
                removeAllUpdateListeners()
            }
            calculateAnimator2 = null
        }
        // Unlike the first pulse, this one checks idle at start as well as at each repeat.
        calculateAnimator2?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                if (idle) return
                post {
                    resetSecondAnimator()
                }
            }
            override fun onAnimationRepeat(animation: Animator) {
                super.onAnimationRepeat(animation)
                if (idle) return
                post {
                    resetSecondAnimator()
                }
            }
        })
        calculateAnimator?.start()
        calculateAnimator2?.start()
    }

    /**
     * Runs one step of an incremental round. The outer chain only wraps the search in an
     * observable. The search itself runs when onNext subscribes to it on the main thread, and its
     * PlacedItem goes straight to callback. scheduleNext is queued whether or not anything was
     * placed.
     */
    private fun placeItem(
        disposeQueues: MutableList<Pair<NearbyItemView, NearbyItemView>>,
        indexPair: Pair<NearbyItemView, NearbyItemView>,
        rect: Rect?,
        nextInfoSet: NearbyInfo?,
        nextInfo: MutableList<NearbyInfo>,
        callback: Consumer<PlacedItem>?
    ) {
        // A stopped round places nothing and schedules nothing more, which ends the chain.
        if (!isRunning) return
        // Kept in subscription so reset and restartPlacement can dispose a step still in flight.
        // rect must be non-null; callers pass the stored rect of a placed pair.
        subscription = ObservableSerialized(
            Observable.just(rect!!)
                .map { rect ->
                    this.createPlacement(indexPair, currentIndex, rect, nextInfoSet)
                }.subscribeOn(IoScheduler.get())
                .observeOn(MainThreadScheduler.get())
        )
            .subscribe({ placedItem ->
                if (!isRunning) return@subscribe
                if (callback != null) {
                    // A failed search is ignored here, and the step shows nothing.
                    placedItem.subscribe(callback, {

                    })
                }
                scheduleNext(disposeQueues, nextInfo, callback)
            }, { throwable ->
                if (!isRunning) return@subscribe
                Log.getStackTraceString(throwable)
                scheduleNext(disposeQueues, nextInfo, callback)
            })
    }

    /**
     * Compares squared distances, so no root is needed. Points 60 px apart on both axes give 7200,
     * which is not below 6400 for 80 px, so they do not conflict. A distance exactly equal to the
     * limit is not a conflict.
     */
    private fun isConflict2(point1: Point, point2: Point, maxDistance: Int): Boolean {
        return abs(point1.y - point2.y).toDouble()
            .pow(2.0) + abs(point1.x - point2.x).toDouble().pow(2.0) < maxDistance.toDouble()
            .pow(2.0)
    }

    private fun storeResponse(response: NearbyResponse) {
        infoStore.refill(response.nearbyInfos)
    }

    /**
     * Plays the show animation on item and attaches the click listener only when it ends.
     * bindFirst picks which view of the pair gets the listener and matches the view being shown.
     */
    private fun showBoth(
        item: NearbyItemView,
        placedItem: PlacedItem,
        bindFirst: Boolean
    ) {
        item.playShowAnimation(
            1,
            800,
            1200,
            0,
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    val pair = placedItem.pair
                    if (pair != null) {
                        val i = if (bindFirst) pair.first else pair.second
                        i?.setOnClickListener {
                            listener?.onInfoClick(placedItem.info)
                        }
                    }

                }
            })
    }

    /**
     * Moves view to the new rect (x negated in right-to-left mode, a missing rect meaning 0,0),
     * scales it and binds the entry, then posts the show step. A null entry returns right after
     * the move, leaving the view unbound and unshown.
     */
    private fun moveAndBind(
        view: NearbyItemView,
        u: PlacedItem,
        first: Boolean
    ) {
        val rect = u.rect
        val left = rect?.left ?: 0
        view.translationX = (if (isRtL) -left else left).toFloat()
        view.translationY = (rect?.top ?: 0).toFloat()
        view.scaleX = u.scale
        view.scaleY = u.scale
        view.bindInfo(u.info ?: return)
        view.post { showBoth(view, u, first) }
    }

    /**
     * Pins both views of each pair to the parent's top and start with no margin, so translation
     * alone sets their position. Each side uses its own id base plus the index, so every
     * connection targets a single view. Every pair starts with the all -1 rect.
     */
    private fun createItemViews() {
        repeat(10) { index ->
            val itemLeft = NearbyItemView(context)
            itemLeft.id = 0x1001 + index
            addView(itemLeft, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            val itemRight = NearbyItemView(context)
            itemRight.id = 0x2001 + index
            addView(itemRight, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            val constraintSet = ConstraintSet()
            constraintSet.clone(this)
            constraintSet.connect(itemLeft.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
            constraintSet.connect(itemLeft.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
            constraintSet.connect(itemRight.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
            constraintSet.connect(itemRight.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
            constraintSet.applyTo(this)
            setConstraintSet(null)
            itemRects[Pair(itemLeft,itemRight)] = Rect(-1, -1, -1, -1)
        }
    }

    /**
     * The three ring paints share one 3 dp anti-aliased stroke setup and differ only in color. The
     * pulse fill paint is separate.
     */
    private fun initPaints() {

        strokePaint = Paint()
        strokePaint.run {
            strokeCap = Paint.Cap.SQUARE
            isAntiAlias = true
            style = Paint.Style.STROKE
            color = ResourceUtils.getColor(R.color.hg)
            strokeWidth = ResourceUtils.dpToPx(3f).toFloat()
        }

        innerPaint = Paint(strokePaint).apply {
            color = ResourceUtils.getColor(R.color.hh)
        }

        outerPaint = Paint(strokePaint).apply {
            color = ResourceUtils.getColor(R.color.hi)
        }

        fillPaintSet = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = ResourceUtils.getColor(R.color.jt)
        }
    }

    /**
     * Draws the three fixed rings and then both pulses before super.dispatchDraw, so the child
     * avatars paint over them.
     */
    override fun dispatchDraw(canvas: Canvas) {
        canvas.drawCircle(
            centerX.toFloat(),
            centerY.toFloat(),
            (smallCircleSize / 2).toFloat(),
            strokePaint
        )
        canvas.drawCircle(
            centerX.toFloat(),
            centerY.toFloat(),
            (mediumCircleSize / 2).toFloat(),
            innerPaint
        )
        canvas.drawCircle(
            centerX.toFloat(),
            centerY.toFloat(),
            (outerCircleSize / 2).toFloat(),
            outerPaint
        )
        fillPaintSet?.setAlpha(fillAlpha)
        fillPaintSet?.let {
            canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), pulseRadius, it)
        }
        fillPaintSet?.setAlpha(ringAlpha)
        fillPaintSet?.let {
            canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), ringRadius, it)
        }
        super.dispatchDraw(canvas)
    }

    /**
     * Stops placement, drops the callback and tears down all three animators.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        reset()
        listener = null
        rotateAnimator?.apply {
            cancel()
            removeAllListeners()
            removeAllUpdateListeners()
        }
        calculateAnimator?.apply {
            cancel()
            removeAllListeners()
            removeAllUpdateListeners()
        }
        calculateAnimator2?.apply {
            cancel()
            removeAllListeners()
            removeAllUpdateListeners()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        centerX = w / 2
        centerY = h / 2
    }

    /**
     * Stops any round: clearing isRunning makes in-flight searches and callbacks return early. It
     * then disposes both subscriptions, resets every view's animation and restores firstSide.
     */
    fun reset() {
        firstSide = true
        isRunning = false
        placementDisposable?.apply {
            if (!isDisposed) dispose()
        }
        subscription?.apply {
            if (!isDisposed) dispose()
        }
        resetItemViews()
        removeCallbacks(null)
        // Drops every pending placement step, including scheduleNext and the 3700 ms restart.
        placementHandler.removeCallbacksAndMessages(null)
    }

    fun setData(nearbyResponse: NearbyResponse?, callback: Callback2?) {
        listener = callback
        updateData(nearbyResponse, true)
    }

    /**
     * A null or empty response only calls listener.apply(). Otherwise the entries are queued, and
     * placeAll picks between a full layout and an incremental round.
     */
    fun updateData(nearbyResponse: NearbyResponse?, placeAll: Boolean) {
        if (nearbyResponse == null || nearbyResponse.nearbyInfos == null || nearbyResponse.nearbyInfos.size == 0) {
            listener?.apply()
            return
        }
        storeResponse(nearbyResponse)
        startPlacing(placeAll)
    }

    /**
     * Empty input is reported through apply(), just as in updateData.
     */
    fun mergeData(nearbyResponse: NearbyResponse?) {
        if (nearbyResponse == null || nearbyResponse.nearbyInfos == null || nearbyResponse.nearbyInfos.size == 0) {
            listener?.apply()
            return
        }
        storeResponse(nearbyResponse)
        // While a round runs, the new data is only queued. The next round consumes it. Otherwise
        // the round starts now, in place of the first layout's pending restart.
        if (isRunning) return
        placementHandler.removeCallbacks(restartRound)
        startPlacing(false)
    }

    fun stop() {
        reset()
    }

    /**
     * Starts a round only when ten entries can be polled. A full layout resets firstSide, assigns
     * the new rects in itemRects order, shows the first views and schedules restartRound for 3700
     * ms later. An incremental round flips firstSide, so each pair swaps which of its two views is
     * shown. After a full layout, the first round therefore shows the second views.
     */
    private fun startPlacing(placeAll: Boolean) {
        val nearbyInfos = infoStore.poll(10)
        if (nearbyInfos.size < 10) return
        nearbyInfos.size
        if (nearbyInfos.isNotEmpty()) {
            // Leaving idle lets the pulse animators shut down.
            idle = false
            isRunning = true
            if (placeAll) {
                firstSide = true
                subscribePlacement(Consumer { list ->
                    val size = list.size
                    var index = 0
                    // Rects go to pairs in map order. When fewer than ten were found, the
                    // remaining pairs keep their previous rect.
                    itemRects.keys.forEach ll@{
                        if (size == index) return@ll
                        itemRects[it] = list[index++]
                    }
                    layoutItems()
                    assignInfos(nearbyInfos)
                    placementHandler.postDelayed(restartRound, 3700)
                })
            } else {
                firstSide = !firstSide
                restartPlacement(nearbyInfos, Consumer<PlacedItem> { u ->
                    if (u.rect == null || u.pair == null) return@Consumer
                    // With firstSide set, the first view moves, binds and appears while the second
                    // fades out; otherwise the roles swap.
                    if (firstSide) {
                        u.pair?.first?.apply first@{
                            if (u.info != null) moveAndBind(this,u,true)
                        }
                        u.pair?.second?.apply second@{
                            setOnClickListener(null)
                            playHideAnimation(1,400,600,0,null)
                        }
                    } else {
                        u.pair?.second?.apply second@{
                            if (u.info != null) moveAndBind(this,u,false)
                        }
                        u.pair?.first?.apply {
                            u.pair?.second?.setOnClickListener(null)
                            playHideAnimation(1,400,600,0,null)
                        }
                    }
                })
            }
        }
    }

    /**
     * Disposes any step still in flight, then posts the round's start to placementHandler so reset
     * can cancel it. The round queues the placed pairs in map order and places the first with the
     * first entry. Each later step takes one of the remaining entries. With no pair placed yet,
     * the round ends at once and startPlacing polls again.
     */
    private fun restartPlacement(
        nearbyInfos: MutableList<NearbyInfo>,
        callback: Consumer<PlacedItem>?
    ) {
        subscription?.apply {
            if (isDisposed) return@apply
            dispose()
            subscription = null
        }
        placementHandler.post {
            val disposeQueues = mutableListOf<Pair<NearbyItemView, NearbyItemView>>()
            itemRects.keys.forEach {
                val rect = itemRects[it] ?: return@forEach
                if (rect.top == -1 && rect.bottom == -1 && rect.left == -1 && rect.right == -1) return@forEach
                disposeQueues.add(it)
            }
            currentIndex = 0
            if (disposeQueues.isEmpty()) {
                isRunning = false
                startPlacing(false)
            } else {
                val indexPair = disposeQueues.removeAt(0)
                val r = itemRects[indexPair]
                placeItem(
                    disposeQueues,
                    indexPair,
                    r,
                    nearbyInfos.removeAt(0),
                    nearbyInfos,
                    callback
                )
            }
        }
    }

    /**
     * Marks which view of each pair the current incremental round shows; true means the first
     * view.
     */
    @Volatile
    private var firstSide = true

    /**
     * Shows the full layout. Placed pairs are shuffled, and each first view is bound to the entry
     * at the same index and played with a growing random delay. The first pair adds 50 to 500 ms
     * and later ones −150 to 350 ms, so 200 then −100 gives delays of 200 and 100. isRunning
     * clears when the last show animation ends.
     */
    private fun assignInfos(nearbyInfos: List<NearbyInfo>) {
        val disposeQueues = mutableListOf<Pair<NearbyItemView, NearbyItemView>>()
        itemRects.keys.forEach {
            val r = itemRects[it] ?: return@forEach
            if (r.top == -1 && r.bottom == -1 && r.left == -1 && r.right == -1) return@forEach
            disposeQueues.add(it)
        }
        disposeQueues.shuffle()
        val lastIndex = disposeQueues.size - 1
        if (lastIndex < 0) return
        var delayBase = 0
        var index = 0
        do {
            val indexPair1 = disposeQueues[index]
            val item1 = indexPair1.first
            // A pair without a first view also skips the entry at its index.
            if (item1 == null) {
                index++
            } else {
                val nearbyInfo = nearbyInfos[index]
                item1.bindInfo(nearbyInfo)
                val max = if (index == 0) 500 else 350
                val min = if (index == 0) 50 else -150
                delayBase += RandomUtils.randomInt(min, max)
                if (index == disposeQueues.size - 1) {
                    item1.playShowAnimation(index, 200, 1200, delayBase, object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            isRunning = false
                        }
                    })
                } else {
                    item1.playShowAnimation(index, 200, 1200, delayBase, null)
                }
                item1.setOnClickListener {
                    listener?.onInfoClick(nearbyInfo)
                }
                index++
            }
        } while (index <= lastIndex)
    }

    /**
     * Forwards the queue's empty notification to the listener, if one is set.
     */
    override fun onEmpty() {
        listener?.onEmpty()
    }

     /**
      * Receives taps on a shown entry, the queue's empty notification, and apply() whenever
      * updateData or mergeData gets a null or empty response.
      */
     interface Callback2 {
        fun onInfoClick(info: NearbyInfo?)
        fun onEmpty()
        fun apply()
    }
}
