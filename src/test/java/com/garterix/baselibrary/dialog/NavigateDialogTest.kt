/*
 * Shows the navigation dialog in a FragmentActivity built by Robolectric and gives it a listener
 * that records which end was tapped. It then taps the end button and checks that only "end" was
 * recorded and that the dialog has left its fragment manager.
 */
package com.garterix.baselibrary.dialog

import androidx.fragment.app.FragmentActivity
import com.garterix.baselibrary.R
import com.garterix.driver.testing.AppTestRunner
import com.garterix.driver.testing.Ui
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** The navigation target choice: the chosen end is reported, then the choice closes. */
@RunWith(AppTestRunner::class)
class NavigateDialogTest {

    @Test
    fun theChosenTargetIsReportedAndTheChoiceCloses() {
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // show a dialog at once.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val chosen = mutableListOf<String>()
        val dialog = NavigateDialog()
        dialog.setOnDialogListener(object : NavigateDialog.OnDialogListener {
            override fun onDialogStartClick() {
                chosen += "start"
            }

            override fun onDialogEndClick() {
                chosen += "end"
            }
        })
        dialog.show(host.supportFragmentManager, "navigate")

        Ui.click(Ui.dialog(host, "navigate").findViewById(R.id.end))

        assertEquals(listOf("end"), chosen)
        assertFalse(dialog.isAdded)
    }
}
