package com.poly.live.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.TypefaceSpan
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.bumptech.glide.Glide

import com.poly.live.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.MessageDataMap

object NotificationUtils {
    /**
     * Blocks until Glide finishes loading, so it must run off the main thread. Any failure, such
     * as a bad URL, yields null.
     */
    private fun loadBitmap(context: Context, url: String): Bitmap? {
        try {
            return Glide.with(context).asBitmap().load(url).submit().get()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Center-crops to a square on the shorter side. A 400x300 image starts at x = 200 - 150 = 50
     * and keeps 300x300. A 300x400 one starts at y = 50.
     */
    private fun cropToSquare(bitmap: Bitmap): Bitmap {
        return if (bitmap.width >= bitmap.height) {
            Bitmap.createBitmap(
                bitmap, bitmap.width / 2 - bitmap.height / 2, 0,
                bitmap.height, bitmap.height
            )
        } else {
            Bitmap.createBitmap(
                bitmap, 0, bitmap.height / 2 - bitmap.width / 2,
                bitmap.width, bitmap.width
            )
        }
    }

    @JvmStatic
    fun showPushNotification(context: Context, pushPacket: MessageDataMap) {
        // Images are fetched on a background dispatcher and the notification is built back on
        // Main. Only the small image is cropped; the expanded one is used as loaded.
        GlobalScope.launch(Dispatchers.Default) {
            var bitmap = loadBitmap(context, pushPacket.imageUrl)
            if (bitmap != null) {
                bitmap = cropToSquare(bitmap)
            }
            var maxBitmap: Bitmap? = null
            if (pushPacket.expanded) {
                maxBitmap = loadBitmap(context, pushPacket.expandedImageUrl)
            }
            withContext(Dispatchers.Main) {
                showNotification(context, pushPacket, bitmap, maxBitmap)
            }
        }
    }

    private fun showNotification(context: Context, pushPacket: MessageDataMap, bitmap: Bitmap?, maxBitmap: Bitmap?) {
        // Any failure while building or posting is only logged, and this push is not shown.
        try {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            //判断SDK版本是不是8.0以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Must match the id passed to the builder below, or 8.0+ devices have no channel
                // to show it in.
                val channelId = "com.poly.live"
                val channelName = ResourceUtils.getString2(R.string.a_)
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                //新增通道id  此通道id为发送消息的通道
                val notificationChannel =
                    NotificationChannel(channelId, channelName, importance)
                // Creating a channel that already exists is allowed, so this can run on every
                // push.
                notificationManager.createNotificationChannel(notificationChannel)
            }

            val builder = NotificationCompat.Builder(context, "com.poly.live")

            builder.setTicker(pushPacket.title)
            builder.setSmallIcon(R.drawable.tj) //首拉通知的小图标
            builder.setAutoCancel(true) //单击
            builder.color = ResourceUtils.getColor(R.color.be)
            builder.color = ResourceUtils.getColor(R.color.bg)

            // Simple pushes use the standard template; otherwise a custom layout replaces the
            // collapsed view.
            if (pushPacket.simple) {
                builder.setContentTitle(pushPacket.title)
                if (pushPacket.content.isNullOrEmpty() == false) {
                    builder.setContentText(pushPacket.content)
                }
                if (bitmap != null) {
                    builder.setLargeIcon(bitmap)
                }
            } else {
                val remoteViews = RemoteViews(context.packageName, R.layout.gq)
                remoteViews.setTextViewText(R.id.a1u, pushPacket.title)
                // -1 keeps the layout's own text size; any other value is applied in dp.
                if (pushPacket.titleSize != -1) {
                    remoteViews.setTextViewTextSize(
                        R.id.a1u, TypedValue.COMPLEX_UNIT_DIP, pushPacket
                            .titleSize.toFloat()
                    )
                }
                remoteViews.setTextViewText(R.id.a0c, pushPacket.content)
                if (pushPacket.contentSize != -1) {
                    remoteViews.setTextViewTextSize(
                        R.id.a0c, TypedValue.COMPLEX_UNIT_DIP, pushPacket
                            .contentSize.toFloat()
                    )
                }
                if (bitmap != null) {
                    remoteViews.setImageViewBitmap(R.id.na, bitmap)
                }
                builder.setCustomContentView(remoteViews)
            }

            // The expanded view is added only when its image loaded; without it only the collapsed
            // form is shown.
            if (pushPacket.expanded && maxBitmap != null) {
                //扩展首拉通知
                val remoteViews = RemoteViews(context.packageName, R.layout.gl)
                //加粗字段
                val maxTitle = pushPacket.maxTitle
                // Text between the first and last ** is emphasized. For "Win **big** now",
                // fromIndex is 4, dropping the first marker gives "Win big** now", endIndex is 7,
                // and the span covers "big" in "Win big now". endIndex lines up only when no other
                // ** lies between the pair.
                val fromIndex = maxTitle.indexOf("**")
                val newTitle = maxTitle.replaceFirst("\\*\\*".toRegex(), "")
                val endIndex = newTitle.lastIndexOf("**")
                val newTitle2 = newTitle.replace("\\*\\*".toRegex(), "")
                val spanString = SpannableStringBuilder(newTitle2)
                // A lone ** with no partner leaves the title plain, with the marker removed.
                if (fromIndex != -1 && endIndex != -1) {
                    spanString.setSpan(TypefaceSpan("sans-serif"), fromIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    spanString.setSpan(RelativeSizeSpan(1.25f), fromIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    spanString.setSpan(ForegroundColorSpan(Color.rgb(255, 255, 255)), fromIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                }
                remoteViews.setTextViewText(R.id.a1u, spanString)
                if (pushPacket.titleSize != -1) {
                    remoteViews.setTextViewTextSize(
                        R.id.a1u, TypedValue.COMPLEX_UNIT_DIP,
                        pushPacket.titleSize.toFloat()
                    )
                }

                // An empty expanded body hides its view instead of leaving blank space.
                if (pushPacket.maxContent.isNullOrEmpty()) {
                    remoteViews.setViewVisibility(R.id.a0c, View.GONE)
                } else {
                    remoteViews.setTextViewText(R.id.a0c, pushPacket.maxContent)
                    if (pushPacket.maxContentSize != -1) {
                        remoteViews.setTextViewTextSize(
                            R.id.a0c, TypedValue.COMPLEX_UNIT_DIP,
                            pushPacket.maxContentSize.toFloat()
                        )
                    }
                }

                if (pushPacket.maxSubContent.isNullOrEmpty()) {
                    remoteViews.setViewVisibility(R.id.a0d, View.GONE)
                } else {
                    remoteViews.setViewVisibility(R.id.a0d, View.VISIBLE)
                    remoteViews.setTextViewText(R.id.a0d, pushPacket.maxSubContent)
                    if (pushPacket.maxSubContentSize != -1) {
                        remoteViews.setTextViewTextSize(
                            R.id.a0d, TypedValue.COMPLEX_UNIT_DIP,
                            pushPacket.maxSubContentSize.toFloat()
                        )
                    }
                }
                remoteViews.setImageViewBitmap(R.id.na, maxBitmap)
                builder.setCustomBigContentView(remoteViews)
            }

            val uri = Uri.parse(pushPacket.url)
            var intent: Intent? = null
            intent = Intent(Intent.ACTION_VIEW, uri)
            // Needed because the activity is started from a notification, outside any existing
            // task.
            intent!!.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            // FLAG_IMMUTABLE exists from API 23, hence the version split.
            val pendingIntent: PendingIntent?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // A request code from uptime keeps each notification's PendingIntent distinct, so
                // FLAG_UPDATE_CURRENT does not retarget an earlier notification with an equal
                // intent.
                pendingIntent = PendingIntent.getActivity(
                    context, SystemClock.uptimeMillis().toInt(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                pendingIntent = PendingIntent.getActivity(
                    context, SystemClock.uptimeMillis().toInt(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
            builder.setContentIntent(pendingIntent)
            // The id comes from the tag, or from the url when there is no tag. A push with the
            // same key replaces the one already shown.
            val tag = if (pushPacket.tag.isNullOrEmpty()) pushPacket.url else pushPacket.tag
            notificationManager.notify(tag.hashCode(), builder.build())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
