/*
 * Shows a dialog with a range date picker and hands the chosen range to a caller's listener.
 * `showCalendarDialog` fills in a default minimum and maximum date and clamps any preselected
 * range into those bounds with `adjustSelectedDates`. The OK button then refuses ranges longer
 * than 93 days before calling the listener. `stringsToSelectedDates` turns two date strings into
 * the two-element collection that `showCalendarDialog` accepts as its preselection.
 */
package com.garlatro.worknamecard.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Optional;
import com.garlatro.utils.DateUtils;
import com.garlatro.utils.Toast;
import com.garlatro.worknamecard.R;
import com.savvi.rangedatepicker.CalendarPickerView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarDialogHelper {
    /**
     * `ok` receives the dialog and is responsible for dismissing it, because the OK handler does
     * not dismiss when a listener is present. `onShow` is called each time the dialog is shown.
     */
    public interface OnOkListener {
        void ok(DialogInterface dialog, List<Date> date);
        void onShow();
    }

    /**
     * 显示日历
     * @param minDate 最小日期 Optional , 默认 2016.01.01
     * @param maxDate 最大日期 Optional , 默认 今天 +1
     * @param okListener 日期改变监听 Optional , 默认使用 dismiss
     */
    public static void showCalendarDialog(Activity context, @Nullable Date minDate, @Nullable Date maxDate, @Nullable OnOkListener okListener, @Nullable Collection<Date> selectedDates) {
        //初始化控件
        final ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_calendar,
                (ViewGroup) context.getWindow().getDecorView(), false);
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        //显示日历
        final OnOkListener listener = okListener;
        final Activity activity = context;
        final CalendarPickerView calendarPicker = view.findViewById(R.id.calendar_view);
        //日期选择范围
        minDate = Optional.fromNullable(minDate).or(new Date(1451577600000l)); //2016.01.01
        // The supplier runs only when `maxDate` is null, and then gives the current time plus one
        // day.
        maxDate = Optional.fromNullable(maxDate).or(() -> {
            Calendar instance = Calendar.getInstance();
            instance.add(Calendar.DATE, 1);
            return instance.getTime();
        });
        //初始化
        CalendarPickerView.FluentInitializer initializer = calendarPicker.init(minDate, maxDate, new SimpleDateFormat("yyyy-MMMM", Locale.getDefault()));
        initializer.inMode(CalendarPickerView.SelectionMode.RANGE);
        // A given preselection is clamped to the bounds first; without one, only today is
        // preselected.
        if (null != selectedDates) {
            initializer.withSelectedDates(adjustSelectedDates(selectedDates, minDate, maxDate));
        } else {
            initializer.withSelectedDate(new Date());
        }
        //确定按钮
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, OK just closes the dialog, and the selection is not used.
                if (null == listener) {
                    dialog.dismiss();
                } else {
                    List<Date> dates = calendarPicker.getSelectedDates();
                    Date first = dates.get(0);
                    Date last = dates.get(dates.size() - 1);
                    // 93 days is 8,035,200,000 ms. The trailing `1000L` makes the final
                    // multiplication `long`; the `int` product before it, 8,035,200, fits. Longer
                    // ranges keep the dialog open and show a toast.
                    if(last.getTime() - first.getTime() > 93* 24 * 3600 * 1000L){//时间差单位毫秒
                        Toast.makeText(activity, "选择的日期不能超过3个月", Toast.LENGTH_SHORT).show();
                    }else{
                        listener.ok(dialog, dates);
                    }
                }
            }
        });
        //返回按钮
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                dialog.dismiss();
            }
        });
        //基础设置 显示
        dialog.setCanceledOnTouchOutside(false);
        // The back key cancels the dialog, but a touch outside it does not.
        dialog.setCancelable(true);

        //show
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (null != listener) listener.onShow();
            }
        });
        dialog.show();
    }

    private static Collection<Date> adjustSelectedDates(@NonNull Collection<Date> selectedDates, @NonNull Date minDate, @NonNull Date maxDate) {
        // Expects at least two dates, with index 0 taken as the start and index 1 as the end. With
        // exactly two, the given array is filled; with fewer, index 1 is null.
        Date[] tempDates = selectedDates.toArray(new Date[2]);

        if (tempDates[0].before(minDate)) {
            tempDates[0] = minDate;
        }
        // An end after `maxDate` is moved to the day before it. With the default `maxDate` of
        // tomorrow, that is today at the current time of day.
        if (tempDates[1].after(maxDate)) {
            Calendar instance = Calendar.getInstance();
            instance.setTime(maxDate);
            instance.add(Calendar.DATE, -1);
            tempDates[1] = instance.getTime();
        }

        return Arrays.asList(tempDates);
    }

    public static Collection<Date> stringsToSelectedDates(@NonNull String selectedDates, @Nullable String startString,@Nullable String endString) {
        Date start = DateUtils.stringToDate(selectedDates, startString);
        Date end = DateUtils.stringToDate(selectedDates, endString);
        // If either string does not parse, the result is null, which makes `showCalendarDialog`
        // fall back to preselecting today.
        if (null == start || null == end) return null;
        else return Arrays.asList(start, end);
    }
}
