/*
 * Shows six wheels for year, month, day, hour, minute and second in a popup so the user can pick a
 * moment no later than now, exposed as a Calendar. initView turns the starting date and time into
 * wheel indexes, builds a numeric adapter per wheel and calls updateDays once; after that every
 * wheel change calls updateDays again. updateDays clamps the wheels against the current time,
 * rebuilds the day wheel for the chosen month's length and stores the result in pickedCalendar.
 * The caller supplies the confirm action through setRightListener, while cancel and dismissal
 * restore the dimmed Activity window.
 */
package com.ralbedor.healthserviceresident.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.luan.healthserviceresident.R;

import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelTextView;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class DateAndTimePicker extends PopupWindow {
	
	private Button btn_submit, btn_cancel;
	private Activity mContext;
	/**
	 * Fallback wheel indexes, used only when the starting date has no '-' or the time has no ':';
	 * index 100 of the year wheel is the current year, so 80 means twenty years back, and month
	 * and day are zero-based.
	 */
	private int mCurYear = 80;
	private int mCurMonth = 5;
	private int mCurDay = 14;
	private int mCurHour = 0;
	private int mCurMin = 0;
	private int mCurSecond = 0;
	private WheelView year;
	private WheelView month;
	private WheelView day;
	private WheelView hour;
	private WheelView min;
	private WheelView second;
	private View mMenuView;
	private ViewFlipper viewfipper;
	private DateNumericAdapter yearAdapter;
	private DateNumericAdapter monthAdapter;
	private DateNumericAdapter dayAdapter;
	private DateNumericAdapter hourAdapter;
	private DateNumericAdapter minAdapter;
	private DateNumericAdapter secondAdapter;
	/**
	 * initialDate is what gets parsed into the wheels; cur_date is only assigned by the
	 * three-argument constructor.
	 */
	private String initialDate;
	private String cur_time;
	private String cur_date = "";
	private String[] dateType;
	private Calendar pickedCalendar = null;

	public DateAndTimePicker(Activity context) {
		super(context);
		this.mContext = context;
		initialDate = DateUtil.getNowDateYYYYMMDDString();
		cur_time = DateUtil.getNowDateHHmmssString();
		initView();
	}

	public DateAndTimePicker(Activity context,String date,String time) {
		super(context);
		this.mContext = context;
		// date must be "yyyy-MM-dd" and time "HH:mm:ss". Fewer parts throw
		// ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
		initialDate=date;
		cur_time = time;
		cur_date=date;
		initView();
	}

	
	private void initView(){
		 LayoutInflater mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 mMenuView = mInflater.inflate(R.layout.date_time_picker_layout, null); 
		 viewfipper = new ViewFlipper(mContext);
		 viewfipper.setLayoutParams(new ViewGroup.LayoutParams(
				 ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		 year = (WheelView) mMenuView.findViewById(R.id.year);
		 year.setVisibleItems(3);
		 month=(WheelView)mMenuView.findViewById(R.id.month);
		 month.setVisibleItems(3);
		 day=(WheelView)mMenuView.findViewById(R.id.day);
		 day.setVisibleItems(3);
		 hour=(WheelView)mMenuView.findViewById(R.id.hour);
		 hour.setVisibleItems(3);
		 min=(WheelView)mMenuView.findViewById(R.id.min);
		 min.setVisibleItems(3);
		 second=(WheelView)mMenuView.findViewById(R.id.second);
		 second.setVisibleItems(3);
		 btn_submit=(Button)mMenuView.findViewById(R.id.submit);
		 btn_cancel=(Button)mMenuView.findViewById(R.id.cancel);
		 
		 // The year wheel spans Year-100 to Year+100, so index 100 is this year and a date two
		 // years back maps to 100 - 2 = 98; month 3 and day 5 become indexes 2 and 4.
		 Calendar calendar = Calendar.getInstance();
		 int Year = calendar.get(Calendar.YEAR);
		 if (initialDate != null && initialDate.contains("-")) {
			String[] dateParts = initialDate.split("-");
			mCurYear=100 - (Year - Integer.parseInt(dateParts[0]));
			mCurMonth = Integer.parseInt(dateParts[1])-1;
			mCurDay = Integer.parseInt(dateParts[2])-1;
		}
		 // Hours, minutes and seconds need no offset because their wheels start at 0.
		 if(cur_time!=null&&cur_time.contains(":")){
			 String[] timeParts = cur_time.split(":");
			 mCurHour = Integer.parseInt(timeParts[0]);
			 mCurMin=Integer.parseInt(timeParts[1]);
			 mCurSecond=Integer.parseInt(timeParts[2]);
		 }
		
		// Supplies one suffix per wheel in the order year, month, day, hour, minute, second, so
		// the array needs at least six entries.
		dateType=mContext.getResources().getStringArray(R.array.date);
		 yearAdapter =new DateNumericAdapter(mContext, Year-100, Year+100);
		 yearAdapter.setDataType(dateType[0]);
		 year.setViewAdapter(yearAdapter);
		 year.setCurrentItem(mCurYear);
		 // Each wheel's listener is attached after its own setCurrentItem, so positioning the
		 // wheels here does not run updateDays; the explicit call below does it once with all six
		 // set.
		 year.addChangingListener(listener);
		 monthAdapter =new DateNumericAdapter(mContext, 1, 12);
		 monthAdapter.setDataType(dateType[1]);
		 month.setViewAdapter(monthAdapter);
		 month.setCurrentItem(mCurMonth);
		 month.addChangingListener(listener);
		 dayAdapter = new DateNumericAdapter(mContext, 1, 31);
		 dayAdapter.setDataType(dateType[2]);
		 day.setViewAdapter(dayAdapter);
		 day.setCurrentItem(mCurDay);
		 day.addChangingListener(listener);
		 hourAdapter = new DateNumericAdapter(mContext, 0, 23);
		 hourAdapter.setDataType(dateType[3]);
		 hour.setViewAdapter(hourAdapter);
		 hour.setCurrentItem(mCurHour);
		 hour.addChangingListener(listener);
		 minAdapter = new DateNumericAdapter(mContext, 0, 59);
		 minAdapter.setDataType(dateType[4]);
		 min.setViewAdapter(minAdapter);
		 min.setCurrentItem(mCurMin);
		 min.addChangingListener(listener);
		 secondAdapter = new DateNumericAdapter(mContext, 0, 59);
		 secondAdapter.setDataType(dateType[5]);
		 second.setViewAdapter(secondAdapter);
		 second.setCurrentItem(mCurSecond);
		 second.addChangingListener(listener);
		 
		 // Clamps the starting values to now and fills pickedCalendar, so getPickedCalendar is
		 // non-null once the constructor returns.
		 updateDays(year, month, day,hour,min,second);
		 viewfipper.addView(mMenuView);
		 // 1000 * 60 * 100 ms is 6,000,000 ms, one hundred minutes between flips.
		 viewfipper.setFlipInterval(1000 * 60 * 100);
		 setContentView(viewfipper);
		 setWidth(ViewGroup.LayoutParams.MATCH_PARENT);  
		 setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); 
		 setFocusable(true);   
		 setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));  
		 update();
		 // 设置背影色
		 backgroundAlpha(0.5f);
		 setOnDismissListener(new OnDismissListener() {
			 @Override
			 public void onDismiss() {
				// 设置背影色
				backgroundAlpha(1f);
			}
		 });
		 btn_cancel.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 backgroundAlpha(1f);
				 DateAndTimePicker.this.dismiss();
			 }
		 });
	 }
	
    public void backgroundAlpha(float bgAlpha) {
    	WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
        	mContext.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
        	mContext.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }
    
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		viewfipper.startFlipping();
	}
	// Wheel changed listener
	private OnWheelChangedListener listener = new OnWheelChangedListener() {
		// The old and new indexes are ignored because updateDays reads every wheel's current item
		// itself.
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			updateDays(year, month, day,hour,min,second);
		}
	};
	// Keeps the wheels from going past the current time and stores the picked value
	private void updateDays(WheelView year, WheelView month, WheelView day,WheelView hour, WheelView min,WheelView second) {
		Calendar calendar = Calendar.getInstance();
		// Index 100 is the current year, so anything above it is a future year and is pulled back.
		if (year.getCurrentItem() > 100) {
			year.setCurrentItem(100);
		}
		// Calendar.MONTH is zero-based like the month wheel's index, so the two compare directly.
		int mCurrentMonth = calendar.get(Calendar.MONTH);
		if (year.getCurrentItem() == 100 && month.getCurrentItem() > mCurrentMonth) {
			month.setCurrentItem(mCurrentMonth);
		}
		calendar.set(Calendar.YEAR,
				calendar.get(Calendar.YEAR) + year.getCurrentItem() - 100);
		// Setting the month one past the chosen one and the date to 0 rolls back to the last day
		// of the chosen month: month index 1 sets March, and day 0 of March is the last day of
		// February, giving 28 or 29.
		calendar.set(Calendar.MONTH, month.getCurrentItem() + 1);
		calendar.set(Calendar.DATE, 0);
		int maxDays = calendar.get(Calendar.DAY_OF_MONTH);
		
		// A new adapter is set on each call so the day wheel runs from 1 to the chosen month's
		// maxDays.
		dayAdapter = new DateNumericAdapter(mContext, 1, maxDays);
		dayAdapter.setDataType(dateType[2]);
		day.setViewAdapter(dayAdapter);
		int cur_day = Integer.parseInt(DateUtil.getNowStrDate("dd"));
		// In the current month, a day after today is moved to today, and today or earlier is kept.
		// In any other month the day is only capped, e.g. 31 becomes 30 in April.
		if(year.getCurrentItem() == 100 && month.getCurrentItem() == mCurrentMonth) {
			if (day.getCurrentItem() + 1 <= cur_day) {
				 cur_day = Math.min(maxDays, day.getCurrentItem() + 1);
			}
		} else {
			cur_day = Math.min(maxDays, day.getCurrentItem() + 1);
		}
		day.setCurrentItem(cur_day - 1, true);
		// The get above has already normalized the calendar to the chosen month, so this sets the
		// day within it.
		calendar.set(Calendar.DAY_OF_MONTH, cur_day);
		int cur_hour = Integer.parseInt(DateUtil.getNowStrDate("HH"));
		// Time is clamped only when the selected date is today. Each lower field is clamped only
		// when every higher one equals the current value.
		if (year.getCurrentItem() == 100 && month.getCurrentItem() == mCurrentMonth && day.getCurrentItem()+1==Integer.parseInt(DateUtil.getNowStrDate("dd"))) {
			if (hour.getCurrentItem()>cur_hour) {
				hour.setCurrentItem(cur_hour);
			}
			int cur_min = Integer.parseInt(DateUtil.getNowStrDate("mm"));
			if (hour.getCurrentItem() == cur_hour && min.getCurrentItem() > cur_min) {
				min.setCurrentItem(cur_min);
			}
			int cur_second = Integer.parseInt(DateUtil.getNowStrDate("ss"));
			// With now at 14:30:20 and 14:30 selected, a second of 45 becomes 20; with 14:29
			// selected, the second is left alone.
			if (hour.getCurrentItem() == cur_hour&& min.getCurrentItem() == cur_min && second.getCurrentItem() > cur_second) {
				second.setCurrentItem(cur_second);
			}
		}
		// Milliseconds keep the value from Calendar.getInstance, since only fields down to seconds
		// are set.
		calendar.set(Calendar.HOUR_OF_DAY, hour.getCurrentItem());
		calendar.set(Calendar.MINUTE, min.getCurrentItem());
		calendar.set(Calendar.SECOND, second.getCurrentItem());
		pickedCalendar = calendar;
	}
	public Calendar getPickedCalendar() {
		return pickedCalendar;
	}
	/**
	 * Appends a unit suffix to each number and draws items as WheelTextView in sans-serif at size
	 * 16.
	 */
	private class DateNumericAdapter extends NumericWheelAdapter{
		private String dataType = "";

		public DateNumericAdapter(Context context, int minValue, int maxValue) {
			super(context, minValue, maxValue);
			setTextSize(16);
		}
		@Override
		public CharSequence getItemText(int index) {
			return super.getItemText(index) + dataType;
		}

		public String getDataType() {
			return dataType;
		}
		public void setDataType(String dataType) {
			this.dataType = dataType;
		}
		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			view.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
		}
		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			// Indexes outside 0 to getItemsCount()-1 yield null; a new view gets default and
			// current-item colors, while a reused one keeps them and only has its text and font
			// reset.
			if (index >= 0 && index < getItemsCount()) {
				if (cachedView == null) {
					cachedView = new WheelTextView(context);
					((WheelTextView) cachedView).setDefaultColor(Color.parseColor("#FFCCCCCC"));
					((WheelTextView) cachedView).setCurrentColor(Color.parseColor("#FF000000"));
				}
				WheelTextView wheelText = ((WheelTextView) cachedView);
				CharSequence ch = getItemText(index);
				wheelText.setText(ch == null ? "" : ch);
				configureTextView(wheelText);
				return cachedView;
			}
			return null;
		}
	}

	/**
	 * Hiding the day wheel with GONE does not stop updateDays from reading and clamping it, so
	 * pickedCalendar still carries its day.
	 */
	public void setDayVisibility(boolean visibility) {
		day.setVisibility(visibility ? View.VISIBLE : View.GONE);
	}

	/**
	 * The submit button's action comes from the caller, and pickedCalendar already holds the
	 * clamped selection when it runs.
	 */
	public void setRightListener(View.OnClickListener listener) {
		btn_submit.setOnClickListener(listener);
	}
	
	
}
