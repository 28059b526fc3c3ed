/*
 * Shows a month-view calendar with weeks starting on Sunday, plus a back button that closes the
 * screen. The calendar is set up once in onCreate after the base activity's setup, and a
 * date-selection listener is attached there.
 */
package bririvio.newlife.view.schedule;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.Calendar;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_schedule)
public class ScheduleActivity extends BaseActivity {
	
	@ViewInject(R.id.scheduler_calendar)
	MaterialCalendarView calendarView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initCalendar();
	}
	
	private void initCalendar() {
		// The state().edit() builder applies the first-day and display-mode settings together only
		// when commit() is called.
		calendarView
				.state()
				.edit()
				.setFirstDayOfWeek(Calendar.SUNDAY)
				.setCalendarDisplayMode(CalendarMode.MONTHS)
				.commit();
		
		calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
			@Override
			public void onDateSelected(@NonNull MaterialCalendarView widget,
									   @NonNull CalendarDay date, boolean selected) {
					
			}
		});
	}
	
	/**
	 * xUtils routes clicks from the listed view ids to this method; the switch must have a case
	 * for each id added to the annotation.
	 */
	@Event(value =
			{R.id.scheduler_back})
	private void onClick(View v) {
		switch (v.getId()) {
			case R.id.scheduler_back:
				finish();
				break;
		}
	}
}
