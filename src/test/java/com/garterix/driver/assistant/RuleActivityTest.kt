/*
 * Drives RuleActivity through Robolectric and checks what the signed-in driver's rules hold on the
 * server afterwards, read with rules() and parsed with Gson. A new rule is built from check boxes,
 * radio buttons, a city, a map point and a date dialog. Answers from the city and map screens are
 * not produced by those screens here; the test posts the EventBus events they would send. Each
 * case ends on server state, not only on the screen.
 */
package com.garterix.driver.assistant

import android.content.Intent
import android.os.Looper
import android.view.View
import com.garterix.baselibrary.assistant.model.RuleBean
import com.garterix.baselibrary.bean.AddressInfo
import com.garterix.baselibrary.bean.CityEntity
import com.garterix.baselibrary.bean.CitySelectEvent
import com.garterix.baselibrary.dialog.DatimeDialog
import com.garterix.driver.certify.SelectCity
import com.garterix.driver.event.AddressInfoEvent
import com.garterix.driver.me.bean.AddressType
import com.garterix.driver.testing.AppTestRunner
import com.garterix.driver.testing.latestToast
import com.garterix.driver.testing.SignIn
import com.garterix.driver.testing.waitFor
import com.google.gson.Gson
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import org.greenrobot.eventbus.EventBus
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class RuleActivityTest {

    /**
     * setup() runs create, start and resume, so the view binding is filled and its views respond
     * to clicks when the activity is returned.
     */
    private fun open(): RuleActivity = Robolectric.buildActivity(RuleActivity::class.java).setup().get()

    /** Seats, fee, a pickup place (city list, then map) and a start time make a new rule. */
    @Test
    fun ruleWithPlaceAndTimeIsCreated() {
        SignIn.driver()
        val activity = open()
        val views = activity.mViewBinding
        views.cbPassengerNumber2.performClick()
        views.rB9This1.performClick()
        views.rB1This2.performClick()

        views.tvRuleCrty1.performClick()
        // Tapping the city row only starts SelectCity; the choice arrives through the posted
        // CitySelectEvent, and the field shows the name with 市 added, so 北京 becomes 北京市.
        assertEquals(SelectCity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        EventBus.getDefault().post(CitySelectEvent(CityEntity().apply { name = "北京" }))
        assertEquals("北京市", views.etRuleCrtyNew1.text.toString())
        views.tvRuleMap1.performClick()
        // The map screen is found on the application's shadow rather than the activity's, and is
        // matched by class name.
        val map = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("com.garterix.driver.map.MapPointActivity", map.component!!.className)
        // The event carries the pickup map-point type, and its latitude 39.9087 is what later
        // comes back from upCarBean as the string "39.9087".
        EventBus.getDefault().post(AddressInfoEvent(AddressType.MAP_POINT_FROM_UP_CAR.type,
            AddressInfo("北京市", "天安门", "东长安街", LatLng(39.9087, 116.3975))))

        views.rB3This2.performClick()
        views.tvRuleTime1.performClick()
        // a moment to pick: the dialog ignores taps within 500 ms of the last one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // single() fails if no DatimeDialog or more than one is attached, so this also checks that
        // the time row opened exactly one.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DatimeDialog>().single()
        // The confirm button belongs to the base library's layout, so its id comes from that
        // library's R class.
        dialog.requireView().findViewById<View>(com.garterix.baselibrary.R.id.sure).performClick()
        assertTrue(views.etRuleTime1.text.isNotEmpty())

        views.btRuleOver.performClick()
        // Saving goes through a request, so the test polls until the activity finishes before
        // reading the toast and the server.
        waitFor { activity.isFinishing }
        assertEquals("创建成功", latestToast())
        val rule = rules().single()
        // The stored config is a JSON string; parsing it back into RuleBean lets each chosen field
        // be compared.
        val saved = Gson().fromJson(rule.config, RuleBean::class.java)
        assertEquals(listOf("拼车2人"), saved.passengerNumber)
        assertEquals("天安门", saved.upCarBean!!.address)
        assertEquals("39.9087", saved.upCarBean!!.latitude)
        assertEquals(views.etRuleTime1.text.toString(), saved.startCarTimeBean!!.time)
        assertEquals(3, rule.total)
        // A new rule is stored with status 2, the same value createRule sends for a closed rule.
        assertEquals(2, rule.status)
    }

    /** A pickup limited to a place that was never chosen is refused before anything is sent. */
    @Test
    fun limitedPickupWithoutPlaceIsNotSent() {
        SignIn.driver()
        val activity = open()
        val views = activity.mViewBinding
        views.cbPassengerNumber1.performClick()
        views.rB9This2.performClick()
        // The save button's clickable flag follows the pickup choice: set before rB1This2 is
        // checked, cleared after it while no place is chosen.
        assertTrue(views.btRuleOver.isClickable)
        views.rB1This2.performClick()
        assertFalse(views.btRuleOver.isClickable)

        // performClick calls the listener even on a view that is not clickable, which is how the
        // refusal message is reached.
        views.btRuleOver.performClick()
        assertEquals("上车城市不能为空", latestToast())
        // Idling the main looper runs any posted work before checking that the screen stayed open
        // and the server holds no rule.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        assertTrue(rules().isEmpty())
    }

    /** A rule opened for editing keeps its order total when it is saved untouched. */
    @Test
    fun editedRuleKeepsItsTotal() {
        SignIn.driver()
        // The rule is created directly on the server with total 2 and handed over under ItemId,
        // the extra the rule list also puts on its editor intent.
        val rule = createRule(total = 2)
        val intent = Intent(RuntimeEnvironment.getApplication(), RuleActivity::class.java)
            .putExtra("ItemId", rule.id).putExtra("dataBean", rule)
        val activity = Robolectric.buildActivity(RuleActivity::class.java, intent).setup().get()
        // Loading the extras must check the radio for a total of 2, so saving untouched sends 2
        // back to the server.
        assertTrue(activity.mViewBinding.rbCount2.isChecked)
        activity.mViewBinding.btRuleOver.performClick()
        waitFor { activity.isFinishing }
        assertEquals(2, rules().single().total)
    }
}
