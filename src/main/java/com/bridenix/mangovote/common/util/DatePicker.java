/*
 * Runs a year/month/day wheel picker inside a supplied Dialog and reports the chosen date as one
 * label string such as "2024年03月07日". setDate is the entry point. It looks up the wheels, builds
 * year labels and per-year month labels from today's date, turns the initial date text into slash
 * form and maps it to wheel indices. It then fills the year, month and day wheels in that cascade.
 * Scrolling the year wheel rebuilds the months and days, and scrolling the month wheel rebuilds
 * the days. The selected label fields hold the current choice for the submit handler.
 * setHistoricalOnly must be called before setDate, because the year range is built inside setDate.
 */
package com.bridenix.mangovote.common.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.LogUtil;
import com.bridenix.library.util.ToastUtil2;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.networkservice.model.WZPTime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kankan.wheel.loopview.LoopView;

public class DatePicker {

    private Dialog dialog;

    private TextView submitView; // 确定
    private TextView cancelView; // 取消

    private LoopView yearWheel; // 年
    private LoopView monthWheel; // 月
    private LoopView dayWheel; // 日

    private String selectedYear;
    private String selectedMonth;
    private String selectedDay;

    private List<String> yearList;
    private List<String> monthList;
    private List<String> dayList;
    /**
     * Keyed by year label, e.g. "2024年". Each value holds that year's month labels: all twelve,
     * except the current year in historical mode, which stops at the current month.
     */
    private Map<String, List<String>> monthsByYear = new HashMap<>();

    /**
     * Wheel positions. monthIndex survives a year change so restoreMonthIndex can pick the same
     * month label again.
     */
    private int yearIndex = 0;
    private int monthIndex = 0;
    private int dayIndex = 0; // day

    /**
     * Initial date split into year, month and day text. applyInitialDate reads it, and
     * restoreDayIndexFromDate reads it again when the day wheel is first built.
     */
    private String[] splitDate;

    private DateSelectListener listener;

    private Context context;

    // 如果限制只能选当前日期以前的起说时间，则返回的年在取当前的；否则在当前年加21年
    private boolean historicalOnly;
    /**
     * Snapshot of today taken in loadYearsAndMonths. It is used for the year, month and day ranges
     * and for the submit comparison.
     */
    private WZPTime currentTime;
    /**
     * Set through setStartDate. When it is non-null and historicalOnly is false, submit rejects
     * any selection earlier than this date.
     */
    private String endTime = null;

    public DatePicker(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    public void setHistoricalOnly(boolean historicalOnly) {
        this.historicalOnly = historicalOnly;
    }

    public void setStartDate(String endTime) {
        this.endTime = endTime;
    }

    public void setDate(String timeStr, DateSelectListener listener) {
        this.listener = listener;
        // 设置参数
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // findViews also loads the year and month lists and currentTime, so it must run before
        // applyInitialDate and before the today fallback below.
        findViews();
        bindListeners();
        String startTime;
        // With no initial text, today is formatted zero-padded: year 2024, month 3, day 7 gives
        // "2024/03/07".
        if (timeStr == null || timeStr.equals("")) {
            int d = currentTime.getMonth();
            int today = currentTime.getDay();
            String dayStr = today < 10 ? "0" + today : String.valueOf(today);
            if (d < 10) {
                startTime = currentTime.getYear()
                        + "/0" + d + "/"
                        + dayStr;
            } else {
                startTime = currentTime.getYear() + "/" + d
                        + "/" + dayStr;
            }
        } else {
            // Each single-character replacement keeps the length, so cutting one character drops
            // the trailing 日. For example, "2024年03月07日" becomes "2024/03/07".
            startTime = timeStr.replace("年", "/").replace("月", "/").substring(0, timeStr.length() - 1);
        }
        // Indices must be resolved before the wheels are filled, because setupYearWheel reads
        // yearIndex and monthIndex.
        applyInitialDate(startTime);
        setupYearWheel();
    }

    /**
     * find wheelviews,date
     */
    private void findViews() {
        submitView = (TextView) dialog.findViewById(R.id.submit);
        cancelView = (TextView) dialog.findViewById(R.id.cancle);
        yearWheel = (LoopView) dialog.findViewById(R.id.loop_promotelist_start1);
        monthWheel = (LoopView) dialog.findViewById(R.id.loop_promotelist_start2);
        dayWheel = (LoopView) dialog.findViewById(R.id.loop_promotelist_start3);
        loadYearsAndMonths();
    }

    private void bindListeners() {
        yearWheel.setListener(yearChangeListener);
        monthWheel.setListener(monthChangeListener);
        dayWheel.setListener(dayChangeListener);
        submitView.setOnClickListener(clickListener);
        cancelView.setOnClickListener(clickListener);
    }

    private void setupYearWheel() {
        yearWheel.setNotLoop();
        yearWheel.setPercent(false);
        yearWheel.setFirst(false);
        yearWheel.setItems(yearList);
        yearWheel.setInitPosition(yearIndex);
        yearWheel.setTextSize(15);
        selectedYear = yearList.get(yearIndex);
        setupMonthWheel(false);
    }

    /**
     * userChanged is true when the year wheel moved. Then the old month label is looked up in the
     * new year's list. Otherwise monthIndex comes from the initial date.
     */
    private void setupMonthWheel(boolean userChanged) {
        if (userChanged) {
            restoreMonthIndex();
        } else {
            monthList = monthsByYear.get(selectedYear);
        }
        monthWheel.setNotLoop();
        monthWheel.setPercent(false);
        monthWheel.setFirst(false);
        monthWheel.setItems(monthList);
        monthWheel.setInitPosition(monthIndex);
        monthWheel.setTextSize(15);
        selectedMonth = monthList.get(monthIndex);
        setupDayWheel(userChanged);
    }

    /**
     * The previous label must be read before monthList is replaced. If the new year lacks it, for
     * example 12月 moving to the current year in historical mode, the index falls back to 0.
     */
    private void restoreMonthIndex() {
        String previousMonth = monthList.get(monthIndex);
        monthList = monthsByYear.get(selectedYear);
        monthIndex = 0;
        if (monthList != null) {
            for (int i = 0; i < monthList.size(); i++) {
                if (previousMonth != null && monthList.get(i) != null && previousMonth.equals(monthList.get(i))) {
                    monthIndex = i;
                }
            }
        }
    }

    /**
     * day is an exclusive upper bound: 32 for 31-day months, 30 or 29 for February, 31 for 30-day
     * months. February uses the Gregorian leap rule: 2024 gives days 1 to 29, and 1900 (divisible
     * by 100 but not 400) gives 1 to 28.
     */
    private void setupDayWheel(boolean userChanged) {
        dayList = new ArrayList<>();
        int year = Integer.valueOf(selectedYear.replace("年", "").trim());
        int month = Integer.valueOf(selectedMonth.replace("月", "").trim());
        int day = 0;
        if (month == 1 || month == 3 | month == 5 | month == 7 | month == 8
                | month == 10 | month == 12) {
            day = 32;
            int maxDay = resolveMaxDay(userChanged, day);
            int startDay = resolveStartDay(year, month, maxDay);

            for (int i = startDay; i < maxDay; i++) {
                if (i < 10) {
                    dayList.add("0" + i + "日");
                } else {
                    dayList.add(i + "日");
                }
            }
        } else if (month == 2) {
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                day = 30;
                int maxDay = resolveMaxDay(userChanged, day);
                int startDay = resolveStartDay(year, month, maxDay);
                for (int i = startDay; i < maxDay; i++) {
                    if (i < 10) {
                        dayList.add("0" + i + "日");
                    } else {
                        dayList.add(i + "日");
                    }
                }
            } else {
                day = 29;
                int maxDay = resolveMaxDay(userChanged, day);
                int startDay = resolveStartDay(year, month, maxDay);
                for (int i = startDay; i < maxDay; i++) {
                    if (i < 10) {
                        dayList.add("0" + i + "日");
                    } else {
                        dayList.add(i + "日");
                    }
                }
            }
        } else { // 月，4 6 9 11
            day = 31;

            int maxDay = resolveMaxDay(userChanged, day);
            int startDay = resolveStartDay(year, month, maxDay);
            for (int i = startDay; i < maxDay; i++) {
                if (i < 10) {
                    dayList.add("0" + i + "日");
                } else {
                    dayList.add(i + "日");
                }
            }
        }

        dayWheel.setNotLoop();
        dayWheel.setPercent(false);
        dayWheel.setFirst(false);
        dayWheel.setItems(dayList);

        // On the first build the day comes from the initial text. After a scroll, the previously
        // selected day label is kept if it is still present.
        if (!userChanged) {
            restoreDayIndexFromDate();
        } else {
            restoreDayIndex();
        }

        dayWheel.setInitPosition(dayIndex);
        dayWheel.setTextSize(15);
        selectedDay = dayList.get(dayIndex);
    }

    /**
     * In historical mode, when the selected year and month equal today's, the exclusive bound
     * becomes today+1. For example, on the 15th the list ends at 15日.
     */
    private int resolveMaxDay(boolean userChanged, int day) {
        int maxDay = day;
        if (historicalOnly) {
            int d = currentTime.getDay();
            if (historicalOnly && !userChanged) {
                d += 1;
            }
            int selectM = Integer.parseInt(selectedMonth.split("月")[0]);
            int selectY = Integer.parseInt(selectedYear.split("年")[0]);
            if (selectM == currentTime.getMonth() && selectY == currentTime.getYear()) {
                maxDay = currentTime.getDay() + 1;
            }
        }
        return maxDay;
    }

    /**
     * Outside historical mode, the current month starts at today's day, clamped to maxDay-1; for
     * example, on 20 March the list is 20日 to 31日. Historical mode always starts at 1.
     */
    private int resolveStartDay(int year, int month, int maxDay) {
        int startDay = isCurrentMonth(year, month) ? currentTime.getDay() : 1;
        if (startDay > maxDay - 1) {
            startDay = maxDay - 1;
        }
        if (historicalOnly) {
            startDay = 1;
        }
        return startDay;
    }

    private boolean isCurrentMonth(int year, int month) {
        return currentTime != null
                && currentTime.getYear() == year
                && currentTime.getMonth() == month;
    }

    /**
     * Historical mode lists 1900 through the current year. Otherwise it lists 2000 through the
     * current year plus 21.
     */
    private void loadYearsAndMonths() {
        yearList = new ArrayList<>();
        currentTime = DateUtils.now();

        int startYear = 1900;
        int endYear = currentTime.getYear();

        if (!historicalOnly) {
            startYear = 2000;
            endYear = currentTime.getYear() + 21;
        }
        for (int year = startYear; year <= endYear; year++) {
            yearList.add(year + "年");
            List<String> monthList = new ArrayList<>();
            if (historicalOnly && year == currentTime.getYear()) {
                monthList = buildMonthLabels(1, currentTime.getMonth() + 1);
            } else {
                monthList = buildMonthLabels(1, 13);
            }
            monthsByYear.put(year + "年", monthList);
        }
    }

    /**
     * The end is exclusive and labels are zero-padded. For example, (1, 4) gives 01月, 02月, 03月.
     */
    private List<String> buildMonthLabels(int startInclusive, int endExclusive) {
        List<String> labels = new ArrayList<>();
        for (int month = startInclusive; month < endExclusive; month++) {
            if (month < 10) {
                labels.add("0" + month + "月");
            } else {
                labels.add(month + "月");
            }
        }
        return labels;
    }

    /**
     * Both indices reset to 0 first. Text with neither "/" nor "-", or a year or month missing
     * from the lists, leaves index 0. The month needs two digits, e.g. "03", to match a label.
     */
    private void applyInitialDate(String startTime) {
        yearIndex = 0;
        monthIndex = 0;
        if (startTime == null || startTime.equals("")) {
            return;
        }
        if (startTime.contains("/")) {
            splitDate = startTime.split("/");
        } else if (startTime.contains("-")) {
            splitDate = startTime.split("-");
        } else {
            return;
        }
        if (yearList != null) {
            for (int i = 0; i < yearList.size(); i++) {
                if ((splitDate[0] + "年").equals(yearList.get(i))) {
                    yearIndex = i;
                }
            }
        }

        if (yearList == null || yearList.get(yearIndex) == null || monthsByYear.get(yearList.get(yearIndex)) == null) {
            return;
        }
        List<String> monthList = monthsByYear.get(yearList.get(yearIndex));
        for (int i = 0; i < monthList.size(); i++) {
            if ((splitDate[1] + "月").equals(monthList.get(i))) {
                monthIndex = i;
            }
        }

    }

    /**
     * Returns 0 for null. Non-numeric text throws NumberFormatException.
     */
    private int parseIntSafe(String value) {
        return value != null ? Integer.parseInt(value) : 0;
    }

    /**
     * Matches the third part of the initial date plus 日. A day cut off by the range limits leaves
     * index 0.
     */
    private void restoreDayIndexFromDate() {
        dayIndex = 0;
        if (splitDate != null && splitDate[2] != null && dayList != null) {
            for (int i = 0; i < dayList.size(); i++) {
                if ((splitDate[2] + "日").equals(dayList.get(i))) {
                    dayIndex = i;
                }
            }
        }
    }

    /**
     * Keeps the day label chosen before the rebuild. For example, 31日 is absent after switching to
     * April, so the first entry is selected.
     */
    private void restoreDayIndex() {
        dayIndex = 0;
        if (dayList != null) {
            for (int i = 0; i < dayList.size(); i++) {
                if (selectedDay != null && dayList.get(i) != null && dayList.get(i).equals(selectedDay)) {
                    dayIndex = i;
                }
            }
        }
    }

    // Click listeners
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Submit builds the label string and checks it, but leaves the dialog open; only
            // cancel dismisses it.
            switch (v.getId()) {
                case R.id.submit:
                    //点击确定回调
                    StringBuffer sb = new StringBuffer().append(selectedYear)
                            .append(selectedMonth)
                            .append(selectedDay);
                    LogUtil.log("你好", "选择的时间是" + sb.toString());
                    long selectTime = CommonUtil.toMillis(sb.toString());
                    if (!historicalOnly) {
                        if (endTime == null) {
                            //如果是比较时间，必须与当前时间比较
                            if (selectTime - currentTime.getMill() < 0) {
                                ToastUtil2.show(context, "开始时间必须大于当前时间");
                            } else {
                                if (listener != null) {
                                    listener.onDateSelected(sb.toString());
                                }
                            }
                        } else {
                            //如果是比较时间，必须与开始时间比较
                            if (selectTime - CommonUtil.toMillis(endTime) < 0) {
                                ToastUtil2.show(context, "结束时间必须大于开始时间");
                            } else {
                                if (listener != null) {
                                    listener.onDateSelected(sb.toString());
                                }
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onDateSelected(sb.toString());
                        }
                    }
                    break;
                case R.id.cancle:
                    dialog.dismiss();
                    break;
            }
        }
    };


    /**
     * Updates the year and cascades through the month and day rebuilds.
     */
    private kankan.wheel.loopview.d yearChangeListener = new kankan.wheel.loopview.d() {
        @Override
        public void a(int index, View view) {
            yearIndex = index;
            selectedYear = yearList.get(index);
            setupMonthWheel(true);
        }
    };

    /**
     * Rebuilds only the days. The year and its month list stay unchanged.
     */
    private kankan.wheel.loopview.d monthChangeListener = new kankan.wheel.loopview.d() {
        @Override
        public void a(int index, View view) {
            monthIndex = index;
            selectedMonth = monthList.get(index);
            setupDayWheel(true);
        }
    };

    /**
     * Stores only the label. restoreDayIndex later relies on selectedDay, not on dayIndex.
     */
    private kankan.wheel.loopview.d dayChangeListener = new kankan.wheel.loopview.d() {
        @Override
        public void a(int index, View view) {
            selectedDay = dayList.get(index);
        }
    };

    /**
     * Receives the concatenated year, month and day labels.
     */
    public interface DateSelectListener {
        void onDateSelected(String time);
    }
}
