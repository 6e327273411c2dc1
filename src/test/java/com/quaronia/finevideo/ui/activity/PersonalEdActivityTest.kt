/*
 * Tests the profile editing page for a fresh guest session. The nickname is changed through the
 * dialog that the nickname row opens. The page shows the new name at once, but it only reaches the
 * server when the OK icon is tapped. openProfile waits until the nickname text has arrived, and
 * enterNickname finds the dialog's input by walking the dialog's view tree. serverAccount() reads
 * back what the server stored.
 */
package com.quaronia.finevideo.ui.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import appserver.ServerSession
import com.quaronia.finevideo.R
import com.quaronia.finevideo.awaitMain
import com.quaronia.finevideo.serverAccount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PersonalEdActivityTest {

    @Before
    fun signIn() {
        // A new guest before every test, so each test starts from the nickname "Guest".
        ServerSession.newGuest()
    }

    private fun openProfile(): PersonalEdActivity {
        val page = Robolectric.buildActivity(PersonalEdActivity::class.java).setup().get()
        // The nickname is loaded asynchronously. The assertions that compare against "Guest"
        // depend on this wait.
        awaitMain { page.findViewById<TextView>(R.id.tv_mine_nike).text.isNotEmpty() }
        return page
    }

    private fun enterNickname(page: PersonalEdActivity, name: String): AlertDialog {
        page.findViewById<View>(R.id.ll_mine_nike).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The input is found by searching the dialog's decor view; the !! fails the test if the
        // dialog has no EditText.
        editText(dialog.window!!.decorView)!!.setText(name)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return dialog
    }

    /**
     * Depth-first search: returns the view itself if it is an EditText, otherwise the first
     * EditText found among its children in order, and null for any other leaf.
     */
    private fun editText(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { editText(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun aUserSavesANewNicknameOnTheServer() {
        val page = openProfile()
        assertEquals("Guest", page.findViewById<TextView>(R.id.tv_mine_nike).text.toString())
        enterNickname(page, "Alice")
        // The label changes as soon as the dialog is confirmed, before anything is saved.
        assertEquals("Alice", page.findViewById<TextView>(R.id.tv_mine_nike).text.toString())

        page.findViewById<View>(R.id.iv_mine_ok).performClick()

        // Saving is asynchronous, so the test polls the server's account until the new name
        // appears.
        awaitMain { serverAccount().nickname == "Alice" }
        assertEquals("Alice", serverAccount().nickname)
    }

    @Test
    fun anEmptyNicknameIsRefused() {
        val page = openProfile()
        val dialog = enterNickname(page, "")
        shadowOf(Looper.getMainLooper()).idle()

        // With an empty name the dialog stays open, the label keeps "Guest", and the page shows
        // its "can not be empty" toast.
        assertTrue(dialog.isShowing)
        assertEquals("Guest", page.findViewById<TextView>(R.id.tv_mine_nike).text.toString())
        assertEquals(page.getString(R.string.toast_nickname_can_not_null), ShadowToast.getTextOfLatestToast())
    }
}
