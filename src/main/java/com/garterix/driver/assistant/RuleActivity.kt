/*
 * Drives a form screen that creates or edits a RuleBean configuration. Each section (pickup,
 * dropoff, start and end time, mileage, price) has a radio group, and the tag on the checked
 * button decides whether that limit applies. Passenger, highway-fee and remark checkboxes and an
 * order-count group fill in the rest. Radio, text, checkbox and EventBus callbacks change the
 * per-section bean fields, then call updateSaveButtonState, which re-runs checkFormValidity to
 * style and enable the save button. Editing starts from an intent extra whose config JSON is
 * parsed and pushed into the widgets. On save, the validate methods copy widget text into the
 * beans, assembleRuleBean attaches them to ruleBean, and submitRule passes its JSON to the view
 * model, whose reply message closes the screen.
 */
package com.garterix.driver.assistant

import android.Manifest
import android.content.pm.PackageManager
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.GsonUtils
import com.garterix.baselibrary.assistant.model.MainSetUpListBean
import com.garterix.baselibrary.assistant.model.RuleBean
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.baselibrary.bean.CitySelectEvent
import com.garterix.baselibrary.constant.ARouterUtils
import com.garterix.baselibrary.dialog.DatimeDialog
import com.garterix.baselibrary.ext.startPager
import com.garterix.baselibrary.ext.toJson
import com.garterix.baselibrary.log.LogUtil
import com.garterix.baselibrary.utils.DateUtils
import com.garterix.baselibrary.utils.LocationUtils
import com.garterix.baselibrary.utils.ToastUtils
import com.garterix.driver.R
import com.garterix.driver.certify.SelectCity
import com.garterix.driver.databinding.ActivityRuleBinding
import com.garterix.driver.event.AddressInfoEvent
import com.garterix.driver.me.bean.AddressType
import java.text.ParseException
import java.util.Date
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RuleActivity : BaseActivity<ActivityRuleBinding>() {

    companion object {
        /**
         * Written into the version of every saved RuleBean by assembleRuleBean.
         */
        private const val RULE_VERSION = "2.0"
        /**
         * Values for currentRequestCode. The two address codes also choose the AddressType in
         * navigateToMapPicker and the branch in onAddressInfoEvent. The two city codes choose the
         * branch in onCityEvent.
         */
        private const val REQUEST_PICKUP_ADDRESS = 0
        private const val REQUEST_DROPOFF_ADDRESS = 1
        private const val REQUEST_PICKUP_CITY = 3
        private const val REQUEST_DROPOFF_CITY = 4
        /**
         * Radius text placed in both range fields on load. It is also saved as maxLength when a
         * range field is left empty or when the dropoff limit is off.
         */
        private const val DEFAULT_RANGE = "2"
        /**
         * Upper bound saved when a mileage or price maximum is left empty. For example, a mileage
         * minimum of 5 with an empty maximum is saved as 5 and 9999.
         */
        private const val MAX_VALUE_UNLIMITED = 9999
    }

    // State variables
    private var currentRequestCode = 0
    /**
     * -1 means create. Any other value read from the ItemId extra selects edit mode in
     * loadInitialData and the update branch in submitRule.
     */
    private var ruleItemId = -1
    /**
     * Order total taken from the radio group: 1, 2 or otherwise 3. In edit mode it is replaced by
     * the loaded bean's total, and it is sent next to the JSON on submit.
     */
    private var orderCount = 3
    /**
     * True only while loadExistingRule fills the widgets. Listeners fired by that filling then
     * skip updateSaveButtonState, so the button is computed once, on the finished form.
     */
    private var isLoadingRule = false
    
    // Rule beans
    private val ruleBean = RuleBean()
    /**
     * Parsed config of the rule being edited. The populate methods read it only for passenger
     * numbers, highway fee and remarks; the other sections come from the section beans below.
     */
    private var editingRuleBean:RuleBean=RuleBean()
    /**
     * The section beans are mutated in place by listeners, event handlers and validators, then
     * attached to ruleBean. In edit mode they are replaced by the parsed ones, with fresh
     * instances when a parsed field is null.
     */
    private var pickupLocationBean = RuleBean.UpCarBean()
    private var dropoffLocationBean = RuleBean.DownCarBean()
    private var startTimeBean = RuleBean.StartCarTimeBean()
    private var endTimeBean = RuleBean.EndCarTimeBean()
    private var priceRangeBean = RuleBean.CustomerUnitPriceBean()
    private var mileageRangeBean = RuleBean.MileageFreeBean()
    private var maxOrderBean = RuleBean.maxOrderNumberBean()

    private val viewModel: AssistantViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.activity_rule

    /**
     * The view model is bound and every listener installed before loadInitialData runs. That order
     * lets the check and text changes made during population reach the radio-group listeners,
     * which set isLimit and section visibility.
     */
    override fun initData() {
        setTitle("创建接单规则")
        mViewBinding.viewModel = viewModel
        
        setupEventListeners()
        loadInitialData()
    }


    override fun initListener() {
        // All listeners are set up in initData
    }

    override fun isEventBus() = true

    /**
     * Setup all event listeners
     */
    private fun setupEventListeners() {
        setupCheckboxStyles()
        setupTextWatchers()
        setupCitySelectors()
        setupRadioGroups()
        setupAddressSelectors()
        setupTimeSelectors()
        setupSaveButton()
        observeViewModel()
    }

    /**
     * Setup checkbox style changers
     */
    private fun setupCheckboxStyles() {
        // Each of these CheckBoxes gets a text-colour listener and a click listener that
        // re-evaluates the save button. This includes the rB9This* highway-fee boxes, which are
        // multi-select CheckBoxes, not radio buttons.
        listOf(
            mViewBinding.cbPassengerNumber1, mViewBinding.cbPassengerNumber2, mViewBinding.cbPassengerNumber3,
            mViewBinding.dxPassengerNumber1, mViewBinding.rB9This1, mViewBinding.rB9This2, mViewBinding.rB9This3,
            mViewBinding.CBoxRule1, mViewBinding.CBoxRule2, mViewBinding.CBoxRule3, mViewBinding.CBoxRule4
        ).forEach { setupCheckboxFontStyle(it) }
    }

    /**
     * Setup text change watchers
     */
    private fun setupTextWatchers() {
        // One watcher is shared by the four mileage and price fields. Only afterTextChanged acts,
        // so every edit, including programmatic setText, re-evaluates the save button.
        val textChangeWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) { updateSaveButtonState() }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
        
        mViewBinding.et5This1.addTextChangedListener(textChangeWatcher)
        mViewBinding.et5This2.addTextChangedListener(textChangeWatcher)
        mViewBinding.et6This1.addTextChangedListener(textChangeWatcher)
        mViewBinding.et6This2.addTextChangedListener(textChangeWatcher)
        
        // Set numeric input types
        mViewBinding.et5This1.inputType = InputType.TYPE_CLASS_NUMBER
        // Only the mileage fields are forced to numeric input. All four fields are later parsed
        // with toIntOrNull, so unparseable text is handled by the validators.
        mViewBinding.et5This2.inputType = InputType.TYPE_CLASS_NUMBER
    }

    /**
     * Setup city selector listeners
     */
    private fun setupCitySelectors() {
        // Records which side the next CitySelectEvent fills before SelectCity opens; onCityEvent
        // switches on this code.
        mViewBinding.tvRuleCrty1.setOnClickListener {
            currentRequestCode = REQUEST_PICKUP_CITY
            startPager(this, SelectCity::class.java)
        }
        
        mViewBinding.tvRuleCrty2.setOnClickListener {
            currentRequestCode = REQUEST_DROPOFF_CITY
            startPager(this, SelectCity::class.java)
        }
    }

    /**
     * Setup radio group listeners
     */
    private fun setupRadioGroups() {
        // Order count radio group
        mViewBinding.radioGroup.setOnCheckedChangeListener { _, _ ->
            orderCount = when {
                // Reads the buttons rather than the checked id, so any state other than rbCount1
                // or rbCount2 being checked counts as 3.
                mViewBinding.rbCount1.isChecked -> 1
                mViewBinding.rbCount2.isChecked -> 2
                else -> 3
            }
            updateSaveButtonState()
        }

        // Pickup location radio group
        mViewBinding.radioGroup1.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId != -1) {
                // The checked button's tag is parsed as a boolean: text equal to "true" in any
                // case turns the limit on. A missing view, a null tag or any other text gives
                // false.
                val isLimit = findViewById<View>(checkedId)?.tag?.toString()?.toBoolean() ?: false
                // Only ll1This4 is shown or hidden here, and nothing is cleared. A city or address
                // picked earlier stays in the widgets and in pickupLocationBean.
                mViewBinding.ll1This4.visibility = if (isLimit) View.VISIBLE else View.GONE
                pickupLocationBean.isLimit = isLimit
                updateSaveButtonState()
            }
        }

        // Dropoff location radio group
        mViewBinding.radioGroup2.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId != -1) {
                val isLimit = findViewById<View>(checkedId)?.tag?.toString()?.toBoolean() ?: false
                dropoffLocationBean.isLimit = isLimit
                val visibility = if (isLimit) View.VISIBLE else View.GONE
                // Three containers follow the dropoff limit. As with pickup, the city, address and
                // radius values are kept when the limit is turned off.
                mViewBinding.ll2This4.visibility = visibility
                mViewBinding.ll2This2.visibility = visibility
                mViewBinding.ll2This1.visibility = visibility
                updateSaveButtonState()
            }
        }

        // Start time radio group
        mViewBinding.radioGroup3.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId != -1) {
                val isLimit = findViewById<View>(checkedId)?.tag?.toString()?.toBoolean() ?: false
                startTimeBean.isLimit = isLimit
                mViewBinding.ll3This1.visibility = if (isLimit) View.VISIBLE else View.GONE
                // Turning the limit off clears both the field and the bean time. A stale time is
                // then neither shown nor saved, and the opposite validateStartTime or
                // validateEndTime check no longer compares against it.
                if (!isLimit) {
                    mViewBinding.etRuleTime1.setText("")
                    startTimeBean.time = ""
                }
                updateSaveButtonState()
            }
        }

        // End time radio group
        mViewBinding.radioGroup4.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId != -1) {
                val isLimit = findViewById<View>(checkedId)?.tag?.toString()?.toBoolean() ?: false
                endTimeBean.isLimit = isLimit
                mViewBinding.ll4This1.visibility = if (isLimit) View.VISIBLE else View.GONE
                if (!isLimit) {
                    mViewBinding.etRuleTime2.setText("")
                    endTimeBean.time = ""
                }
                updateSaveButtonState()
            }
        }

        // Mileage radio group
        mViewBinding.radioGroup5.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId != -1) {
                val isLimit = findViewById<View>(checkedId)?.tag?.toString()?.toBoolean() ?: false
                mileageRangeBean.isLimit = isLimit
                mViewBinding.ll5This1.visibility = if (isLimit) View.VISIBLE else View.GONE
                // Clearing the two fields fires the shared TextWatcher once per field before the
                // updateSaveButtonState call below. The bean keeps its old minMileage and
                // maxMileage until a save overwrites them.
                if (!isLimit) {
                    mViewBinding.et5This1.setText("")
                    mViewBinding.et5This2.setText("")
                }
                updateSaveButtonState()
            }
        }

        // Price radio group
        mViewBinding.radioGroup6.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId != -1) {
                val isLimit = findViewById<View>(checkedId)?.tag?.toString()?.toBoolean() ?: false
                priceRangeBean.isLimit = isLimit
                mViewBinding.ll6This1.visibility = if (isLimit) View.VISIBLE else View.GONE
                if (!isLimit) {
                    mViewBinding.et6This1.setText("")
                    mViewBinding.et6This2.setText("")
                }
                updateSaveButtonState()
            }
        }
    }

    private fun handleRadioGroupChange(checkedId: Int, action: (Boolean) -> Unit) {
        if (checkedId == -1) return
        val isLimit = findViewById<View>(checkedId)?.tag?.toString()?.toBoolean() ?: false
        action(isLimit)
        updateSaveButtonState()
    }

    /**
     * Setup address selector listeners
     */
    private fun setupAddressSelectors() {
        mViewBinding.tvRuleMap1.setOnClickListener {
            // Pickup checks the bean's city, which onCityEvent and loadExistingRule set. Dropoff
            // below checks its label text instead.
            val cityText = pickupLocationBean.city
            if (cityText.isNullOrEmpty()) {
                ToastUtils.show("请选择城市")
                return@setOnClickListener
            }
            
            // Saved coordinates win. Otherwise the last known device location is used, and it may
            // itself be null.
            val (lat, lng) = getLocationOrDefault(pickupLocationBean.latitude, pickupLocationBean.longitude)
            navigateToMapPicker(REQUEST_PICKUP_ADDRESS, lat, lng, mViewBinding.etRuleCrtyNew1.text.toString())
        }
        
        mViewBinding.tvRuleMap2.setOnClickListener {
            // The city label must be filled, so a dropoff city has to be chosen before the map
            // opens.
            val cityText = mViewBinding.etRuleCrtyNew2.text.toString()
            if (cityText.isEmpty()) {
                ToastUtils.show("请选择城市")
                return@setOnClickListener
            }
            
            val (lat, lng) = getLocationOrDefault(dropoffLocationBean.latitude, dropoffLocationBean.longitude)
            navigateToMapPicker(REQUEST_DROPOFF_ADDRESS, lat, lng, mViewBinding.etRuleCrtyNew2.text.toString())
        }
    }

    /**
     * Get location or default to the last known location
     */
    private fun getLocationOrDefault(latStr: String?, lngStr: String?): Pair<Double?, Double?> {
        val lastLocation = LocationUtils.getInstance().lastLocation
        val lat = if (!latStr.isNullOrEmpty()) latStr.toDouble() else lastLocation?.latitude
        val lng = if (!lngStr.isNullOrEmpty()) lngStr.toDouble() else lastLocation?.longitude
        return Pair(lat, lng)
    }

    /**
     * Navigate to map picker
     */
    private fun navigateToMapPicker(requestCode: Int, lat: Double?, lng: Double?, city: String) {
        // Set before routing so onAddressInfoEvent can tell which bean the picked point belongs
        // to.
        currentRequestCode = requestCode
        val addressType = if (requestCode == REQUEST_PICKUP_ADDRESS) {
            AddressType.MAP_POINT_FROM_UP_CAR.type
        } else {
            AddressType.MAP_POINT_FROM_DOWN_CAR.type
        }
        // Null coordinates are sent as 0.0, and every 市 character is removed from the city label
        // before it is handed to the map screen.
        ARouterUtils.toMapPoint(addressType, lat ?: 0.0, lng ?: 0.0, city.replace("市", ""))
    }

    /**
     * Setup time selector listeners
     */
    private fun setupTimeSelectors() {
        // The callback stores a time only if it parses with the full seconds pattern and stays
        // strictly before an end time already set. Otherwise validateStartTime shows its toast and
        // both the bean and the field stay unchanged.
        mViewBinding.tvRuleTime1.setOnClickListener {
            showTimePicker("用车开始时间", startTimeBean.time) { selectedTime ->
                val date = DateUtils.stringToDate(selectedTime, "yyyy-MM-dd HH:mm:ss") ?: return@showTimePicker
                if (validateStartTime(date)) {
                    startTimeBean.time = selectedTime
                    mViewBinding.etRuleTime1.setText(selectedTime)
                    updateSaveButtonState()
                }
            }
        }
        
        mViewBinding.tvRuleTime2.setOnClickListener {
            showTimePicker("用车结束时间", endTimeBean.time) { selectedTime ->
                val date = DateUtils.stringToDate(selectedTime, "yyyy-MM-dd HH:mm:ss") ?: return@showTimePicker
                if (validateEndTime(date)) {
                    endTimeBean.time = selectedTime
                    mViewBinding.etRuleTime2.setText(selectedTime)
                    updateSaveButtonState()
                }
            }
        }
    }

    /**
     * Show time picker dialog
     */
    private fun showTimePicker(title: String, existingTime: String?, onTimeSelected: (String) -> Unit) {
        var timeStr = existingTime
        // Picks the dialog's starting value. With nothing stored it uses the current time. A
        // stored value with only hours and minutes gets ":00" appended, so the dialog always
        // receives seconds.
        if (timeStr.isNullOrEmpty()) {
            timeStr = DateUtils.getDateFormatString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
        } else if (timeStr.matches(Regex("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"))) {
            timeStr = "$timeStr:00"
        }
        
        val dialog = DatimeDialog(timeStr, title)
        // Back presses and outside touches do not dismiss the dialog.
        dialog.isCancelable = false
        // Only the first listener argument, the selected date string, is passed on. Callers parse
        // it with the yyyy-MM-dd HH:mm:ss pattern.
        dialog.setOnDialogListener { date, _ -> onTimeSelected(date) }
        dialog.show(supportFragmentManager, "TimeDialog")
    }

    /**
     * Setup save button listener
     */
    private fun setupSaveButton() {
        mViewBinding.btRuleOver.setOnClickListener {
            // The permission request is asynchronous, and its result is not waited for. Validation
            // and submission continue in the same click whether or not permission is granted.
            requestLocationPermissionIfNeeded()
            
            // Validation also copies widget values into the beans and ruleBean, so submitRule must
            // run after it returns true.
            if (!validateAndSaveRule()) return@setOnClickListener
            
            submitRule()
        }
    }

    /**
     * Observe ViewModel changes
     */
    private fun observeViewModel() {
        // Any non-empty reply from create or update is shown and the activity finishes. Null or
        // empty messages are ignored, and the form stays open.
        viewModel.ruleUpdateMsg.observe(this) { msg ->
            if (!msg.isNullOrEmpty()) {
                ToastUtils.show(msg)
                finish()
            }
        }
    }

    /**
     * Load initial data
     */
    private fun loadInitialData() {
        // Set default values
        mViewBinding.ed1This1.setText(DEFAULT_RANGE)
        // The defaults are written first; loadExistingRule may then overwrite them from the parsed
        // beans.
        mViewBinding.ed2This1.setText(DEFAULT_RANGE)
        
        ruleItemId = intent.getIntExtra("ItemId", -1)
        if (ruleItemId != -1) {
            loadExistingRule()
            setTitle("修改接单规则")
        } else {
            setTitle("创建接单规则")
        }
    }

    /**
     * Load existing rule data
     */
    private fun loadExistingRule() {
        // Blocks updateSaveButtonState while widgets are filled. The flag is reset and the button
        // computed once at the end.
        isLoadingRule = true
        // If the extra is missing or of another type, nothing is parsed. The populate methods then
        // run on the current beans, and orderCount stays 3.
        val dataBean = intent.getSerializableExtra("dataBean") as? MainSetUpListBean.DataBean
        
        dataBean?.let { bean ->
            editingRuleBean = GsonUtils.fromJson(bean.config, RuleBean::class.java)
            LogUtil.d("RuleBean", editingRuleBean.toJson())
            
            pickupLocationBean = editingRuleBean.upCarBean ?: RuleBean.UpCarBean()
            dropoffLocationBean = editingRuleBean.downCarBean ?: RuleBean.DownCarBean()
            startTimeBean = editingRuleBean.startCarTimeBean ?: RuleBean.StartCarTimeBean()
            endTimeBean = editingRuleBean.endCarTimeBean ?: RuleBean.EndCarTimeBean()
            mileageRangeBean = editingRuleBean.mileageFreeBean ?: RuleBean.MileageFreeBean()
            priceRangeBean = editingRuleBean.customerUnitPriceBean ?: RuleBean.CustomerUnitPriceBean()
            orderCount = bean.total
        }
        
        // Each populate step sets check or text state. This fires the listeners installed earlier,
        // so visibility and isLimit follow the loaded values.
        populatePickupLocation()
        populateDropoffLocation()
        populateTimeSettings()
        populateMileageSettings()
        populatePriceSettings()
        populatePassengerNumbers()
        populateHighwayFeeSettings()
        populateRemarkSettings()
        populateOrderCount()
        
        isLoadingRule = false
        updateSaveButtonState()
    }
    
    /**
     * Populate pickup location UI
     */
    private fun populatePickupLocation() {
        // Resets to the first button, then switches to the second when the bean is limited.
        // Through radioGroup1's listener, that also shows the address block.
        mViewBinding.rB1This1.isChecked = true
        mViewBinding.rB1This2.isChecked = false
        if (pickupLocationBean.isLimit) {
            mViewBinding.etRuleCrtyNew1.text = pickupLocationBean.city
            mViewBinding.etRuleCrty1.text = pickupLocationBean.address
            mViewBinding.rB1This1.isChecked = false
            mViewBinding.rB1This2.isChecked = true
        }
        // Runs whether or not the pickup limit is on, so the stored radius replaces the default
        // written in loadInitialData.
        mViewBinding.ed1This1.setText(pickupLocationBean.maxLength)
    }
    
    /**
     * Populate dropoff location UI
     */
    private fun populateDropoffLocation() {
        mViewBinding.rB2This1.isChecked = true
        mViewBinding.rB2This2.isChecked = false
        if (dropoffLocationBean.isLimit) {
            mViewBinding.rB2This1.isChecked = false
            mViewBinding.rB2This2.isChecked = true
            mViewBinding.etRuleCrtyNew2.text = dropoffLocationBean.city
            mViewBinding.etRuleCrty2.text = dropoffLocationBean.address
            // Unlike pickup, the dropoff radius is restored only when that limit is on; otherwise
            // DEFAULT_RANGE stays in the field.
            mViewBinding.ed2This1.setText(dropoffLocationBean.maxLength)
        }
    }
    
    /**
     * Populate time settings UI
     */
    private fun populateTimeSettings() {
        // Start time
        mViewBinding.rB3This1.isChecked = true
        mViewBinding.rB3This2.isChecked = false
        if (startTimeBean.isLimit) {
            mViewBinding.rB3This2.isChecked = true
            mViewBinding.rB3This1.isChecked = false
            mViewBinding.etRuleTime1.setText(startTimeBean.time)
        }
        
        // End time
        mViewBinding.rB4This1.isChecked = true
        mViewBinding.rB4This2.isChecked = false
        if (endTimeBean.isLimit) {
            mViewBinding.rB4This2.isChecked = true
            mViewBinding.rB4This1.isChecked = false
            mViewBinding.etRuleTime2.setText(endTimeBean.time)
        }
    }
    
    /**
     * Populate mileage settings UI
     */
    private fun populateMileageSettings() {
        mViewBinding.rB5This1.isChecked = true
        mViewBinding.rB5This2.isChecked = false
        if (mileageRangeBean.isLimit) {
            mViewBinding.rB5This2.isChecked = true
            mViewBinding.rB5This1.isChecked = false
            // Stored strings are shown as they are. A maximum that was left empty at save time was
            // stored as 9999, so it reappears as that number.
            mViewBinding.et5This1.setText(mileageRangeBean.minMileage)
            mViewBinding.et5This2.setText(mileageRangeBean.maxMileage)
        }
    }
    
    /**
     * Populate price settings UI
     */
    private fun populatePriceSettings() {
        mViewBinding.rB6This1.isChecked = true
        mViewBinding.rB6This2.isChecked = false
        if (priceRangeBean.isLimit) {
            mViewBinding.rB6This2.isChecked = true
            mViewBinding.rB6This1.isChecked = false
            // Prices are numbers in the bean and are shown through toString. A minimum left empty
            // at save time therefore comes back as 0.
            mViewBinding.et6This1.setText(priceRangeBean.minPrice.toString())
            mViewBinding.et6This2.setText(priceRangeBean.maxPrice.toString())
        }
    }
    
    /**
     * Populate passenger numbers checkboxes
     */
    private fun populatePassengerNumbers() {
        val passengerNumbers = editingRuleBean.passengerNumber
        // The four contains checks below set every box to whether its exact label is stored, with
        // or without this reset.
        if (passengerNumbers.isNotEmpty()) {
            mViewBinding.cbPassengerNumber1.isChecked = false
            mViewBinding.cbPassengerNumber2.isChecked = false
            mViewBinding.cbPassengerNumber3.isChecked = false
            mViewBinding.dxPassengerNumber1.isChecked = false
        }
        
        mViewBinding.cbPassengerNumber1.isChecked = passengerNumbers.contains("拼车1人")
        mViewBinding.cbPassengerNumber2.isChecked = passengerNumbers.contains("拼车2人")
        mViewBinding.cbPassengerNumber3.isChecked = passengerNumbers.contains("拼车3人")
        mViewBinding.dxPassengerNumber1.isChecked = passengerNumbers.contains("独享")
    }
    
    /**
     * Populate highway fee settings
     */
    private fun populateHighwayFeeSettings() {
        // With no stored highway fee, the three boxes keep their layout state.
        if (!editingRuleBean.highSpeedFee.isNullOrEmpty()) {
            mViewBinding.rB9This1.isChecked = false
            mViewBinding.rB9This2.isChecked = false
            mViewBinding.rB9This3.isChecked = false
            
            // Stored values are the labels joined by collectCheckedItems. Splitting on commas and
            // trimming undoes the ", " separator, and unknown labels are ignored.
            editingRuleBean.highSpeedFee
                .orEmpty()
                .split(",")
                .map { it.trim() }
                .forEach { item ->
                    when (item) {
                        "协商" -> mViewBinding.rB9This1.isChecked = true
                        "乘客出" -> mViewBinding.rB9This2.isChecked = true
                        "乘客不出" -> mViewBinding.rB9This3.isChecked = true
                    }
                }
        }
    }
    
    /**
     * Populate remark settings
     */
    private fun populateRemarkSettings() {
        // Decodes remarks the same way as the highway fee, over the four remark boxes. With
        // nothing stored, the boxes keep their layout state.
        if (!editingRuleBean.remarks.isNullOrEmpty()) {
            mViewBinding.CBoxRule1.isChecked = false
            mViewBinding.CBoxRule2.isChecked = false
            mViewBinding.CBoxRule3.isChecked = false
            mViewBinding.CBoxRule4.isChecked = false
            
            editingRuleBean.remarks
                .orEmpty()
                .split(",")
                .map { it.trim() }
                .forEach { item ->
                    when (item) {
                        "不接行李" -> mViewBinding.CBoxRule1.isChecked = true
                        "不接老人" -> mViewBinding.CBoxRule2.isChecked = true
                        "不接宠物" -> mViewBinding.CBoxRule3.isChecked = true
                        "不接孕妇" -> mViewBinding.CBoxRule4.isChecked = true
                    }
                }
        }
    }
    
    /**
     * Populate order count
     */
    private fun populateOrderCount() {
        // Checking a button fires radioGroup's listener, which recomputes orderCount from the same
        // buttons.
        when (orderCount) {
            1 -> mViewBinding.rbCount1.isChecked = true
            2 -> mViewBinding.rbCount2.isChecked = true
            else -> mViewBinding.rbCount3.isChecked = true
        }
    }
    
    /**
     * Validate start time
     */
    private fun validateStartTime(startTime: Date): Boolean {
        // Compares only when an end time is stored and parses. before() is strict, so a start
        // equal to the end is rejected.
        if (!endTimeBean.time.isNullOrEmpty()) {
            val endTime = DateUtils.stringToDate(endTimeBean.time!!, "yyyy-MM-dd HH:mm:ss")
            if (endTime != null && !startTime.before(endTime)) {
                ToastUtils.show("开始时间不能大于等于结束时间")
                return false
            }
        }
        return true
    }
    
    /**
     * Validate end time
     */
    private fun validateEndTime(endTime: Date): Boolean {
        // Mirrors validateStartTime. after() is strict, so identical start and end strings fail
        // here too.
        if (!startTimeBean.time.isNullOrEmpty()) {
            val startTime = DateUtils.stringToDate(startTimeBean.time!!, "yyyy-MM-dd HH:mm:ss")
            if (startTime != null && !endTime.after(startTime)) {
                ToastUtils.show("结束时间不能小于等于开始时间")
                return false
            }
        }
        return true
    }
    
    /**
     * Validate and save all rule settings
     */
    private fun validateAndSaveRule(): Boolean {
        // Collect all checkbox settings
        ruleBean.remarks = collectCheckedItems(
            mViewBinding.CBoxRule1 to "不接行李",
            mViewBinding.CBoxRule2 to "不接老人",
            mViewBinding.CBoxRule3 to "不接宠物",
            mViewBinding.CBoxRule4 to "不接孕妇"
        )
        
        // Remarks and highway fee are written into ruleBean before any check runs, so they are
        // updated there even when a later step fails. The order of the pairs fixes the order of
        // labels in each string.
        ruleBean.highSpeedFee = collectCheckedItems(
            mViewBinding.rB9This1 to "协商",
            mViewBinding.rB9This2 to "乘客出",
            mViewBinding.rB9This3 to "乘客不出"
        )
        
        // Each validate step shows its own toast and returns false, which stops the chain. Later
        // sections are then neither checked nor copied, and assembleRuleBean runs only when all
        // pass.
        val passengerNumbers = collectPassengerNumbers()
        
        // Validate and collect pickup location settings
        if (!validatePickupLocation()) return false
        
        // Validate and collect dropoff location settings
        if (!validateDropoffLocation()) return false
        
        // Validate time settings
        if (!validateTimeSettings()) return false
        
        // Validate mileage settings
        if (!validateMileageSettings()) return false
        
        // Validate price settings
        if (!validatePriceSettings()) return false
        
        // Assemble all data
        assembleRuleBean(passengerNumbers)
        
        return true
    }
    
    /**
     * Collect checked items from checkboxes
     */
    private fun collectCheckedItems(vararg items: Pair<CheckBox, String>): String {
        // Joins the labels of the checked boxes with ", " in argument order. Two checked boxes
        // give "A, B", and none give an empty string.
        return items.filter { it.first.isChecked }
            .joinToString(", ") { it.second }
    }
    
    /**
     * Collect passenger numbers
     */
    private fun collectPassengerNumbers(): ArrayList<String> {
        // Labels are added in a fixed box order, whatever the click order. The list is empty when
        // nothing is checked.
        return ArrayList<String>().apply {
            if (mViewBinding.cbPassengerNumber1.isChecked) add("拼车1人")
            if (mViewBinding.cbPassengerNumber2.isChecked) add("拼车2人")
            if (mViewBinding.cbPassengerNumber3.isChecked) add("拼车3人")
            if (mViewBinding.dxPassengerNumber1.isChecked) add("独享")
        }
    }
    
    /**
     * Validate pickup location settings
     */
    private fun validatePickupLocation(): Boolean {
        // The pickup radius is read whether or not the limit is on. A typed 0 or negative number
        // is rejected. Non-numeric text passes because toIntOrNull returns null, and it is stored
        // as typed. An empty field stores DEFAULT_RANGE.
        val maxRange1 = mViewBinding.ed1This1.text.toString()
        if (maxRange1.isNotEmpty()) {
            if (maxRange1.toIntOrNull()?.let { it <= 0 } == true) {
                ToastUtils.show("最大范围不能为0")
                return false
            }
            pickupLocationBean.maxLength = maxRange1
        } else {
            pickupLocationBean.maxLength = DEFAULT_RANGE
        }
        
        if (pickupLocationBean.isLimit) {
            val city = mViewBinding.etRuleCrtyNew1.text.toString()
            val address = mViewBinding.etRuleCrty1.text.toString()
            
            if (city.isEmpty()) {
                ToastUtils.show("上车城市不能为空")
                return false
            }
            if (address.isEmpty()) {
                ToastUtils.show("上车地址不能为空")
                return false
            }
            // Coordinates are set only by onAddressInfoEvent or by loading a saved rule, so a
            // limited pickup needs a map pick even when the address text is filled.
            if (pickupLocationBean.latitude.isNullOrEmpty() || 
                pickupLocationBean.longitude.isNullOrEmpty()) {
                ToastUtils.show("获取上车地址经纬度失败，请重新选择位置")
                return false
            }
            
            pickupLocationBean.city = city
            pickupLocationBean.address = address
        } else {
            // An unlimited pickup drops its coordinates and address and stores a fixed city label.
            // maxLength keeps the value set above.
            pickupLocationBean.longitude = ""
            pickupLocationBean.latitude = ""
            pickupLocationBean.address = ""
            pickupLocationBean.city = "当前位置"
        }
        
        return true
    }
    
    /**
     * Validate dropoff location settings
     */
    private fun validateDropoffLocation(): Boolean {
        // The dropoff radius is read only when the limit is on. An unlimited dropoff stores
        // DEFAULT_RANGE, a fixed city label and empty coordinates. A limited dropoff needs a city
        // and address but, unlike pickup, no coordinates.
        if (dropoffLocationBean.isLimit) {
            val maxRange2 = mViewBinding.ed2This1.text.toString()
            if (maxRange2.isNotEmpty()) {
                if (maxRange2.toIntOrNull()?.let { it <= 0 } == true) {
                    ToastUtils.show("最大范围不能为0")
                    return false
                }
                dropoffLocationBean.maxLength = maxRange2
            } else {
                dropoffLocationBean.maxLength = DEFAULT_RANGE
            }
            
            val city = mViewBinding.etRuleCrtyNew2.text.toString()
            val address = mViewBinding.etRuleCrty2.text.toString()
            
            if (city.isEmpty()) {
                ToastUtils.show("下车城市不能为空")
                return false
            }
            if (address.isEmpty()) {
                ToastUtils.show("下车地址不能为空")
                return false
            }
            
            dropoffLocationBean.city = city
            dropoffLocationBean.address = address
        } else {
            dropoffLocationBean.maxLength = DEFAULT_RANGE
            dropoffLocationBean.address = ""
            dropoffLocationBean.city = "不限"
            dropoffLocationBean.longitude = ""
            dropoffLocationBean.latitude = ""
        }
        return true
    }
    
    /**
     * Validate time settings
     */
    private fun validateTimeSettings(): Boolean {
        // Any ParseException from the date steps ends validation with false and no toast.
        try {
            if (startTimeBean.isLimit) {
                if (startTimeBean.time.isNullOrEmpty()) {
                    ToastUtils.show("选择开始时间")
                    return false
                }
                // Re-checks the stored pair at save time. If the order is wrong, validateStartTime
                // shows its own toast first and this generic toast follows.
                val startDate = DateUtils.stringToDate(startTimeBean.time!!, "yyyy-MM-dd HH:mm:ss")
                if (startDate == null || !validateStartTime(startDate)) {
                    ToastUtils.show("选择开始时间")
                    return false
                }
            }
            
            if (endTimeBean.isLimit) {
                if (endTimeBean.time.isNullOrEmpty()) {
                    ToastUtils.show("选择结束时间")
                    return false
                }
                val endDate = DateUtils.stringToDate(endTimeBean.time!!, "yyyy-MM-dd HH:mm:ss")
                if (endDate == null || !validateEndTime(endDate)) {
                    ToastUtils.show("选择结束时间")
                    return false
                }
            }
        } catch (e: ParseException) {
            return false
        }
        return true
    }
    
    /**
     * Validate mileage settings
     */
    private fun validateMileageSettings(): Boolean {
        if (mileageRangeBean.isLimit) {
            val maxMileageRange1 = mViewBinding.et5This1.text.toString()
            val maxMileageRange2 = mViewBinding.et5This2.text.toString()
            
            if (maxMileageRange1.isEmpty() && maxMileageRange2.isEmpty()) {
                ToastUtils.show("里程不能都为空")
                return false
            }
            
            // Empty or non-numeric text becomes 0 at either end.
            val numMin5 = maxMileageRange1.toIntOrNull() ?: 0
            val numMax5 = maxMileageRange2.toIntOrNull() ?: 0
            var finalMax5 = numMax5
            
            // A maximum that was typed but does not parse to a nonzero Int is rejected. This
            // covers "0", non-numeric text and numbers too large for an Int.
            if (maxMileageRange2.isNotEmpty() && numMax5 == 0) {
                ToastUtils.show("最大里程不能为0")
                return false
            }
            
            // Past the check above, a zero maximum can only come from an empty field, and it
            // becomes 9999. Minimum "10" with maximum "" stores 10 and 9999. Minimum "10" with
            // maximum "5" is rejected. Minimum "" with maximum "8" stores 0 and 8.
            if (numMax5 == 0) {
                finalMax5 = MAX_VALUE_UNLIMITED
            }
            
            // The isNotEmpty guard means an empty maximum never fails this comparison.
            if (numMin5 > finalMax5 && maxMileageRange2.isNotEmpty()) {
                ToastUtils.show("最小里程不能大于最大里程")
                return false
            }
            
            // Mileage bounds are stored as strings, while the price bounds below are stored as
            // Ints.
            mileageRangeBean.minMileage = numMin5.toString()
            mileageRangeBean.maxMileage = finalMax5.toString()
        }
        return true
    }
    
    /**
     * Validate price settings
     */
    private fun validatePriceSettings(): Boolean {
        if (priceRangeBean.isLimit) {
            val minPriceRange = mViewBinding.et6This1.text.toString()
            val maxPriceRange = mViewBinding.et6This2.text.toString()
            
            if (minPriceRange.isEmpty() && maxPriceRange.isEmpty()) {
                ToastUtils.show("金额不能都为空")
                return false
            }
            
            val numMinPrice = minPriceRange.toIntOrNull() ?: 0
            val numMaxPrice = maxPriceRange.toIntOrNull() ?: 0
            var finalMaxPrice = numMaxPrice
            
            // Same rules as mileage. A typed maximum that does not parse to a nonzero Int is
            // rejected, and an empty one becomes 9999. Minimum "30" with maximum "" stores 30 and
            // 9999.
            if (maxPriceRange.isNotEmpty() && numMaxPrice == 0) {
                ToastUtils.show("最大金额不能为0")
                return false
            }
            
            if (numMaxPrice == 0) {
                finalMaxPrice = MAX_VALUE_UNLIMITED
            }
            
            if (numMinPrice > finalMaxPrice && maxPriceRange.isNotEmpty()) {
                ToastUtils.show("最小金额不能大于最大金额")
                return false
            }
            
            priceRangeBean.minPrice = numMinPrice
            priceRangeBean.maxPrice = finalMaxPrice
        }
        return true
    }
    
    /**
     * Assemble all rule settings into RuleBean
     */
    private fun assembleRuleBean(passengerNumbers: ArrayList<String>) {
        // Fills the people limit only when it is empty; nothing else in this class assigns
        // maxPeopleNumber.
        if (ruleBean.maxPeopleNumber.isEmpty()) {
            ruleBean.maxPeopleNumber = "3人以内"
        }
        
        ruleBean.version = RULE_VERSION
        // The section beans are attached by reference. A save repeated on the same screen reuses
        // and re-mutates the same objects.
        ruleBean.upCarBean = pickupLocationBean
        ruleBean.downCarBean = dropoffLocationBean
        ruleBean.endCarTimeBean = endTimeBean
        ruleBean.startCarTimeBean = startTimeBean
        ruleBean.customerUnitPriceBean = priceRangeBean
        ruleBean.mileageFreeBean = mileageRangeBean
        ruleBean.maxOrderNumber = maxOrderBean
        ruleBean.passengerNumber = passengerNumbers
    }
    
    /**
     * Submit rule through the view model
     */
    private fun submitRule() {
        // Create sends the JSON with the order count. Edit wraps the JSON, the existing id and the
        // order count in a DataBean, with amount set to 0.
        if (ruleItemId == -1) {
            viewModel.settingCreate(ruleBean.toJson(), orderCount)
        } else {
            val dataBean = MainSetUpListBean.DataBean().apply {
                id = ruleItemId
                config = ruleBean.toJson()
                total = orderCount
                amount = 0
            }
            viewModel.updateRuleAmount(dataBean)
        }
    }
    
    /**
     * Request location permission if needed
     */
    private fun requestLocationPermissionIfNeeded() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) 
            != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, 
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 1)
        }
    }

    /**
     * Dynamically updates the save button's appearance and clickable state
     * based on whether the form is valid.
     */
    private fun updateSaveButtonState() {
        if (isLoadingRule) return // Don't update while populating UI
        
        // Affects only the button's look and clickability. The click still runs the full
        // validators, which also check things this pass skips, such as the pickup radius and the
        // order of the times.
        val isFormValid = checkFormValidity()
        val button = mViewBinding.btRuleOver
        
        button.background = if (isFormValid) {
            getDrawable(R.drawable.shape_bf_cor_12) // Enabled drawable
        } else {
            getDrawable(R.drawable.shape_f1_cor_12) // Disabled drawable
        }
        
        button.setTextColor(getColor(if (isFormValid) R.color.white else com.garterix.baselibrary.R.color.color99))
        // The background drawable and text colour follow the same flag that blocks or allows
        // clicks.
        button.isClickable = isFormValid
    }

    /**
     * Checks the valid state of the entire form in one go.
     */
    private fun checkFormValidity(): Boolean {
        // 1. At least one highway fee option must be checked
        if (!(mViewBinding.rB9This1.isChecked || mViewBinding.rB9This2.isChecked || mViewBinding.rB9This3.isChecked)) return false

        // 2. At least one passenger number option must be checked
        if (!(mViewBinding.cbPassengerNumber1.isChecked || mViewBinding.cbPassengerNumber2.isChecked || mViewBinding.cbPassengerNumber3.isChecked || mViewBinding.dxPassengerNumber1.isChecked)) return false

        // 3. Pickup location validation
        if (pickupLocationBean.isLimit) {
            if (mViewBinding.etRuleCrtyNew1.text.toString().isEmpty()) return false
            if (mViewBinding.etRuleCrty1.text.toString().isEmpty()) return false
            // A limited pickup with typed city and address still disables saving until a map pick
            // has supplied coordinates.
            if (pickupLocationBean.latitude.isNullOrEmpty()) return false
            if (pickupLocationBean.longitude.isNullOrEmpty()) return false
        }

        // 4. Dropoff location validation
        if (dropoffLocationBean.isLimit) {
            val maxRange = mViewBinding.ed2This1.text.toString()
            // An empty or non-positive dropoff radius keeps the button disabled. Non-numeric text
            // does not, because toIntOrNull yields null.
            if (maxRange.isEmpty() || maxRange.toIntOrNull()?.let { it <= 0 } == true) return false
            if (mViewBinding.etRuleCrtyNew2.text.toString().isEmpty()) return false
            if (mViewBinding.etRuleCrty2.text.toString().isEmpty()) return false
        }

        // 5. Time validation
        if (startTimeBean.isLimit && startTimeBean.time.isNullOrEmpty()) return false
        if (endTimeBean.isLimit && endTimeBean.time.isNullOrEmpty()) return false

        // 6. Mileage validation
        if (mileageRangeBean.isLimit) {
            val minMile = mViewBinding.et5This1.text.toString()
            val maxMile = mViewBinding.et5This2.text.toString()
            if (minMile.isEmpty() && maxMile.isEmpty()) return false
            val numMin = minMile.toIntOrNull() ?: 0
            // Unparseable maximum text maps to 9999 here, so the zero check below catches only a
            // number equal to zero. Maximum "0" disables the button, and so does minimum "20" with
            // maximum "10".
            val numMax = maxMile.toIntOrNull() ?: MAX_VALUE_UNLIMITED
            if (maxMile.isNotEmpty() && numMax == 0) return false
            if (numMin > numMax && maxMile.isNotEmpty()) return false
        }

        // 7. Price validation
        if (priceRangeBean.isLimit) {
            val minPrice = mViewBinding.et6This1.text.toString()
            val maxPrice = mViewBinding.et6This2.text.toString()
            if (minPrice.isEmpty() && maxPrice.isEmpty()) return false
            val numMin = minPrice.toIntOrNull() ?: 0
            // Same rules as mileage, applied to the two price fields.
            val numMax = maxPrice.toIntOrNull() ?: MAX_VALUE_UNLIMITED
            if (maxPrice.isNotEmpty() && numMax == 0) return false
            if (numMin > numMax && maxPrice.isNotEmpty()) return false
        }

        // If all checks pass, the form is valid
        return true
    }

    /**
     * Text turns white when checked and black when not. The click listener refreshes the save
     * button only on user clicks; programmatic isChecked changes only recolour, and null boxes are
     * skipped.
     */
    private fun setupCheckboxFontStyle(checkBox: CheckBox?) {
        checkBox?.setOnCheckedChangeListener { _, isChecked ->
            checkBox.setTextColor(getColor(if (isChecked) R.color.white else R.color.black))
        }
        checkBox?.setOnClickListener { updateSaveButtonState() }
    }

    // Event Bus handlers
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddressInfoEvent(event: AddressInfoEvent) {
        // Routes the picked point by the code set in navigateToMapPicker. Any other code, such as
        // one left by a city pick, ignores the address but still refreshes the button.
        when (currentRequestCode) {
            REQUEST_PICKUP_ADDRESS -> {
                mViewBinding.etRuleCrty1.text = event.info.title
                pickupLocationBean.address = event.info.title
                // Coordinates are kept as Double.toString text. That is the form
                // validatePickupLocation requires and getLocationOrDefault parses back.
                pickupLocationBean.latitude = event.info.latLng.latitude.toString()
                pickupLocationBean.longitude = event.info.latLng.longitude.toString()
            }
            REQUEST_DROPOFF_ADDRESS -> {
                mViewBinding.etRuleCrty2.text = event.info.title
                dropoffLocationBean.address = event.info.title
                dropoffLocationBean.latitude = event.info.latLng.latitude.toString()
                dropoffLocationBean.longitude = event.info.latLng.longitude.toString()
            }
        }
        updateSaveButtonState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCityEvent(event: CitySelectEvent) {
        // The label is the picked name followed by the city string resource. Picking a city clears
        // that side's address text, but the bean's earlier address and coordinates stay until a
        // map pick or a save replaces them.
        val city = event.obj.name + getString(R.string.city)
        when (currentRequestCode) {
            REQUEST_PICKUP_CITY -> {
                mViewBinding.etRuleCrtyNew1.text = city
                pickupLocationBean.city = city
                mViewBinding.etRuleCrty1.text = ""
            }
            REQUEST_DROPOFF_CITY -> {
                mViewBinding.etRuleCrtyNew2.text = city
                dropoffLocationBean.city = city
                mViewBinding.etRuleCrty2.text = ""
            }
        }
        updateSaveButtonState()
    }
}
