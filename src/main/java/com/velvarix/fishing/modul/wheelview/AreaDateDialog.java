/*
 * Builds a date-and-time picker dialog from five wheels (year, month, day, hour and minute), each
 * backed by a string array and shown through an ArrayWheelAdapter that appends a unit character.
 * create() inflates the layout and then runs initData, initView, initViewData and initListen in
 * that order. initData fills the arrays, initView looks up the wheels and buttons, initViewData
 * attaches adapters, and initListen adds listeners before setOriTime moves every wheel to the
 * Builder's calendar. Whenever the year or month wheel changes, the day array is rebuilt from
 * getDay. The confirm button hands the selected strings to the OnDateDialogDismiss listener.
 */
package com.velvarix.fishing.modul.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvarix.R;

import java.util.Calendar;

public class AreaDateDialog extends Dialog {

    public AreaDateDialog(Context context) {
        super(context);
    }

    public AreaDateDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Holds every piece of state shared by the setup steps, so a Builder is meant to produce one
     * dialog; a second create() call overwrites the wheel and array references held here.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        /**
         * Each array supplies the labels for one wheel, and a wheel's getCurrentItem() indexes
         * straight into its array, so an array and its wheel must always be replaced together.
         */
        String[] yearArrayString = null;
        String[] dayArrayString = null;
        String[] monthArrayString = null;
        String[] hourArrayString = null;
        String[] minuteArrayString = null;
        /**
         * Calendar whose year, month, day, hour and minute setOriTime copies onto the wheels when
         * the dialog is built.
         */
        Calendar c = null;
        WheelView yearWV = null;
        WheelView monthWV = null;
        WheelView dayWV = null;
        WheelView hourWV = null;
        WheelView minuteWV = null;

        private TextView tv_chooseok = null;
        private TextView tv_choosecancal = null;
        /**
         * Last year and month parsed from the wheels by the year and month listeners; setOriTime
         * sizes the day array from these two fields.
         */
        int month;
        int year;
        OnDateDialogDismiss dialogDismissListener;
        private Boolean deleteFlagBoolean;

        Boolean isDefault = true;
        private boolean isTimeVisible = true;
        private boolean isDateVisible = true;
        private LinearLayout common_app_area_inviesible;
        private LinearLayout common_app_area_inviesible1;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 是否是默认时间
         *
         * @param context
         */
        public Builder(Context context,Boolean isDefault) {
            this.context = context;
            this.isDefault =isDefault;
            c = Calendar.getInstance();
        }

        /**
         * 设置是否显示时间
         */
        public void setTimeGone(boolean flag) {
            this.isTimeVisible = flag;
        }

        /**
         * 设置是否显示年月日
         */
        public void setDateGone(boolean flag) {
            this.isDateVisible = flag;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText,
                DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText,
                DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(Boolean isdelete,
                DialogInterface.OnClickListener listener) {
            this.deleteFlagBoolean = isdelete;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setDialogDismissListener(OnDateDialogDismiss listener) {
            this.dialogDismissListener = listener;
            return this;
        }

        /**
         * The dialog uses the current time as its starting point, since initData() takes a fresh
         * Calendar.getInstance().
         */
        public AreaDateDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 实例化自定义样式dialog
            final AreaDateDialog dialog = new AreaDateDialog(context,
                    R.style.mydialog);
            View layout = inflater.inflate(R.layout.regionchose_date, null); 
            
            // The layout must be set before initView, because every findViewById there searches
            // this dialog's content.
            dialog.setContentView(layout);

            // 初始化时间
            initData();
            // 初始化控件
            initView(dialog);
            initViewData();
            initListen();
            return dialog;
        }

        /**
         * Same sequence as create(), except the wheels start at the given calendar instead of the
         * current time.
         */
        public AreaDateDialog create(Calendar c) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 实例化自定义样式dialog
            final AreaDateDialog dialog = new AreaDateDialog(context,
                    R.style.mydialog);
            View layout = inflater.inflate(R.layout.regionchose_date, null);
            dialog.setContentView(layout);
            // 初始化时间
            initData(c);
            // 初始化控件
            initView(dialog);
            initViewData();
            initListen();
            return dialog;
        }

        /** 各控件的监听 */
        private void initListen() {
            // Years and months differ in length, so a change here rebuilds the day wheel from the
            // new year and month. For example, with day 31 selected (index 30) and month moved to
            // 2 in 1900, getDay returns 28, and the index is pulled back to 27, which is day 28.
            yearWV.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue,
                        int newValue) {
                    year = Integer.parseInt(yearArrayString[yearWV
                            .getCurrentItem()]);
                    month = Integer.parseInt(monthArrayString[monthWV
                            .getCurrentItem()]);

                    dayArrayString = getDayArray(
                            getDay((year),
                                    (month)));
                    ArrayWheelAdapter<String> adapter3 = new ArrayWheelAdapter<String>(
                            dayArrayString);
                    adapter3.setUnit("日");
                    dayWV.setAdapter(adapter3);
                    if (dayWV.getCurrentItem() >= (dayArrayString.length)) {
                        dayWV.setCurrentItem(dayArrayString.length - 1);
                    }
                }
            });
            // Same rebuild as the year listener, since changing the month alone changes the number
            // of days, for example 30 for month 4 against 31 for month 5.
            monthWV.addChangingListener(new OnWheelChangedListener() {

                @Override
                public void onChanged(WheelView wheel, int oldValue,
                        int newValue) {
                    year = Integer.parseInt(yearArrayString[yearWV
                            .getCurrentItem()]);
                    month = Integer.parseInt(monthArrayString[monthWV
                            .getCurrentItem()]);

                    dayArrayString = getDayArray(
                            getDay((year),
                                    (month)));
                    ArrayWheelAdapter<String> adapter3 = new ArrayWheelAdapter<String>(
                            dayArrayString);
                    adapter3.setUnit("日");
                    dayWV.setAdapter(adapter3);
                    if (dayWV.getCurrentItem() >= (dayArrayString.length)) {
                        dayWV.setCurrentItem(dayArrayString.length - 1);
                    }
                }
            });
            dayWV.addChangingListener(new OnWheelChangedListener() {

                @Override
                public void onChanged(WheelView wheel, int oldValue,
                        int newValue) {
                }
            });
            hourWV.addChangingListener(new OnWheelChangedListener() {

                @Override
                public void onChanged(WheelView wheel, int oldValue,
                        int newValue) {

                }
            });
            minuteWV.addChangingListener(new OnWheelChangedListener() {

                @Override
                public void onChanged(WheelView wheel, int oldValue,
                        int newValue) {

                }
            });
            // 设置时间先年月日，时分
            setOriTime();
        }

        /** 初始化所有控件的数据 */
        private void initViewData() {
            // The day wheel gets no adapter here, because its length depends on the year and
            // month; setOriTime builds it once those are known.
            ArrayWheelAdapter<String> adapter1 = new ArrayWheelAdapter<String>(
                    yearArrayString);
            adapter1.setUnit("年");
            yearWV.setAdapter(adapter1);
            ArrayWheelAdapter<String> adapter2 = new ArrayWheelAdapter<String>(
                    monthArrayString);
            adapter2.setUnit("月");
            monthWV.setAdapter(adapter2);
            ArrayWheelAdapter<String> adapter3 = new ArrayWheelAdapter<String>(
                    hourArrayString);
            adapter3.setUnit("时");
            hourWV.setAdapter(adapter3);
            ArrayWheelAdapter<String> adapter4 = new ArrayWheelAdapter<String>(
                    minuteArrayString);
            adapter4.setUnit("分");
            minuteWV.setAdapter(adapter4);
        }

        /** 获取日期选择器布局文件中的控件 */
        private void initView(final AreaDateDialog dialog) {
            // The five wheel IDs map in order to year, month, day, hour and minute; the hour
            // wheel's ID is area_time and the minute wheel's is area_mintes.
            yearWV = (WheelView) dialog.findViewById(R.id.area_year);
            monthWV = (WheelView) dialog.findViewById(R.id.area_month);
            dayWV = (WheelView) dialog.findViewById(R.id.area_day);
            hourWV = (WheelView) dialog.findViewById(R.id.area_time);
            minuteWV = (WheelView) dialog.findViewById(R.id.area_mintes);
            tv_chooseok = (TextView) dialog.findViewById(R.id.tv_chooseok);
            tv_choosecancal = (TextView) dialog
                    .findViewById(R.id.tv_choosecancal);
            common_app_area_inviesible = (LinearLayout) dialog
                    .findViewById(R.id.common_app_area_inviesible);
            common_app_area_inviesible1 = (LinearLayout) dialog
                    .findViewById(R.id.common_app_area_inviesible1);
            // 判断是否显示时间
            if (!isTimeVisible) {
                yearWV.setVisibility(View.GONE);
            }
            // 是否显示年月日
            if (!isDateVisible) {
                yearWV.setVisibility(View.GONE);
                monthWV.setVisibility(View.GONE);
                dayWV.setVisibility(View.GONE);
            }

            // A tap delivers both ACTION_DOWN and ACTION_UP, and only ACTION_UP calls the listener.
            // dialogDismissListener must be set first, and the dialog is not dismissed here; the
            // listener receives it.
            tv_chooseok.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        return true;
                    case MotionEvent.ACTION_UP:

                        // Month and day pass through dateToString, so month "3" arrives as "03",
                        // while hour and minute arrive unpadded, so hour "7" stays "7". The year
                        // is passed exactly as it appears in the array.
                        dialogDismissListener
                                .dialogDismissEvent(
                                        dialog,
                                        yearArrayString[yearWV
                                                .getCurrentItem()],
                                        dateToString(monthArrayString[monthWV
                                                .getCurrentItem()]),
                                        dateToString(dayArrayString[dayWV
                                                .getCurrentItem()]),
                                        hourArrayString[hourWV
                                                .getCurrentItem()],
                                        minuteArrayString[minuteWV.getCurrentItem()]);
                        return true;
                    }
                    return false;
                }
            });
            tv_choosecancal.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View arg0, MotionEvent event) {
                    switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        dialog.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            // The year wheel is left at its default visible count, unlike the other four, which
            // show five rows.
            monthWV.setVisibleItems(5);
            dayWV.setVisibleItems(5);
            hourWV.setVisibleItems(5);
            minuteWV.setVisibleItems(5);
            // 设置是否循环滚动
            yearWV.setCyclic(false);
            monthWV.setCyclic(true);
            dayWV.setCyclic(true);
            hourWV.setCyclic(true);
            minuteWV.setCyclic(true);
        }

        /**
         * Zero-pads a one-character number to two digits, for example "7" to "07". A string of two
         * or more characters, such as "12", is returned unchanged.
         */
        final String dateToString(String date) {
            if (date.length() == 1) {
                return "0" + date;
            } else {
                return date;
            }
        }

        /** 年份，月份，小时和分钟数据的初始化 */
        private void initData() {
            // Years run from 1900 to the current year. A calendar year outside that range
            // matches nothing, so the wheel starts on 1900.
            yearArrayString = getYEARArray(1900,
                    Calendar.getInstance().get(Calendar.YEAR) - 1900 + 1);
            // Months are the labels "1" to "12", so Calendar.MONTH + 1 matches them directly, and
            // index i holds month i + 1.
            monthArrayString = getDayArray(12);
            // Hours are "0" to "23" and minutes "0" to "59", both zero-based, so
            // Calendar.HOUR_OF_DAY and Calendar.MINUTE match by value.
            hourArrayString = getHMArray(24);
            minuteArrayString = getHMArray(60);
            c = Calendar.getInstance();
        }

        /**
         * The caller's calendar is stored without copying, so later changes to it by the caller
         * are read when setOriTime runs.
         */
        private void initData(Calendar c) {
            yearArrayString = getYEARArray(1900,
                    Calendar.getInstance().get(Calendar.YEAR) - 1900 + 1);
            monthArrayString = getDayArray(12);
            hourArrayString = getHMArray(24);
            minuteArrayString = getHMArray(60);
            this.c = c;
        }

        /**
         * Every field is matched as an unpadded string against its array through getNumData. For
         * example, Calendar.MONTH 0 becomes "1", which is found at index 0. A value that is not
         * found puts its wheel on index 0.
         */
        void setOriTime() {
            yearWV.setCurrentItem(getNumData(String.valueOf(c.get(Calendar.YEAR)),
                    yearArrayString));
            monthWV.setCurrentItem(0
                    + getNumData(
                            String.valueOf(c.get(Calendar.MONTH) + 1),
                            monthArrayString));
            hourWV.setCurrentItem(getNumData(
                    String.valueOf(c.get(Calendar.HOUR_OF_DAY)),
                    hourArrayString));
            minuteWV.setCurrentItem(getNumData(
                    String.valueOf(c.get(Calendar.MINUTE)), minuteArrayString));
            // The day array's size comes from the year and month fields, not directly from c; only
            // the year and month listeners assign those fields, from the wheels' current items.
            dayArrayString = getDayArray(getDay((year),
                    (month)));
            ArrayWheelAdapter<String> adapter3 = new ArrayWheelAdapter<String>(
                    dayArrayString);
            adapter3.setUnit("日");
            dayWV.setAdapter(adapter3);
            // If DAY_OF_MONTH is larger than the rebuilt array, for example 31 against a 30-day
            // array, the search finds nothing, and the day wheel starts on index 0, which is day
            // 1.
            dayWV.setCurrentItem(getNumData(
                    String.valueOf(c.get(Calendar.DAY_OF_MONTH)),
                    dayArrayString));

        }

        /**
         * Linear search that returns the index of the first entry equal to item, or 0 when nothing
         * matches. That makes "not found" look the same as a match at index 0. For example, "5" in
         * the month array returns 4.
         */
        int getNumData(String item, String[] items) {
            int index = 0;
            int length = items.length;
            for (int i = 0; i < length; i++) {
                if (item.equals(items[i])) {
                    index = i;
                    break;
                }
            }
            return index;
        }

        /** 根据年月份获得月份的天数 */
        public int getDay(int year, int month) {
            int day = 30;
            // 闰年判断
            boolean flag = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
            switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                day = flag ? 29 : 28;
                break;
            default:
                day = 30;
                break;
            }
            return day;
        }

        /**
         * The second argument is a count, not an end year: getYEARArray(1900, 3) yields "1900",
         * "1901" and "1902". A count of zero gives an empty array, and a negative count throws.
         */
        public String[] getYEARArray(int start, int day) {
            String[] dayArr = new String[day];
            for (int i = 0; i < day; i++) {
                dayArr[i] = String.valueOf(start + i);
            }
            return dayArr;
        }

        /**
         * Zero-based labels: getHMArray(3) yields "0", "1" and "2".
         */
        public String[] getHMArray(int day) {
            String[] dayArr = new String[day];
            for (int i = 0; i < day; i++) {
                dayArr[i] = String.valueOf(i);
            }
            return dayArr;
        }

        /**
         * One-based labels: getDayArray(3) yields "1", "2" and "3". The same method builds both
         * the month array and the day array.
         */
        public String[] getDayArray(int day) {
            String[] dayArr = new String[day];
            for (int i = 0; i < day; i++) {
                dayArr[i] = String.valueOf(i + 1);
            }
            return dayArr;
        }

    }

    /**
     * Receives the dialog itself along with the five selected strings, because the confirm handler
     * does not close the dialog.
     */
    public interface OnDateDialogDismiss {
        public void dialogDismissEvent(AreaDateDialog dialog, String yearString,
                String monthString, String dayString, String hourString,
                String minteString);
    }

}
