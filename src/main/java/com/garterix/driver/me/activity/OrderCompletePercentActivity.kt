/*
 * Shows a driver's order completion rates as three summary figures and a day-by-day line chart,
 * with a web page of explanatory text loaded below. initData starts an asynchronous request, and
 * its success callback stores completionRateList before building the chart. The chart builder, the
 * x-axis date formatter and the marker view all read that list, and chart x = i stands for list
 * index i - 1. The marker writes selectX when it is refreshed, and getOffset then reads it to keep
 * the popup for the last day inside the chart.
 */
package com.garterix.driver.me.activity

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.MotionEvent
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.garterix.baselibrary.constant.ARouterUtils
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.MPPointF
import com.garterix.baselibrary.base.BaseActivity
import com.garterix.baselibrary.bean.CompletionRate
import com.garterix.baselibrary.bean.OrderCompleteRate
import com.garterix.baselibrary.net.ModelSubscriber
import com.garterix.baselibrary.net.RetrofitEngine
import com.garterix.baselibrary.retrofit.ApiException
import com.garterix.baselibrary.statusbar.StatusBarCompat
import com.garterix.baselibrary.utils.ToastUtils
import com.garterix.baselibrary.utils.gone
import com.garterix.baselibrary.utils.visible
import com.garterix.driver.R
import com.garterix.driver.databinding.ActivityOrderCompletePercentBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

@Route(path = ARouterUtils.Path.OrderCompletePercentActivity)
class OrderCompletePercentActivity : BaseActivity<ActivityOrderCompletePercentBinding>() {
    private val entries: MutableList<Entry> = ArrayList()
    /**
     * X value of the entry the marker last showed. It is set in refreshContent and compared with
     * the list size in getOffset.
     */
    private var selectX = 0f
    /**
     * One item per day, in the order the chart plots them. It is replaced on every successful
     * response and may become null if the response carries no list.
     */
    private var completionRateList: List<CompletionRate>? = ArrayList()
    override fun getLayoutId(): Int {
        return R.layout.activity_order_complete_percent
    }

    override fun isHeader(): Boolean? {
        return false
    }

    /**
     * The request is asynchronous, so the web page starts loading while the rates are still
     * pending.
     */
    override fun initData() {
        StatusBarCompat.setTransStatusBar(this, true)
        getDrvOrderCompletionRate()
        loadWebUrl()
    }

    private fun loadWebUrl() {

        mViewBinding!!.webView.settings.setSupportZoom(false)
        mViewBinding!!.webView.loadUrl("https://www.driverapp.example/document/orderFinishRate.html")
    }

    /**
     * 司机最近订单完成率
     */
    fun getDrvOrderCompletionRate() {

        RetrofitEngine.getInstance("").API()
            .drvOrderCompletionRate
            .subscribeOn(Schedulers.io()) //在IO线程进行网络请求
            .observeOn(AndroidSchedulers.mainThread()) //回到主线程去处理请求结果
            .subscribe(object : ModelSubscriber<OrderCompleteRate?>() {


                override fun onHttpError(e: ApiException) {
                    ToastUtils.show(e.message)
                }

                // The list is stored first because setLineChart and MyMarkerView read it rather
                // than the response. Rates containing "-" are shown as raw text with the
                // neighbouring percent view hidden; other rates are rounded to whole numbers.
                override fun onSuccess(t: OrderCompleteRate?) {

                    completionRateList=t?.completionRateList

                    // Only positions 0, 1 and 2 are used. Further items are ignored, and with
                    // fewer than three items the remaining labels keep their layout text.
                    t?.drvRates?.forEachIndexed { i,item->

                        when(i){
                            0->{
                                mViewBinding!!.tvYes.text=item?.dateFormat
                                //-表示没有数据
                                if(item?.rate!!.contains("-")){
                                    mViewBinding!!.percent.gone()
                                    mViewBinding!!.percentYes.text=item?.rate
                                }else{
                                    // setScale(0) rounds half up to a whole number, so "95.00"
                                    // gives "95" and "95.5" gives "96".
                                    mViewBinding!!.percentYes.text = BigDecimal(item?.rate!!).setScale(0, RoundingMode.HALF_UP).toString()
                                }
                            }
                            1->{
                                mViewBinding!!.tvToday.text=item?.dateFormat
                                //-表示没有数据
                                if(item?.rate!!.contains("-")){
                                    mViewBinding!!.percent1.gone()
                                    mViewBinding!!.percentTod.text=item?.rate
                                }else{
                                    mViewBinding!!.percentTod.text = BigDecimal(item?.rate!!).setScale(0, RoundingMode.HALF_UP).toString()
                                }
                            }
                            2->{
                                mViewBinding!!.tv7.text=item?.dateFormat
                                //-表示没有数据
                                if(item?.rate!!.contains("-")){
                                    mViewBinding!!.percent2.gone()
                                    mViewBinding!!.percent7.text=item?.rate
                                }else{
                                    mViewBinding!!.percent7.text = BigDecimal(item?.rate!!).setScale(0, RoundingMode.HALF_UP).toString()
                                }
                            }
                        }

                    }
                    // Rebuilds the chart on every success, so it always reflects the latest
                    // completionRateList.
                    setLineChart()
                }

                override fun onCodeError(code: String, msg: String) {
                    ToastUtils.show(if (!TextUtils.isEmpty(msg)) msg else code)
                }
            })
    }

    /**
     * Configures the chart, turns completionRateList into one data set per run of days with data
     * plus one placeholder set per day without, then sets up the axes and assigns the data.
     */
    private fun setLineChart() {
        mViewBinding?.let {
            it.lineChart.apply {
                setMinOffset(0f)
                // The 23 here is added back in MyMarkerView.getOffset when positioning the marker
                // for the last day.
                setExtraLeftOffset(23f)
                setExtraTopOffset(10f)
                setExtraBottomOffset(20f)

                setDragEnabled(true)
                setScaleEnabled(false)
                val description = Description()
                description.isEnabled = false
                setDescription(description)
                // A new marker is created and attached each time the chart is rebuilt.
                val markerView = MyMarkerView(this@OrderCompletePercentActivity)
                marker = markerView
                // On touch-down the enclosing scrollView is told not to intercept, so drags go to
                // the chart, and this is released on up or cancel. Returning false lets the chart
                // still handle the event itself.
                setOnTouchListener { v, event ->
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> mViewBinding?.scrollView?.requestDisallowInterceptTouchEvent(
                            true
                        )

                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> mViewBinding?.scrollView?.requestDisallowInterceptTouchEvent(
                            false
                        )
                    }
                    false
                }

                // This colour is used for both the line and the circle outlines of every data set
                // with data.
                val gray_text = getColor(com.garterix.baselibrary.R.color.green)

                val lineDataSets: MutableList<ILineDataSet> = java.util.ArrayList()

                // Each day with a numeric rate whose previous day has none starts a data set that
                // runs on through the following days until the first "-" or unparsable rate, so the
                // line breaks at days without data. X is the 1-based position in completionRateList.
                // For rates ["80", "-", "90", "95"] the sets start at x=1 ([1]) and x=3 ([3, 4]),
                // and x=2 gets a placeholder.
                for (i in 1..completionRateList!!.size) {
                    val rate: String? = completionRateList!!.get(i - 1).rate
                    val rateFloat: Float? = rate?.toFloatOrNull()
                    val xVals=i.toFloat()
                    // A day already covered by the set started on an earlier day is skipped.
                    if (rateFloat != null && completionRateList!!.getOrNull(i - 2)?.rate?.toFloatOrNull() != null) continue

                    if ("-" != rate && rateFloat != null) {
                        val yVals =ArrayList<Entry>()
                        yVals.add(Entry(xVals, rateFloat))
                        // j walks forward from the next day and stops at the first "-" or
                        // unparsable rate, or at the end of the list. Together with the skip
                        // above, this puts each numeric day in exactly one set.
                        var j = i + 1
                        while (j <= completionRateList!!.size) {
                            val rate1: String? = completionRateList!!.get(j - 1).rate
                            val rateFloat1: Float? = rate1?.toFloatOrNull()
                            if ("-" == rate1 || rateFloat1==null) {
                                break
                            }

                            yVals.add(Entry(j.toFloat(), rateFloat1))
                            j++
                        }
                        // Labels are empty because the legend is disabled below.
                        val lineDataSet = LineDataSet(yVals, "")
                        lineDataSet.color = gray_text
                        lineDataSet.lineWidth = 1f
                        lineDataSet.mode = LineDataSet.Mode.LINEAR
                        lineDataSet.setDrawCircles(true)
                        lineDataSet.circleRadius = 3f
                        lineDataSet.setCircleColor(gray_text)
                        lineDataSet.setDrawCircleHole(true)
                        lineDataSet.circleHoleColor = Color.WHITE
                        lineDataSet.circleHoleRadius = 2f
                        lineDataSet.setDrawValues(false)
                        lineDataSet.setDrawFilled(true)
                        lineDataSet.setFillDrawable(getDrawable(com.garterix.baselibrary.R.drawable.bg_green_percent))
                        lineDataSet.highlightLineWidth = 0.5f
                        lineDataSet.highLightColor = getColor(R.color.gray_C0C0C0)
                        // Only the vertical highlight line is drawn, in the same grey for real and
                        // placeholder sets, so tapping any day looks alike.
                        lineDataSet.setDrawHorizontalHighlightIndicator(false)
                        lineDataSets.add(lineDataSet)
                    } else {
                        //无数据的日期用透明的占位点，保留该位置以便高亮
                        val yVals =
                            listOf(Entry(xVals, 0f))
                        val lineDataSet = LineDataSet(yVals, "")
                        lineDataSet.setDrawCircles(false)
                        lineDataSet.setDrawCircleHole(false)
                        lineDataSet.setDrawValues(false)
                        lineDataSet.setDrawFilled(false)
                        // The placeholder sits at y = 0 with a transparent line and no circles, so
                        // nothing is visible until it is highlighted.
                        lineDataSet.setColor(Color.TRANSPARENT)

                        lineDataSet.highLightColor = getColor(R.color.gray_C0C0C0)
                        lineDataSet.highlightLineWidth = 0.5f
                        lineDataSet.setDrawHorizontalHighlightIndicator(false)

                        lineDataSets.add(lineDataSet)
                    }

                }

                val xAxis = xAxis
                xAxis.position = XAxis.XAxisPosition.BOTTOM
                xAxis.setDrawGridLines(false)
                xAxis.setDrawAxisLine(true)
                xAxis.enableAxisLineDashedLine(10f, 10f, 0f)
                xAxis.textColor = getColor(com.garterix.baselibrary.R.color.color99)
                xAxis.textSize = 10f
                // A granularity of 1 keeps labels on whole x values, so there is one label per
                // day.
                xAxis.granularity = 1f
                xAxis.isAvoidFirstLastClipping = true

                // Labels are counted back from the current clock, not taken from the response.
                // With 7 items, x = 7 gives 24 × (7 + 1 − 7) hours = 1 day ago and x = 1 gives 7
                // days ago, formatted as month/day.
                xAxis.valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return "MM/dd".let {
                            DateFormat.format(
                                it,
                                System.currentTimeMillis() - 24 * (completionRateList!!.size + 1 - value.toInt()).toLong() * 60 * 60 * 1000
                            )
                                .toString()
                        }
                    }
                }

                val leftAxis = axisLeft
                leftAxis.setDrawLabels(false)
                leftAxis.setDrawGridLines(false)
                leftAxis.axisLineWidth = 0.5f

                leftAxis.axisLineColor = getColor(com.garterix.baselibrary.R.color.color_D9D9D9)
                // The left axis only draws its line; its labels are hidden. Its range is fixed to
                // 0–100, the same as the right axis, so both scale the data identically.
                leftAxis.axisMaximum = 100f
                leftAxis.axisMinimum = 0f

                val rightAxis = axisRight
                // Asks for 5 labels over 0–100. With force set to false, the library may choose a
                // nearby count.
                rightAxis.setLabelCount(5, false)
                rightAxis.setDrawGridLines(true)
                rightAxis.setDrawAxisLine(true)
                rightAxis.enableGridDashedLine(10f, 10f, 0f)
                rightAxis.axisMaximum = 100f
                rightAxis.axisMinimum = 0f
                rightAxis.textColor = getColor(com.garterix.baselibrary.R.color.color99)
                rightAxis.textSize = 8f
                rightAxis.axisLineWidth = 0.5f
                rightAxis.axisLineColor = getColor(com.garterix.baselibrary.R.color.color_D9D9D9)

                /*
                 * 其他设定
                 * */

                legend.isEnabled = false
                // Replaces any previous data; invalidate then triggers a redraw with the new sets.
                data = LineData(lineDataSets)
                invalidate()
            }
        }
    }

    override fun initListener() {
        mViewBinding!!.back.setOnClickListener{
            this.finish()
        }
    }

    /**
     * Cancels the chart's pending viewport jobs and detaches its child views after the base
     * teardown has run.
     */
    protected override fun onDestroy() {
        super.onDestroy()
        mViewBinding!!.lineChart.clearAllViewportJobs()
        mViewBinding!!.lineChart.removeAllViewsInLayout()
        mViewBinding!!.lineChart.removeAllViews()
    }

    /**
     * Inner class so it can read completionRateList and mViewBinding from the activity. It
     * inflates layout_marker, which holds the value text and a percent-sign view.
     */
    inner class MyMarkerView(context: Context) :
        MarkerView(context, R.layout.layout_marker) {
        private val tvContent: TextView
        private val tvSymbol: TextView
        /**
         * "##0" prints no decimals and uses DecimalFormat's default HALF_EVEN rounding, so 95.5
         * gives "96" but 94.5 gives "94", unlike the HALF_UP summary labels.
         */
        private val format = DecimalFormat("##0")
        override fun refreshContent(e: Entry, highlight: Highlight) {
            selectX = e.x
            // X values are 1-based, so x = 3 reads list index 2.
            val i = e.x.toInt() - 1
            val rate: String? = completionRateList?.getOrNull(i)?.rate
            // Placeholder days show their raw rate text (empty if null) with no percent sign.
            // Numeric days show the plotted y value with the sign.
            if ("-" == rate || rate?.isEmpty() == true ||rate==null) {
                visibility = VISIBLE
                tvContent.text = completionRateList!![selectX.toInt()-1].rate.orEmpty()
                tvSymbol.gone()
            } else {
                tvContent.text = format.format(e.y.toDouble())
                tvSymbol.visible()
                visibility = VISIBLE
            }
            // The base call lays out the marker after its texts have changed, so its measured
            // width is current when getOffset runs.
            super.refreshContent(e, highlight)
        }

        override fun getOffset(): MPPointF {
            // The offset is relative to the touched point. For the last day (x equal to the list
            // size), the marker is shifted left by its full width minus the 23 extra left offset:
            // a 120-wide marker gets −97, other days get −60 (centred). Vertically it is raised by
            // the chart's full height.
            return if (selectX == (completionRateList?.size ?: 0).toFloat()) {
                MPPointF(
                    -(width.toFloat()) + mViewBinding!!.lineChart.extraLeftOffset,
                    -(mViewBinding!!.lineChart.height.toFloat())
                )
            } else {
                MPPointF(-((width / 2).toFloat()), -mViewBinding!!.lineChart.height.toFloat())
            }
        }

        /**
         * Both views are looked up once from the inflated marker layout, before any refreshContent
         * call can use them.
         */
        init {
            tvContent = findViewById(R.id.tvContent)
            tvSymbol = findViewById(R.id.percent_symbol)
        }
    }
}
