/*
 * Exercises the support chat and mail screens of MainActivity against Backend: the question panel
 * and a text send, the mail hand-off to a chooser, operator replies arriving as push messages, the
 * attachment size limit and upload, a failed send and its retry, history refresh by pull, and the
 * chat menu's mail and purchase-info items. The helpers build on each other: chat() opens the chat
 * from the drawer, input() then taps the last question button so the input panel shows, and send()
 * and attach() act inside that view. Results are checked in the local rows read through rows(),
 * where stateRead 2 marks a row the backend accepted and -1 one that failed, and in the list rows
 * found with Run.row and shows().
 */
package com.pelrorex.insider.ui

import android.app.Activity
import android.app.NotificationManager
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.support.SupportRoom
import java.awt.image.BufferedImage
import java.io.File
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import javax.imageio.ImageIO
import androidx.databinding.DataBindingUtil
import app.binding.HolderSupportMsgImgBinding
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertNull
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.messaging.MessagingService
import app.navigation.directions.Directions
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.navigation.NavigationView
import com.google.firebase.messaging.RemoteMessage
import com.pelrorex.insider.Backend
import com.pelrorex.insider.R
import com.pelrorex.insider.Run
import com.pelrorex.insider.domain.usecase.support.SupportUseCase
import com.pelrorex.insider.ui.activities.MainActivity
import com.pelrorex.insider.ui.support.SupportChat
import com.pelrorex.insider.ui.support.SupportMailFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class SupportTest {
    @Before fun backend() = Backend.start()

    @After fun koin() { stopKoin() }

    /**
     * Loads messages through SupportUseCase with the arguments 100 and 0 and turns a null result
     * into an empty list, so callers can use firstOrNull and none on it.
     */
    private fun rows() = runBlocking { SupportUseCase().loadMessages(100, 0) } ?: emptyList()

    /** Opens the chat from the drawer's support item. */
    private fun chat(main: MainActivity): SupportChat {
        // performIdentifierAction fires the drawer item without opening the drawer.
        main.findViewById<NavigationView>(R.id.navigation_view).menu.performIdentifierAction(R.id.supportChatOption, 0)
        return Run.until("the support chat", stepMs = 100) { Run.screen(main) as? SupportChat }
    }

    /**
     * Depth-first search for the first FlexboxLayout with at least one child; an empty one is
     * skipped and the search goes on with later siblings, and null comes back when none is found.
     */
    private fun questions(view: View): FlexboxLayout? = when (view) {
        is FlexboxLayout -> view.takeIf { it.childCount > 0 }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { questions(view.getChildAt(it)) }
        else -> null
    }

    /** Opens the chat of a new user and shows the input panel through "Another question". */
    private fun input(main: MainActivity): View {
        val view = chat(main).requireView()
        val panel = Run.until("the question buttons", stepMs = 500) { questions(view) }
        // The panel's last child is the "Another question" button; Unit stops the wait after the
        // first tap that does not throw.
        Run.until("a tap on Another question", stepMs = 500) { panel.getChildAt(panel.childCount - 1).performClick(); Unit }
        Run.until("the input panel", stepMs = 100) { view.findViewById<View>(R.id.input_panel).takeIf { it.visibility == View.VISIBLE } }
        return view
    }

    private fun send(view: View, text: String) {
        // The text is set first, then send is tapped; an empty text still goes out this way, as
        // the attachment test does.
        view.findViewById<EditText>(R.id.supportInputField).setText(text)
        Run.until("a tap on send", stepMs = 500) { view.findViewById<View>(R.id.supportOkButton).performClick(); Unit }
    }

    /** Picks [file] in the chooser the attach button starts. */
    private fun attach(main: MainActivity, view: View, file: File) {
        Run.until("a tap on attach", stepMs = 500) { view.findViewById<View>(R.id.ic_assets).performClick(); Unit }
        // The attach tap starts a picker for a result, answered with RESULT_OK and the file's Uri
        // as data.
        val picker = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // ic_assets_ok becomes visible once the attachment is taken.
        Run.until("the attachment", stepMs = 100) { view.findViewById<View>(R.id.ic_assets_ok).takeIf { it.visibility == View.VISIBLE } }
    }

    /** Chat rows pad their text with room for the time. */
    private fun shows(row: View, text: String) = Run.texts(row).any { text in it }

    @Test fun chatShowsTheQuestionsThenSendsATextToTheBackend() {
        val main = Run.main()
        // Run.main() gives a new user, whose chat has no history.
        val view = chat(main).requireView()
        // a new user has no history: the question panel from GET v10/support/faq, the input hidden
        val panel = Run.until("the question buttons", stepMs = 500) { questions(view) }
        // The input panel stays GONE until a question button is tapped.
        assertEquals(View.GONE, view.findViewById<View>(R.id.input_panel).visibility)
        Run.until("a tap on Another question", stepMs = 500) { panel.getChildAt(panel.childCount - 1).performClick(); Unit }
        Run.until("the input panel", stepMs = 100) { view.findViewById<View>(R.id.input_panel).takeIf { it.visibility == View.VISIBLE } }
        view.findViewById<EditText>(R.id.supportInputField).setText("Where is my forecast?")
        Run.until("a tap on send", stepMs = 500) { view.findViewById<View>(R.id.supportOkButton).performClick(); Unit }
        val list = view.findViewById<RecyclerView>(R.id.rvSupport)
        // Run.row finds the list row that passes shows.
        val sent = Run.row(list, "the message in the chat") { shows(it, "Where is my forecast?") }
        // newest first from the top: the message above the older question panel
        assertTrue(sent.bottom <= list.findContainingItemView(panel)!!.top)
        // the local row is marked accepted once POST v10/support answered
        Run.until("the row accepted by the backend", stepMs = 100) { rows().firstOrNull { it.message == "Where is my forecast?" && it.stateRead == 2 } }
    }

    @Test fun mailScreenHandsTheTextToAMailChooserAndGoesBack() {
        val main = Run.main()
        val nav = Run.nav(main)
        // Navigates straight to the mail screen through Directions.supportMail() instead of the
        // drawer.
        nav.navigate(Directions.supportMail())
        val mail = Run.until("the mail screen", stepMs = 100) { Run.screen(main) as? SupportMailFragment }
        mail.requireView().findViewById<EditText>(R.id.supportInputField).setText("The app does not load")
        Run.until("a tap on send", stepMs = 500) { mail.requireView().findViewById<View>(R.id.supportOkButton).performClick(); Unit }
        // The send tap starts a chooser wrapping the mail intent.
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The typed text is inside the mail's EXTRA_TEXT.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains("The app does not load"))
        // After the hand-off the mail screen leaves itself.
        Run.until("the screen left", stepMs = 100) { Run.screen(main).takeIf { it !is SupportMailFragment } }
    }

    /**
     * Each call creates a fresh MessagingService and passes it a RemoteMessage of type
     * "supportChatReply", with id, body, operator "Anna" and created_at as data and "m" plus the
     * id as message id.
     */
    private fun reply(id: String, body: String, at: String) = Robolectric.buildService(MessagingService::class.java).create().get()
        .onMessageReceived(RemoteMessage.Builder("app").setMessageId("m$id").setData(mapOf(
            "notificationType" to "supportChatReply", "message_id" to id, "body" to body, "operator" to "Anna", "created_at" to at)).build())

    @Config(qualifiers = "w360dp-h1000dp") // all rows of the chat on the screen
    @Test fun operatorReplyByPushIsSavedAndNotified() {
        val main = Run.main()
        reply("76", "Looking into it", "2026-12-13T18:00:00Z")
        // The first reply is awaited in the local rows before the second is sent, so the two
        // arrive in that order.
        Run.until("the first reply in Room", stepMs = 100) { rows().firstOrNull { it.message == "Looking into it" } }
        reply("77", "We have fixed it", "2026-12-15T18:00:00Z")
        val row = Run.until("the reply in Room", stepMs = 100) { rows().firstOrNull { it.message == "We have fixed it" } }
        assertEquals("Anna", row.operatorName)
        // dateCreate holds created_at as epoch seconds.
        assertEquals(1797357600, row.dateCreate)
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // The notification is found by its content text, the reply's body.
        val shown = Run.until("the notification", stepMs = 100) { shadowOf(manager).allNotifications.firstOrNull { shadowOf(it).contentText == "We have fixed it" } }
        // a tap on the notification opens the chat with the reply
        val tapped = Robolectric.buildActivity(MainActivity::class.java, shadowOf(shown.contentIntent).savedIntent).setup().get()
        // Built from the notification's intent, the new MainActivity opens on the SupportChat
        // screen.
        val view = Run.until("the support chat", stepMs = 100) { Run.screen(tapped) as? SupportChat }.requireView()
        val list = view.findViewById<RecyclerView>(R.id.rvSupport)
        Run.row(list, "the reply in the chat") { shows(it, "We have fixed it") }
        // read from the top, each date row stands directly above its own day's message
        val day = { at: Long -> LocalDateTime.ofInstant(Instant.ofEpochSecond(at), ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("dd MMM yy")) }
        // Expected order from the top: the newer reply's date row, that reply, the date row two
        // days (2 * 86400 s) earlier, then the first reply.
        val order = listOf(day(1797357600), "We have fixed it", day(1797357600 - 2 * 86400), "Looking into it")
        // Children are sorted by top and each is mapped to the first expected entry it shows; date
        // entries start with a digit and must be among the texts exactly, messages match by
        // substring. Rows matching nothing drop out, and the wait ends when the result equals
        // order.
        Run.until("the rows in date order", stepMs = 100) {
            (0 until list.childCount).map { list.getChildAt(it) }.sortedBy { it.top }
                .mapNotNull { v -> order.firstOrNull { if (it[0].isDigit()) it in Run.texts(v) else shows(v, it) } }
                .takeIf { it == order }
        }
    }

    @Test fun anAttachmentOfFiveMegabytesIsRefusedASmallerOneIsUploadedAndShown() {
        val main = Run.main()
        val view = input(main)
        // 5 * 1024 * 1024 = 5,242,880 bytes of zeros.
        val big = File(main.cacheDir, "big.png").apply { writeBytes(ByteArray(5 * 1024 * 1024)) }
        attach(main, view, big)
        send(view, "")
        // The refusal shows as a toast with the the_maximum_file_size_is_five_mb string.
        Run.until("the size message", stepMs = 100) { ShadowToast.getTextOfLatestToast()?.takeIf { it == main.getString(R.string.the_maximum_file_size_is_five_mb) } }
        // The refused file leaves no png row in the local rows.
        assertTrue(rows().none { it.mime == "image/png" })
        // a real picture, padded to one byte under the limit
        val small = File(main.cacheDir, "small.png").apply { ImageIO.write(BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", this) }
        // Pads the written PNG to 5,242,879 bytes, one less than the refused file: the count
        // appended is 5,242,879 minus its current length.
        small.appendBytes(ByteArray(5 * 1024 * 1024 - 1 - small.length().toInt()))
        attach(main, view, small)
        send(view, "The screen")
        // The accepted image row's content is a URL on the local Backend at 127.0.0.1.
        val row = Run.until("the image accepted by the backend", stepMs = 100) { rows().firstOrNull { it.mime == "image/png" && it.stateRead == 2 } }
        assertTrue(row.content!!.startsWith("http://127.0.0.1:"))
        // reopened, the chat binds the row with the backend's URL: the picture comes from the stand-in
        main.onBackPressedDispatcher.onBackPressed()
        val again = chat(main).requireView()
        // DataBindingUtil.getBinding returns the HolderSupportMsgImgBinding of the row found; !!
        // fails if the row is bound with another layout.
        val shown = DataBindingUtil.getBinding<HolderSupportMsgImgBinding>(Run.row(again.findViewById(R.id.rvSupport), "the picture's row") { shows(it, "The screen") })!!
        // The wait ends once imageOperator holds a drawable, that is the picture has loaded.
        Run.until("the picture in its image area", stepMs = 100) { shown.imageOperator.drawable }
        // the picture fills the message's image area, the send status has the small slot
        assertTrue(shown.imageOperator.width > shown.image.width)
    }

    @Test fun aFailedSendIsMarkedAndRetriedFromTheLongPressMenu() {
        val main = Run.main()
        val view = input(main)
        // The valid token is saved and replaced with "revoked" so the send fails; it is put back
        // once the row reads -1, so the retry can go through.
        val token = runBlocking { SupportRoom().fetchAccessToken() }
        runBlocking { SupportRoom().updateAccess("revoked") }
        send(view, "Lost message")
        val failed = Run.until("the row marked failed", stepMs = 100) { rows().firstOrNull { it.message == "Lost message" && it.stateRead == -1 } }
        runBlocking { SupportRoom().updateAccess(token!!) }
        val list = view.findViewById<RecyclerView>(R.id.rvSupport)
        val row = Run.row(list, "the row in the list") { shows(it, "Lost message") }
        // Tries the view, then its children depth first, and stops at the first long-clickable
        // view whose performLongClick returns true.
        fun longPress(v: View): Boolean = (v.isLongClickable && v.performLongClick()) ||
            (v is ViewGroup && (0 until v.childCount).any { longPress(v.getChildAt(it)) })
        assertTrue(longPress(row))
        val menu = Run.until("the message menu", stepMs = 100) { ShadowDialog.getLatestDialog() as? AlertDialog }
        // The menu's item labels are read from its list adapter.
        val items = (0 until menu.listView.adapter.count).map { menu.listView.adapter.getItem(it).toString() }
        // Clicks the item whose label is the retry_sending string.
        shadowOf(menu.listView).performItemClick(items.indexOf(main.getString(R.string.retry_sending)))
        // The same row, by id, must reach stateRead 2.
        Run.until("the row accepted on retry", stepMs = 100) { rows().firstOrNull { it.id == failed.id && it.stateRead == 2 } }
    }

    @Test fun historyIsSyncedAtMostEveryFiveMinutesUnlessPulled() {
        val main = Run.main()
        input(main)
        // a message the backend holds that this device has not seen
        val c = URL("http://127.0.0.1:${Backend.PORT}/api/v10/support").openConnection() as HttpURLConnection
        c.requestMethod = "POST"; c.doOutput = true
        c.setRequestProperty("token", runBlocking { SupportRoom().fetchAccessToken() })
        c.outputStream.use { it.write("message=Sent+from+another+phone".toByteArray()) }
        // Backend must answer 200.
        assertEquals(200, c.responseCode)
        main.onBackPressedDispatcher.onBackPressed()
        val view = chat(main).requireView()
        Run.until("the chat shown again", stepMs = 500) { view.isShown.takeIf { it } }
        // Reopening the chat this soon does not fetch the new message.
        assertNull(rows().firstOrNull { it.message == "Sent from another phone" })
        // SwipeRefreshLayout keeps its listener in the private field mListener; reflection reads
        // it so onRefresh can be called as a pull would.
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (pull.get(view.findViewById(R.id.swipe_refresh)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // After the pull the message is in the local rows.
        Run.until("the message after a pull", stepMs = 100) { rows().firstOrNull { it.message == "Sent from another phone" } }
    }

    @Test fun chatMenuSendsAMailReportAndThePurchaseInfo() {
        val main = Run.main()
        input(main)
        // clickMenuItem fires the chat's options item as a tap would.
        shadowOf(main).clickMenuItem(R.id.sendMail)
        val chooser = Run.until("the mail chooser", stepMs = 100) { shadowOf(main).nextStartedActivity }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps an ACTION_SENDTO intent.
        assertEquals(Intent.ACTION_SENDTO, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        // the purchase lists (empty: no purchase here) and the device go up as a JSON file
        shadowOf(main).clickMenuItem(R.id.purchaseInfo)
        Run.until("the purchase info accepted by the backend", stepMs = 100) {
            // The purchase info becomes a row with no operator name, mime application/json and
            // stateRead 2.
            rows().firstOrNull { it.operatorName == null && it.mime == "application/json" && it.stateRead == 2 }
        }
    }
}
