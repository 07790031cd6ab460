/*
 * Connects a Flutter app to Android for reminder popups, overlay and exact-alarm permission
 * checks, and reminder broadcasts scheduled with AlarmManager. Dart calls arrive on the
 * "flutter_reminder_overlay" channel and are dispatched by onMethodCall, while a second channel
 * only sends "onOverlayOpened" events back to Dart. When the host activity's intent carries
 * from_overlay, checkCurrentIntent or handleOverlayIntent maps the period number to a name and
 * hands it to notifyOverlayOpened, which pushes the event and also parks it in pendingOverlayOpen
 * until getPendingOverlayOpen collects it. Reminder IDs are kept in the "ReminderPrefs" shared
 * preferences as one global string set plus one set per period key, and each ID is also the
 * PendingIntent request code, so the cancel methods can rebuild a matching PendingIntent later.
 * The companion's instance is set when an activity attaches and cleared on detach, which lets
 * static code reach the live plugin.
 */
package app.overlay

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

import com.example.flutter_reminder_overlay.OverlayGuideActivity

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.HashSet

/**
 * One object plays three roles: engine plugin (channel setup), handler for Dart method calls, and
 * activity-aware plugin (intent checks and result listeners), so its state fills in over two
 * attach steps.
 */
class FlutterReminderOverlayPlugin : FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
    /**
     * Assigned in onAttachedToEngine; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var channel: MethodChannel
    /**
     * Only used to send to Dart; static code reaches it through instance, which
     * onAttachedToActivity sets after Flutter has already called onAttachedToEngine.
     */
    private lateinit var overlayCallbackChannel: MethodChannel
    /**
     * Set on attach and reattach, nulled in onDetachedFromActivity; while it is null, every call
     * except the three activity-free ones is answered with NO_ACTIVITY.
     */
    var activity: android.app.Activity? = null
    /**
     * Holds the Result of a permission request that sent the user to a settings screen, so it can
     * be answered later instead of at once; a second request before then overwrites it.
     */
    var pendingResult: MethodChannel.Result? = null
    /**
     * Names the method that stored pendingResult; it is only ever set together with pendingResult.
     */
    var pendingMethod: String? = null
    /**
     * Kept so registerLifecycleListener can unregister the previous listener before adding a new
     * one, and onDetachedFromActivity can remove it; without it the application would keep adding
     * callbacks.
     */
    private var lifecycleListener: ActivityLifecycleListener? = null

    companion object {
        @Volatile
        var instance: FlutterReminderOverlayPlugin? = null
        // 存储要打开的时间段信息
        @Volatile
        var pendingOverlayOpen: Pair<Int, String>? = null
        /**
         * Dedupe state for notifyOverlayOpened, updated only when a call passes the check.
         */
        @Volatile
        var lastOpenedKey: String? = null
        @Volatile
        var lastOpenedTime: Long = 0

        /**
         * Tells Flutter that the app was opened from the popup. One opening reaches this from
         * onCreate, onResume, the delayed check and a new intent, so a repeat of the last key within
         * 2 seconds is ignored. The period stays in pendingOverlayOpen for getPendingOverlayOpen.
         */
        fun notifyOverlayOpened(timePeriod: Int, timePeriodName: String, key: String) {
            // Wall-clock milliseconds, compared against lastOpenedTime from the last accepted
            // call.
            val now = System.currentTimeMillis()
            // The window is measured from the last accepted call, not the last attempt: key
            // "MainActivity_2" at 1000, again at 2500 is dropped (1500 < 2000), again at 3100
            // passes (2100); a different period gives a different key and passes at once.
            if (key == lastOpenedKey && now - lastOpenedTime < 2000) {
                android.util.Log.d("FlutterReminderOverlay", "notifyOverlayOpened: ignoring repeat of $key")
                return
            }
            lastOpenedKey = key
            lastOpenedTime = now
            // Overwrites any earlier unread entry, so only the newest opening waits for
            // getPendingOverlayOpen, even if the event below was delivered.
            pendingOverlayOpen = timePeriod to timePeriodName
            // With no plugin attached the event is not sent, and only pendingOverlayOpen records
            // the opening for Dart to ask for later.
            instance?.overlayCallbackChannel?.invokeMethod(
                "onOverlayOpened",
                mapOf("timePeriod" to timePeriod, "timePeriodName" to timePeriodName)
            )
        }
    }

    /**
     * Both channels share the engine's messenger; only the first gets a handler, so any call Dart
     * makes on the callback channel goes unanswered here.
     */
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "flutter_reminder_overlay")
        channel.setMethodCallHandler(this)
        overlayCallbackChannel = MethodChannel(flutterPluginBinding.binaryMessenger, "flutter_reminder_overlay/overlay_callback")
    }

    /**
     * Clears the handler so Dart calls no longer reach this object; the identity check keeps a
     * different plugin registered in instance.
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
        if (instance == this) {
            instance = null
        }
    }

    /**
     * activity must be set before registerLifecycleListener, because that reads
     * activity?.application and runs checkCurrentIntent right away; in the reverse order nothing
     * would register.
     */
    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        this.activity = binding.activity
        instance = this
        // 注册 Activity 生命周期监听器
        registerLifecycleListener()
        // 监听新的 Intent（当 Activity 已经存在时，新的 Intent 会通过 onNewIntent 传递）
        binding.addOnNewIntentListener(IntentDispatcher(this, 0))
        // Any activity result, permission screens included, triggers a fresh look at the current
        // intent; the 2-second dedupe in notifyOverlayOpened absorbs repeats.
        binding.addActivityResultListener { requestCode, resultCode, data ->
            // 收到 Activity 结果时，检查当前 Intent
            checkCurrentIntent()
            false // 返回 false 表示不拦截，让其他监听器处理
        }
        // Registered after the lambda above and given this plugin, so it can read pendingResult
        // and pendingMethod.
        binding.addActivityResultListener(PermissionResultHandler(this))
    }

    /**
     * 检查当前 Activity 的 Intent
     */
    fun checkCurrentIntent() {
        // Copied to a local so the null check still holds if activity changes while this runs.
        val currentActivity = activity
        if (currentActivity == null) {
            android.util.Log.d("FlutterReminderOverlay", "checkCurrentIntent: activity is null")
            return
        }
        // Activity.getIntent returns the launching intent unless setIntent replaced it, so this
        // sees the same intent on every call until then.
        val intent = currentActivity.intent
        if (intent == null) {
            android.util.Log.d("FlutterReminderOverlay", "checkCurrentIntent: intent is null")
            return
        }
        android.util.Log.d("FlutterReminderOverlay", "checkCurrentIntent: checking intent for ${currentActivity.javaClass.name}")
        // Defaults to false, so an ordinary launch without the extra does nothing.
        val fromOverlay = intent.getBooleanExtra("from_overlay", false)
        // Because the same intent is read again on each call, a from_overlay intent is reported
        // again once more than 2 seconds have passed since the last accepted report.
        android.util.Log.d("FlutterReminderOverlay", "checkCurrentIntent: fromOverlay=$fromOverlay")
        if (fromOverlay) {
            // A missing extra gives -1, which fails the range test below and is only logged.
            val timePeriod = intent.getIntExtra("overlay_time_period", -1)
            android.util.Log.d("FlutterReminderOverlay", "checkCurrentIntent: timePeriod=$timePeriod")
            // Valid periods are 0 to 4, the same range the cancel methods loop over for the
            // per-period preference keys.
            if (timePeriod >= 0 && timePeriod <= 4) {
                // 获取时间段名称
                val timePeriodName = when (timePeriod) {
                    0 -> "早上"
                    1 -> "晚上"
                    2 -> "学习时间"
                    3 -> "早上"
                    4 -> "晚上"
                    else -> "未知"
                }
                
                // 生成键，基于 activity 的类名和时间段
                val activityKey = "${currentActivity.javaClass.name}_$timePeriod"
                
                // 直接通过静态方法通知 Flutter，传递时间段信息
                android.util.Log.d("FlutterReminderOverlay", "checkCurrentIntent: Notifying Flutter, timePeriod: $timePeriod ($timePeriodName)")
                // The dedupe inside decides whether Dart actually hears about it.
                notifyOverlayOpened(timePeriod, timePeriodName, activityKey)
            } else {
                android.util.Log.w("FlutterReminderOverlay", "checkCurrentIntent: Invalid timePeriod: $timePeriod")
            }
        }
    }

    /**
     * activity is not nulled here, so until reattach it still points at the old activity.
     */
    override fun onDetachedFromActivityForConfigChanges() {
        // 无需处理，onReattachedToActivityForConfigChanges 会重新注册监听器
    }

    /**
     * instance is not set again here; it keeps the value from onAttachedToActivity, which the
     * config-change detach left alone.
     */
    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        this.activity = binding.activity
        // 重新监听新的 Intent
        binding.addOnNewIntentListener(IntentDispatcher(this, 1))
        binding.addActivityResultListener(PermissionResultHandler(this))
        // 重新注册生命周期监听器
        registerLifecycleListener()
        // 重新连接后，立即检查当前 Intent
        checkCurrentIntent()
    }

    /**
     * Clears instance only if it is still this plugin, then removes the lifecycle callback from
     * the application.
     */
    override fun onDetachedFromActivity() {
        if (instance == this) {
            instance = null
        }
        // 清理生命周期监听器
        lifecycleListener?.let { listener ->
            activity?.application?.unregisterActivityLifecycleCallbacks(listener)
        }
        lifecycleListener = null
        // Nulled last, because the unregister above reaches the application through activity.
        activity = null
    }

    /**
     * Same mapping and key as checkCurrentIntent, but works on the activity and intent passed in
     * rather than activity.intent; source only labels the log lines.
     */
    fun handleOverlayIntent(activity: android.app.Activity, intent: android.content.Intent?, source: String) {
        if (intent == null) {
            android.util.Log.d("FlutterReminderOverlay", "Intent is null in $source")
            return
        }
        val fromOverlay = intent.getBooleanExtra("from_overlay", false)
        android.util.Log.d("FlutterReminderOverlay", "Checking intent in $source, fromOverlay=$fromOverlay")
        if (fromOverlay) {
            // -1 marks a missing extra and is rejected by the range test.
            val timePeriod = intent.getIntExtra("overlay_time_period", -1)
            // 验证 timePeriod 的有效性（0-4）
            if (timePeriod >= 0 && timePeriod <= 4) {
                // 获取时间段名称
                val timePeriodName = when (timePeriod) {
                    0 -> "早上"
                    1 -> "晚上"
                    2 -> "学习时间"
                    3 -> "早上"
                    4 -> "晚上"
                    else -> "未知"
                }
                // 生成键，基于 activity 的类名和时间段
                val activityKey = "${activity.javaClass.name}_$timePeriod"
                android.util.Log.d("FlutterReminderOverlay", "App opened from overlay ($source), timePeriod: $timePeriod ($timePeriodName)")
                // 通过静态方法通知 Flutter，传递时间段信息和键
                notifyOverlayOpened(timePeriod, timePeriodName, activityKey)
            } else {
                android.util.Log.w("FlutterReminderOverlay", "Invalid timePeriod: $timePeriod, skipping notification")
            }
        }
    }

    /**
     * If activity or its application is null, nothing is registered and no intent check runs.
     */
    fun registerLifecycleListener() {
        activity?.application?.let { app ->
            // 先注销旧的监听器
            lifecycleListener?.let { app.unregisterActivityLifecycleCallbacks(it) }
            // 注册新的监听器
            lifecycleListener = ActivityLifecycleListener(this, 0)
            app.registerActivityLifecycleCallbacks(lifecycleListener)
            // 立即检查当前 Intent（处理已经启动的情况）
            checkCurrentIntent()
        }
    }

    /**
     * Every branch answers the result once before returning, except requestExactAlarmPermission
     * and requestOverlayPermission when they open settings; those park the result in pendingResult
     * instead.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // 尝试获取有效的 activity：如果 activity 为 null，尝试从 instance 获取
        val currentActivity = activity ?: instance?.activity
        
        // 对于不需要 activity 的方法，直接处理
        if (currentActivity == null && call.method != "canDrawOverlays" && call.method != "canScheduleExactAlarms" && call.method != "getPendingOverlayOpen") {
            result.error("NO_ACTIVITY", "No activity available", null)
            return
        }
        
        when (call.method) {
            "getPendingOverlayOpen" -> {
                // 获取待处理的 overlay open 信息（从 overlay 打开应用时）
                val pending = pendingOverlayOpen
                // Returns the parked opening once and clears it, so a second call answers null
                // until notifyOverlayOpened runs again.
                if (pending != null) {
                    // 清除待处理信息
                    pendingOverlayOpen = null
                    // 返回包含 timePeriod 和 timePeriodName 的 Map
                    val map = mapOf(
                        "timePeriod" to pending.first,
                        "timePeriodName" to pending.second
                    )
                    result.success(map)
                } else {
                    // 没有待处理信息，返回 null
                    result.success(null)
                }
            }
            "showPopup" -> {
                if (currentActivity == null) {
                    result.error("NO_ACTIVITY", "No activity available", null)
                    return
                }
                // Missing arguments fall back to fixed texts, so showPopup always gets non-null
                // title, content and button text.
                val title = call.argument<String>("title") ?: "提醒"
                val content = call.argument<String>("content") ?: "这是提醒内容"
                val actionText = call.argument<String>("actionText") ?: "确定"
                val appName = call.argument<String>("appName")
                // languageCode and timePeriod are passed on as numbers without range checks.
                val languageCode = call.argument<Int>("languageCode") ?: 0

                // 获取时间段信息
                val timePeriod = call.argument<Int>("timePeriod") ?: 0

                // 获取背景图片资源名称
                val backgroundImageResName = call.argument<String>("backgroundImageResName")
                // 将资源名称转换为资源 ID（如果提供了资源名称）
                val backgroundImageResId = if (!backgroundImageResName.isNullOrEmpty()) {
                    val resources = currentActivity.resources
                    val packageName = currentActivity.packageName
                    // 尝试从 drawable 资源中查找
                    var resId = resources.getIdentifier(backgroundImageResName, "drawable", packageName)
                    // 如果找不到，尝试从 mipmap 资源中查找
                    if (resId == 0) {
                        resId = resources.getIdentifier(backgroundImageResName, "mipmap", packageName)
                    }
                    resId
                } else {
                    0
                }

                // The manager is fetched with the current activity on every call; the trailing
                // null is passed as is.
                val popupManager = PopupWindowManager.getInstance(currentActivity)
                popupManager.showPopup(title, content, actionText, appName, backgroundImageResId, languageCode, timePeriod, null)
                // Answers true once showPopup returns; nothing it reports is checked.
                result.success(true)
            }
            "dismissPopup" -> {
                if (currentActivity == null) {
                    result.error("NO_ACTIVITY", "No activity available", null)
                    return
                }
                val popupManager = PopupWindowManager.getInstance(currentActivity)
                popupManager.dismissPopup()
                result.success(true)
            }
            "canDrawOverlays" -> {
                if (currentActivity != null) {
                    // True only if the user has granted "display over other apps" to this package.
                    val canDraw = Settings.canDrawOverlays(currentActivity)
                    result.success(canDraw)
                } else {
                    result.success(true) // If no activity, assume true
                }
            }
            "canScheduleExactAlarms" -> {
                // Below Android 12 (S) there is no exact-alarm permission to check, and with no
                // activity the answer is also true.
                if (currentActivity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val alarmManager = currentActivity.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
                    // A missing AlarmManager is reported as false.
                    val canSchedule = alarmManager?.canScheduleExactAlarms() ?: false
                    result.success(canSchedule)
                } else {
                    result.success(true) // Android 12 以下不需要特殊权限
                }
            }
            "requestExactAlarmPermission" -> {
                if (currentActivity == null) {
                    result.error("NO_ACTIVITY", "No activity available", null)
                    return
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val alarmManager = currentActivity.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
                    val canSchedule = alarmManager?.canScheduleExactAlarms() ?: false
                    if (canSchedule) {
                        result.success(true)
                    } else {
                        // 引导用户到设置页面，使用 SCHEDULE_EXACT_ALARM 意图
                        pendingResult = result
                        pendingMethod = "requestExactAlarmPermission"
                        val intent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM).apply {
                            data = Uri.parse("package:${currentActivity.packageName}")
                        }
                        try {
                            // Request code 1002 is what comes back with the activity result for
                            // this screen.
                            currentActivity.startActivityForResult(intent, 1002)
                        } catch (e: Exception) {
                            // 如果启动失败，尝试使用 ACTION_APPLICATION_DETAILS_SETTINGS
                            val fallbackIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                data = Uri.parse("package:${currentActivity.packageName}")
                            }
                            currentActivity.startActivity(fallbackIntent)
                            result.success(false)
                        }
                    }
                } else {
                    // Android 12 以下不需要特殊权限
                    result.success(true)
                }
            }
            "requestOverlayPermission" -> {
                if (currentActivity == null) {
                    result.error("NO_ACTIVITY", "No activity available", null)
                    return
                }
                // Passed to the guide activity along with the app name.
                val languageCode = call.argument<Int>("languageCode") ?: 0
                if (Settings.canDrawOverlays(currentActivity)) {
                    result.success(true)
                } else {
                    // 获取应用名称
                    val appName = try {
                        val packageManager = currentActivity.packageManager
                        val applicationInfo = packageManager.getApplicationInfo(currentActivity.packageName, 0)
                        packageManager.getApplicationLabel(applicationInfo).toString()
                    } catch (e: Exception) {
                        "Daily Bible KJV" // 默认应用名称
                    }

                    // 引导用户到设置页面
                    try {
                        // NEW_TASK opens the settings screen in its own task.
                        val settingsIntent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION).apply {
                            data = Uri.parse("package:${currentActivity.packageName}")
                            // 在新任务中打开设置页面
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        val guideIntent = Intent(currentActivity, OverlayGuideActivity::class.java).apply {
                            putExtra("appName", appName)
                            putExtra("languageCode", languageCode)
                            // 打开引导页面时不显示切换动画
                            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        }
                        
                        // 使用 startActivities 同时启动设置页面和引导页面
                        try {
                            // startActivities puts the last intent on top, so the guide activity
                            // appears over the settings screen.
                            currentActivity.startActivities(arrayOf(settingsIntent, guideIntent))
                        } catch (e: Exception) {
                            // 如果 startActivities 失败，回退到分别启动
                            android.util.Log.w("FlutterReminderOverlay", "startActivities failed, fallback to sequential", e)
                            // Started in the same order as the array, so the guide still ends up
                            // on top.
                            currentActivity.startActivity(settingsIntent)
                            currentActivity.startActivity(guideIntent)
                        }
                        
                        // Stored only after a launch succeeded; if launching throws, the outer
                        // catch answers OPEN_SETTING_ERROR instead.
                        pendingResult = result
                        pendingMethod = "requestOverlayPermission"
                    } catch (e: Exception) {
                        android.util.Log.e("FlutterReminderOverlay", "Error opening settings", e)
                        result.error("OPEN_SETTING_ERROR", e.message, null)
                    }
                }
            }
            "setReminder" -> {
                if (currentActivity == null) {
                    result.error("NO_ACTIVITY", "No activity available", null)
                    return
                }
                // An Int of milliseconds caps the delay at 2,147,483,647 ms, about 24.8 days; a
                // missing value means 0, so the alarm is due at once.
                val delayMillis = call.argument<Int>("delayMillis") ?: 0
                val title = call.argument<String>("title") ?: "提醒"
                val content = call.argument<String>("content") ?: "这是提醒内容"
                val actionText = call.argument<String>("actionText") ?: "确定"
                val appName = call.argument<String>("appName")
                val languageCode = call.argument<Int>("languageCode") ?: 0
                val timePeriod = call.argument<Int>("timePeriod") ?: 0 // 获取时间段
                // 提取背景图片资源名称并转换为资源ID
                val backgroundImageResName = call.argument<String>("backgroundImageResName")
                val backgroundImageResId = if (!backgroundImageResName.isNullOrEmpty()) {
                    val resources = currentActivity.resources
                    val packageName = currentActivity.packageName
                    var resId = resources.getIdentifier(backgroundImageResName, "drawable", packageName)
                    if (resId == 0) {
                        resId = resources.getIdentifier(backgroundImageResName, "mipmap", packageName)
                    }
                    resId
                } else {
                    0
                }
                
                val delayMillisLong = delayMillis.toLong()

                android.util.Log.d("ReminderManager", "setReminder called with delay: ${delayMillisLong}ms")

                // Stays false unless setExactAndAllowWhileIdle returns without throwing.
                var scheduled = false
                val alarmManager = currentActivity.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
                if (alarmManager == null) {
                    android.util.Log.e("ReminderManager", "AlarmManager is null")
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
                    // 检查权限
                    android.util.Log.e("ReminderManager", "Cannot schedule exact alarms - permission not granted")
                } else {
                    val sharedPrefs = currentActivity.getSharedPreferences("ReminderPrefs", Context.MODE_PRIVATE)
                    
                    // 生成唯一的 reminder ID
                    val reminderId = sharedPrefs.getInt("nextReminderId", 0) + 1
                    // The counter is written with its own apply.
                    sharedPrefs.edit().putInt("nextReminderId", reminderId).apply()
                    
                    // The counter above and the ID sets below are written by separate apply calls.
                    val editor = sharedPrefs.edit()
                    
                    // 记录 reminder ID
                    val ids = HashSet(sharedPrefs.getStringSet("reminderIds", HashSet()))
                    ids.add(reminderId.toString())
                    editor.putStringSet("reminderIds", ids)
                    
                    // 按时间段记录 reminder ID
                    val timePeriodKey = "reminder_timePeriod_$timePeriod"
                    val timePeriodIds = HashSet(sharedPrefs.getStringSet(timePeriodKey, HashSet()))
                    timePeriodIds.add(reminderId.toString())
                    editor.putStringSet(timePeriodKey, timePeriodIds)

                    // Both sets are saved before the alarm is set, so an ID stays listed even when
                    // the SecurityException below is caught.
                    editor.apply()
                    android.util.Log.d("ReminderManager", "Saved reminder ID $reminderId to timePeriod $timePeriod (key: $timePeriodKey)")

                    // 创建 PendingIntent
                    android.util.Log.d("ReminderManager", "Creating reminder with ID: $reminderId, timePeriod: $timePeriod")
                    // The explicit receiver, action and package are what the cancel methods
                    // rebuild; Intent.filterEquals ignores extras, so only these and the request
                    // code decide which PendingIntent is matched.
                    val intent = Intent(currentActivity, com.example.flutter_reminder_overlay.ReminderReceiver::class.java).apply {
                        action = "com.example.flutter_reminder_overlay.ACTION_REMINDER"
                        putExtra("title", title)
                        putExtra("content", content)
                        putExtra("actionText", actionText)
                        putExtra("reminderId", reminderId)
                        if (!appName.isNullOrEmpty()) {
                            putExtra("appName", appName)
                        }
                        putExtra("languageCode", languageCode)
                        putExtra("timePeriod", timePeriod)
                        if (backgroundImageResId != 0) {
                            putExtra("backgroundImageResId", backgroundImageResId)
                        }
                        setPackage(currentActivity.packageName)
                    }
                    
                    // Request code reminderId keeps each reminder's PendingIntent separate;
                    // FLAG_UPDATE_CURRENT swaps in new extras if a code is reused, and
                    // FLAG_IMMUTABLE is required from Android 12 on.
                    val pendingIntent = PendingIntent.getBroadcast(
                        currentActivity,
                        reminderId,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )

                    // Wall-clock time: now 1,000,000 plus delay 60,000 gives 1,060,000, matching
                    // RTC_WAKEUP.
                    val triggerTime = System.currentTimeMillis() + delayMillisLong
                    android.util.Log.d("ReminderManager", "Setting alarm for reminder ID $reminderId at: $triggerTime")

                    // 设置精确闹钟
                    try {
                        // Fires at the exact time even in Doze and wakes the device.
                        alarmManager.setExactAndAllowWhileIdle(
                            AlarmManager.RTC_WAKEUP,
                            triggerTime,
                            pendingIntent
                        )
                        scheduled = true
                        android.util.Log.d("ReminderManager", "Reminder $reminderId scheduled successfully")
                    } catch (e: SecurityException) {
                        android.util.Log.e("ReminderManager", "SecurityException when setting alarm", e)
                    }
                }
                // Answers false when the AlarmManager is missing, exact-alarm permission is denied
                // or a SecurityException was caught, so no alarm was scheduled.
                result.success(scheduled)
            }
            "cancelReminder" -> {
                if (currentActivity == null) {
                    result.error("NO_ACTIVITY", "No activity available", null)
                    return
                }
                // "Most recent" means the largest stored ID, whatever its period.
                android.util.Log.d("ReminderManager", "cancelReminder called - canceling the most recent reminder")
                val alarmManager = currentActivity.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
                if (alarmManager == null) {
                    android.util.Log.e("ReminderManager", "AlarmManager is null")
                } else {
                    val sharedPrefs = currentActivity.getSharedPreferences("ReminderPrefs", Context.MODE_PRIVATE)

                    // 获取所有 reminder IDs
                    val ids = sharedPrefs.getStringSet("reminderIds", HashSet())
                    if (ids.isEmpty()) {
                        android.util.Log.d("ReminderManager", "No reminders to cancel")
                    } else {
                        // 找到最新的一个 ID（最大的 ID）
                        var maxId = 0
                        for (idStr in ids) {
                            try {
                                val id = idStr.toInt()
                                if (id > maxId) {
                                    maxId = id
                                }
                            } catch (e: NumberFormatException) {
                                android.util.Log.e("ReminderManager", "Invalid reminder ID in preferences: $idStr", e)
                            }
                        }

                        // If every entry was unparsable, maxId stays 0 and nothing is cancelled.
                        if (maxId > 0) {
                            // Rebuilt with the same action, receiver and package as in setReminder
                            // so the lookup below can match it.
                            val intent = Intent(currentActivity, com.example.flutter_reminder_overlay.ReminderReceiver::class.java).apply {
                                action = "com.example.flutter_reminder_overlay.ACTION_REMINDER"
                                setPackage(currentActivity.packageName)
                                putExtra("reminderId", maxId)
                            }
                            // FLAG_NO_CREATE returns null instead of creating one; in that case
                            // the ID stays in preferences.
                            val pendingIntent = PendingIntent.getBroadcast(
                                currentActivity,
                                maxId,
                                intent,
                                PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
                            )

                            if (pendingIntent != null) {
                                alarmManager.cancel(pendingIntent)
                                // Cancelling the PendingIntent itself makes later FLAG_NO_CREATE
                                // lookups for this ID return null.
                                pendingIntent.cancel()

                                // 从 SharedPreferences 中移除
                                val editor = sharedPrefs.edit()
                                // A fresh copy, because the set read earlier must not be modified.
                                val currentIds = HashSet(sharedPrefs.getStringSet("reminderIds", HashSet()))
                                currentIds.remove(maxId.toString())
                                editor.putStringSet("reminderIds", currentIds)

                                // 从各时间段中移除
                                for (type in 0..4) {
                                    val byTypeKey = "reminder_timePeriod_$type"
                                    val byTypeIds = HashSet(sharedPrefs.getStringSet(byTypeKey, HashSet()))
                                    if (byTypeIds.remove(maxId.toString())) {
                                        editor.putStringSet(byTypeKey, byTypeIds)
                                    }
                                }

                                editor.apply()
                                android.util.Log.d("ReminderManager", "Cancelled reminder with ID: $maxId")
                            }
                        }
                    }
                }
                // Answers true even when nothing was found or cancelled.
                result.success(true)
            }
            "cancelRemindersByTimePeriod" -> {
                // 删除特定时间段的所有闹钟
                if (currentActivity == null) {
                    result.error("NO_ACTIVITY", "No activity available", null)
                    return
                }
                // A missing argument targets period 0.
                val timePeriod = call.argument<Int>("timePeriod") ?: 0
                android.util.Log.d("ReminderManager", "cancelRemindersByTimePeriod called with timePeriod: $timePeriod")
                
                val alarmManager = currentActivity.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
                if (alarmManager == null) {
                    android.util.Log.e("ReminderManager", "AlarmManager is null")
                } else {
                    val sharedPrefs = currentActivity.getSharedPreferences("ReminderPrefs", Context.MODE_PRIVATE)
                    val timePeriodKey = "reminder_timePeriod_$timePeriod"
                    // Copied so the loop can run on a set that preferences do not own.
                    val timePeriodIds = HashSet(sharedPrefs.getStringSet(timePeriodKey, HashSet()))
                    
                    if (timePeriodIds.isEmpty()) {
                        android.util.Log.d("ReminderManager", "No reminders found for timePeriod: $timePeriod")
                    } else {
                        android.util.Log.d("ReminderManager", "Found ${timePeriodIds.size} reminders for timePeriod: $timePeriod")
                        var cancelledCount = 0
                        // Holds every parsed ID, whether or not a live PendingIntent was found, so
                        // stale IDs are cleared too.
                        val removedIds = HashSet<Int>()
                        
                        // 尝试取消所有存在的提醒
                        for (idStr in timePeriodIds) {
                            try {
                                val id = idStr.toInt()
                                val intent = Intent(currentActivity, com.example.flutter_reminder_overlay.ReminderReceiver::class.java).apply {
                                    action = "com.example.flutter_reminder_overlay.ACTION_REMINDER"
                                    setPackage(currentActivity.packageName)
                                    putExtra("reminderId", id)
                                }
                                // Same rebuilt intent and request code as setReminder; null means
                                // no matching PendingIntent exists.
                                val pendingIntent = PendingIntent.getBroadcast(
                                    currentActivity,
                                    id,
                                    intent,
                                    PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
                                )
                                
                                // 如果 PendingIntent 存在，取消闹钟
                                if (pendingIntent != null) {
                                    alarmManager.cancel(pendingIntent)
                                    pendingIntent.cancel()
                                    cancelledCount++
                                    android.util.Log.d("ReminderManager", "Cancelled alarm for reminder ID: $id")
                                } else {
                                    // PendingIntent 不存在，可能已经触发或被取消
                                    android.util.Log.w("ReminderManager", "PendingIntent not found for reminder ID: $id (may have already fired or been cancelled)")
                                }
                                // 无论 PendingIntent 是否存在，都从 SharedPreferences 中移除
                                removedIds.add(id)
                            } catch (e: NumberFormatException) {
                                android.util.Log.e("ReminderManager", "Invalid reminder ID in preferences: $idStr", e)
                            } catch (e: Exception) {
                                android.util.Log.e("ReminderManager", "Error cancelling reminder ID: $idStr", e)
                            }
                        }
                        
                        // 清理 SharedPreferences（移除所有已处理的ID，无论是否成功取消）
                        if (removedIds.isNotEmpty()) {
                            val editor = sharedPrefs.edit()
                            
                            // 从总列表中移除所有处理过的ID
                            val currentIds = HashSet(sharedPrefs.getStringSet("reminderIds", HashSet()))
                            // Each ID is added to exactly one period set by setReminder, so only
                            // the global set needs pruning besides this period's key.
                            for (id in removedIds) {
                                currentIds.remove(id.toString())
                            }
                            editor.putStringSet("reminderIds", currentIds)
                            
                            // 从 timePeriod 中移除所有处理过的ID
                            editor.remove(timePeriodKey)
                            
                            editor.apply()
                            // already gone counts IDs with no live PendingIntent.
                            android.util.Log.d("ReminderManager", "Removed ${removedIds.size} reminder IDs from SharedPreferences (cancelled: $cancelledCount, already gone: ${removedIds.size - cancelledCount})")
                        }
                        
                        android.util.Log.d("ReminderManager", "Cancelled $cancelledCount active reminders, removed ${removedIds.size} total reminder IDs for timePeriod: $timePeriod")
                    }
                }
                // Answers true whatever was found.
                result.success(true)
            }
            "cancelAllReminders" -> {
                if (currentActivity == null) {
                    result.error("NO_ACTIVITY", "No activity available", null)
                    return
                }
                android.util.Log.d("ReminderManager", "cancelAllReminders called")
                val alarmManager = currentActivity.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
                if (alarmManager == null) {
                    android.util.Log.e("ReminderManager", "AlarmManager is null")
                } else {
                    val sharedPrefs = currentActivity.getSharedPreferences("ReminderPrefs", Context.MODE_PRIVATE)
                    // Iterated without modifying the returned set.
                    val ids = sharedPrefs.getStringSet("reminderIds", HashSet())
                    
                    var cancelledCount = 0
                    for (idStr in ids) {
                        try {
                            val id = idStr.toInt()
                            val intent = Intent(currentActivity, com.example.flutter_reminder_overlay.ReminderReceiver::class.java).apply {
                                action = "com.example.flutter_reminder_overlay.ACTION_REMINDER"
                                setPackage(currentActivity.packageName)
                                putExtra("reminderId", id)
                            }
                            val pendingIntent = PendingIntent.getBroadcast(
                                currentActivity,
                                id,
                                intent,
                                PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
                            )
                            // IDs without a live PendingIntent are skipped but are still cleared
                            // below.
                            if (pendingIntent != null) {
                                alarmManager.cancel(pendingIntent)
                                pendingIntent.cancel()
                                cancelledCount++
                            }
                        } catch (e: NumberFormatException) {
                            android.util.Log.e("ReminderManager", "Invalid reminder ID in preferences: $idStr", e)
                        }
                    }
                    
                    // 清理 SharedPreferences
                    val editor = sharedPrefs.edit()
                    editor.remove("reminderIds")
                    for (type in 0..4) {
                        editor.remove("reminder_timePeriod_$type")
                    }
                    editor.apply()
                    
                    android.util.Log.d("ReminderManager", "Cancelled $cancelledCount reminders")
                }
                // Answers true even when no AlarmManager was available.
                result.success(true)
            }
            else -> result.notImplemented()
        }
    }

}
