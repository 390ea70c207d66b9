/*
 * Handles the main screen's settings menu and purchase entry, with the integer given at
 * construction selecting one action per instance. Toggling fills the settings adapter with five
 * labelled entries after a short delay. Clicking an entry matches its label against the same
 * localized strings to pick an action. Any type other than 0 or 1 navigates to the purchase
 * screen, and every call returns Unit.
 */
package app.elsato

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import analytics.AnalyticsTracker
import base.UiContext
import app.setup.ActionToPurchase
import app.ui.AppUtils
import com.norribex.jaltanor.R
import com.norribex.jaltanor.data.model.Setting
import com.norribex.jaltanor.ui.fragment.MainFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainFragmentCallback(
    private val fragment: MainFragment,
    private val type: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (type) {

            // =========================
            // SETTING CLICK
            // =========================
            0 -> {
                // Any argument that is not a Setting throws ClassCastException here, and the menu
                // group is hidden before the chosen action runs.
                val item = p1 as Setting
                fragment.binding!!.settingsGroup.visibility = View.GONE

                // Labels are compared with localized strings in order and the first match wins; a
                // label that matches none does nothing, and the entries built in branch 1 use the
                // same strings, so renaming one means changing both.
                when (item.name) {

                    // The cancel and send entries both pass their own label to subscribeTopic.
                    fragment.getString(R.string.text_cancel) -> {
                        fragment.viewModel.subscribeTopic(item.name)
                    }

                    fragment.getString(R.string.text_send) -> {
                        fragment.viewModel.subscribeTopic(item.name)
                    }

                    fragment.getString(R.string.text_share) -> {
                        // This opens the store page through AppUtils when a context exists, then
                        // reports the selected tab to the view model again.
                        fragment.context?.let { with(AppUtils) { it.openPlayStore() } }

                        fragment.viewModel.onTabChanged(fragment.selectedTab)
                    }

                    fragment.getString(R.string.text_contact) -> {
                        fragment.activity?.let { activity ->
                            try {
                                // SENDTO with a mailto URI limits the choice to email apps; if
                                // none is installed, the exception is printed and nothing opens.
                                val intent = Intent(Intent.ACTION_SENDTO).apply {
                                    data = Uri.parse("mailto:support@app-studio.example")
                                    putExtra(
                                        Intent.EXTRA_EMAIL,
                                        arrayOf("support@app-studio.example")
                                    )
                                }
                                activity.startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                e.printStackTrace()
                            }
                        }
                    }

                    // This entry builds a plain-text share made of a title and a message with a
                    // store link appended, and lets the user pick the target through a chooser.
                    fragment.getString(R.string.text_policy) -> {
                        fragment.activity?.let { activity ->
                            val title = activity.getString(R.string.str_share_title)
                            val content = activity.getString(R.string.str_share_content)
                                .plus(" \n https://play.google.com/store/apps/details?id=com.example.flipbook")

                            val intent = Intent(Intent.ACTION_SEND).apply {
                                type = "text/plain"
                                putExtra(Intent.EXTRA_TITLE, title)
                                putExtra(Intent.EXTRA_TEXT, content)
                            }

                            activity.startActivity(
                                Intent.createChooser(intent, null)
                            )
                        }
                    }
                }
            }

            // =========================
            // SETTING TOGGLE
            // =========================
            1 -> {
                val v = p1 as View
                // Hidden layout becomes visible, anything else gets hidden
                val visible =
                    fragment.binding!!.settingsGroup.visibility == View.GONE
                fragment.binding!!.settingsGroup.visibility =
                    if (visible) View.VISIBLE else View.GONE
                AnalyticsTracker.logEvent(
                    v.context,
                    "setting_view",
                    null
                )
                // The settings icon is disabled on every toggle, and this callback never enables
                // it again.
                fragment.binding!!.imgSetting.isEnabled = false
                if (fragment.binding!!.settingsGroup.visibility == View.VISIBLE) {
                    // The list is filled one second after opening, inside lifecycleScope, so the
                    // work is cancelled if the fragment's lifecycle ends first; closing the group
                    // launches nothing.
                    fragment.lifecycleScope.launch {
                        delay(1_000)
                        fragment.lifecycleScope.launch(Dispatchers.Main) {
                            // The five entries appear in this order, and their labels are the keys
                            // matched in branch 0.
                            fragment.options = mutableListOf<Setting>(
                                Setting(
                                    R.raw.ic_share,
                                    fragment.getString(R.string.text_share)
                                ),
                                Setting(
                                    R.raw.ic_doc_text,
                                    fragment.getString(R.string.text_policy)
                                ),
                                Setting(
                                    R.raw.ic_send,
                                    fragment.getString(R.string.text_send)
                                ),
                                Setting(
                                    R.raw.ic_mail,
                                    fragment.getString(R.string.text_contact)
                                ),
                                Setting(
                                    R.raw.ic_share_x,
                                    fragment.getString(R.string.text_cancel)
                                )
                            )
                            fragment.settingsAdapter.submitList(fragment.options)
                        }
                    }
                }
            }

            // =========================
            // PRO SETTING
            // =========================
            else -> {
                val v = p1 as View
                // Navigates to the purchase screen with MainFragment as the source; without a nav
                // controller, nothing happens.
                fragment.navController?.navigate(
                    ActionToPurchase(null, "MainFragment")
                )
            }
        }
        // Unit is returned for every type, as the function type's Any? result requires.
        return Unit
    }
}
