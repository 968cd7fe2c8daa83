/*
 * Shows a dialog where the user types a shared-list code into an EditText (R.id.code_proxy) and
 * confirms it with the toolbar's join action. Each text change is shown uppercase across the
 * TextView cells of code_layout. Joining runs in a coroutine on the main thread, tied to this
 * fragment's SupervisorJob, which is cancelled in onDestroy. It checks the view model for a
 * duplicate, then imports and subscribes, refreshes MainActivity's lists and dismisses. On failure
 * it shows a toast or an info dialog and shows the cells again. prefs and viewModel must be
 * assigned before onCreate, because onCreate already reads prefs.
 */
package ui

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.util2.isLightThemeColor
import util.showInfoDialog
import util.toggleKeyboard
import app.viewmodel.SharedListViewModel
import de.oblazo.strichliste.MainActivity
import de.oblazo.strichliste.R
import de.oblazo.strichliste.viewmodel.FirestoreListNotFoundException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import preferences.AppPreferences
import kotlin.coroutines.CoroutineContext

class JoinListDialog : BaseFragment(), CoroutineScope {

    /**
     * A SupervisorJob means one failed child coroutine does not cancel the others. Cancelling it
     * in onDestroy stops a join that is still running.
     */
    private val scope = SupervisorJob()
    /**
     * The Main dispatcher lets the launched join block change views directly between its
     * view-model calls.
     */
    override val coroutineContext: CoroutineContext
        get() = scope + Dispatchers.Main

    /**
     * Both are lateinit and must be set by whoever creates the fragment. onCreate and onCreateView
     * read prefs before anything else could set it.
     */
    lateinit var prefs: AppPreferences
    lateinit var viewModel: SharedListViewModel

    /**
     * This is the inflated root from onCreateView. Every helper looks up views through it, so none
     * may run before onCreateView.
     */
    lateinit var dialog: View

    /**
     * Called on resume and on taps on the code cells, so typing always goes into the EditText
     * whose text the cells show.
     */
    private fun focusCodeProxy() {
        val codeProxy = dialog.findViewById<EditText>(R.id.code_proxy)
        codeProxy.requestFocus()
        showKeyboard()
    }

    /**
     * Takes the same keyboard step as a successful join, then closes without joining.
     */
    private fun onNavigationClick(@Suppress("UNUSED_PARAMETER") view: View) {
        activity?.let { toggleKeyboard(it) }
        dismiss()
    }
    
    private fun onLayoutClick(@Suppress("UNUSED_PARAMETER") view: View) {
        focusCodeProxy()
    }
    
    /**
     * Returns true for every item, so the toolbar treats any click as handled. Only action_join
     * starts work.
     */
    private fun onMenuItemClick(appContext: Context, item: MenuItem): Boolean {
        if(item.itemId == R.id.action_join) {
            launch {
                dialog.findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
                val codeLayout = dialog.findViewById<LinearLayout>(R.id.code_layout)
                // The code cells are hidden behind the progress bar while the join runs. Every
                // branch but a successful join restores them.
                codeLayout.children.forEach { it.visibility = View.INVISIBLE }
                // Uppercased, so the duplicate check and the import use the same form the cells
                // display.
                val code = dialog.findViewById<EditText>(R.id.code_proxy).text.toString().uppercase()
                // If the code is already known, nothing is imported and the dialog stays open.
                val duplicate = viewModel.hasSharedList(code)
                if (duplicate) {
                    Toast.makeText(appContext, getString(R.string.dialog_join_duplicate), Toast.LENGTH_LONG).show()
                    dialog.findViewById<ProgressBar>(R.id.progress).visibility = View.INVISIBLE
                    codeLayout.children.forEach { it.visibility = View.VISIBLE }
                } else {
                    try {
                        viewModel.importSharedList(code)
                        // Import comes first and the subscription second. A failure in either one
                        // falls through to the generic catch below.
                        keepSubscription(viewModel.subscribeToSharedList(code))

                        // Lists are refreshed only when the host is MainActivity. Other hosts just
                        // see the dialog dismissed.
                        if(activity != null && activity is MainActivity) {
                            (activity as MainActivity).refreshLists()
                        }
                        activity?.let { toggleKeyboard(it) }
                        dismiss()
                    } catch (e: FirestoreListNotFoundException) {
                        // This branch is caught before the generic Exception branch. An unknown
                        // code is shown as a toast and is not recorded in Crashlytics.
                        Toast.makeText(appContext, getString(R.string.code_list_not_found), Toast.LENGTH_LONG).show()
                        dialog.findViewById<ProgressBar>(R.id.progress).visibility = View.INVISIBLE
                        codeLayout.children.forEach { it.visibility = View.VISIBLE }
                    } catch (e: Exception) {
                        // The code is logged with the message, so the recorded exception can be
                        // matched to the list that failed.
                        FirebaseCrashlytics.getInstance().log("Failed to join shared list or subscription failed for list with Code: $code. Exception: ${e.message}")
                        FirebaseCrashlytics.getInstance().recordException(e)
                        showInfoDialog(appContext)
                        dialog.findViewById<ProgressBar>(R.id.progress).visibility = View.INVISIBLE
                        codeLayout.children.forEach { it.visibility = View.VISIBLE }
                    }
                }
            }
        }
        return true
    }

    /**
     * Fills the cells by index and puts a bullet in each cell past the end of the code. For
     * example, six cells and "AB" show A, B and then four bullets. Every child must be a TextView,
     * or the cast throws.
     */
    private fun showCode(code: String) {
        val codeLayout = dialog.findViewById<LinearLayout>(R.id.code_layout)
        codeLayout.children.forEachIndexed { index, view ->
            view as TextView
            view.text =
                if (index < code.length) {
                    code[index].toString()
                } else {
                    "•"
                }
        }
    }

    /**
     * With a light theme color, the icons are dark and the hint is black. Otherwise the light
     * icons and a white hint are used. The code cells are dark gray in both cases.
     */
    private fun applyTheme(appContext: Context, themeColor: Int) {
        if (isLightThemeColor(themeColor, appContext)) {
            dialog.findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.baseline_arrow_back_ios_new_24)
            dialog.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_join)
                .setIcon(R.drawable.ic_baseline_check_24_dark)
            dialog.findViewById<TextView>(R.id.code_hint).setTextColor(Color.BLACK)
        } else {
            dialog.findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.baseline_arrow_back_ios_new_24_light)
            dialog.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_join)
                .setIcon(R.drawable.ic_baseline_check_24)
            dialog.findViewById<TextView>(R.id.code_hint).setTextColor(Color.WHITE)
        }

        // The toolbar takes the same color that onCreateView passes in, which is also the dialog
        // background.
        dialog.findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(themeColor)

        val codeLayout = dialog.findViewById<LinearLayout>(R.id.code_layout)
        codeLayout.children.forEach {
            it as TextView
            it.setTextColor(Color.DKGRAY)
        }
    }

    /**
     * The soft input is forced on only if the root view accepts focus.
     */
    private fun showKeyboard() {
        if (dialog.requestFocus()) {
            val imm = dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        }
    }

    /**
     * The style has to be chosen here, before the dialog and its view are created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if ((context != null) && (prefs.isDarkTheme())) {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogDark)
          } else {
             setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogLight)
             }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        dialog = inflater.inflate(R.layout.dialog_join_list, container, false)
        val appContext = dialog.context

        // Uses the same color that applyTheme receives below, so the background, toolbar and
        // contrast choice stay matched.
        dialog.findViewById<ConstraintLayout>(R.id.dialog_background).setBackgroundColor(prefs.backgroundColor())

        // setup menu
        dialog.findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.menu_join_list)
        dialog.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { view -> onNavigationClick(view) }

        // setup hint and code view
        applyTheme(appContext, prefs.backgroundColor())
        // Tapping the cells puts focus back on the EditText and asks for the keyboard again.
        dialog.findViewById<LinearLayout>(R.id.code_layout).setOnClickListener { view -> onLayoutClick(view) }

        val codeProxy = dialog.findViewById<EditText>(R.id.code_proxy)
        codeProxy.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(input: Editable?) {
                // Sets the input filter again on every change.
                input?.filters = arrayOf(CodeInputFilter())

                val string = input.toString()
                // The display changes only while the text fits the cells. With six cells, a
                // seventh character leaves the previous six on screen.
                if (string.length <= dialog.findViewById<LinearLayout>(R.id.code_layout).childCount) {
                    showCode(string.uppercase())
                }
            }
            override fun beforeTextChanged(input: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(input: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // appContext from the inflated view is captured for toasts and the info dialog during a
        // join.
        dialog.findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener { item -> onMenuItemClick(appContext, item) }

        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any join still running, so its coroutine stops before it touches views that are
        // gone.
        scope.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // On every resume, focus goes back to the EditText and the keyboard is requested.
        focusCodeProxy()
    }

    companion object {

    }
}
