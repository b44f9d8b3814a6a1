package com.project.common.timepicker

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.contrarywind.adapter.WheelAdapter
import com.contrarywind.view.WheelView
import com.project.common.R
import com.project.common.databinding.MyPickerviewTimeBinding
import java.util.Calendar

/**
 * Settings of a date/time picker drawn from my_pickerview_time; build() gives the picker.
 */
class MyTimePickerBuilder(val context: Context, val listener: OnTimeSelectListener) {
    internal var type = booleanArrayOf(true, true, true, false, false, false)
    internal var labels = arrayOf("", "", "", "", "", "")
    internal var centerLabel = false
    internal var title = ""
    internal var subCalSize = 17
    internal var titleSize = 18
    internal var titleColor = Color.BLACK
    internal var submitColor = Color.BLUE
    internal var cancelColor = Color.BLUE
    internal var titleBgColor = Color.WHITE
    internal var dividerColor = Color.LTGRAY
    internal var startDate: Calendar = Calendar.getInstance().apply { set(1900, 0, 1) }
    internal var endDate: Calendar = Calendar.getInstance().apply { set(2100, 11, 31) }
    internal var decorView: ViewGroup? = null

    /** Which of year, month, day, hour, minute, second are shown. */
    fun setType(type: BooleanArray) = apply { this.type = type }

    fun setLabel(year: String, month: String, day: String, hours: String, mins: String, seconds: String) =
        apply { labels = arrayOf(year, month, day, hours, mins, seconds) }

    fun isCenterLabel(centerLabel: Boolean) = apply { this.centerLabel = centerLabel }

    fun setTitleText(title: String) = apply { this.title = title }

    fun setSubCalSize(size: Int) = apply { subCalSize = size }

    fun setTitleSize(size: Int) = apply { titleSize = size }

    fun setTitleColor(color: Int) = apply { titleColor = color }

    fun setSubmitColor(color: Int) = apply { submitColor = color }

    fun setCancelColor(color: Int) = apply { cancelColor = color }

    fun setTitleBgColor(color: Int) = apply { titleBgColor = color }

    fun setDividerColor(color: Int) = apply { dividerColor = color }

    /** Only dates from start to end can be picked. */
    fun setRangDate(start: Calendar, end: Calendar) = apply {
        startDate = start
        endDate = end
    }

    /** The picker always slides up over the screen's content; there is no separate dialog form. */
    fun isDialog(isDialog: Boolean) = this

    /** The view the picker is put into; null means the activity's content view. */
    fun setDecorView(decorView: ViewGroup?) = apply { this.decorView = decorView }

    fun build() = MyTimePickerView(this)
}

/**
 * The picker: wheels of the shown fields limited to the builder's range; submit reports the date.
 */
class MyTimePickerView internal constructor(private val builder: MyTimePickerBuilder) {
    private val binding = MyPickerviewTimeBinding.inflate(LayoutInflater.from(builder.context))
    private val wheels = binding.run { listOf(year, month, day, hour, min, second) }
    private val adapters = arrayOfNulls<RangeAdapter>(FIELDS.size)
    private val tvTitle: TextView = binding.root.findViewById(R.id.tvTitle)
    private val overlay = FrameLayout(builder.context).apply {
        setBackgroundColor(0x60000000)
        setOnClickListener { dismiss() }
        addView(binding.root, FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM))
    }

    init {
        binding.root.isClickable = true
        binding.root.findViewById<View>(R.id.rv_topbar).setBackgroundColor(builder.titleBgColor)
        tvTitle.text = builder.title
        tvTitle.textSize = builder.titleSize.toFloat()
        tvTitle.setTextColor(builder.titleColor)
        binding.root.findViewById<TextView>(R.id.btnCancel).run {
            setTextColor(builder.cancelColor)
            setOnClickListener { dismiss() }
        }
        binding.root.findViewById<TextView>(R.id.btnSubmit).run {
            setTextColor(builder.submitColor)
            setOnClickListener {
                val date = Calendar.getInstance().apply {
                    clear()
                    FIELDS.forEachIndexed { i, field -> set(field, current(i)) }
                }
                builder.listener.onTimeSelect(date.time, it)
                dismiss()
            }
        }
        wheels.forEachIndexed { i, wheel ->
            wheel.visibility = if (builder.type[i]) View.VISIBLE else View.GONE
            wheel.setLabel(builder.labels[i])
            wheel.isCenterLabel(builder.centerLabel)
            wheel.setTextSize(builder.subCalSize.toFloat())
            wheel.setDividerColor(builder.dividerColor)
            wheel.setCyclic(false)
            // A new year or month changes the months or days that can be picked.
            if (i < 2) wheel.setOnItemSelectedListener { fillFrom(i + 1, IntArray(FIELDS.size) { current(it) }) }
        }
        val now = Calendar.getInstance()
        val initial = if (now.after(builder.endDate)) builder.endDate else if (now.before(builder.startDate)) builder.startDate else now
        fillFrom(0, IntArray(FIELDS.size) { initial.get(FIELDS[it]) })
    }

    fun setTvTitleTypeface(style: Int) {
        tvTitle.typeface = Typeface.defaultFromStyle(style)
    }

    /** Space around the wheels, in px. */
    fun setTimePickerViewWide(left: Int, top: Int, right: Int, bottom: Int) {
        binding.timepicker.setPadding(left, top, right, bottom)
    }

    fun show() {
        val parent = builder.decorView ?: (builder.context as Activity).findViewById<ViewGroup>(android.R.id.content)
        if (overlay.parent == null) parent.addView(overlay, ViewGroup.LayoutParams(-1, -1))
    }

    fun dismiss() {
        (overlay.parent as? ViewGroup)?.removeView(overlay)
    }

    /** The Calendar value (months from 0) the wheel of field i shows. */
    private fun current(i: Int) = adapters[i]!!.min + wheels[i].currentItem

    /**
     * Refills the wheels from index `from` on with the values that stay inside the range, given the
     * wheels before it; each keeps values[i] or the nearest allowed value.
     */
    private fun fillFrom(from: Int, values: IntArray) {
        val start = builder.startDate
        val end = builder.endDate
        for (i in from until FIELDS.size) {
            val field = FIELDS[i]
            val calendar = Calendar.getInstance().apply { clear(); if (i > 0) set(current(0), if (i > 1) current(1) else 0, 1) }
            val min = if ((0 until i).all { current(it) == start.get(FIELDS[it]) }) start.get(field) else calendar.getActualMinimum(field)
            val max = if ((0 until i).all { current(it) == end.get(FIELDS[it]) }) end.get(field) else calendar.getActualMaximum(field)
            adapters[i] = RangeAdapter(min, max, if (field == Calendar.MONTH) 1 else 0)
            wheels[i].setAdapter(adapters[i])
            wheels[i].currentItem = values[i].coerceIn(min, max) - min
        }
    }

    /** The values min..max, shown plus shown (months count from 1 on screen). */
    private class RangeAdapter(val min: Int, val max: Int, val shown: Int) : WheelAdapter<Int> {
        override fun getItemsCount() = max - min + 1
        override fun getItem(index: Int) = min + index + shown
        override fun indexOf(o: Int) = o - shown - min
    }

    companion object {
        private val FIELDS = intArrayOf(
            Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND
        )
    }
}
