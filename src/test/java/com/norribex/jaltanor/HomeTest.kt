/*
 * Robolectric tests that drive the home screen through an AppRun the way a user would: home()
 * navigates past the splash and waits for MainFragment, then templates() or movies() fetch the
 * tab's child fragment before any view lookups. Taps go through helpers: chooseTemplate and
 * pickFilter for the grid and chips, and renameDialog and confirmDelete for the movie row popups.
 * Assertions read the RecyclerView rows, the nav back-stack arguments and the files on disk.
 * movie() writes files into the movies folder with a chosen modification time, and tests call it
 * before home() so the list loads them. Both classes reset through AppRun.freshInstall before each
 * test.
 */
package com.norribex.jaltanor

import android.graphics.drawable.AnimationDrawable
import android.os.Environment
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui2.TemplateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.elsato.MovieFragment
import app.elsato.SplashToMainAction
import app.elsato.TemplateFragment
import app.taltaza.InputDialogFragment
import app.taltaza.SaveOrDeleteDialogFragment
import com.google.android.material.tabs.TabLayout
import com.norribex.jaltanor.data.model.TemplateFrame
import com.norribex.jaltanor.ui.fragment.ElsaToFragment
import com.norribex.jaltanor.ui.fragment.FrameFragment
import com.norribex.jaltanor.ui.fragment.MainFragment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The home's content: the templates tab (templates from assets/Data_Art, filters, choosing one),
 * the frame-rate screen, and the movies tab (list, play, rename, delete, new project).
 */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    /**
     * Runs before every test here, so it comes ahead of any files the test writes with movie() and
     * any AppRun the test builds.
     */
    @Before
    fun freshInstall() {
        AppRun.freshInstall()
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    fun templatesAreListedWithAnimatedThumbnails() {
        val app = home()
        val grid = app.templates().requireView().findViewById<RecyclerView>(R.id.queue)
        // The checks below cast every thumbnail to AnimationDrawable, so the wait also covers
        // every thumbnail having become one.
        app.waitWhileTimePasses { grid.rows().size == 5 && grid.rows().all { it.thumb() is AnimationDrawable } }

        assertEquals(listOf("bouncing ball", "sliding square", "shrinking box", "rising dot", "growing bar"), grid.rows().map { it.name() })
        assertEquals(listOf("Easy", "Easy", "Hard", "Medium", "Easy"), grid.rows().map { it.text(R.id.tvLevel) })
        // Each thumbnail plays the template's own frames; its spinner is gone.
        assertEquals(listOf(3, 3, 3, 4, 3), grid.rows().map { (it.thumb() as AnimationDrawable).numberOfFrames })
        assertTrue(grid.rows().all { it.findViewById<View>(R.id.progressLoading).visibility == View.GONE })
        // The home's loading overlay is gone once the templates show.
        assertEquals(View.GONE, app.activity.binding.alteringComponent.primary.visibility)
    }

    @Test
    fun aFilterShowsOnlyItsTemplatesAndEachFilterKeepsItsScrollPosition() {
        val app = home()
        val tab = app.templates().requireView()
        val grid = tab.findViewById<RecyclerView>(R.id.queue)
        val chips = tab.findViewById<RecyclerView>(R.id.tertiary)
        // childCount > 0 is needed as well, because scrollBy below moves nothing until rows are
        // laid out.
        app.waitWhileTimePasses { grid.adapter!!.itemCount == 5 && grid.childCount > 0 }
        // Each chip is scrolled into view and laid out before it is read, because chip() only
        // finds attached view holders and its !! would throw for an off-screen chip.
        assertEquals(listOf("All", "New", "Easy", "Medium", "Hard", "Basic", "Shapes"), (0 until chips.adapter!!.itemCount).map {
            chips.scrollToPosition(it); app.idle(); chips.chip(it).text(R.id.tvName)
        })

        // Scrolled down under "All"
        grid.scrollBy(0, 300)
        app.idle()
        val layout = grid.layoutManager as LinearLayoutManager
        val first = layout.findFirstVisibleItemPosition()
        // A first position above zero makes the restore check meaningful; at zero it would also
        // pass if the list were simply reset to the top.
        assertTrue(first > 0)

        // Chip positions follow the list above: 1 is New, 2 is Easy and 5 is Basic.
        app.pickFilter(chips, 1)
        // templateNames reads the adapter's data rather than views, so templates scrolled out of
        // sight still count.
        app.waitWhileTimePasses { grid.templateNames() == listOf("rising dot", "growing bar") }
        assertEquals(listOf("rising dot", "growing bar"), grid.templateNames())
        app.pickFilter(chips, 2)
        app.waitWhileTimePasses { grid.templateNames() == listOf("bouncing ball", "sliding square", "growing bar") }
        assertEquals(listOf("bouncing ball", "sliding square", "growing bar"), grid.templateNames())
        app.pickFilter(chips, 5)
        app.waitWhileTimePasses { grid.templateNames() == listOf("bouncing ball", "sliding square") }
        assertEquals(listOf("bouncing ball", "sliding square"), grid.templateNames())

        // Back to "All": the list comes back where it was left.
        app.pickFilter(chips, 0)
        app.waitWhileTimePasses { grid.adapter!!.itemCount == 5 && layout.findFirstVisibleItemPosition() == first }
        assertEquals(first, layout.findFirstVisibleItemPosition())
    }

    @Test
    fun choosingATemplateOpensTheFrameRateScreenWithItsFrames() {
        val app = home()
        app.chooseTemplate("rising dot")

        // The class-typed getParcelable overload returns the TemplateFrame already cast.
        val template = app.nav.currentBackStackEntry!!.arguments!!.getParcelable("templateFrame", TemplateFrame::class.java)!!
        assertEquals("rising dot", template.name)
        // The frame argument is 4, the same as rising dot's frame count.
        assertEquals(4, app.nav.currentBackStackEntry!!.arguments!!.getInt("frame"))
        val screen = app.screen.requireView()
        assertEquals("Select frames", screen.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("Done", screen.findViewById<TextView>(R.id.btn_done).text.toString())
        // The safe cast keeps the wait polling while the preview is empty or holds another
        // drawable, instead of throwing.
        app.waitWhileTimePasses { (screen.findViewById<ImageView>(R.id.img_frame).drawable as? AnimationDrawable)?.numberOfFrames == 4 }
        assertEquals(4, (screen.findViewById<ImageView>(R.id.img_frame).drawable as AnimationDrawable).numberOfFrames)
        assertEquals(4, screen.findViewById<NumberPicker>(R.id.number_picker).value)
    }

    @Test
    fun thePickedRateAndTheTemplateFramesGoToTheEditor() {
        val app = home()
        app.chooseTemplate("rising dot")
        val screen = app.screen.requireView()
        val picker = screen.findViewById<NumberPicker>(R.id.number_picker)
        app.waitWhileTimePasses { screen.findViewById<ImageView>(R.id.img_frame).drawable is AnimationDrawable }

        // The user types 12 into the picker.
        val input = picker.children().filterIsInstance<EditText>().single()
        input.requestFocus()
        input.setText("12")
        // NumberPicker takes typed text as its value when the field loses focus; without
        // clearFocus the value would stay at 4.
        input.clearFocus()
        app.idle()
        assertEquals(12, picker.value)
        // The preview replays at the picked rate.
        app.waitWhileTimePasses { (screen.findViewById<ImageView>(R.id.img_frame).drawable as AnimationDrawable).getDuration(0) == 1000 / 12 }
        assertEquals(1000 / 12, (screen.findViewById<ImageView>(R.id.img_frame).drawable as AnimationDrawable).getDuration(0))

        screen.findViewById<View>(R.id.btn_done).performClick()
        app.waitWhileTimePasses { app.screen is ElsaToFragment && app.screen.view != null }
        assertEquals("fragment_elsato", app.label)
        val args = app.nav.currentBackStackEntry!!.arguments!!
        // The folder contains New and Medium, the same as rising dot's filter chip and level.
        val dir = "Data_Art/New/Medium/04_orange_rising_dot"
        assertArrayEquals((1..4).map { "$dir/frame_$it.png" }.toTypedArray(), args.getStringArray("pathFramesList"))
        assertEquals(12, args.getInt("frame"))
        assertEquals("rising dot", args.getString("name"))
        // The editor opens with the template's four frames.
        val editor = app.screen as ElsaToFragment
        app.waitWhileTimePasses { editor.frameListAdapter.items.size == 4 }
        assertEquals(4, editor.frameListAdapter.items.size)
    }

    @Test
    fun myMoviesAreListedNewestFirst() {
        // Write order and name order both differ from modification order, so only a sort on
        // modification time gives 3_000_000, 2_000_000, 1_000_000, that is Cat jump, Rain, Summer
        // walk.
        movie("Summer_walk.gif", 1_000_000L)
        movie("Cat_jump.mp4", 3_000_000L)
        movie("Rain.gif", 2_000_000L)
        val app = home()
        val tab = app.movies()
        val list = tab.requireView().findViewById<RecyclerView>(R.id.rvMovies)
        app.waitWhileTimePasses { list.childCount == 3 }

        // Shown names have underscores turned into spaces and no extension.
        assertEquals(listOf("Cat jump", "Rain", "Summer walk"), list.names())
        assertEquals(View.GONE, tab.requireView().findViewById<View>(R.id.groupEmpty).visibility)
    }

    @Test
    fun openingASavedMovieShowsItOnTheResultScreen() {
        val file = movie("Cat_jump.mp4", 3_000_000L)
        val app = home()
        val list = app.movies().requireView().findViewById<RecyclerView>(R.id.rvMovies)
        app.waitWhileTimePasses { list.childCount == 1 }

        // Tapping a row opens its popup; popup() idles first so the window is registered before it
        // is fetched.
        list.getChildAt(0).performClick()
        val popup = app.popup()
        assertTrue(popup.isShowing)
        popup.contentView.findViewById<View>(R.id.tvOpen).performClick()
        app.waitWhileTimePasses { app.label == "fragment_result" }

        assertEquals("fragment_result", app.label)
        val args = app.nav.currentBackStackEntry!!.arguments!!
        assertEquals(file.absolutePath, args.getString("path"))
        // The result screen is opened for an existing file with isShowDialog false.
        assertFalse(args.getBoolean("isShowDialog"))
        assertFalse(popup.isShowing)
    }

    @Test
    fun renamingAMovieRenamesItsFile() {
        movie("Summer_walk.gif", 1_000_000L)
        val file = movie("Cat_jump.mp4", 3_000_000L)
        val app = home()
        val tab = app.movies()
        val list = tab.requireView().findViewById<RecyclerView>(R.id.rvMovies)
        app.waitWhileTimePasses { list.childCount == 2 }

        val dialog = app.renameDialog(tab, list, 0)
        val text = dialog.requireView().findViewById<EditText>(R.id.editText)
        assertEquals("Cat jump", text.text.toString())
        text.setText("Big cat jump")
        dialog.requireView().findViewById<View>(R.id.btnInsert).performClick()
        // The new name is stored with spaces back as underscores and the .mp4 extension kept.
        val renamed = File(file.parentFile, "Big_cat_jump.mp4")
        app.waitWhileTimePasses { renamed.exists() && list.names()[0] == "Big cat jump" }

        assertTrue(renamed.exists())
        assertFalse(file.exists())
        assertEquals(listOf("Big cat jump", "Summer walk"), list.names())
        // The dialog is no longer added once the rename goes through.
        assertFalse(dialog.isAdded)
    }

    @Test
    fun deletingAMovieAfterConfirmingRemovesItsFile() {
        // The older file stays on disk, showing that only the chosen row's file is removed.
        val older = movie("Summer_walk.gif", 1_000_000L)
        val file = movie("Cat_jump.mp4", 3_000_000L)
        val app = home()
        val tab = app.movies()
        val list = tab.requireView().findViewById<RecyclerView>(R.id.rvMovies)
        app.waitWhileTimePasses { list.childCount == 2 }

        // Row 0 is Cat jump, the newest.
        app.confirmDelete(list, 0)
        app.waitWhileTimePasses { !file.exists() && list.childCount == 1 }

        assertFalse(file.exists())
        assertTrue(older.exists())
        assertEquals(listOf("Summer walk"), list.names())
        // One movie is left, so the empty state stays hidden.
        assertEquals(View.GONE, tab.requireView().findViewById<View>(R.id.groupEmpty).visibility)
    }

    @Test
    fun theNewProjectButtonOpensTheNewProjectScreen() {
        val app = home()
        val tab = app.movies()
        tab.requireView().findViewById<View>(R.id.btnCreate).performClick()
        app.waitWhileTimePasses { app.label == "fragment_project" }

        assertEquals("fragment_project", app.label)
        // A fresh project from this button is opened with isBack false.
        assertFalse(app.nav.currentBackStackEntry!!.arguments!!.getBoolean("isBack"))
    }
}

/**
 * Faults in the rules the home content rests on: the empty movies folder, a blank new name, the
 * last movie deleted, and coming back from the frame-rate screen.
 */
@RunWith(RobolectricTestRunner::class)
class HomeFaultsTest {

    @Before
    fun freshInstall() {
        AppRun.freshInstall()
    }

    @Test
    fun noMoviesShowTheEmptyStateAndDeletingTheLastBringsItBack() {
        val app = home()
        val tab = app.movies()
        val empty = tab.requireView().findViewById<View>(R.id.groupEmpty)
        // With no files in the movies folder, the empty group is shown.
        app.waitWhileTimePasses { empty.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, empty.visibility)
        // Back leaves this run; the file below is written after it, and a second home() builds a
        // new AppRun that loads it.
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.idle()

        val file = movie("Rain.gif", 2_000_000L)
        val again = home()
        val list = again.movies().requireView().findViewById<RecyclerView>(R.id.rvMovies)
        // movies() taps tab 1 again; with that tab already selected its wait is met at once.
        val emptyAgain = again.movies().requireView().findViewById<View>(R.id.groupEmpty)
        again.waitWhileTimePasses { list.childCount == 1 }
        assertEquals(View.GONE, emptyAgain.visibility)
        again.confirmDelete(list, 0)
        again.waitWhileTimePasses { !file.exists() && list.childCount == 0 }
        // Deleting the only movie leaves no rows and shows the empty group again.
        assertEquals(0, list.childCount)
        assertEquals(View.VISIBLE, emptyAgain.visibility)
    }

    @Test
    fun aBlankNameIsRefusedAndTheFileKeepsItsName() {
        val file = movie("Cat_jump.mp4", 3_000_000L)
        val app = home()
        val tab = app.movies()
        val list = tab.requireView().findViewById<RecyclerView>(R.id.rvMovies)
        app.waitWhileTimePasses { list.childCount == 1 }

        val dialog = app.renameDialog(tab, list, 0)
        dialog.requireView().findViewById<EditText>(R.id.editText).setText("   ")
        dialog.requireView().findViewById<View>(R.id.btnInsert).performClick()
        // Only the toast is waited for; the checks below then show nothing else changed.
        app.waitWhileTimePasses(1_000) { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isAdded)
        assertTrue(file.exists())
        // The folder still holds just the original file, so no renamed copy was written.
        assertEquals(listOf(file.name), file.parentFile!!.list()!!.toList())
        assertEquals(listOf("Cat jump"), list.names())
    }

    @Test
    fun backFromTheFrameRateScreenTheTemplatesAreThereAndAnotherCanBeChosen() {
        val app = home()
        app.chooseTemplate("rising dot")
        app.screen.requireView().findViewById<View>(R.id.img_back).performClick()
        app.waitWhileTimePasses { app.screen is MainFragment && app.screen.view != null }
        assertEquals("fragment_main", app.label)

        // The way back does not open the frame-rate screen again by itself.
        app.waitWhileTimePasses(500) { false }
        assertEquals("fragment_main", app.label)
        app.chooseTemplate("bouncing ball")
        // A second template can still be chosen and reaches the frame-rate screen with its own
        // arguments.
        assertEquals("bouncing ball", app.nav.currentBackStackEntry!!.arguments!!.getParcelable("templateFrame", TemplateFrame::class.java)!!.name)
    }
}

/**
 * Every test enters the home this way, skipping the splash screen and returning only once
 * MainFragment has a view.
 */
private fun home(): AppRun {
    val app = AppRun()
    app.nav.navigate(SplashToMainAction())
    app.waitWhileTimePasses { app.screen is MainFragment && app.screen.view != null }
    return app
}

private fun AppRun.templates(): TemplateFragment {
    // single() below throws if MainFragment holds more than one TemplateFragment.
    waitWhileTimePasses { screen.childFragmentManager.fragments.any { it is TemplateFragment && it.view != null } }
    return screen.childFragmentManager.fragments.filterIsInstance<TemplateFragment>().single()
}

/** The "My Movies" tab, as the user opens it. */
private fun AppRun.movies(): MovieFragment {
    // Tab 1 is My Movies, and it is clicked through its tab view as a user would.
    screen.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.view.performClick()
    waitWhileTimePasses {
        // ViewPager2's fragment adapter keeps off-screen pages below RESUMED, so isResumed
        // together with currentItem 1 confirms the movies page is the one shown.
        screen.requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem == 1 &&
            screen.childFragmentManager.fragments.any { it is MovieFragment && it.isResumed }
    }
    return screen.childFragmentManager.fragments.filterIsInstance<MovieFragment>().single()
}

/** Taps the thumbnail of the template named [name] and waits for the frame-rate screen. */
private fun AppRun.chooseTemplate(name: String) {
    val grid = templates().requireView().findViewById<RecyclerView>(R.id.queue)
    // Waiting for all five templates means the unfiltered list is loaded before the name is looked
    // up.
    waitWhileTimePasses { grid.adapter!!.itemCount == 5 }
    val position = (grid.adapter as app.ui2.TemplateAdapter).frames.indexOfFirst { it.name == name }
    grid.scrollToPosition(position)
    // After scrolling, the row's view holder exists only once layout has run, so the wait comes
    // before the click.
    waitWhileTimePasses { grid.findViewHolderForAdapterPosition(position) != null }
    grid.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.imgThumb).performClick()
    waitWhileTimePasses { screen is FrameFragment && screen.view != null }
}

/**
 * Each idle lets layout run: the first so chip() can find the holder, the second so the filter
 * takes effect before the caller checks the grid.
 */
private fun AppRun.pickFilter(chips: RecyclerView, position: Int) {
    chips.scrollToPosition(position)
    idle()
    chips.chip(position).performClick()
    idle()
}

/**
 * The !! throws when the chip at that position is not attached.
 */
private fun RecyclerView.chip(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView

/** The movie row's popup, opened by tapping the row. */
private fun AppRun.popup(): PopupWindow {
    idle()
    // Robolectric's shadow application keeps the most recently shown PopupWindow.
    return shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
}

private fun AppRun.renameDialog(tab: MovieFragment, list: RecyclerView, row: Int): InputDialogFragment {
    list.getChildAt(row).performClick()
    popup().contentView.findViewById<View>(R.id.tvRename).performClick()
    // The rename dialog is looked up in the tab's child fragment manager, while the delete
    // confirmation is looked up in the activity's.
    waitWhileTimePasses { tab.childFragmentManager.findFragmentByTag("InsertTextDialog")?.view != null }
    return tab.childFragmentManager.findFragmentByTag("InsertTextDialog") as InputDialogFragment
}

private fun AppRun.confirmDelete(list: RecyclerView, row: Int) {
    list.getChildAt(row).performClick()
    popup().contentView.findViewById<View>(R.id.tvDelete).performClick()
    // The delete confirmation is a separate dialog; the file is only deleted after its OK button.
    waitWhileTimePasses { activity.supportFragmentManager.findFragmentByTag("NotifyDialog")?.view != null }
    val dialog = activity.supportFragmentManager.findFragmentByTag("NotifyDialog") as SaveOrDeleteDialogFragment
    dialog.requireView().findViewById<View>(R.id.btnOk).performClick()
    idle()
}

/** A saved movie in the app's movies folder, last changed at [modified]. */
private fun movie(name: String, modified: Long): File {
    // The folder is the app's external Movies directory, created here if it does not exist yet.
    val dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_MOVIES)!!
    dir.mkdirs()
    return File(dir, name).apply {
        // Three bytes give the file content, while setLastModified, in milliseconds, sets the time
        // the list sorts on.
        writeBytes(byteArrayOf(1, 2, 3))
        setLastModified(modified)
    }
}

/**
 * Only attached children are returned, in child order.
 */
private fun RecyclerView.rows(): List<View> = (0 until childCount).map { getChildAt(it) }

private fun RecyclerView.names(): List<String> = rows().map { it.name() }

/** The templates the grid holds, those scrolled out of sight too. */
private fun RecyclerView.templateNames(): List<String> = (adapter as TemplateAdapter).frames.map { it.name }

private fun View.name(): String = text(R.id.tvName)

private fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

/**
 * Returns the thumbnail's current drawable, which may be null before loading.
 */
private fun View.thumb() = findViewById<ImageView>(R.id.imgThumb).drawable

/**
 * Lists a view group's direct children in index order, as NumberPicker's text field is found
 * above.
 */
private fun android.view.ViewGroup.children(): List<View> = (0 until childCount).map { getChildAt(it) }

/** Runs the main looper (its clock too) while the program's background work goes on, until [done]. */

