// Stand-in for the range date picker library (com.savvi.rangedatepicker), written from the app's
// calls: a scrolling list of months between min and max, each a title and a grid of day cells.
// In RANGE mode the first tap picks the start, the second the end, a third starts over.
package com.savvi.rangedatepicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class CalendarPickerView extends ListView {
    public enum SelectionMode {
        RANGE
    }

    private static final int SELECTED_COLOR = 0xff2196f3;
    private static final int IN_RANGE_COLOR = 0xffbbdefb;

    /** First day (midnight) that can be picked, and the first day after the range (max is excluded). */
    private Calendar mMinDay;
    private Calendar mEndDay;
    private DateFormat mMonthFormat;
    private final List<Calendar> mMonths = new ArrayList<>();
    private Calendar mStart;
    private Calendar mEnd;
    private final MonthAdapter mAdapter = new MonthAdapter();

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
    }

    /** Dates from minDate up to, not including, the day of maxDate. */
    public FluentInitializer init(Date minDate, Date maxDate, DateFormat monthNameFormat) {
        // Neither date is checked here. A null date throws NullPointerException in dayOf, and a
        // minDate not before maxDate yields an empty month list. The library throws
        // IllegalArgumentException for both cases.
        mMinDay = dayOf(minDate);
        mEndDay = dayOf(maxDate);
        mMonthFormat = monthNameFormat;
        mStart = null;
        mEnd = null;
        mMonths.clear();
        Calendar month = (Calendar) mMinDay.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        while (month.before(mEndDay)) {
            mMonths.add((Calendar) month.clone());
            month.add(Calendar.MONTH, 1);
        }
        setAdapter(mAdapter);
        return new FluentInitializer();
    }

    public class FluentInitializer {
        /**
         * The mode is ignored, and picking always behaves as a range. In the library the mode
         * chooses single, multiple or range picking, and this enum lacks the other two values.
         */
        public FluentInitializer inMode(SelectionMode mode) {
            return this;
        }

        /** The first and the last date become the range. */
        public FluentInitializer withSelectedDates(Collection<Date> dates) {
            // Any number of dates is accepted, and only the first and last are used. The library
            // throws in range mode when given more than two dates. Dates outside min and max are
            // not rejected here either.
            Date first = null;
            Date last = null;
            for (Date date : dates) {
                if (first == null) {
                    first = date;
                }
                last = date;
            }
            if (first != null) {
                select(dayOf(first), dayOf(last));
            }
            return this;
        }

        public FluentInitializer withSelectedDate(Date date) {
            select(dayOf(date), null);
            return this;
        }
    }

    /** Every day from the start to the end of the selection, or the single picked day; empty if none. */
    public List<Date> getSelectedDates() {
        List<Date> dates = new ArrayList<>();
        if (mStart != null) {
            Calendar day = (Calendar) mStart.clone();
            Calendar last = mEnd != null ? mEnd : mStart;
            while (!day.after(last)) {
                dates.add(day.getTime());
                day.add(Calendar.DATE, 1);
            }
        }
        return dates;
    }

    private void select(Calendar start, Calendar end) {
        if (end != null && end.before(start)) {
            Calendar swap = start;
            start = end;
            end = swap;
        }
        mStart = start;
        mEnd = end != null && end.equals(start) ? null : end;
        mAdapter.notifyDataSetChanged();
        for (int i = 0; i < mMonths.size(); i++) {
            Calendar month = mMonths.get(i);
            if (month.get(Calendar.YEAR) == start.get(Calendar.YEAR) && month.get(Calendar.MONTH) == start.get(Calendar.MONTH)) {
                setSelection(i);
            }
        }
    }

    private void onDayTapped(Calendar day) {
        if (mStart == null || mEnd != null) {
            mStart = day;
            mEnd = null;
        } else if (day.before(mStart)) {
            mEnd = mStart;
            mStart = day;
        } else if (day.after(mStart)) {
            mEnd = day;
        }
        mAdapter.notifyDataSetChanged();
    }

    private static Calendar dayOf(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    private class MonthAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mMonths.size();
        }

        @Override
        public Object getItem(int position) {
            return mMonths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            int cellSize = (int) (40 * getResources().getDisplayMetrics().density);
            LinearLayout monthView = new LinearLayout(context);
            monthView.setOrientation(LinearLayout.VERTICAL);
            monthView.setGravity(Gravity.CENTER_HORIZONTAL);
            Calendar month = mMonths.get(position);
            TextView title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(16);
            title.setPadding(0, cellSize / 4, 0, cellSize / 4);
            title.setText(mMonthFormat.format(month.getTime()));
            monthView.addView(title);

            GridLayout grid = new GridLayout(context);
            grid.setColumnCount(7);
            Calendar day = (Calendar) month.clone();
            // Weeks always start on Sunday in this stub, while the library starts them on the
            // locale's first day of the week.
            int blanks = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            for (int i = 0; i < blanks; i++) {
                grid.addView(new View(context), new ViewGroup.LayoutParams(cellSize, cellSize));
            }
            int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int d = 1; d <= days; d++, day.add(Calendar.DATE, 1)) {
                grid.addView(dayCell(context, (Calendar) day.clone()), new ViewGroup.LayoutParams(cellSize, cellSize));
            }
            monthView.addView(grid);
            return monthView;
        }

        private TextView dayCell(Context context, final Calendar day) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            boolean selectable = !day.before(mMinDay) && day.before(mEndDay);
            boolean edge = day.equals(mStart) || day.equals(mEnd);
            boolean inRange = mStart != null && mEnd != null && day.after(mStart) && day.before(mEnd);
            cell.setTextColor(edge ? Color.WHITE : selectable ? Color.BLACK : Color.LTGRAY);
            cell.setBackgroundColor(edge ? SELECTED_COLOR : inRange ? IN_RANGE_COLOR : Color.TRANSPARENT);
            if (selectable) {
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDayTapped(day);
                    }
                });
            }
            return cell;
        }
    }
}
