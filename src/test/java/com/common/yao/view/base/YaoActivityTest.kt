/*
 * Builds AlbumTestActivity through its full start-up with Robolectric and checks the screen
 * behaviour under test: its view model, its registration with AppManager, and its own layout
 * placed in the MultiStatesLayout under the toolbar. It also checks how the states set through the
 * view model swap what is shown, then destroys the screen and checks that it has left AppManager's
 * activity stack.
 */
package com.common.yao.view.base

import android.view.View
import android.widget.TextView
import com.common.base.AppManager
import com.common.base.view.widget.MultiStatesLayout
import com.common.yao.R
import com.common.yao.view.base.viewmodel.YaoEmptyViewModel
import com.common.yao.view.test.AlbumTestActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class YaoActivityTest {

    @Test
    fun screenShowsItsLayoutUnderTheToolbarAndTheStatesItsViewModelSets() {
        // setup runs create, start, resume and visible, so the views are attached and isShown can
        // be checked.
        val controller = Robolectric.buildActivity(AlbumTestActivity::class.java).setup()
        val activity = controller.get()
        val states = activity.requireViewById<MultiStatesLayout>(R.id.multiStatesLayout)
        val crop = activity.requireViewById<TextView>(R.id.tv_crop)

        assertTrue(activity.viewModel is YaoEmptyViewModel)
        // viewModel, mViewModel and getViewModel must all return the same object.
        assertSame(activity.mViewModel, activity.getViewModel())
        assertSame(activity, AppManager.currentActivity())
        assertTrue(activity.requireViewById<View>(R.id.toolbar).isShown)
        assertEquals("裁剪相册", crop.text.toString())
        assertTrue(crop.isShown)
        // The content's grandparent is the MultiStatesLayout, so the screen's own layout sits one
        // container inside it.
        assertSame(states, crop.parent.parent)

        activity.viewModel.showNetworkError()
        val error = activity.requireViewById<TextView>(R.id.msl_error)
        assertTrue(error.isShown)
        assertEquals(activity.getString(R.string.base_network_error), error.text.toString())
        assertFalse(crop.isShown)

        // A tap on the error view swaps back to the content and hides the error.
        error.performClick()
        assertTrue(crop.isShown)
        assertFalse(error.isShown)

        // Loading likewise replaces the content rather than showing above it.
        activity.viewModel.showLoading()
        assertTrue(activity.requireViewById<View>(R.id.msl_loading).isShown)
        assertFalse(crop.isShown)

        // Destroying the screen must also drop it from AppManager's stack.
        controller.pause().stop().destroy()
        assertFalse(AppManager.activityStack.contains(activity))
    }
}
