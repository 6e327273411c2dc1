/*
 * Runs the app's bottom-tab home screen. Tab items from the view model build a one-row tab bar and
 * a fragment for each supported tab type, and tab clicks swap the visible fragment and may trigger
 * a tab-switch ad. It also runs several ad placements (exit, icon, interactive, reward video and
 * cash reward video), each wrapped in an AdManager whose listener callbacks update the flags and
 * helper fields held here. Push, notification and shortcut intents become a NewUserCashRewardType.
 * That reward passes through pendingRewardType and nextRewardType, handleCashReward, the reward
 * dialogs and the cash ad, and ends in clearPendingReward, which starts the next queued reward. A
 * floating hover view shows the cached cash amount with a ticker and a pulse animation, and
 * LiveData observers, event-bus codes and the first window focus connect these parts.
 */
package com.quaronia.finevideo.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.PixelFormat
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.WindowManager
import android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
import android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
import android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
import android.view.WindowManager.LayoutParams.TYPE_APPLICATION
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ServiceUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.huawei.android.hms.agent.HMSAgent
import com.lzf.easyfloat.enums.SidePattern
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.ActivityMainBinding
import com.quaronia.finevideo.http.bean.PushMessageInfo
import com.quaronia.finevideo.http.service.UpdateApkService
import com.quaronia.finevideo.module.adhelper.NiceTempAdHelper
import com.quaronia.finevideo.module.adloading.CashAdLoadingAnimationDialog
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.module.detail.face.FaceDetailActivity
import com.quaronia.finevideo.module.exit.ExitAppDialog
import com.quaronia.finevideo.module.main.image_matting.ImageMattingFragment
import com.quaronia.finevideo.module.main.image_matting.bean.SingTabGuidePosition
import com.quaronia.finevideo.module.main.main.vm.MainVM
import com.quaronia.finevideo.module.main.play_ways.PlayWaysFragment
import com.quaronia.finevideo.module.main.specialeffects.SpecialEffectContainerFragment
import com.quaronia.finevideo.module.main.specialeffects.SpecialEffectNewUserGuideDialog
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectGuidePosition
import com.quaronia.finevideo.module.main.template.TemplateFragment
import com.quaronia.finevideo.module.maintabswitch.MainTabSwitchHelper
import com.quaronia.finevideo.module.newuser.CommonCashDoubleRewardDialog
import com.quaronia.finevideo.module.newuser.CommonCashRewardDialog
import com.quaronia.finevideo.module.newuser.NewUserCashActivityMgr
import com.quaronia.finevideo.module.newuser.NewUserCashDialog
import com.quaronia.finevideo.module.newuser.NewUserCashProgressDialog
import com.quaronia.finevideo.module.newuser.NewUserCashSplashAdActivity
import com.quaronia.finevideo.module.newuser.bean.NewUserCashDialogProcessType
import com.quaronia.finevideo.module.newuser.bean.NewUserCashRewardType
import com.quaronia.finevideo.module.shortcut.ShortcutType
import com.quaronia.finevideo.module.sign.SignDialog
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.mvp.model.bean.TagIconResponse.TabItemBean
import com.quaronia.finevideo.ui.adapter.BottomIconAdapter
import com.quaronia.finevideo.ui.fragment.MineFragment
import com.quaronia.finevideo.ui.fragment.RankFragment
import com.quaronia.finevideo.ui.widget.dialog.NewVersionDialog
import com.quaronia.finevideo.utils.DateTimeUtils
import com.quaronia.finevideo.utils.FileUtils
import com.robinhood.ticker.TickerUtils
import com.robinhood.ticker.TickerView
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.yokeyword.fragmentation.SupportFragment
import org.litepal.LitePal
import org.litepal.tablemanager.callback.DatabaseListener
import razerdp.basepopup.BasePopupWindow
import unnamed.AbTestFlags
import unnamed.AdContainerHolder
import unnamed.AdListener
import unnamed.AdLogger
import unnamed.AdManager
import unnamed.AdProductConfig
import unnamed.AdStateHolder
import unnamed.AppEnv
import unnamed.AppViewHelper
import unnamed.EffectTrackManager
import unnamed.AiEffectEditLauncher
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.EventPayload
import unnamed.EventTracker
import unnamed.FlagStore
import unnamed.HomeAdLoader
import unnamed.HoverTipManager
import unnamed.Logger
import unnamed.Logger2
import unnamed.NotificationHelper
import unnamed.RomUtils3
import unnamed.RxSchedulerTransformer
import unnamed.SignManager
import unnamed.TaskExecutor
import unnamed.TipViewFactory
import unnamed.ToastUtils2
import unnamed.Md5Utils
import unnamed.UserVipManager
import unnamed.AdError2
import unnamed.ChannelConfig
import unnamed.DensityUtils
import unnamed.StringDecoder
import unnamed.isNonEmptyString

/**
 * Serves as the tab bar's child-click listener and as the version dialog's close and update
 * listener. Much of the screen's state, such as update config fields, first-launch and login flags
 * and cached amounts, lives in MainVM rather than in fields here.
 */
@SensorsDataIgnoreTrackAppViewScreen
class MainActivity : BaseVBActivity<ActivityMainBinding, MainVM>(), BaseQuickAdapter.OnItemChildClickListener,
	NewVersionDialog.OnUpdateListener {
	/**
	 * Tab type values are compared with TabItemBean.tabType in onTabClick. setupFragments matches
	 * the literals 2, 3, 4, 13 and 14 directly instead of these constants.
	 */
	companion object {
		const val TAB_TYPE_0 = 0
		const val TAB_TYPE_1 = 1
		const val TAB_TYPE_2 = 2
		const val TAB_TYPE_3 = 3
		const val TAB_TYPE_4 = 4
		const val TAB_TYPE_5 = 5
		const val TAB_TYPE_6 = 6
		const val TAB_TYPE_7 = 7
		const val TAB_TYPE_8 = 8
		const val TAB_TYPE_13 = 13
		const val TAB_TYPE_14 = 14

		/**
		 * Serves both as the log tag and as the tag under which HoverTipManager records and shows
		 * the floating hover view.
		 */
		@JvmField
		val TAG = StringDecoder.decode("", "")

		/**
		 * Log tag used only by initIconAd when the icon ad is disabled.
		 */
		@JvmField
		val TAG_ICON_AD = StringDecoder.decode("", "")
	}

	/**
	 * Started in onInitData. Its tryShowAd is called from tab clicks and from the view model's tab
	 * type event.
	 */
	private val tabSwitchHelper = MainTabSwitchHelper(this)
	/**
	 * Views from the floating hover layout, set in initFloatView. showMainHoverTip treats a
	 * non-null bgImageView as proof that the hover view was already inflated.
	 */
	private var bgImageView: ImageView? = null
	private var cashTipsImageView: ImageView? = null
	/**
	 * Cleared with cashTicker on ON_DESTROY, so later startCashAnimation calls skip both the pulse
	 * and the ticker update.
	 */
	private var floatLayout: ConstraintLayout? = null
	private var cashTicker: TickerView? = null

	/**
	 * Filled by setupFragments and indexed by tab adapter positions. onTabClick bounds-checks
	 * positions against this list's size.
	 */
	private var fragments = arrayListOf<SupportFragment>()
	private var interactiveAdLoaded = false

	/**
	 * Each AdManager field is created by its own init or prepare method and destroyed in
	 * onDestroy. Some are also destroyed by their own close or failure callbacks.
	 */
	private var iconAdHelper: AdManager? = null
	private var newUserCashDialog: NewUserCashDialog? = null
	private var versionDialog: NewVersionDialog? = null
	/**
	 * Set only by the exit ad's onAdLoaded. While it is false, onExitRequested shows ExitAppDialog
	 * instead of the ad.
	 */
	private var exitAdLoaded = false
	private var exitAdHelper: AdManager? = null
	private var interactiveAdHelper: AdManager? = null
	private var commonCashAdHelper: AdManager? = null
	private var rewardVideoHelper: AdManager? = null
	private var commonCashRewardDialog: CommonCashRewardDialog? = null
	private var commonCashDoubleDialog: CommonCashDoubleRewardDialog? = null
	/**
	 * True while the user has asked for the cash ad before it finished loading. The cash ad's
	 * onAdLoaded then shows the ad at once and resets this flag.
	 */
	private var commonCashAdReady = false
	/**
	 * Set when the reward video loads. Once the helper exists, loadRewardAd shows it again only
	 * after this flag is true.
	 */
	private var rewardAdReady = false
	/**
	 * Holds the reward being processed. While it is non-null, handleIntent puts a new reward into
	 * nextRewardType instead of starting it.
	 */
	private var pendingRewardType: NewUserCashRewardType? = null
	/**
	 * A single queued slot: a later intent overwrites it, and clearPendingReward promotes it to
	 * pendingRewardType.
	 */
	private var nextRewardType: NewUserCashRewardType? = null
	/**
	 * Load state of the cash reward ad, replaced on every prepareCommonCashAd and read by
	 * showCommonCashAd to choose between showing and reloading.
	 */
	private var adState: AdStateHolder? = null
	private var signDialog: SignDialog? = null

	private var cashLoadingDialog: CashAdLoadingAnimationDialog? = null
	/**
	 * Registered in initListeners only when ads are ready. Its result callback unregisters it and
	 * sets it to null, so it launches at most once.
	 */
	private var activityResultLauncher: ActivityResultLauncher<Intent>? = null
	/**
	 * Invoked when the activity started through activityResultLauncher returns a result.
	 */
	var dismissCallback: (() -> Unit)? = null
	private var currentFragment: SupportFragment? = null
	private var eventDisposable: Disposable? = null
	private var dbUpgraded = false
	/**
	 * Makes sure the first-focus server requests in onWindowFocusChanged run only once per
	 * activity instance.
	 */
	private var windowFocusHandled = false
	private var tabAdapter: BottomIconAdapter? = null
	private var timerDisposable: Disposable? = null
	/**
	 * Added in initFloatView and removed in showMainHoverTip when the user is not active. On
	 * resume it refreshes the cash amount, and on destroy it drops the hover views.
	 */
	private val lifecycleObserver = LifecycleEventObserver { _, event ->
		when (event) {
			Lifecycle.Event.ON_RESUME -> updateCashTip()
			Lifecycle.Event.ON_DESTROY -> {
				cashTicker = null
				floatLayout = null
			}

			else -> {
			}
		}
	}

	/**
	 * Posts event code 10034. This activity's own subscription then reads the payload's tabId,
	 * selects that adapter position and forwards the payload to the view model. A zero or negative
	 * tab type, or an empty name, posts nothing: postTabEvent(0, "x") returns at once.
	 */
	fun postTabEvent(tabType: Int, tabName: String?) {
		if (tabType <= 0 || !tabName.isNonEmptyString()) {
			return
		}
		val postData = EventPayload(tabType, -1, tabName)
		EventBus.get().post(EventMessage(10034, postData))
	}

	/**
	 * Does nothing when the launcher was never registered or was already used and cleared.
	 */
	fun launchCashSplashAd() {
		activityResultLauncher?.launch(Intent(this, NewUserCashSplashAdActivity::class.java))
	}

	/**
	 * Returns the selected tab's name, or the decoded default when there is no adapter, the
	 * selected position is outside 0 until itemCount, or the item has no name. Used as a field in
	 * the interactive ad tracking events.
	 */
	private fun getCurrentTabName(): String {
		val tabAdapter = this.tabAdapter ?: return StringDecoder.decode("", "")
		var tabName = StringDecoder.decode("", "")
		if (tabAdapter.selectedPosition >= 0 && tabAdapter.selectedPosition < tabAdapter.itemCount) {
			tabName =
				tabAdapter.getItem(tabAdapter.selectedPosition)?.tabName
					?: StringDecoder.decode("", "")
		}
		return tabName
	}

	/**
	 * Sends one tracking call per tab item with its name, its sort value and its composeName. An
	 * empty composeName is replaced by a decoded default.
	 */
	private fun reportTabs(items: List<TabItemBean>?) {
		if (items == null) return
		for (item in items) {
			val tName = item.tabName
			val cName = if (TextUtils.isEmpty(item.composeName)) {
				StringDecoder.decode("", "")
			} else {
				item.composeName
			}
			EventTracker.trackShare(tName, cName, item.sort)
		}
	}

	/**
	 * viewModel.screenRatio holds the last cash amount shown here. The pulse runs only when the
	 * cached amount differs: a cached 1.5 against a stored 1.0 animates and stores 1.5, and equal
	 * values skip the animation. A missing config counts as 0.0.
	 */
	private fun updateCashTip() {
		val currentMoney = NewUserCashActivityMgr.getCachedConfig()?.userCashMoney ?: 0.0
		if (currentMoney != viewModel.screenRatio) {
			startCashAnimation()
			viewModel.screenRatio = currentMoney
		}
		cashTipsImageView?.visibility = if (viewModel.hasIncompleteTasks()) VISIBLE else INVISIBLE
	}

	/**
	 * Startup order matters. If the view model's list is not yet submitted, handleIntent only sets
	 * firstLaunch, and the selected-items observer replays it later. The hover view is scheduled
	 * before the ads are initialised, and NewUserCashActivityMgr.initialize waits 1500 ms.
	 */
	override fun onInitData() {
		Logger2.info(TAG, StringDecoder.decode("", "") + this)
		initImmersionBar()
		NotificationHelper.createNotificationChannel(this)
		val userId = UserVipManager.getUserId()
		// The inner purchase request runs only when a user id is present.
		if (!TextUtils.isEmpty(userId)) {
			AppEnv.getInnerBuy()?.rqBG(userId)
		}
		EffectTrackManager.trackAppLaunch()
		EffectTrackManager.trackSessionStart()
		startTicker()
		val intent = intent
		handleIntent(intent)
		scheduleHoverView()
		initExitAd()
		initIconAd()
		tabSwitchHelper.start()
		TaskExecutor.postDelayed({ NewUserCashActivityMgr.initialize(this) }, 1500)
	}

	/**
	 * Does nothing for VIP-flagged users. Otherwise it adds one to viewModel.versionCheckCount
	 * each second, but only while the app is in the foreground. onResume resets the count to 0
	 * after it prepares an ad. Any earlier interval is disposed first so repeated calls do not
	 * stack counters.
	 */
	private fun startTicker() {
		if (viewModel.isVipUser) {
			return
		}
		timerDisposable?.dispose()
		timerDisposable =
			Observable.interval(1, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
				.subscribe { _ ->
					if (AppUtils.isAppForeground()) {
						viewModel.versionCheckCount = viewModel.versionCheckCount + 1
					}
				}
	}

	/**
	 * Marks the hover tag as shown right away and builds the hover view 1000 ms later.
	 */
	private fun scheduleHoverView() {
		HoverTipManager.markShown(TAG)
		TaskExecutor.postDelayed({ showMainHoverTip() }, 1000)
	}

	/**
	 * A forced update leaves no way to keep using the app, so closing the dialog exits the whole
	 * app. Otherwise only the dialog is dismissed.
	 */
	override fun onCloseClick(isForceUpdate: Boolean) {
		if (isForceUpdate) {
			AppContext.getAppManager().exitApp()
		} else {
			versionDialog?.dismiss()
		}
	}

	override fun initListeners() {
		if (UserVipManager.isAdReady()) {
			try {
				// registerForActivityResult must be called before the activity is started. Any
				// failure is printed instead of crashing, which leaves the launcher null.
				activityResultLauncher =
					registerForActivityResult(
						ActivityResultContracts.StartActivityForResult()
					) {
						activityResultLauncher?.unregister()
						activityResultLauncher = null
						dismissCallback?.invoke()
					}
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}
		// When the stored flag is absent or false, marks viewModel.isVipUser true and saves the
		// flag, so the branch runs only until the flag has been stored.
		if (!FlagStore.getBoolean(StringDecoder.decode("", ""), false)) {
			viewModel.isVipUser = true
			FlagStore.putBoolean(StringDecoder.decode("", ""), true)
		}
		// The first ACTION_DOWN on the visible guide mask hides both the mask and its tip.
		// Returning false lets the touch continue to the views underneath.
		binding.maskSingTabGuide.setOnTouchListener { _, event ->
			binding.maskSingTabGuide.performClick()
			if (event.action == MotionEvent.ACTION_DOWN && binding.maskSingTabGuide.visibility == VISIBLE) {
				binding.ivSingTabGuideTips.visibility = GONE
				binding.maskSingTabGuide.visibility = GONE
			}
			false
		}
		// Empty or null emissions are ignored. The span count equals the item count, so every tab
		// fits in one row; for example, 4 items give 4 columns.
		viewModel.tabItems.observe(this) { items ->
			if (items.isNullOrEmpty()) return@observe
			binding.rvTabList.layoutManager = GridLayoutManager(this, items.size)
			tabAdapter = BottomIconAdapter(items).also { adapter ->
				adapter.setOnItemChildClickListener(this)
				binding.rvTabList.itemAnimator = null
				adapter.bindToRecyclerView(binding.rvTabList)
			}
			setupFragments(items)
			reportTabs(items)
		}
		viewModel.versionConfig.observe(this) { config -> config?.let { showUpdateDialog(it) } }
		// A true value opens LoginActivity for a result; null or false does nothing.
		viewModel.showUpdate.observe(this) { showUpdate ->
			if (showUpdate == true) {
				LoginActivity.startForResult(this)
			}
		}
		// Shows the interactive ad when it is flagged as loaded and runs the new-user cash check.
		// If an earlier handleIntent call was deferred (firstLaunch), it replays the current
		// intent.
		viewModel.getSelectedItems().observe(this) {
			if (interactiveAdLoaded) {
				interactiveAdHelper?.show(this)
			}
			viewModel.handleNewUserCash()
			if (viewModel.firstLaunch) {
				handleIntent(intent)
			}
		}
		// AD_AT_START shows NewUserCashDialog. If the reward was not received on dismiss, it plays
		// the fly animation, prepares the interactive ad and drops the dialog reference. Any other
		// type unregisters the launcher and prepares the ad at once.
		viewModel.getCashProcessEvent().observe(this) { processType ->
			if (processType == NewUserCashDialogProcessType.AD_AT_START) {
				val dialog = NewUserCashDialog(this)
				dialog.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
					override fun onDismiss() {
						viewModel.adNotYetShown = false
						updateCashTip()
						if (newUserCashDialog?.received == true) {
							return
						}
						playCashFlyAnimation()
						prepareInteractiveAd(StringDecoder.decode("", ""))
						newUserCashDialog = null
					}
				})
				dialog.showPopupWindow()
				newUserCashDialog = dialog
			} else {
				activityResultLauncher?.unregister()
				activityResultLauncher = null
				viewModel.adNotYetShown = false
				prepareInteractiveAd(StringDecoder.decode("", ""))
			}
		}
		// Acts only after onTabClick has set loginFlag. A null type throws because of the non-null
		// assertion.
		viewModel.getTabTypeEvent().observe(this) { type ->
			if (viewModel.loginFlag) {
				tabSwitchHelper.tryShowAd(type!!)
			}
		}
		viewModel.getShowAdEvent().observe(this) { showSignDialog(StringDecoder.decode("", "")) }
		// Drops the sign dialog reference, then creates or shows the reward video.
		viewModel.getRefreshEvent().observe(this) {
			signDialog = null
			loadRewardAd()
		}
		// Events arrive through the scheduler transformer and are dispatched by code. The
		// subscription is disposed in onDestroy.
		eventDisposable = EventBus.get().toObservable(
			EventMessage::class.java
		).compose(RxSchedulerTransformer()).subscribe { event: EventMessage ->
			when (event.code) {
				10001 -> {
					// Clears the stack and opens LoginActivity only when it is not already in the
					// stack, so repeated 10001 events do not stack login screens.
					if (!AppContext.getAppManager().isActivityInStack(
							LoginActivity::class.java
						)
					) {
						AppContext.getAppManager().clearStack()
						LoginActivity.start(this)
					}
				}

				10025 -> {
					tabAdapter?.refreshRedDot()
				}

				10002, 10033 -> {
					showMainHoverTip()
				}

				// FLAG_SECURE stops the window from being captured in screenshots or shown on
				// non-secure displays. It is set or cleared here according to shouldShowAd.
				10032 -> {
					if (UserVipManager.shouldShowAd()) {
						window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
					} else {
						window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
					}
				}

				// The data is cast to EventPayload, so any other payload type throws here.
				10034 -> {
					val position = (event.data as EventPayload).tabId
					tabAdapter?.selectPosition(position)
					viewModel.postMessage(event.data as EventPayload)
				}

				20020 -> {
					if (event.data != null && event.data is SingTabGuidePosition) {
					}
				}

				// The guide dialog reports whether it was clicked, and tabSwitchHelper receives
				// that result.
				20021 -> {
					if (event.data != null && event.data is SpecialEffectGuidePosition) {
						SpecialEffectNewUserGuideDialog(
							this,
							event.data as SpecialEffectGuidePosition
						) { isClick: Boolean ->
							tabSwitchHelper.setCuringClick(isClick)
						}.showPopupWindow()
					}
				}

				else -> {
				}
			}
		}
		// Records in dbUpgraded that LitePal performed a schema upgrade and logs the old and new
		// versions.
		LitePal.registerDatabaseListener(object : DatabaseListener {
			override fun onCreate() {}
			override fun onUpgrade(oldVersion: Int, newVersion: Int) {
				Logger.log(
					StringDecoder.decode("", "") + oldVersion + StringDecoder.decode("", "") + newVersion
				)
				dbUpgraded = true
			}
		})
	}

	/**
	 * A stored appVersionName is re-posted as event 10034. Its source is cachedTaskNum, or 2 when
	 * that field is -1, and both fields are reset so the post happens once. Without one, a pending
	 * tab index is selected and reset instead.
	 */
	override fun onResume() {
		super.onResume()
		if (viewModel.appVersionName.isNonEmptyString()) {
			val src = if (viewModel.cachedTaskNum != -1) {
				viewModel.cachedTaskNum
			} else {
				2
			}
			val postData = EventPayload(src, -1, viewModel.appVersionName)
			EventBus.get().post(EventMessage(10034, postData))
			viewModel.appVersionName = null
			viewModel.cachedTaskNum = -1
		} else if (viewModel.pendingTabIndex != -1) {
			tabAdapter?.selectPosition(viewModel.pendingTabIndex)
			viewModel.pendingTabIndex = -1
		}
		// One second after resume, an eligible state prepares an interactive ad and resets the
		// counter that startTicker increments.
		binding.flMain.postDelayed({
			if (viewModel.isAdEligible()) {
				prepareInteractiveAd(StringDecoder.decode("", ""))
				viewModel.versionCheckCount = 0
			}
		}, 1000)
	}

	/**
	 * While finishing, writes a flag only if it is not stored yet. Every stop records the current
	 * time.
	 */
	override fun onStop() {
		super.onStop()
		if (isFinishing) {
			if (!FlagStore.contains(StringDecoder.decode("", ""))) {
				FlagStore.putBoolean(StringDecoder.decode("", ""), true)
			}
		}
		FlagStore.putLong(StringDecoder.decode("", ""), System.currentTimeMillis())
	}

	/**
	 * Dialogs are closed first so that a stale pendingRewardType cannot block the new intent's
	 * reward. setIntent makes later reads of intent, such as the observer replay, see this one.
	 */
	override fun onNewIntent(intent: Intent?) {
		super.onNewIntent(intent)
		dismissAllDialogs()
		setIntent(intent)
		if (intent != null) {
			Logger2.info(TAG, StringDecoder.decode("", "") + this)
			handleIntent(intent)
			scheduleHoverView()
		}
	}

	/**
	 * Clears pendingRewardType and every reward-related dialog, but leaves nextRewardType as it
	 * is.
	 */
	private fun dismissAllDialogs() {
		Logger2.info(TAG, StringDecoder.decode("", ""))
		pendingRewardType = null
		dismissCashLoading(false)
		signDialog?.dismiss(false)
		signDialog = null
		newUserCashDialog?.dismiss(false)
		newUserCashDialog = null
		commonCashRewardDialog?.dismiss(false)
		commonCashRewardDialog = null
		commonCashDoubleDialog?.dismiss(false)
		commonCashDoubleDialog = null
	}

	/**
	 * A back press while the version dialog is showing only closes that dialog. Any other back
	 * press goes to the exit flow.
	 */
	override fun onBackPressedCompat() {
		var shouldExit = true
		if (versionDialog != null && !isFinishing) {
			if (versionDialog!!.isShowing) {
				versionDialog!!.dismiss()
				shouldExit = false
			}
		}
		if (!shouldExit) return
		onExitRequested()
	}

	override fun onReload() {
		viewModel.reload()
	}

	/**
	 * Falls back to ExitAppDialog when the popup condition holds or the exit ad has not loaded.
	 * Otherwise the ad is shown, and its skip or close callback shows the same dialog.
	 */
	private fun onExitRequested() {
		if (UserVipManager.isPopupShown() || !exitAdLoaded) {
			ExitAppDialog(this).showPopupWindow()
			return
		}
		exitAdHelper?.show(this)
	}

	/**
	 * No exit ad is created when the popup condition holds. On a failed load the helper is
	 * destroyed and set to null, so exitAdLoaded stays false.
	 */
	private fun initExitAd() {
		if (UserVipManager.isPopupShown()) {
			return
		}
		exitAdHelper = AdManager(this, AdProductConfig(
			StringDecoder.decode("", "")),
			AdContainerHolder(),
			object : AdListener {
				override fun onAdFailed(s: String?) {
					super.onAdFailed(s)
					exitAdHelper?.destroy()
					exitAdHelper = null
				}

				override fun onAdSkipped() {
					ExitAppDialog(this@MainActivity).showPopupWindow()
				}

				override fun onAdClosed() {
					ExitAppDialog(this@MainActivity).showPopupWindow()
				}

				override fun onAdLoaded() {
					exitAdLoaded = true
				}
			})
		exitAdHelper?.load()
	}

	/**
	 * showUpdateDialog stores the download URL in guestId, the version name in userToken and the
	 * APK MD5 in cacheKey. A running update service only shows a toast. Missing URL or version
	 * closes the dialog. A file at the version's local path whose MD5 matches is installed
	 * directly; otherwise the service downloads it. Forced updates keep the dialog open.
	 */
	override fun onUpdateClick() {
		if (ServiceUtils.isServiceRunning(UpdateApkService::class.java)) {
			ToastUtils2.show(StringDecoder.decode("", ""), this)
			return
		}
		if (!viewModel.guestId.isNonEmptyString() || !viewModel.userToken.isNonEmptyString()) {
			versionDialog?.dismiss()
			return
		}
		val fileSavePath = FileUtils.getLocalPath(viewModel.userToken!!)
		val fileSave = File(fileSavePath)
		if (!TextUtils.isEmpty(viewModel.cacheKey) && fileSave.exists()) {
			val cachemd5 = Md5Utils.getFileMd5(fileSave)
			if (viewModel.cacheKey == cachemd5) {
				FileUtils.installApk(this, fileSavePath)
				if (!viewModel.cashEnabled) {
					versionDialog?.dismiss()
				}
				return
			}
		}
		ToastUtils2.show(StringDecoder.decode("", ""), this)
		val intent = Intent(this, UpdateApkService::class.java)
		intent.putExtra(StringDecoder.decode("", ""), viewModel.guestId)
		intent.putExtra(StringDecoder.decode("", ""), viewModel.cacheKey)
		intent.putExtra(StringDecoder.decode("", ""), FileUtils.getLocalPath(viewModel.userToken!!))
		startService(intent)
		if (!viewModel.cashEnabled) {
			versionDialog?.dismiss()
		}
	}

	/**
	 * Disabled by the A/B flag, in which case only an error is logged. The ad renders into
	 * flIconAdContainer, shows as soon as it loads, and clears the container and destroys itself
	 * on close or failure.
	 */
	private fun initIconAd() {
		if (!AbTestFlags.isIconAdEnabled()) {
			Logger2.error(TAG_ICON_AD, StringDecoder.decode("", ""))
			return
		}
		val adHelper = AdManager(
			this,
			AdProductConfig(StringDecoder.decode("", "")),
			AdContainerHolder().apply { setContainer(binding.flIconAdContainer) },
			object : AdListener {
				override fun onAdClosed() {
					binding.flIconAdContainer.removeAllViews()
					iconAdHelper?.destroy()
				}

				override fun onAdFailed(s: String?) {
					Logger2.error(
						StringDecoder.decode("", ""),
						StringDecoder.decode("", "") + s
					)
					binding.flIconAdContainer.removeAllViews()
					iconAdHelper?.destroy()
				}

				override fun onAdLoaded() {
					Logger2.error(
						StringDecoder.decode("", ""),
						StringDecoder.decode("", "")
					)
					binding.flIconAdContainer.removeAllViews()
					iconAdHelper?.show(this@MainActivity)
				}

				override fun onAdShowed() {
					lifecycleScope.launch(Dispatchers.IO) { }
				}

				override fun onAdError(gx: AdError2?) {
					Logger2.error(
						StringDecoder.decode("", ""),
						StringDecoder.decode("", "") + gx?.message
					)
				}
			}
		)
		adHelper.prepareCache()
		adHelper.load()

		iconAdHelper = adHelper
	}

	/**
	 * Request 1009 with OK refreshes the hover tip. Request 1028 with OK needs non-null data
	 * carrying a LocalFile and opens an editor according to the material carry type: 1 opens edit
	 * type 3, 2 opens hairstyle edit, and other types open nothing. Every other result goes to the
	 * current fragment.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (requestCode == 1009 && resultCode == RESULT_OK) {
			showMainHoverTip()
		} else if (requestCode == 1028 && resultCode == RESULT_OK) {
			val localFile =
				data!!.getSerializableExtra(StringDecoder.decode("", "")) as LocalFile
			when (UserVipManager.getMaterialCarry().type) {
				1 -> {
					val trackInfo = AIEffectTrackInfo(
						0, StringDecoder.decode("", ""),
						StringDecoder.decode("", ""), StringDecoder.decode("", "")
					)
					AiEffectEditLauncher.launchEditByType(this, 3, localFile, trackInfo)
				}

				2 -> {
					val trackInfo = AIEffectTrackInfo(
						0, StringDecoder.decode("", ""),
						StringDecoder.decode("", ""), StringDecoder.decode("", "")
					)
					AiEffectEditLauncher.launchHairStyleEdit(
						this,
						localFile,
						trackInfo,
						"",
						""
					)
				}
			}
		} else {
			currentFragment?.onActivityResult(requestCode, resultCode, data)
		}
	}

	/**
	 * Stops the per-second counter, disposes the event subscription and destroys all five ad
	 * helpers.
	 */
	override fun onDestroy() {
		super.onDestroy()
		timerDisposable?.dispose()
		if (eventDisposable != null && !eventDisposable!!.isDisposed) {
			eventDisposable?.dispose()
		}
		interactiveAdHelper?.destroy()
		exitAdHelper?.destroy()
		commonCashAdHelper?.destroy()
		rewardVideoHelper?.destroy()
		iconAdHelper?.destroy()
		AppViewHelper.cancelAnimators()
	}

	/**
	 * Positions whose item is null are ignored, and every other click goes to onTabClick.
	 */
	override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
		val data = adapter?.getItem(position) as TabItemBean? ?: return
		onTabClick(position)
	}

	/**
	 * Positions are checked against the fragments list, not the tab items. With 3 fragments, a
	 * click at position 3 returns. The fragment at the adapter's lastSelectedPosition is hidden
	 * and the clicked one is shown.
	 */
	private fun onTabClick(position: Int) {
		hideKeyboard()
		if (position < 0 || position > fragments.size - 1) {
			return
		}
		val adapter = this.tabAdapter ?: return
		val item = adapter.getItem(position)

		// Both the previous and the new index must be valid fragment indices before any switch
		// happens.
		if (adapter.lastSelectedPosition < 0 || adapter.lastSelectedPosition > fragments.size - 1 || fragments[adapter.lastSelectedPosition] == null || fragments[position] == null) {
			return
		}

		val currentFragment = fragments[adapter.lastSelectedPosition]
		val fragment = fragments[position]
		showHideFragment(fragment, currentFragment)
		this.currentFragment = fragment
		val tabId = item?.tabType
		// Tab types 6 and 7, and any type not listed, send no tracking event.
		when (tabId) {
			TAB_TYPE_0 -> {
				EffectTrackManager.trackTabClick(StringDecoder.decode("", ""))
			}

			TAB_TYPE_1 -> {
				EffectTrackManager.trackTabClick(StringDecoder.decode("", ""))
			}

			TAB_TYPE_6 -> {
			}

			TAB_TYPE_2 -> {
				EffectTrackManager.trackTabClick(StringDecoder.decode("", ""))
			}

			TAB_TYPE_7 -> {
			}

			TAB_TYPE_3 -> {
				EffectTrackManager.trackTabClick(StringDecoder.decode("", ""))
			}

			TAB_TYPE_4 -> {
				EffectTrackManager.trackTabClick(StringDecoder.decode("", ""))
			}

			TAB_TYPE_13 -> {
				EffectTrackManager.trackTabClick(StringDecoder.decode("", ""))
			}

			TAB_TYPE_14 -> {
				EffectTrackManager.trackTabClick(StringDecoder.decode("", ""))
			}
		}
		// A tab already shown lets tabSwitchHelper try its ad now. Otherwise loginFlag is set,
		// which enables the view model's tab type event handler.
		if (item != null) {
			if (viewModel.isTabShown(item.tabType)) {
				tabSwitchHelper.tryShowAd(item.tabType)
			} else {
				viewModel.loginFlag = true
			}
		}
	}

	/**
	 * Runs only on the first gained focus. The version check is posted 300 ms after the user info,
	 * tab info and font requests.
	 */
	override fun onWindowFocusChanged(hasFocus: Boolean) {
		super.onWindowFocusChanged(hasFocus)
		if (hasFocus && !windowFocusHandled) {
			windowFocusHandled = true
			connectHms()
			viewModel.requestUserInfo()
			viewModel.getTabInfoByServer()
			viewModel.getTextFont()
			binding.flMain.postDelayed({ viewModel.checkVersion() }, 300)
		}
	}

	/**
	 * Runs only when RomUtils3.isRomOne is true. After HMSAgent connects, the push token is
	 * requested and logged.
	 */
	private fun connectHms() {
		if (RomUtils3.isRomOne()) {
			HMSAgent.connect(
				this
			) { _ ->
				HMSAgent.Push.getToken { rst ->
					Logger.log(StringDecoder.decode("", "") + rst + StringDecoder.decode("", ""))
				}
			}
		}
	}

	/**
	 * Copies the config into view model fields read by onUpdateClick: forceUpdate == 1 into
	 * cashEnabled, downUrl into guestId, versionName into userToken and apkMd5 into cacheKey.
	 */
	private fun showUpdateDialog(config: CheckVersionResponse.Config) {
		viewModel.cashEnabled = config.forceUpdate == 1
		viewModel.guestId = config.downUrl
		viewModel.userToken = config.versionName
		viewModel.cacheKey = config.apkMd5
		versionDialog = NewVersionDialog(
			this,
			config, StringDecoder.decode("", ""), this
		)
		versionDialog?.showPopupWindow()
	}

	/**
	 * When the hover view is already shown and inflated, only the tasks tip is refreshed. An
	 * inactive user has the tag marked as shown and the resume observer removed, with no view
	 * built. Otherwise the floating view is created at end-bottom, offset by -100 dp vertically,
	 * and initFloatView sets it up.
	 */
	private fun showMainHoverTip() {
		if (HoverTipManager.isShown() && bgImageView != null) {
			cashTipsImageView?.visibility =
				if (viewModel.hasIncompleteTasks()) VISIBLE else INVISIBLE
			return
		}
		if (!NewUserCashActivityMgr.isUserActive()) {
			HoverTipManager.markShown(TAG)
			lifecycle.removeObserver(lifecycleObserver)
			return
		}
		Logger2.info(TAG, StringDecoder.decode("", ""))
		HoverTipManager.create(this)
			.setTag(TAG)
			.setLayout(
				R.layout.layout_main_hover
			) { view: View -> initFloatView(view) }
			.setSidePattern(SidePattern.RESULT_HORIZONTAL)
			.setGravity(Gravity.END or Gravity.BOTTOM, 0, DensityUtils.dpToPx(-100, this))
			.setLayoutChangedGravity(Gravity.END)
			.show()
	}

	/**
	 * Does nothing but set firstLaunch until the view model's list is submitted. The intent's
	 * action chooses a reward source. At the end the reward is queued or started: while
	 * HUNDRED_CASH is pending, a push intent only stores MSG_PUSH_NOTIFICATION in nextRewardType.
	 */
	private fun handleIntent(intent: Intent) {
		if (!viewModel.listSubmitted) {
			Logger2.error(TAG, StringDecoder.decode("", ""))
			viewModel.firstLaunch = true
			return
		}
		viewModel.firstLaunch = false
		var pendingGuide: NewUserCashRewardType? = null
		var source = ""
		when (intent.action) {
			StringDecoder.decode("", "") -> {
				source = intent.getStringExtra(StringDecoder.decode("", "")).orEmpty()
				try {
					// Parse errors, a null result and a non-numeric send_time are all caught and
					// logged with the raw source, and in that case no reward is queued.
					val pushMessageInfo = Gson().fromJson(source, PushMessageInfo::class.java)
					if (pushMessageInfo.actionType == 1) {
						pendingGuide = NewUserCashRewardType.MSG_PUSH_NOTIFICATION
						val title = pushMessageInfo.title
						val sendTime = pushMessageInfo.send_time
						EffectTrackManager.trackEvent(
							StringDecoder.decode("", ""), title,
							DateTimeUtils.formatTime(sendTime.toLong()), StringDecoder.decode("", ""),
							DateTimeUtils.getToday()
						)
					}
				} catch (e: Exception) {
					Logger2.error(
						TAG,
						StringDecoder.decode("", "") + source
					)
				}
			}

			StringDecoder.decode("", "") -> {
				val fromPinned = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
				source = intent.getStringExtra(StringDecoder.decode("", "")).orEmpty()
				val trackTag = intent.getIntExtra(StringDecoder.decode("", ""), -1)
				EffectTrackManager.trackEvent(
					StringDecoder.decode("", ""),
					StringDecoder.decode("", ""),
					DateTimeUtils.formatTime(System.currentTimeMillis()),
					StringDecoder.decode("", ""), DateTimeUtils.getToday()
				)
				// The pinned flag takes priority over trackTag, and only the pinned path queues a
				// reward in this branch.
				if (fromPinned) {
					Logger2.info(TAG, StringDecoder.decode("", ""))
					EffectTrackManager.trackEvent(
						StringDecoder.decode("", ""),
						StringDecoder.decode("", ""), -1,
						StringDecoder.decode("", ""), -1
					)
					pendingGuide = NewUserCashRewardType.PINNED_NOTIFICATION
				} else if (trackTag != -1) {
					EffectTrackManager.trackEvent(
						StringDecoder.decode("", "") + (trackTag + 1),
						StringDecoder.decode("", ""), -1,
						StringDecoder.decode("", ""), -1
					)
					if (source.isNonEmptyString()) {
						Logger2.info(TAG, StringDecoder.decode("", "") + source)
						FaceDetailActivity.start(
							this,
							0,
							StringDecoder.decode("", ""),
							arrayListOf(source)
						)
					}
					return
				}
			}

			else -> {
				// The float-ball extra queues WALLPAPER_FLOAT_BALL, but a non-empty shortcut id
				// overrides it. Unknown shortcut ids also map to HUNDRED_CASH, and any shortcut
				// schedules a home ad after 3000 ms.
				if (intent.getBooleanExtra(StringDecoder.decode("", ""), false)) {
					Logger2.info(TAG, StringDecoder.decode("", ""))
					pendingGuide = NewUserCashRewardType.WALLPAPER_FLOAT_BALL
				}
				val shortcutId = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
				if (shortcutId.isNonEmptyString()) {
					TaskExecutor.postDelayed({ HomeAdLoader.showAd(this) }, 3000)
					val param = intent.getStringExtra(StringDecoder.decode("", "")) ?: source
					Logger2.info(
						TAG,
						StringDecoder.decode("", "") + shortcutId + StringDecoder.decode("", "") + param
					)
					when (shortcutId) {
						ShortcutType.RECEIVE_REDPACKET_TO_WITHDRAW.id -> {
							EffectTrackManager.trackCashShortcut(StringDecoder.decode("", ""))
							pendingGuide = NewUserCashRewardType.RECEIVE_REDPACKET_WITHDRAW
						}

						ShortcutType.HUNDRED_CASH.id -> {
							EffectTrackManager.trackCashShortcut(StringDecoder.decode("", ""))
							pendingGuide = NewUserCashRewardType.HUNDRED_CASH
						}

						else -> {
							pendingGuide = NewUserCashRewardType.HUNDRED_CASH
						}
					}
				}
			}
		}
		// When pendingRewardType is non-null, nextRewardType is replaced even by null, so an
		// earlier queued reward can be dropped.
		if (pendingRewardType != null) {
			nextRewardType = pendingGuide
		} else if (pendingGuide != null) {
			pendingRewardType = pendingGuide
			handleCashReward()
		}
	}

	/**
	 * Disabled sign-in shows a sign dialog for the type and clears pendingRewardType without
	 * starting the queued one. A reward that is not enabled goes through clearPendingReward, which
	 * may start the next one. The coroutine checks the pending type again because it may have
	 * changed before the suspend call returns.
	 */
	private fun handleCashReward() {
		val reason = pendingRewardType
		if (reason == null) {
			Logger2.error(TAG, StringDecoder.decode("", ""))
			return
		}
		if (!SignManager.isUserSignEnabled()) {
			Logger2.info(TAG, StringDecoder.decode("", ""))
			showRewardDialogForType(reason)
			pendingRewardType = null
			return
		}
		if (!NewUserCashActivityMgr.isRewardEnabled(reason)) {
			clearPendingReward()
			val realReason = pendingRewardType
			Logger2.error(TAG, StringDecoder.decode("", "") + realReason?.name)
			return
		}
		lifecycleScope.launch {
			if (pendingRewardType == null) {
				return@launch
			}
			Logger2.error(StringDecoder.decode("", ""), StringDecoder.decode("", "") + pendingRewardType)
			// A null response shows a toast and clears only the current type, so a queued
			// nextRewardType waits for the next clearPendingReward.
			val rewardResponse = NewUserCashActivityMgr.requestReward(pendingRewardType!!)
			if (rewardResponse == null) {
				Logger2.error(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
				pendingRewardType = null
				ToastUtils2.show(StringDecoder.decode("", ""), this@MainActivity)
			} else {
				showCommonCashRewardDialog(pendingRewardType ?: return@launch, rewardResponse)
			}
		}
	}

	/**
	 * Needs the stored flag. The first call creates and loads the helper, and onAdLoaded shows the
	 * ad at once. Later calls show it only after it has loaded, so a call during loading does
	 * nothing.
	 */
	private fun loadRewardAd() {
		if (!FlagStore.getBoolean(StringDecoder.decode("", ""), false)) {
			Logger2.error(TAG, StringDecoder.decode("", ""))
			return
		}
		if (rewardVideoHelper == null) {
			rewardVideoHelper = AdManager(
				this,
				AdProductConfig(StringDecoder.decode("", "")),
				AdContainerHolder(),
				object : AdListener {
					override fun onAdError(gx: AdError2?) {
						super.onAdError(gx)
						Logger2.error(
							StringDecoder.decode("", ""),
							StringDecoder.decode("", "") + gx?.message
						)
					}

					override fun onAdLoaded() {
						Logger2.info(
							StringDecoder.decode("", ""),
							StringDecoder.decode("", "")
						)
						rewardAdReady = true
						if (rewardVideoHelper == null) {
							return
						}
						rewardVideoHelper!!.show(this@MainActivity)
					}

					override fun onAdFailed(s: String?) {
						Logger2.error(
							StringDecoder.decode("", ""),
							StringDecoder.decode("", "") + s
						)
					}

				})
			rewardVideoHelper?.load()
			Logger2.info(TAG, StringDecoder.decode("", ""))
		} else if (rewardAdReady) {
			rewardVideoHelper?.show(this)
		}
	}

	/**
	 * Maps each reward type to the source label for showSignDialog, with an empty label for types
	 * not listed.
	 */
	private fun showRewardDialogForType(type: NewUserCashRewardType) {
		showSignDialog(
			when (type) {
				NewUserCashRewardType.RECEIVE_REDPACKET_WITHDRAW,
				NewUserCashRewardType.HUNDRED_CASH -> StringDecoder.decode("", "")

				NewUserCashRewardType.WALLPAPER_FLOAT_BALL -> StringDecoder.decode("", "")

				NewUserCashRewardType.PUSH_DIALOG -> {
					StringDecoder.decode("", "")
				}

				NewUserCashRewardType.PINNED_NOTIFICATION -> {
					StringDecoder.decode("", "")
				}

				NewUserCashRewardType.MSG_PUSH_NOTIFICATION -> {
					StringDecoder.decode("", "")
				}

				else -> ""
			}
		)
	}

	/**
	 * The cash ad starts loading before the dialog appears, so it may be ready when the user
	 * chooses. Choosing the ad calls showCommonCashAd. Declining finishes the reward: the queue
	 * advances, the fly animation plays and the tip refreshes.
	 */
	private fun showCommonCashRewardDialog(type: NewUserCashRewardType, reward: String) {
		if (commonCashRewardDialog?.isShowing == true) {
			commonCashRewardDialog?.dismiss()
		}
		prepareCommonCashAd()
		commonCashRewardDialog = CommonCashRewardDialog(
			this,
			type,
			reward
		) { isAd: Boolean ->
			if (isAd) {
				showCommonCashAd()
			} else {
				clearPendingReward()
				playCashFlyAnimation()
				updateCashTip()
				commonCashRewardDialog = null
			}
		}
		commonCashRewardDialog?.showPopupWindow()
	}

	/**
	 * Returns when prepareCommonCashAd has not run yet. LOADED shows the loading dialog and then
	 * the ad. A failed state reloads and marks the user as waiting. Any other state, including
	 * loading or a null holder, marks the user as waiting, and onAdLoaded shows the ad.
	 */
	private fun showCommonCashAd() {
		if (commonCashAdHelper == null) {
			return
		}
		when (adState?.state) {

			AdState.LOADED -> {
				Logger2.info(
					TAG,
					StringDecoder.decode("", "")
				)
				showCashAdLoading(
					jumpNext = true
				) {
					commonCashAdHelper?.show(this)
				}
			}

			AdState.LOAD_FAILED, AdState.SHOW_FAILED -> {
				ToastUtils2.show(StringDecoder.decode("", ""), this)
				commonCashAdReady = true
				showCashAdLoading()
				commonCashAdHelper?.load()
			}

			else -> {
				commonCashAdReady = true
				ToastUtils2.show(StringDecoder.decode("", ""), this)
				showCashAdLoading()
			}
		}
	}

	/**
	 * Requests the doubled reward for the pending type. A null result shows a toast and advances
	 * the queue. The double dialog's callback advances the queue too. The coroutine stops quietly
	 * if the pending type has been cleared.
	 */
	private fun onCommonCashAdClose() {
		commonCashAdReady = false
		lifecycleScope.launch {
			commonCashRewardDialog?.dismiss()
			commonCashRewardDialog = null
			val doubleReward =
				NewUserCashActivityMgr.requestReward(
					pendingRewardType ?: return@launch, true
				)
			if (doubleReward == null) {
				ToastUtils2.show(StringDecoder.decode("", ""), this@MainActivity)
				clearPendingReward()
				return@launch
			}
			commonCashDoubleDialog =
				CommonCashDoubleRewardDialog(
					this@MainActivity,
					pendingRewardType ?: return@launch,
					doubleReward
				) {
					clearPendingReward()
				}
			commonCashDoubleDialog?.showPopupWindow()
		}
	}

	/**
	 * Runs when the hover layout is inflated. screenRatio is set to the current amount before
	 * animating, so the next updateCashTip animates only on a real change. Debug builds add a long
	 * press that opens the cash reward dialog for testing.
	 */
	private fun initFloatView(view: View) {
		floatLayout = view.findViewById(R.id.cl_float)
		cashTicker = view.findViewById(R.id.tv_money)
		cashTicker?.let { ticker ->
			ticker.setCharacterLists(TickerUtils.provideNumberList())
			ticker.setAnimationDuration(1500L)
			ticker.setAnimationDelay(500L)
			ticker.setPreferredScrollingDirection(TickerView.ScrollingDirection.UP)
			viewModel.screenRatio = NewUserCashActivityMgr.getCachedConfig()?.userCashMoney ?: 0.0
			startCashAnimation()
		}
		lifecycle.addObserver(lifecycleObserver)
		cashTipsImageView = view.findViewById(R.id.iv_cash_tips)
		cashTipsImageView?.visibility = if (viewModel.hasIncompleteTasks()) VISIBLE else INVISIBLE
		bgImageView = view.findViewById(R.id.iv_bg)
		bgImageView?.setOnClickListener {
			if (NewUserCashActivityMgr.isUserActive()) {
				NewUserCashProgressDialog(this).showPopupWindow()
			}
		}
		if (AppEnv.isDebug()) {
			bgImageView?.setOnLongClickListener {
				showCommonCashRewardDialog(NewUserCashRewardType.HUNDRED_CASH, StringDecoder.decode("", ""))
				true
			}
		}
	}

	/**
	 * Each animator runs from 1.1 to 1.0 and reverses once, for 2 × 500 ms, and the two play
	 * together on iv_bg. The ticker shows the cached amount, and any exception from reading it is
	 * swallowed.
	 */
	private fun startCashAnimation() {
		floatLayout?.let {
			val ivBg = it.findViewById<ImageView>(R.id.iv_bg)
			var scaleXAnimator = ObjectAnimator.ofFloat(
				ivBg,
				StringDecoder.decode("", ""),
				1.1f,
				1.0f
			)
			scaleXAnimator.repeatMode = ValueAnimator.REVERSE
			scaleXAnimator.repeatCount = 1
			scaleXAnimator.duration = 500
			var scaleYAnimator =
				ObjectAnimator.ofFloat(
					ivBg,
					StringDecoder.decode("", ""),
					1.1f,
					1.0f
				)
			scaleYAnimator.repeatMode = ValueAnimator.REVERSE
			scaleYAnimator.repeatCount = 1
			scaleYAnimator.duration =
				500
			// 创建 AnimatorSet，并设置这两个动画为同时播放
			val animatorSet = AnimatorSet()
			animatorSet.playTogether(scaleXAnimator, scaleYAnimator)
			animatorSet.start()
		}
		cashTicker?.let {
			try {
				val config = NewUserCashActivityMgr.getCachedConfig()
				it.text = (config?.userCashMoney).toString()
			} catch (e: Exception) {
			}
		}
	}

	/**
	 * Does nothing while a sign dialog is showing or when no cached sign config exists.
	 */
	private fun showSignDialog(source: String) {
		if (signDialog?.isShowing == true) return
		val config = SignManager.loadCachedSignConfig()
		if (config != null) {
			signDialog = SignDialog(this, source, config)
			signDialog?.showPopupWindow()
		}
	}

	/**
	 * The lottie view is made visible here and hidden again by the listener when the animation
	 * ends.
	 */
	private fun playCashFlyAnimation() {
		binding.lavNewUserCashFly.visibility = VISIBLE
		binding.lavNewUserCashFly.playAnimation()
		binding.lavNewUserCashFly.setSpeed(0.9f)
		binding.lavNewUserCashFly.addAnimatorListener(HideOnAnimationEndListener(binding.lavNewUserCashFly))
	}

	/**
	 * Any existing loading dialog is closed first, so at most one exists. jumpNext and callback
	 * are passed to the new dialog.
	 */
	private fun showCashAdLoading(
		jumpNext: Boolean = false,
		callback: () -> Unit = {}
	) {
		dismissCashLoading(false)
		cashLoadingDialog = CashAdLoadingAnimationDialog(this@MainActivity, jumpNext, callback)
		cashLoadingDialog?.showPopupWindow()
	}

	/**
	 * Passes isAdClosed to the dialog's dismissAndNotify and always drops the reference.
	 */
	private fun dismissCashLoading(isAdClosed: Boolean) {
		cashLoadingDialog?.dismissAndNotify(isAdClosed)
		cashLoadingDialog = null
	}

	/**
	 * Destroys any previous cash ad helper and starts a fresh state holder: INITIALIZED before
	 * load, then LOADING after load is called. The listener keeps the three overlay tips and
	 * adState in step with the ad's lifecycle.
	 */
	private fun prepareCommonCashAd() {
		commonCashAdHelper?.destroy()
		commonCashAdHelper = AdManager(this, AdProductConfig(
			StringDecoder.decode("", "")),
			AdContainerHolder(),
			object : AdListener {
				// Shows the three overlay tips, with the center tip in its finding variant, and
				// starts a separate interactive ad on top.
				override fun onAdShowed() {
					super.onAdShowed()
					setAdShowCenterTipView(
						finding = true
					)
					setAdShowSideTipView()
					setAdHeaderRewardTipView()
					showInteractiveAd()
				}

				// SHOW_FAILED makes the next showCommonCashAd reload instead of trying to show
				// again.
				override fun onAdError(gx: AdError2?) {
					adState?.setState(AdState.SHOW_FAILED)
					Logger2.error(
						StringDecoder.decode("", ""),
						StringDecoder.decode("", "")
					)
					setAdShowCenterTipView(
						isAdClosed = true,
						finding = false
					)
					setAdShowSideTipView(
						isAdClosed = true
					)
					setAdHeaderRewardTipView(
						isAdClosed = true
					)
					dismissCashLoading(
						isAdClosed = false
					)
				}

				override fun onAdAborted() {
					setAdShowCenterTipView(
						isAdClosed = true,
						finding = false
					)
					setAdShowSideTipView(
						isAdClosed = true
					)
					setAdHeaderRewardTipView(
						isAdClosed = true
					)
				}

				// The tips are removed before the double-reward flow starts, and the helper is
				// destroyed afterwards.
				override fun onAdClosed() {
					setAdShowSideTipView(
						isAdClosed = true
					)
					setAdShowCenterTipView(
						isAdClosed = true,
						finding = false
					)
					setAdHeaderRewardTipView(
						isAdClosed = true
					)
					onCommonCashAdClose()
					commonCashAdHelper?.destroy()
				}

				override fun onAdFailed(s: String?) {
					adState?.setState(AdState.LOAD_FAILED)
					Logger2.error(
						StringDecoder.decode("", ""),
						StringDecoder.decode("", "")
					)
					dismissCashLoading(
						isAdClosed = false
					)
				}

				// Shows the ad only when a user is waiting. An open loading dialog is closed and
				// the ad shown at once; otherwise a loading dialog is opened whose callback shows
				// the ad.
				override fun onAdLoaded() {
					adState?.setState(AdState.LOADED)
					Logger2.info(
						StringDecoder.decode("", ""),
						StringDecoder.decode("", "")
					)
					if (!commonCashAdReady) {
						return
					}
					commonCashAdReady = false
					if (cashLoadingDialog != null && cashLoadingDialog!!.isShowing) {
						dismissCashLoading(
							isAdClosed = true
						)
						commonCashAdHelper?.show(this@MainActivity)
					} else {
						showCashAdLoading(
							callback = {
								commonCashAdHelper?.show(this@MainActivity)
							})
					}
				}

				override fun onAdNotShown() {
					setAdShowCenterTipView(
						isAdClosed = true,
						finding = false
					)
					setAdShowSideTipView(
						isAdClosed = true
					)
					setAdHeaderRewardTipView(
						isAdClosed = true
					)
				}

				override fun onAdClicked() {
					setAdHeaderRewardTipView(
						isAdClosed = true
					)
				}
			})
		val state = AdStateHolder()
		AdProductIdConst.newUserDrawVideoAd
		state.setState(AdState.INITIALIZED)
		adState = state
		commonCashAdHelper?.load()
		adState?.setState(AdState.LOADING)
		Logger2.info(TAG, StringDecoder.decode("", ""))
	}

	/**
	 * Only runs when AbTestFlags.isBlankFlag is true. The tag joins the class name and a suffix,
	 * so show and remove calls match. The window is 276 × 60 dp, 120 dp from the top and centered,
	 * and cannot take focus or touches, so input reaches the ad underneath.
	 */
	private fun setAdHeaderRewardTipView(isAdClosed: Boolean = false) {
		if (!AbTestFlags.isBlankFlag()) {
			return
		}
		lifecycleScope.launch {
			val adTipTag = this@MainActivity.javaClass.simpleName + StringDecoder.decode("", "")
			if (isAdClosed) {
				AdLogger.removeTip(
					adTipTag
				)
			} else {
				val tipView = LayoutInflater.from(this@MainActivity)
					.inflate(R.layout.layout_video_ad_header_reward_tip, null, false)
				val layoutParams = WindowManager.LayoutParams()
				layoutParams.format = PixelFormat.TRANSPARENT
				layoutParams.width = DensityUtils.dpToPx(276, this@MainActivity)
				layoutParams.height = DensityUtils.dpToPx(
					60,
					this@MainActivity
				)
				layoutParams.y = DensityUtils.dpToPx(
					120,
					ActivityUtils.getTopActivity()
				)
				layoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
				layoutParams.windowAnimations = 0
				layoutParams.flags = FLAG_NOT_FOCUSABLE or
						FLAG_NOT_TOUCHABLE or FLAG_NOT_TOUCH_MODAL
				layoutParams.type = TYPE_APPLICATION
				AdLogger.showTip(
					adTipTag,
					tipView,
					layoutParams
				)
			}
		}
	}

	/**
	 * The side tip is 175 × 28 dp at 16 dp from the start and 80 dp from the top. Like the header
	 * tip it ignores touches and is removed under the same tag.
	 */
	private fun setAdShowSideTipView(isAdClosed: Boolean = false) {
		lifecycleScope.launch {
			val side = this@MainActivity.javaClass.simpleName + StringDecoder.decode("", "")
			if (isAdClosed) {
				AdLogger.removeTip(side)
			} else {
				val tipView = ImageView(
					this@MainActivity
				)
				tipView.setImageResource(
					R.mipmap.img_ad_focused_user_draw_vip_ad_side_tip
				)
				tipView.adjustViewBounds = true
				val layoutParams = WindowManager.LayoutParams()
				layoutParams.format = PixelFormat.TRANSPARENT
				layoutParams.width = DensityUtils.dpToPx(
					175,
					this@MainActivity
				)
				layoutParams.height =
					DensityUtils.dpToPx(
						28,
						this@MainActivity
					)
				layoutParams.y = DensityUtils.dpToPx(
					80,
					ActivityUtils.getTopActivity()
				)
				layoutParams.x = DensityUtils.dpToPx(
					16,
					ActivityUtils.getTopActivity()
				)
				layoutParams.gravity = Gravity.TOP or Gravity.START
				layoutParams.windowAnimations = 0
				layoutParams.flags =
					FLAG_NOT_FOCUSABLE or FLAG_NOT_TOUCHABLE or FLAG_NOT_TOUCH_MODAL
				layoutParams.type =
					TYPE_APPLICATION
				AdLogger.showTip(
					side,
					tipView,
					layoutParams
				)
			}
		}
	}

	/**
	 * The text depends on finding. A shown center tip is removed by itself after 2500 ms, and a
	 * close call removes it right away.
	 */
	private fun setAdShowCenterTipView(isAdClosed: Boolean = false, finding: Boolean = false) {
		val tipText = if (finding) StringDecoder.decode("", "") else StringDecoder.decode("", "")
		lifecycleScope.launch {
			val center = this@MainActivity.javaClass.simpleName + StringDecoder.decode("", "")
			if (isAdClosed) {
				AdLogger.removeTip(center)
			} else {
				val layoutParams = TipViewFactory.createLayoutParams(this@MainActivity)
				val tipView = TipViewFactory.createTipView(
					LayoutInflater.from(ActivityUtils.getTopActivity()),
					tipText
				)
				AdLogger.showTip(
					center,
					tipView,
					layoutParams
				)
				delay(2500)
				AdLogger.removeTip(center)
			}
		}
	}

	/**
	 * Promotes the queued reward, if any, and starts processing it. Otherwise it only clears the
	 * current one.
	 */
	private fun clearPendingReward() {
		pendingRewardType = null
		if (nextRewardType != null) {
			pendingRewardType = nextRewardType
			nextRewardType = null
			handleCashReward()
		}
	}

	/**
	 * Built on whatever activity is on top rather than on this one, and only when ads are ready.
	 * It shows as soon as it loads.
	 */
	private fun showInteractiveAd() {
		if (!UserVipManager.isAdReady()) {
			return
		}
		val topActivity = ActivityUtils.getTopActivity()
		val helper = NiceTempAdHelper(topActivity, StringDecoder.decode("", ""))
		Logger2.info(
			StringDecoder.decode("", ""),
			StringDecoder.decode("", "") + topActivity
		)
		helper.setOnAdClosed { }
		helper.loadAd { helper.showAd() }
	}

	/**
	 * Skipped for VIP-flagged users. The product id comes from the view model, and onAdShowed
	 * tells the view model to switch its id source. Tracking events are sent only for a non-null
	 * position, with the current tab name.
	 */
	private fun prepareInteractiveAd(position: String? = null) {
		if (viewModel.isVipUser) {
			return
		}
		val productId = viewModel.getAdProductId()
		interactiveAdHelper = AdManager(this,
			AdProductConfig(productId),
			AdContainerHolder().apply { this.setPlacementTag(position) },
			object : AdListener {
				override fun onAdError(gx: AdError2?) {
					super.onAdError(gx)
					val error = StringDecoder.decode("", "") + gx?.code + StringDecoder.decode("", "") + gx?.message
					if (position != null) {
						EffectTrackManager.trackAdEvent(
							StringDecoder.decode("", ""),
							null,
							null,
							AdProductIdConst.mainPageAd,
							error,
							getCurrentTabName(),
							position
						)
					}
					Logger2.error(
						StringDecoder.decode("", ""),
						StringDecoder.decode("", "") + gx?.message
					)
				}

				override fun onAdClosed() {
					interactiveAdHelper?.destroy()
					interactiveAdHelper = null
				}

				override fun onAdFailed(s: String?) {
					interactiveAdHelper?.destroy()
					interactiveAdHelper = null
					if (position != null) {
						EffectTrackManager.trackAdEvent(
							StringDecoder.decode("", ""), null, null,
							AdProductIdConst.mainPageAd, s, getCurrentTabName(), position
						)
					}
					Logger2.error(
						StringDecoder.decode("", ""),
						StringDecoder.decode("", "") + s
					)
				}

				override fun onAdLoaded() {
					Logger2.info(
						StringDecoder.decode("", ""),
						StringDecoder.decode("", "")
					)
					// The show runs inside lifecycleScope, which ties it to this activity's
					// lifecycle.
					lifecycleScope.launch {
						interactiveAdHelper?.show(this@MainActivity)
					}
				}

				override fun onAdShowed() {
					viewModel.toggleAdIdSource()
				}

			})
		interactiveAdHelper?.load()
		Logger2.info(TAG, StringDecoder.decode("", "") + productId)
		if (position != null) {
			EffectTrackManager.trackAdEvent(
				StringDecoder.decode("", ""),
				null,
				null,
				AdProductIdConst.mainPageAd,
				null,
				getCurrentTabName(),
				position
			)
		}
	}

	/**
	 * Only tab types 2, 3, 4, 13 and 14 add a fragment, and type 4 chooses rank or play-ways by
	 * channel. At least one item must match, because fragments[0] is read next. A fragment
	 * restored by the framework swaps each new instance for the existing one; otherwise all load
	 * as roots in fl_main with index 0 shown.
	 */
	private fun setupFragments(items: List<TabItemBean>) {
		for (index in items.indices) {
			when (items[index].tabType) {
				2 -> fragments.add(SpecialEffectContainerFragment.newInstance())
				3 -> fragments.add(MineFragment.newInstance())
				4 -> {
					val fragment: SupportFragment = if (ChannelConfig.isRankTabEnabled()) {
						RankFragment.newInstance()
					} else {
						PlayWaysFragment.newInstance()
					}
					fragments.add(fragment)
				}

				13 -> fragments.add(TemplateFragment.newInstance())
				14 -> fragments.add(ImageMattingFragment.newInstance())
			}
		}
		currentFragment = findFragment(fragments[0].javaClass)
		if (currentFragment == null) {
			currentFragment = fragments[0]
			val array = fragments.toTypedArray()
			loadMultipleRootFragment(R.id.fl_main, 0, *array.copyOf(array.size))
		} else {
			if (fragments.size != 0) {
				for (i in 0 until fragments.size) {
					fragments[i] = findFragment(fragments[i].javaClass)
				}
			}
			showHideFragment(currentFragment)
		}
	}

	/**
	 * Hides the lottie view when its animation ends, so playCashFlyAnimation leaves nothing on
	 * screen.
	 */
	private class HideOnAnimationEndListener(private val view: LottieAnimationView) : AnimatorListenerAdapter() {
		override fun onAnimationEnd(animation: Animator) {
			view.visibility = GONE
		}
	}
}
