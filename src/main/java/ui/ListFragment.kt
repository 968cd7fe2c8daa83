/*
 * Shows one list, whose id comes from the list preferences, and lets the user share it or see
 * trivia about a number. onCreateView blocks until the list is loaded, then sorts its counters by
 * order. The share menu item goes through showShareDialog. For a list without a shared id, it also
 * passes the network and purchase check in checkPurchaseAndShare before reaching uploadAndShare.
 * uploadAndShare and showNumbersTrivia run as coroutines on the main dispatcher under a
 * SupervisorJob that onDestroy cancels. The list field is shared state: onCreateView sets it, the
 * share steps read it, and it receives the new shared id after a successful upload.
 */
package ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import base.BaseActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.ListenerRegistration
import core.CoreListFragment
import de.oblazo.strichliste.R
import de.oblazo.strichliste.models.Counter
import de.oblazo.strichliste.models.ListModel
import de.oblazo.strichliste.ui.ListNotInitializedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import preferences.AppPreferences
import preferences.ListPreferences
import util.isNetworkAvailable
import util.showInfoDialog
import app.viewmodel.ListViewModel
import app.viewmodel.NumbersTriviaViewModel
import java.math.BigDecimal
import kotlin.coroutines.CoroutineContext

abstract class ListFragment() : CoreListFragment(), CoroutineScope {

    lateinit var sharedPrefs: AppPreferences
    /**
     * Must be assigned before onCreateView, which reads the current list id from it.
     */
    lateinit var listPrefs: ListPreferences

    /**
     * Must be assigned before onCreateView; it loads the list, counts active lists and performs
     * the shared-list upload steps.
     */
    lateinit var listViewModel: ListViewModel

    lateinit var numbersTriviaViewModel: NumbersTriviaViewModel
    /**
     * showShareDialog uses its context, so it must be initialized before the share menu item is
     * tapped; hasCounterView reports whether it is.
     */
    protected lateinit var counterView: View

    /**
     * Set in onCreateOptionsMenu, which runs only because onCreateView enables the options menu;
     * reading it earlier throws.
     */
    protected lateinit var menu: Menu
    lateinit var list: ListModel

    /**
     * A SupervisorJob keeps one failed coroutine from cancelling the others started from this
     * fragment.
     */
    private val job = SupervisorJob()

    /**
     * Throws ListNotInitializedException instead of Kotlin's UninitializedPropertyAccessException
     * when onCreateView has not yet loaded the list.
     */
    fun requireList(): ListModel {
        if (!this::list.isInitialized) {
            throw ListNotInitializedException("List in BaseFragment was not initialized")
        }
        return this.list
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the job stops any share or trivia coroutine still running once the fragment
        // is destroyed.
        job.cancel()
    }

    /**
     * Coroutines started with launch are children of job and run on the main thread, so they can
     * touch views directly.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    class CounterOrderComparator : Comparator<Counter> {
        override fun compare(o1: Counter, o2: Counter): Int {
            // Sorts ascending by order, so orders 3, 1, 2 become 1, 2, 3.
            return compareValues(o1.order, o2.order)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        this.menu = menu
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val listId = listPrefs.getCurrentListId()
        // runBlocking waits for the load before the view is built; the !! makes a null result
        // throw NullPointerException.
        runBlocking {
            list = listViewModel.loadSharedList(listId)!!
        }
        val counters =  list.counters

        // Sorting is skipped for zero or one counter; sortWith reorders the list's own counters in
        // place.
        if (counters.size > 1) {
            counters.sortWith(CounterOrderComparator())
        }
        // Enables onCreateOptionsMenu, which stores menu.
        this.setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.share_list) {
            showShareDialog()
        }
        // true is returned for every item, marking it as consumed.
        return true
    }

    private fun shareListKey(fragment: ListFragment, listName: String, shareId: String?) {
        // A null shareId is sent as an empty string.
        fragment.sendShareText(listName, shareId ?: "")
    }

    private fun keepSubscription(sub: ListenerRegistration) {
        (activity as BaseActivity).keepSubscription(sub)
    }

    private fun sendShareText(listName: String, shareId: String) {
        // The text is share_list_text formatted with the list name and the share id, and the
        // intent is started directly without a chooser.
        val sendIntent: Intent = Intent().setAction(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, getString( R.string.share_list_text, listName, shareId))
        startActivity(sendIntent)
    }

    private fun showShareDialog() {
        val context = counterView.context
        // TextUtils.isEmpty treats a null id and an empty id alike. Such a list gets a
        // confirmation dialog whose upload button goes through the purchase check, while a list
        // with an id skips straight to uploadAndShare.
        if (TextUtils.isEmpty(list.sharedListId)) {
            AlertDialog.Builder(context)
                .setTitle(getString( R.string.share_list_dialog_title))
                .setMessage(getString( R.string.share_list_dialog_remote_hint))
                .setPositiveButton( R.string.upload,
                    DialogInterface.OnClickListener { dialogInterface, i ->
                        checkPurchaseAndShare(context,
                            this,
                            dialogInterface,
                            i
                        )
                    })
                .setNegativeButton(android.R.string.cancel , { dialogInterface, i ->
                    dialogInterface.dismiss()
                })
                .show()
        } else {
            uploadAndShare(context, list.name)
        }
    }

    private fun checkPurchaseAndShare(context: Context, u: ListFragment,
                                      dialogInterface: DialogInterface, i: Int) {
        // When offline, nothing is counted or uploaded and only the info dialog shows.
        if (isNetworkAvailable(context)) {
            // countActiveLists is awaited on the calling thread.
            val totalCreatedLists: Int = runBlocking {
                listViewModel.countActiveLists()
            }
            // A ticket means the stored unlock key is one of PremiumSkus.skuList(). With no key,
            // zero active lists still lets the upload proceed, while a single active list already
            // opens the purchase dialog.
            var hasTicket = PremiumSkus.skuList().contains(sharedPrefs.getUnlockKey())
            // Without a stored unlock, a further list can only be shared after a purchase
            if (!hasTicket && totalCreatedLists >= 1) {
                // With no key and 2 active lists, the purchase dialog shows. With a key from
                // PremiumSkus.skuList(), the upload always proceeds.
                val dialog = PurchaseSupportDialog.newInstance(PremiumDialogSource.SHARE_LIST,
                    getString(R.string.purchase_support_share_list))
                dialog.show(parentFragmentManager.beginTransaction(), "purchase_support_dialog")
            } else {
                // Uploads through the passed fragment, which is this fragment when called from
                // showShareDialog.
                u.uploadAndShare(context, u.list.name)
            }
        } else {
            showInfoDialog(context)
        }
    }

    /**
     * Runs on the main dispatcher: the dialog first shows only a progress bar, then the share id
     * and the copy button once the id is known.
     */
    private fun uploadAndShare(context: Context, listName: String) = launch {
        val dialogView = layoutInflater.inflate( R.layout.alert_dialog_copy_to_clipboard, null)

        val infoTextView: TextView = dialogView.findViewById(R.id.list_collaboration_id)
        val copyButton: ImageButton = dialogView.findViewById(R.id.copy_to_clipboard)
        val progressBar: ProgressBar = dialogView.findViewById(R.id.progress_bar)

        infoTextView.visibility = View.GONE
        copyButton.visibility = View.GONE
        progressBar.visibility = View.VISIBLE

        // The done button reads list.sharedListId when clicked, so it shares the id stored by a
        // successful upload below.
        AlertDialog.Builder(context)
            .setTitle(getString( R.string.share_list_dialog_title))
            .setMessage(getString( R.string.share_list_dialog_hint))
            .setView(dialogView)
            .setPositiveButton( R.string.done,
                DialogInterface.OnClickListener { _, _ -> shareListKey(this@ListFragment, listName,
                    list.sharedListId)
                })
            .setNegativeButton(android.R.string.ok, { dialogInterface, i ->
                dialogInterface.dismiss()
            })
            .show()
        // Copies whatever the id text view shows at click time; a missing clipboard service shows
        // a failure toast instead.
        copyButton.setOnClickListener {
            val clipboard =
                ContextCompat.getSystemService(
                    requireContext(),
                    ClipboardManager::class.java
                )
            val clip =
                ClipData.newPlainText("Share List Key", infoTextView.text.toString())
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip)
                Toast.makeText(this@ListFragment.context, getString( R.string.copied_to_clipboard),
                    Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(this@ListFragment.context, getString( R.string.copy_to_clipboard_failed),
                    Toast.LENGTH_LONG).show()
            }
        }

        var shareId: String?
        // An already shared list keeps its id and is not uploaded again
        if (list.sharedListId != null) {
            shareId = list.sharedListId
        } else {
            // The steps run in a fixed order: create the remote list, keep its subscription in the
            // activity, link the local list to it, and only then store the id on list. Any failure
            // therefore leaves sharedListId null, and a later share tries the upload again.
            try {
                shareId = listViewModel.createSharedList(list)
                keepSubscription(listViewModel.subscribeToSharedList(shareId))
                listViewModel.shareList(list.id, shareId)
                list.sharedListId = shareId
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance()
                    .log("Failed to share list and upload on firestore")
                FirebaseCrashlytics.getInstance().recordException(e)
                showInfoDialog(context)
                shareId = "ERROR"
            }
        }

        infoTextView.text = shareId

        infoTextView.visibility = View.VISIBLE
        copyButton.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
    }

    /**
     * Shows a dialog with trivia about number, loaded by numbersTriviaViewModel inside a coroutine
     * launched on the main dispatcher.
     */
    fun showNumbersTrivia(number: BigDecimal) {
        launch {
            val dialogView = layoutInflater.inflate( R.layout.alert_dialog_trivia, null)

            val infoTextView: TextView = dialogView.findViewById(R.id.text)
            val okButton: Button = dialogView.findViewById(R.id.ok_button)
            val shareButton: Button = dialogView.findViewById(R.id.share_button)
            val infoButton: ImageButton = dialogView.findViewById(R.id.info_button)
            val progressBar: ProgressBar = dialogView.findViewById(R.id.trivia_progress_bar)
            // The share button stays hidden until the trivia has loaded.
            shareButton.visibility = View.INVISIBLE
            progressBar.visibility = View.VISIBLE

            val dialog = AlertDialog.Builder(requireContext())
                .setView(dialogView)
                .show()

            okButton.setOnClickListener { dialog.dismiss() }
            // The info button replaces the text with trivia_info and hides both buttons, so loaded
            // trivia can no longer be shared from this dialog.
            infoButton.setOnClickListener {
                shareButton.visibility = View.INVISIBLE
                infoButton.visibility = View.INVISIBLE
                infoTextView.text = getString( R.string.trivia_info)
            }

            var text: String
            try {
                text = numbersTriviaViewModel.loadTrivia(number)
                // The listener is attached only after loadTrivia succeeds, so the shared text is
                // always the loaded trivia.
                shareButton.setOnClickListener {
                    val sendText =
                        getString( R.string.trivia_share_text, text, getString( R.string.app_name))

                    val shareIntent = Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, sendText)
                    startActivity(
                        Intent.createChooser(shareIntent, getString( R.string.share_trivia_dialog_title)))
                }
                shareButton.visibility = View.VISIBLE
            } catch (e: Exception) {
                // Any failure shows trivia_error and leaves the share button hidden.
                text = getString( R.string.trivia_error)
            }

            infoTextView.text = text

            infoTextView.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
        }
    }

    /**
     * Lets callers check counterView before code such as showShareDialog reads its context.
     */
    fun hasCounterView(): Boolean {
        return this::counterView.isInitialized
    }

}
