package com.garterix.baselibrary.dialog

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.garterix.baselibrary.R
import com.garterix.driver.testing.AppTestRunner
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The navigation target choice: the chosen end is reported, then the choice closes. */
@RunWith(AppTestRunner::class)
class NavigateDialogTest {

    @Test
    fun theChosenTargetIsReportedAndTheChoiceCloses() {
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        dialog.requireView().findViewById<View>(R.id.end).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("end"), chosen)
        assertFalse(dialog.isAdded)
    }
}
