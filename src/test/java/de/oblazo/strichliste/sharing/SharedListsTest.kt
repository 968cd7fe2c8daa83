/*
 * Drives list sharing end to end under Robolectric: a list is shared to get a code, its counters
 * are written to a shared store, it is joined back by code, kept in step in both directions,
 * resubscribed after a restart and updated by push messages. The helpers act as a user would: they
 * open a list, tap the share item or the plus button, and fill in the join dialog. Results are
 * read from three places: the local lists through the view model, the store's document through a
 * second client, and the visible row. Most checks poll through TestApp.waitFor, because uploads
 * and imports finish on their own schedule.
 */
package de.oblazo.strichliste.sharing

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.squareup.moshi.Moshi
import de.oblazo.strichliste.MainActivity
import de.oblazo.strichliste.R
import de.oblazo.strichliste.TestApp
import de.oblazo.strichliste.data.firestore.CounterFirestore
import de.oblazo.strichliste.data.firestore.ListModelFirestore
import de.oblazo.strichliste.models.ListModel
import de.oblazo.strichliste.models.mapToFirestoreEntity
import de.oblazo.strichliste.notification.MessagingService
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SharedListsTest {
    /** Another device's client on the same store. */
    private val remote = FirebaseFirestore()

    /**
     * Reads the document whose id is the share code; data is null while no such document exists.
     */
    private fun document(code: String) = remote.collection("lists").document(code).get().result.data

    /**
     * Matches by display name, so it yields null once the list is deleted, and the first match if
     * names repeat.
     */
    private fun stored(activity: MainActivity, name: String): ListModel? =
        TestApp.load { activity.listViewModel.getAllLists() }.find { it.name == name }

    /**
     * single() throws unless the list has exactly one counter; the value is truncated to an Int
     * for comparison.
     */
    private fun storedValue(activity: MainActivity, name: String) =
        stored(activity, name)?.counters?.single()?.value?.toInt()

    /** Opens the list [name] and taps its share item and the confirm button. */
    private fun tapShare(activity: MainActivity, name: String) {
        TestApp.openList(activity, name)
        shadowOf(activity).clickMenuItem(R.id.share_list)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestApp.idle()
    }

    /** Shares the list [name] and returns the code that the dialog shows. */
    private fun share(activity: MainActivity, name: String): String {
        tapShare(activity, name)
        // After tapShare the latest dialog is the one that shows the code. Its text stays empty
        // until the code arrives, and takeIf turns the empty text into null so waitFor keeps
        // polling.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val code = TestApp.waitFor { dialog.findViewById<TextView>(R.id.list_collaboration_id)!!.text.toString().takeIf { it.isNotEmpty() } }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return code
    }

    /** Lets the debounced upload run until the document's counter holds [value]. */
    @Suppress("UNCHECKED_CAST")
    private fun uploaded(code: String, value: Double) = TestApp.waitFor {
        // Each poll advances the main looper by 100 ms so a delayed upload can fire. The block
        // yields the counter maps once the single counter's value equals value, for example 3.0
        // after three taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        (document(code)!!["counters"] as List<Map<String, Any>>).takeIf { it.single()["value"] == value }
    }

    private fun shownValue(activity: MainActivity) = activity.findViewById<RecyclerView>(R.id.counter_recycler)
        ?.getChildAt(0)?.findViewById<TextView>(R.id.counter_value)?.text?.toString()

    private fun tapPlus(activity: MainActivity) {
        // Right after a list is opened its first row may not be laid out yet, so the tap waits for
        // it.
        TestApp.waitFor { activity.findViewById<RecyclerView>(R.id.counter_recycler)?.getChildAt(0) }
            .findViewById<View>(R.id.btn_plus).performClick()
    }

    private fun join(activity: MainActivity, code: String) {
        activity.findViewById<View>(R.id.drawer_join_list).performClick()
        TestApp.idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("join_list_dialog")!!.requireView()
        // The code is typed in lower case, so a join that succeeds shows the dialog accepts it
        // regardless of case.
        dialog.findViewById<EditText>(R.id.code_proxy).setText(code.lowercase())
        dialog.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_join, 0)
    }

    @Test
    fun firstShareUploadsTheListAndSecondIsGated() {
        val activity = TestApp.launch()
        val name = activity.getString(R.string.counter_type_numerical)
        val code = share(activity, name)

        assertTrue(code.matches(Regex("[A-Z0-9]{6}")))
        assertEquals(code, TestApp.waitFor { stored(activity, name)?.sharedListId })
        assertEquals(name, document(code)!!["title"])
        // Sharing subscribes this device to the list's push topic, which is named after the code.
        assertTrue(FirebaseMessaging.getInstance().topics.contains("lists_$code"))
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains(code))

        val tally = activity.getString(R.string.counter_type_tally)
        // A second share is refused without a purchase: the support dialog opens and the list
        // keeps no code.
        tapShare(activity, tally)
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("purchase_support_dialog"))
        assertNull(stored(activity, tally)!!.sharedListId)
    }

    @Test
    fun joinByCodeImportsTheListOnceAndRefusesAnUnknownCode() {
        val activity = TestApp.launch()
        val name = activity.getString(R.string.counter_type_numerical)
        val code = share(activity, name)
        TestApp.openList(activity, name)
        // Three taps make the counter 3, and uploaded waits until the document holds 3.0 before
        // the local copy is deleted, so the import can only get its value from the store.
        repeat(3) { tapPlus(activity) }
        uploaded(code, 3.0)
        // A fresh list set: the list is gone here and lives on in the store only.
        activity.listViewModel.deleteList(stored(activity, name)!!)
        TestApp.waitFor { stored(activity, name) == null }

        join(activity, code)
        assertEquals(3, TestApp.waitFor { storedValue(activity, name) })
        assertEquals(code, stored(activity, name)!!.sharedListId)
        assertNull(activity.supportFragmentManager.findFragmentByTag("join_list_dialog"))

        // Joining the same code again is refused with the duplicate message; a well-formed code
        // with no document gives the not-found message.
        join(activity, code)
        TestApp.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == activity.getString(R.string.dialog_join_duplicate) } }
        join(activity, "ZZZZZ9")
        TestApp.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == activity.getString(R.string.code_list_not_found) } }
    }

    @Test
    fun localChangesUploadAndRemoteChangesReachRoom() {
        val activity = TestApp.launch()
        val name = activity.getString(R.string.counter_type_numerical)
        val code = share(activity, name)
        TestApp.openList(activity, name)
        tapPlus(activity)
        val counters = uploaded(code, 1.0)

        // Adding the pair to the map replaces its "value" key, so the counter keeps its other
        // fields and only its value becomes 5.0.
        remote.collection("lists").document(code).update("counters", listOf(counters.single() + ("value" to 5.0)))
        assertEquals(5, TestApp.waitFor { storedValue(activity, name)?.takeIf { it == 5 } })
        // The open list shows the stored value, and a tap counts on from it without rebuilding it.
        TestApp.waitFor { shownValue(activity)?.takeIf { it == "5" } }
        val screen = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)
        tapPlus(activity)
        uploaded(code, 6.0)
        assertEquals(6, storedValue(activity, name))
        // The same fragment instance shows that the remote change updated the open screen in place
        // rather than replacing it.
        assertSame(screen, activity.supportFragmentManager.findFragmentById(R.id.fragment_container))
    }

    @Test
    fun sharedListsSyncAgainAfterARestart() {
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        val name = first.get().getString(R.string.counter_type_numerical)
        val code = share(first.get(), name)
        TestApp.idle()
        first.pause().stop().destroy()
        // The topics are cleared after the first activity is gone, so finding the topic again
        // after the relaunch shows the app subscribes on start.
        FirebaseMessaging.getInstance().topics.clear()

        val activity = TestApp.launch()
        assertTrue(FirebaseMessaging.getInstance().topics.contains("lists_$code"))
        // With no taps the uploaded value is 0.0; that counter map is reused with the value set to
        // 7.0.
        remote.collection("lists").document(code).update("counters", listOf(uploaded(code, 0.0).single() + ("value" to 7.0)))
        assertEquals(7, TestApp.waitFor { storedValue(activity, name)?.takeIf { it == 7 } })
    }

    @Test
    fun pushMessageUpdatesTheStoredCounterOnlyInTheBackground() {
        // Started by the manifest on a device; Robolectric starts no provider by itself.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val name = activity.getString(R.string.counter_type_numerical)
        val code = share(activity, name)
        val list = stored(activity, name)!!.mapToFirestoreEntity()
        val adapter = Moshi.Builder().build().adapter(ListModelFirestore::class.java)
        // Each push creates a fresh service and hands it a message keyed with the share code. Its
        // list JSON has every known counter set to value, plus any added counters.
        fun push(value: Double, vararg added: CounterFirestore) = Robolectric.buildService(MessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(mapOf("list" to adapter.toJson(list.copy(counters = list.counters.map { it.copy(value = value) } + added)),
                "sharedListId" to code)))

        push(8.0)
        // In the foreground the push must have no effect; the pause gives it time to act before
        // the value is checked to still be 0.
        Thread.sleep(300)
        assertEquals(0, storedValue(activity, name))

        controller.pause().stop()
        // The process lifecycle reports the move to the background only after a delay, so the
        // looper is advanced a second before the next push.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        push(9.0)
        assertEquals(9, TestApp.waitFor { storedValue(activity, name)?.takeIf { it == 9 } })
        // Another device added a counter: the push stores it beside the known one.
        push(9.0, list.counters.single().copy(id = "added", title = "Added", value = 2.0, order = 1))
        // The added counter has order 1, so it follows the known one: values 9, then 2.
        assertEquals(listOf(9, 2), TestApp.waitFor { stored(activity, name)?.counters?.takeIf { it.size == 2 } }.map { it.value.toInt() })
        controller.start().resume()
        // Back in the foreground, the open list shows the value stored while the app was in the
        // background.
        assertEquals("9", TestApp.waitFor { shownValue(activity)?.takeIf { it == "9" } })
    }
}
