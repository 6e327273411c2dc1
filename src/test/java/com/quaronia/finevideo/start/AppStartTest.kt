/*
 * Walks through the app's start under Robolectric with native graphics: the launcher intent, the
 * privacy consent dialog, the splash with its ad, and the main screen. Further tests check the
 * back press, tab switching and opening a template from the main screen. startToTheMainScreen does
 * the shared walk and returns the main activity. waitFor and waitForStart poll by idling the main
 * looper with short sleeps, because server answers arrive from other threads. show prints each
 * screen's visible view tree and draws it to a numbered text file and PNG under out.
 */
package com.quaronia.finevideo.start

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import appserver.AppServer
import appserver.findText
import com.quaronia.finevideo.AppContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The app's start, as a user meets it: the launcher intent from the manifest, the privacy consent,
 * the splash, and the main screen. Each screen's view tree is printed and drawn to
 * target/start/N-Screen.png (the README's start command runs this).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    /**
     * Created once per test instance; mkdirs also creates the parent folder and leaves an existing
     * one as it is.
     */
    private val out = File("target/start").apply { mkdirs() }

    private companion object {
        /** Pictures are numbered over all the tests of a run, so that none draws over another's. */
        var shot = 0
    }

    @Test
    fun startsFromTheLauncherThroughConsentAndSplashToTheMainScreen() {
        val mainActivity = startToTheMainScreen()
        val tabs = mainActivity.findViewById<ViewGroup>(com.quaronia.finevideo.R.id.fl_main)
        // A child count above zero means at least one tab page has been attached to fl_main.
        assertTrue("the main screen shows its tabs", tabs.childCount > 0)
    }

    @Test
    fun backOnTheMainScreenShowsTheExitDialogAndStayKeepsTheApp() {
        val main = startToTheMainScreen()
        val content = main.findViewById<ViewGroup>(android.R.id.content)
        // Counting the content's children first lets the test spot a full-screen ad added by the
        // back press.
        val views = content.childCount
        main.onBackPressed()
        idle()
        // The exit ad comes first when it has loaded and no VIP popup was shown (a flag under a hidden key)
        if (content.childCount > views) closeFullScreenAd(content)

        // The exit dialog is a PopupWindow, found as the application's latest one after any ad has
        // been closed.
        val exit = shadowOf(main.application).latestPopupWindow
        assertTrue("a popup shows on back", exit.isShowing)
        show(main, exit.contentView)
        val stay = exit.contentView.findViewById<View>(com.quaronia.finevideo.R.id.tv_btn_stay)
        assertNotNull("the popup is the exit dialog", stay)
        stay.performClick()
        idle()
        // Stay dismisses the popup and leaves the main activity running.
        assertFalse(exit.isShowing)
        assertFalse(main.isFinishing)
    }

    @Test
    fun aPhotoTemplateOnTheEffectsTabOpensItsDetailPage() {
        val main = startToTheMainScreen()
        val list = main.findViewById<ViewGroup>(com.quaronia.finevideo.R.id.rv_photo_show_list)
        // The first item of the photo list is a photo template; its click starts
        // FaceDetailActivity, which the application shadow records.
        list.getChildAt(0).performClick()
        idle()

        val opened = shadowOf(main.application).nextStartedActivity
        assertEquals("com.quaronia.finevideo.module.detail.face.FaceDetailActivity", opened.component!!.className)
    }

    @Test
    fun theBottomTabsShowTheirPagesWithTheServersListsAndTheFirstSwitchShowsTheInterstitial() {
        val main = startToTheMainScreen()
        val bar = main.findViewById<ViewGroup>(com.quaronia.finevideo.R.id.rv_tab_list)
        val page = main.findViewById<ViewGroup>(com.quaronia.finevideo.R.id.fl_main)
        val content = main.findViewById<ViewGroup>(android.R.id.content)
        // The child count before switching tabs is the baseline for detecting the interstitial.
        val views = content.childCount
        // each tab's page and a list item that the app server gives it (play ways, cut-outs, the guest's profile)
        for ((tab, shown) in listOf(1 to "Greetings", 2 to "Grin", 3 to "Guest")) {
            bar.getChildAt(tab).performClick()
            // Tab pages load their lists from the server, so the loop waits up to waitFor's limit
            // for the expected text to show.
            waitFor { shows(page, shown) }
            assertTrue("tab $tab shows $shown", shows(page, shown))
            // Only the first switch is expected to add exactly one view over the content; later
            // tabs are not checked for it.
            if (tab == 1) assertEquals("the interstitial shows on the first switch", views + 1, content.childCount)
            show(main, main.window.decorView)
        }
    }

    /** The launcher intent, the consent agreed, the splash let run: the main screen with its tabs. */
    private fun startToTheMainScreen(): Activity {
        AppServer.start()
        val app = ApplicationProvider.getApplicationContext<AppContext>()
        // The launcher intent comes from the manifest, so the test follows whatever activity it
        // names rather than a fixed splash class.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val splashClass = Class.forName(launch.component!!.className) as Class<Activity>
        // Window focus is delivered as on a device before the looper runs, so the splash proceeds
        // as it would after showing.
        val splash = Robolectric.buildActivity(splashClass, launch).setup().windowFocusChanged(true).get()
        idle()

        // ShadowDialog tracks Dialogs, not PopupWindows, which is why the consent is looked up
        // here and the exit popup through the application shadow.
        val consent = ShadowDialog.getLatestDialog()
        assertNotNull("the privacy consent shows at first start", consent)
        show(splash, consent.window!!.decorView)
        // The box is ticked before agreeing; the decline test shows that agreeing alone does not
        // get past the consent.
        consent.findViewById<CheckBox>(com.quaronia.finevideo.R.id.cb_privacy_read).performClick()
        consent.findViewById<Button>(com.quaronia.finevideo.R.id.btn_privacy_agree).performClick()

        // The splash starts the main screen only after its ad has run, so waitForStart keeps
        // driving time until a start appears.
        val main = waitForStart(splash)
        assertEquals("com.quaronia.finevideo.ui.activity.MainActivity", main.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val mainController = Robolectric.buildActivity(Class.forName(main.component!!.className) as Class<Activity>, main)
            .setup()
        // The window gets focus as on a device; the main screen asks for its tab list then.
        mainController.windowFocusChanged(true)
        val mainActivity = mainController.get()
        val tabs = mainActivity.findViewById<ViewGroup>(com.quaronia.finevideo.R.id.fl_main)
        // The tab list comes from the server, so the wait polls until fl_main has a child.
        waitFor { tabs.childCount > 0 }
        show(mainActivity, mainActivity.window.decorView, onlyOnce = true)
        return mainActivity
    }

    /** Whether a view on screen under [view] shows [text] (the hidden tabs' pages stay in the tree). */
    private fun shows(view: View, text: String): Boolean = view.visibility == View.VISIBLE && when (view) {
        is TextView -> view.text.toString() == text
        is ViewGroup -> (0 until view.childCount).any { shows(view.getChildAt(it), text) }
        else -> false
    }

    /** The ad stand-in's full-screen ad is the last view over the screen's content; its "Close" ends it. */
    private fun closeFullScreenAd(content: ViewGroup) {
        (content.getChildAt(content.childCount - 1) as ViewGroup).findText("Close")!!.performClick()
        idle()
    }

    /**
     * Checks done, idling the looper and sleeping 20 ms between checks, for at most 15 seconds. On
     * timeout it returns quietly and leaves the caller's assertion to fail.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        // A last idle runs anything posted by the step that made done true.
        idle()
    }

    @Test
    fun decliningTheConsentKeepsTheAppAtTheDialog() {
        AppServer.start()
        val app = ApplicationProvider.getApplicationContext<AppContext>()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val splashClass = Class.forName(launch.component!!.className) as Class<Activity>
        Robolectric.buildActivity(splashClass, launch).setup()
        idle()
        val consent = ShadowDialog.getLatestDialog()
        // Declining first, then agreeing with the box unticked, must both leave the consent up.
        consent.findViewById<Button>(com.quaronia.finevideo.R.id.btn_privacy_disagree).performClick()
        // agreeing without the box ticked doesn't count either
        consent.findViewById<Button>(com.quaronia.finevideo.R.id.btn_privacy_agree).performClick()
        // Twenty rounds of idling and 20 ms sleeps, about 400 ms, give any wrongly started screen
        // time to appear.
        repeat(20) { idle(); Thread.sleep(20) }

        assertTrue(consent.isShowing)
        assertEquals(null, shadowOf(app).nextStartedActivity)
        // PrivacyStore must still record no acceptance after both taps.
        assertEquals(false, unnamed.PrivacyStore.getInstance().isAccepted())
    }

    /** Lets the splash run (its ad shows, then closes after its time) until it starts the next screen. */
    private fun waitForStart(splash: Activity): Intent {
        val shadowApp = shadowOf(ApplicationProvider.getApplicationContext<AppContext>())
        val adContainer = splash.findViewById<ViewGroup>(com.quaronia.finevideo.R.id.fl_start_ad_container)
        // Each round sleeps 20 ms and advances the looper 100 ms, so 300 rounds cover 30 seconds
        // of looper time and 6 seconds of real sleep.
        repeat(300) {
            idle()
            // The splash is drawn once, on the first round in which its ad container has a child.
            if (adContainer.childCount > 0) show(splash, splash.window.decorView, onlyOnce = true)
            // Because repeat is inline, this return leaves waitForStart directly with the first
            // started intent.
            shadowApp.nextStartedActivity?.let { return it }
            Thread.sleep(20)
            // idleFor moves the looper clock forward, which lets the splash's timed ad close and
            // its delayed start run.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        }
        // Reached only when no activity was started in any of the rounds.
        throw AssertionError("the splash did not go on to another screen")
    }

    /**
     * Names already drawn by this test instance; onlyOnce calls check it.
     */
    private val shown = mutableSetOf<String>()

    private fun show(activity: Activity, root: View, onlyOnce: Boolean = false) {
        // A root other than the window's decor view is taken as a dialog or popup, so its file
        // name gets -dialog.
        val name = activity.javaClass.simpleName + if (root !== activity.window.decorView) "-dialog" else ""
        // add returns false for a name already present, so an onlyOnce call for a screen already
        // drawn stops here.
        if (onlyOnce && !shown.add(name)) return
        // The name is recorded even when onlyOnce is false, so a later onlyOnce call for the same
        // name is skipped.
        shown.add(name)
        val tree = StringBuilder()
        dump(root, 0, tree)
        // The tree is printed and also written next to the picture under the same number and name.
        println("== ${++shot} $name\n$tree")
        File(out, "$shot-$name.txt").writeText(tree.toString())
        // A root that has not been laid out falls back to 1080 by 1920.
        val width = root.width.takeIf { it > 0 } ?: 1080
        val height = root.height.takeIf { it > 0 } ?: 1920
        // Only a root that has not been laid out is measured and laid out at that size; a laid-out
        // root is drawn as it is.
        if (root.width == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, width, height)
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // Drawing produces real pixels because the class runs in NATIVE graphics mode.
        root.draw(Canvas(bitmap))
        File(out, "$shot-$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun dump(view: View, depth: Int, into: StringBuilder) {
        // Views that are invisible or gone are left out together with their subtrees, so the dump
        // matches what shows.
        if (view.visibility != View.VISIBLE) return
        into.append("  ".repeat(depth)).append(view.javaClass.simpleName)
        // runCatching skips ids that have no resource entry name, such as ids generated at run
        // time.
        if (view.id != View.NO_ID) runCatching { into.append(" #").append(view.resources.getResourceEntryName(view.id)) }
        // Each line is the class name, indented two spaces per depth, then the id and any text,
        // for example TextView #tv_nickname "Guest".
        if (view is TextView && view.text.isNotEmpty()) into.append(" \"").append(view.text).append('"')
        into.append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1, into)
    }

    /**
     * Runs every task that is due now on the main looper, without moving its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
