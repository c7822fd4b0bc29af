/*
 * Validates, converts, parses and does arithmetic on dates and times packed as decimal digits in
 * an IntAttr. Dates may be year-month-day, two-digit year, century-digit year or year plus day of
 * year; times are hours-minutes-seconds with optional tenths or hundredths. Timestamps are
 * 20-digit strings in a StringAttr. Most conversions pivot through an eight-digit yyyymmdd or
 * HHMMSSTH value: the caller's format is converted into that form, worked on, then converted back.
 * The parse methods split text into fields, build the packed value, check it with validateDate or
 * validateTime, and only then convert and store it. Lazily created static SimpleDateFormat and
 * GregorianCalendar instances are shared by all calls, and each formatter is locked while it is
 * used.
 */
package com.ca.gen.abrt.functions;

import com.ca.gen.vwrt.types.IntAttr;
import com.ca.gen.vwrt.types.StringAttr;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public final class TIRDAT2 {
	
	/**
	 * Date format codes passed as dateFormat arguments. DF_YYYYMMDD expects 20240315, DF_YYMMDD
	 * 240315, DF_CYYMMDD 1240315 and DF_YYYYNNN 2024075 (year plus day of year).
	 */
	public static final int DF_YYYYMMDD = 48;
	public static final int DF_YYMMDD = 50;
	public static final int DF_CYYMMDD = 49;
	public static final int DF_YYYYNNN = 51;
	
	/**
	 * Time format codes: HHMMSSTH holds hundredths (13050942), HHMMSST holds tenths (1305094) and
	 * HHMMSS whole seconds (130509).
	 */
	public static final int TF_HHMMSSTH = 64;
	public static final int TF_HHMMSST = 65;
	public static final int TF_HHMMSS = 66;
	
	/**
	 * Created on the first isLeapYear call and shared by every caller.
	 */
	private static GregorianCalendar gregCalendar = null;
	
	/**
	 * Shared formatters created on first use. SimpleDateFormat keeps parsing state, so every use
	 * below runs inside a synchronized block on the formatter itself.
	 */
	private static SimpleDateFormat timestampFormatter = null;
	private static SimpleDateFormat dateFormatter = null;
	private static SimpleDateFormat dateFormatterJulian = null;
	private static SimpleDateFormat timeFormatter = null;

	/**
	 * Checks the date first, then the time. A null part is skipped rather than rejected, so two
	 * nulls return true. message receives the text of the first failure.
	 */
	public static final boolean validate(
		IntAttr date, int dateFormat,
		IntAttr time, int timeFormat,
		StringAttr message) {
		
		if (date != null) {
			if (!validateDate(date, dateFormat, message))
				return false;
		}
		
		if (time != null) {
			if (!validateTime(time, timeFormat, message))
				return false;
		}
		
		return true;
	}
	
	public static final boolean validateDate(
		IntAttr date, int dateFormat, StringAttr message) {
		
		if (date == null) {
			if (message != null)
				message.set("Invalid Date specified (null)");
			
			return false;
		}
		
		// Checks run year, then month, then day, so message names the first bad field and later
		// fields are not examined.
		short year = getDateYearValue(date, dateFormat);
		
		if (year < 0 || year > 9999) {
			if (message != null)
				message.set("Invalid Date specified (year)");
			
			return false;
		}
		
		// For year plus day of year, the last three digits are the day. 2024366 passes because
		// 2024 is a leap year; 2023366 fails because 366 is above 365.
		if (dateFormat == DF_YYYYNNN) {
			short day = 
				(short) (
					date.get() - ((date.get() / 1000) * 1000));
			
			int endday = 365;
			
			if (isLeapYear(year))
				endday = 366;
			
			if (day < 0 || day > endday) {
				if (message != null)
					message.set("Invalid Date specified (day)");
				
				return false;
			}
		}
		else {
			short month = getDateMonthValue(date, dateFormat);
			
			if (month < 1 || month > 12) {
				if (message != null)
					message.set("Invalid Date specified (month)");
				
				return false;
			}
			
			// The month length starts at 31, drops to 30 for April, June, September and November,
			// and becomes 28 or 29 for February via isLeapYear.
			int endDay = 31;
			
			if (month == 2)
					if (isLeapYear(year))
						endDay = 29;
					else
						endDay = 28;
			else {
				if (month == 4 || month == 6 || month == 9 ||
					month == 11)
						endDay = 30;
			}
			
			short day = getDateDayValue(date, dateFormat);
			
			if (day < 1 || day > endDay) {
				if (message != null)
					message.set("Invalid Date specified (day)");
				
				return false;
			}
		}
		
		return true;
	}
	
	public static final boolean validateTime(
		IntAttr time, int timeFormat, StringAttr message) {
		
		if (time == null) {
			if (message != null)
				message.set("Invalid Time specified (null)");
				
			return false;
		}
		
		// Each field is extracted according to timeFormat. Hours 0 through 24 pass, and minutes
		// and seconds must be 0 through 59.
		short hour = getTimeHourValue(time, timeFormat);
		
		if (hour < 0 || hour > 24) {
			if (message != null)
				message.set("Invalid Time specified (hour)");
			
			return false;
		}
		
		short minute = getTimeMinuteValue(time, timeFormat);
		
		if (minute < 0 || minute > 59) {
			if (message != null)
				message.set("Invalid Time specified (minute)");
			
			return false;
		}
		
		short second = getTimeSecondValue(time, timeFormat);
		
		if (second < 0 || second > 59) {
			if (message != null)
				message.set("Invalid Time specified (second)");
			
			return false;
		}
		
		return true;
	}
	
	public static final boolean validateTimestamp(
		StringAttr timestamp, StringAttr message) {
		
		if (timestamp == null) {
			if (message != null)
				message.set("Invalid Timestamp specified (null)");
			
			return false;
		}
		
		// One IntAttr is reused: it is filled with the timestamp's date, then overwritten with its
		// time, and it is freed on each exit.
		IntAttr intAttr = IntAttr.getInstance();
		
		getTimestampDateValue(timestamp, intAttr, DF_YYYYMMDD);
		
		if (!validateDate(intAttr, DF_YYYYMMDD, message)) {
			intAttr.freeInstance();
			
			return false;
		}
		
		getTimestampTimeValue(timestamp, intAttr, TF_HHMMSS);
		
		if (!validateTime(intAttr, TF_HHMMSS, message)) {
			intAttr.freeInstance();
			
			return false;
		}
		
		intAttr.freeInstance();
		
		return true;
	}
	
	public static final void getTimestampDateValue(
		StringAttr timestamp, IntAttr result, int returnFormat) {
		
		if (timestamp == null || result == null)
			return;
		
		// Timestamps are expected as 20 characters: yyyyMMddHHmmss followed by six microsecond
		// digits. Shorter text leaves result untouched.
		if (timestamp.get().length() < 20)
			return;
		
		String yyyymmdd = timestamp.get().substring(0, 8);
		
		result.setString(yyyymmdd);
		
		convertDateFormat(result, DF_YYYYMMDD, returnFormat);
	}
	
	public static final void getTimestampTimeValue(
		StringAttr timestamp, IntAttr result, int returnFormat) {
		
		if (timestamp == null || result == null)
			return;
		
		if (timestamp.get().length() < 20)
			return;
		
		// Characters 8 to 15 are HHMMSS plus the first two microsecond digits, read as HHMMSSTH.
		// For example, 20240315130509420000 gives 13050942.
		String time = timestamp.get().substring(8, 16);
		
		result.setString(time);
		
		convertTimeFormat(result, TF_HHMMSSTH, returnFormat);
	}
	
	public static final void getTimestampMicrosecondValue(
		StringAttr timestamp, IntAttr result) {
		
		if (timestamp == null || result == null)
			return;
		
		if (timestamp.get().length() < 20)
			return;
		
		// Takes everything after the seconds, which is six digits for a 20-character timestamp;
		// …130509420000 gives 420000.
		String microseconds = timestamp.get().substring(14);
		
		result.setString(microseconds);
	}
	
	public static final short getDateYearValue(IntAttr date, int dateFormat) {
		
		if (date == null)
			return getSystemYear();
		
		switch (dateFormat) {
			// A century digit of 0 to 6 adds 1900: 1240315 / 10000 = 124, plus 1900 gives 2024.
			// Higher digits add 900, so 7991231 gives 799 + 900 = 1699.
			case DF_CYYMMDD:
				if (date.get() / 1000000 <= 6)
					return 
						(short)((date.get() / 10000) + 1900);
				else
					return
						(short)((date.get() / 10000) + 900);
				
			// Prefixes the current century: 240315 in the 2000s gives 24 + 20 * 100 = 2024.
			case DF_YYMMDD:
				return
					(short)((date.get() / 10000)
						+ (getSystemCentury() * 100));
				
			case DF_YYYYNNN:
				return (short) (date.get() / 1000);
				
			// Eight-digit yyyymmdd and any unrecognised code: 20240315 / 10000 = 2024.
			default:
				return (short) (date.get() / 10000);
		}
	}
	
	public static final short getDateMonthValue(IntAttr date, int dateFormat) {
		
		if (date == null)
			return getSystemMonth();
		
		// Day-of-year values carry no month, so the separate IntAttr from getInstance(date) is
		// converted to yyyymmdd first. 2024060 becomes 20240229, giving month 2.
		if (dateFormat == DF_YYYYNNN) {
			IntAttr intAttr = IntAttr.getInstance(date);
			
			convertDateFormat(intAttr, dateFormat, DF_YYYYMMDD);

			int temp = 
				intAttr.get() -
				(intAttr.get() / 10000) * 10000;
				
			intAttr.freeInstance();
			
			return (short) (temp / 100);
		}
		else {
			// All other formats end in MMDD: (20240315 mod 10000) / 100 = 3, and 1240315 gives the
			// same.
			return
				(short)
					((
						date.get() -
						(date.get() / 10000) * 10000) / 100);
		}
	}
	
	public static final short getDateDayValue(IntAttr date, int dateFormat) {
		
		if (date == null)
			return getSystemDay();

		// Same detour as for the month: 2024060 becomes 20240229, giving day 29.
		if (dateFormat == DF_YYYYNNN) {
			IntAttr intAttr = IntAttr.getInstance(date);
			
			convertDateFormat(intAttr, dateFormat, DF_YYYYMMDD);

			int temp = 
				intAttr.get() -
				(intAttr.get() / 100) * 100;
				
			intAttr.freeInstance();
			
			return (short) temp;
		}
		else {
			// In every other format the last two digits are the day.
			return
				(short)
				(date.get() -
					(date.get() / 100) * 100);
		}
	}
	
	/**
	 * Builds a Calendar for the date and maps DAY_OF_WEEK to an uppercase English name. It returns
	 * an empty string when date is null or cannot be parsed.
	 */
	public static final String getDateDayOfWeekValue(
		IntAttr date, int dateFormat) {
		
		if (date == null)
			return "";
		
		Calendar calendar = getJavaCalendar(date, dateFormat);
		
		if (calendar == null)
			return "";
		
		switch (calendar.get(Calendar.DAY_OF_WEEK)) {
			case Calendar.MONDAY: 	return "MONDAY";
			case Calendar.TUESDAY:	return "TUESDAY";
			case Calendar.WEDNESDAY:	return "WEDNESDAY";
			case Calendar.THURSDAY: 	return "THURSDAY";
			case Calendar.FRIDAY: 	return "FRIDAY";
			case Calendar.SATURDAY: 	return "SATURDAY";
			case Calendar.SUNDAY: 	return "SUNDAY";
			default:			return "";
		}
	}
	
	/**
	 * Gives 20 for any year from 2000 to 2099; this is used to widen two-digit years.
	 */
	public static final int getSystemCentury() {
		return Calendar.getInstance().get(Calendar.YEAR) / 100;
	}
	
	public static final void getSystemTimestamp(StringAttr result) {
		
		if (result == null)
			return;
		
		if (timestampFormatter == null)
			timestampFormatter = 
				new SimpleDateFormat("yyyyMMddHHmmssSSS");
		
		Calendar cal = Calendar.getInstance();
		
		// The formatter produces 17 digits ending in milliseconds. Three zeros then fill the
		// microsecond positions of the 20-digit timestamp layout.
		synchronized (timestampFormatter) {
			result.set(
				timestampFormatter.format(cal.getTime()) + "000");
		}
	}
	
	public static final void getSystemDate(IntAttr result, int returnFormat) {
		
		if (result == null)
			return;
		
		Calendar cal = Calendar.getInstance();
		
		// Calendar.MONTH is zero-based, hence the +1. The packed yyyymmdd value is then converted
		// to returnFormat.
		result.set(
			cal.get(Calendar.YEAR) * 10000 +
			(cal.get(Calendar.MONTH) + 1) * 100 +
			cal.get(Calendar.DAY_OF_MONTH));
		
		convertDateFormat(result, DF_YYYYMMDD, returnFormat);
	}
	
	public static final void getSystemTime(IntAttr time, int timeFormat) {
		
		if (time == null)
			return;
		
		Calendar cal = Calendar.getInstance();
		
		// Packs HHMMSSTH, dividing milliseconds by 10 to get hundredths. For example, 13:05:09.427
		// gives 13050942.
		time.set(
			cal.get(Calendar.HOUR_OF_DAY) * 1000000 +
			cal.get(Calendar.MINUTE) * 10000 +
			cal.get(Calendar.SECOND) * 100 +
			cal.get(Calendar.MILLISECOND) / 10);
		
		convertTimeFormat(time, TF_HHMMSSTH, timeFormat);
	}
	
	public static final short getSystemYear() {
		
		return
			(short)
				Calendar.getInstance().get(Calendar.YEAR);
	}
	
	public static final short getSystemDay() {
		
		return
			(short) Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}
	
	/**
	 * Calendar month constants are zero-based; this maps them to 1 through 12.
	 */
	public static final short getSystemMonth() {
		
		switch (Calendar.getInstance().get(Calendar.MONTH)) {
			case Calendar.JANUARY:	return 1;
			case Calendar.FEBRUARY: 	return 2;
			case Calendar.MARCH:		return 3;
			case Calendar.APRIL:		return 4;
			case Calendar.MAY:		return 5;
			case Calendar.JUNE:		return 6;
			case Calendar.JULY:		return 7;
			case Calendar.AUGUST:		return 8;
			case Calendar.SEPTEMBER:	return 9;
			case Calendar.OCTOBER:	return 10;
			case Calendar.NOVEMBER:	return 11;
			default:
			case Calendar.DECEMBER:	return 12;
		}
	}
	
	/**
	 * GregorianCalendar.isLeapYear applies the Julian rule to years before its Gregorian cutover.
	 * For early years it can therefore differ from the plain 4/100/400 tests used in incrementDate
	 * and dayvalidate.
	 */
	public static final boolean isLeapYear(int year) {
		if (gregCalendar == null)
			gregCalendar = new GregorianCalendar();
				
		return gregCalendar.isLeapYear(year);
	}
	
	public static final short getTimeHourValue(IntAttr time, int timeFormat) {
		
		if (time == null)
			return getSystemHour();
		
		// Hours are the leading digits once the fraction and the MMSS positions are divided away:
		// 13050942 / 1000000, 1305094 / 100000 and 130509 / 10000 all give 13.
		switch (timeFormat) {
			case TF_HHMMSSTH:
				return (short) (time.get() / 1000000);
			case TF_HHMMSST:
				return (short) (time.get() / 100000);
			default:
			case TF_HHMMSS:
				return (short) (time.get() / 10000);
		}
	}
	
	public static final short getTimeMinuteValue(
		IntAttr time, int timeFormat) {
		
		if (time == null)
			return getSystemMinute();
		
		int minutes = 0;
		
		// Drops the hours, then divides off the seconds: (13050942 - 13000000) / 10000 = 5.
		// Unknown codes are read as HHMMSS.
		switch (timeFormat) {
			case TF_HHMMSSTH:
				minutes = 
					time.get() -
					(time.get() / 1000000) * 1000000;
					
				return (short) (minutes / 10000);
			case TF_HHMMSST:
				minutes = 
					time.get() -
					(time.get() / 100000) * 100000;
					
				return (short) (minutes / 1000);
			default:
			case TF_HHMMSS:
				minutes =
					time.get() -
					(time.get() / 10000) * 10000;
				
				return (short) (minutes / 100);
		}
	}
	
	public static final short getTimeSecondValue(
		IntAttr time, int timeFormat) {
		
		if (time == null)
			return getSystemSecond();
		
		int seconds = 0;
		
		// Drops everything above the seconds, then the fraction: (13050942 mod 10000) / 100 = 9.
		switch (timeFormat) {
			case TF_HHMMSSTH:
				seconds = 
					time.get() -
					(time.get() / 10000) * 10000;
					
				return (short) (seconds / 100);
			case TF_HHMMSST:
				seconds = 
					time.get() -
					(time.get() / 1000) * 1000;
					
				return (short) (seconds / 10);
			default:
			case TF_HHMMSS:
				return
					(short)
					(time.get() -
						(time.get() / 100) * 100);
		}
	}
	
	public static final int getTimeThousandthValue(
		IntAttr time, int timeFormat) {
		
		if (time == null)
			return 0;
		
		// Returns the fractional digits the format holds: the last digit for HHMMSST, the last two
		// for HHMMSSTH, and 0 for HHMMSS or unknown codes.
		switch (timeFormat) {
			case TF_HHMMSS:
			default:
				return 0;
			case TF_HHMMSST:
				return
					time.get() -
					(time.get() / 10) * 10;
			case TF_HHMMSSTH:
				return
					time.get() -
					(time.get() / 100) * 100;
		}
	}
	
	public static final short getSystemHour() {
		
		return
			(short)
				Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
	}
	
	public static final short getSystemMinute() {
		
		return
			(short)
				Calendar.getInstance().get(Calendar.MINUTE);
	}
	
	public static final short getSystemSecond() {
		
		return
			(short)
				Calendar.getInstance().get(Calendar.SECOND);
	}
	
	public static final void convertDateFormat(
		IntAttr date, int incomingDateFormat, int returnDateFormat) {
		
		// Equal formats need no work. This test comes before the null test, so a null date with
		// equal formats also just returns.
		if (incomingDateFormat == returnDateFormat)
			return;
		
		if (date == null)
			return;
		
		// cyymmddDate holds the full eight-digit yyyymmdd value that every input is first turned
		// into.
		int cyymmddDate = 0;
		
		switch (incomingDateFormat) {
			case DF_CYYMMDD:
				// A century digit of 0 to 6 maps into 1900 and later: 1240315 + 19000000 =
				// 20240315. Digits 7 to 9 add 9000000 instead, so 7991231 becomes 16991231.
				if (date.get() / 1000000 <= 6)
					cyymmddDate = date.get() + 19000000;
				else
					cyymmddDate = date.get() + 9000000;
				
				break;
			case DF_YYMMDD:
				// Prefixes the current century: in the 2000s, 20 * 1000000 + 240315 = 20240315.
				cyymmddDate =
					(getSystemCentury() * 1000000) +
					date.get();
			
				break;
			case DF_YYYYNNN:
				// Pads to seven digits for the yyyyDDD pattern. 2024060 parses to 29 February 2024
				// and formats as 20240229. A parse failure returns with date unchanged.
				String paddedDate = Integer.toString(date.get());
				
				while (paddedDate.length() < 7)
					paddedDate = "0" + paddedDate;
			
				if (dateFormatterJulian == null)
					dateFormatterJulian = new SimpleDateFormat("yyyyDDD");
				
				Date d = null;
				
				synchronized (dateFormatterJulian) {
					try {
						d = dateFormatterJulian.parse(paddedDate);
					}
					catch (ParseException pe) { return; }
				}
				
				String js = null;
				
				if (dateFormatter == null)
					dateFormatter = new SimpleDateFormat("yyyyMMdd");
				
				synchronized (dateFormatter) {
					js =
						dateFormatter.format(d);
				}
				
				try {
					cyymmddDate =
						Integer.parseInt(js);
				}
				catch (NumberFormatException nfe) { return; }
			
				break;
			default:
				cyymmddDate = date.get();
				
				break;
		}
		
		int outgoingDate = 0;
		
		switch (returnDateFormat) {
			case DF_CYYMMDD:
				// The new century digit is the year's hundreds digit plus one. 20240315 gives 20 %
				// 10 + 1 = 1, hence 1240315. 19991231 gives 9 + 1 = 10, wrapped to 0, hence
				// 0991231.
				int temp = 
					(cyymmddDate / 1000000) % 10 + 1;
					
				if (temp == 10)
					temp = 0;
			
				outgoingDate =
					cyymmddDate - 
					(cyymmddDate / 1000000) * 1000000 +
					temp * 1000000;
			
				break;
			case DF_YYMMDD:
				// Drops the century: 20240315 becomes 240315.
				outgoingDate =
					cyymmddDate -
					(cyymmddDate / 1000000) * 1000000;
				
				break;
			case DF_YYYYNNN:
				// The reverse of the input case: 20240229 becomes 2024060. A parse failure returns
				// with date unchanged.
				String paddedDate = Integer.toString(cyymmddDate);
				
				while (paddedDate.length() < 8)
					paddedDate = "0" + paddedDate;
			
				if (dateFormatter == null)
					dateFormatter = new SimpleDateFormat("yyyyMMdd");
				
				Date d = null;
				
				synchronized (dateFormatter) {
					try {
						d = dateFormatter.parse(paddedDate);
					}
					catch (ParseException pe) { return; }
				}
				
				String js = null;
				
				if (dateFormatterJulian == null)
					dateFormatterJulian = new SimpleDateFormat("yyyyDDD");
				
				synchronized (dateFormatterJulian) {
					js =
						dateFormatterJulian.format(d);
				}
				
				try {
					outgoingDate =
						Integer.parseInt(js);
				}
				catch (NumberFormatException nfe) { return; }
			
				break;
			default:
				// yyyymmdd and any unrecognised return code keep the eight-digit value.
				outgoingDate = cyymmddDate;
				
				break;
		}
		
		// This is only reached when both conversion steps succeeded, so date is written once or
		// not at all.
		date.set(outgoingDate);
	}
	
	public static final void convertTimeFormat(
		IntAttr time, int incomingTimeFormat, int returnTimeFormat) {
		
		if (incomingTimeFormat == returnTimeFormat)
			return;
		
		if (time == null)
			return;
		
		// Every input is scaled to hundredths, so HHMMSS 130509 becomes 13050900. Unknown codes
		// are taken to be HHMMSSTH already.
		int hhmmssthTime = 0;
		
		switch (incomingTimeFormat) {
			case TF_HHMMSS:
				hhmmssthTime =
					time.get() * 100;
			
				break;
			case TF_HHMMSST:
				hhmmssthTime =
					time.get() * 10;
			
				break;
			default:
				hhmmssthTime = time.get();
				
				break;
		}
		
		int outgoingTime = 0;
		
		// Scaling back down truncates: 13050942 becomes 1305094 in HHMMSST and 130509 in HHMMSS.
		switch (returnTimeFormat) {
			case TF_HHMMSS:
				outgoingTime =
					hhmmssthTime / 100;
				
				break;
			case TF_HHMMSST:
				outgoingTime =
					hhmmssthTime / 10;
				
				break;
			default:
				outgoingTime =
					hhmmssthTime;
				
				break;
		}
		
		time.set(outgoingTime);
	}
	
	public static final void incrementTime(
		IntAttr time, int pictureFormat, int hours, int minutes, int seconds) {
		
		if (time == null)
			return;
		
		// Additions may carry into the Calendar's date, but only the time digits are kept
		// afterwards. So 23:30 plus one hour gives 00:30.
		Calendar calendar = getJavaCalendar(time, pictureFormat);
		
		if (hours != 0)
			calendar.add(Calendar.HOUR_OF_DAY, hours);
		
		if (minutes != 0)
			calendar.add(Calendar.MINUTE, minutes);
		
		if (seconds != 0)
			calendar.add(Calendar.SECOND, seconds);
		
		String timeStr = null;
		
		// timeFormatter is created by getJavaDate, which getJavaCalendar calls above for the three
		// time codes. Its HHmmssSSS output loses the last millisecond digit to become HHMMSSTH.
		synchronized (timeFormatter) {
			timeStr = timeFormatter.format(calendar.getTime());
			
			timeStr = timeStr.substring(0, timeStr.length() - 1);
		}
		
		try {
			time.set(Integer.parseInt(timeStr));
		}
		catch (NumberFormatException nfe) {
			return;
		}
		
		// Converts the HHMMSSTH result back into the caller's format.
		convertTimeFormat(time, TF_HHMMSSTH, pictureFormat);
	}
	
	public static final void incrementDate(
		IntAttr date, int pictureFormat, int year, int month, int day) {
		
		if (date == null)
			return;

		convertDateFormat(
			date, pictureFormat, DF_YYYYMMDD);
				
		// Works on yyyymmdd and applies years, then months, then days, so order matters. 31
		// January 2024 plus one month and one day goes to 29 February, then to 1 March.
		int eyyymmdd = date.get();
			
//	1. process year first by adding 10000 * years to number
//	2. if month is 2(feb) and day is 29 then day = day - 1
//	3. if month over 12(carry) then set month to value of old month - 12
//	4. for months with 30 days of days ending above 30 then day = day+day elapsed
//	5. for months with 31 days of days ending above 31 then day = day+day elapsed
		
		if (year != 0) {
			// Adding years shifts only the yyyy part. dd here holds MMDD, so 229 means 29
			// February, which moves back to the 28th in a non-leap target year: 20240229 plus one
			// year gives 20250228.
			eyyymmdd += (10000 * year);
			
			int dd = eyyymmdd%10000;
			int yyyy2 = eyyymmdd/10000;
			
			if(!(
				(yyyy2%4 == 0) &&
				( ((yyyy2%100) != 0) || ((yyyy2%400) == 0) )
			)) {
				if ( dd == 229 )
					eyyymmdd--;
			}

			int mm = eyyymmdd/100%100;
			
			// A month field above 12 has its excess removed, leaving 12, and monthdur adds the
			// excess back with a carry into the year. So month 14 becomes February of the next
			// year.
			if (mm > 12)  {
				mm = mm - 12;
				eyyymmdd = monthdur(mm, eyyymmdd - ( mm * 100 ));
				
				// recompute mm because we changed it above.
				mm = eyyymmdd/100%100;
			}
			
			// A day past the month's end is normalised by a round trip through the linear day
			// count, which rolls it forward: 20230431 becomes 20230501.
			dd = eyyymmdd%100;
			
			if ( (mm == 2 && dd > 28) ||
					( (mm == 4||mm == 6||mm == 9||mm == 11) && dd > 30 ) ||
					( dd > 31 ) )
					eyyymmdd = DAT2(DAT1(eyyymmdd));
		}
		
		// Months go through monthdur, which clamps the day to the target month's length.
		if (month != 0)
			eyyymmdd = monthdur(month, eyyymmdd);
		
		// Days are added on the linear day count, so any size or sign of change crosses month and
		// year ends correctly.
		if (day != 0)
			eyyymmdd = DAT2(DAT1(eyyymmdd) + day);
	
		try {
			date.set(eyyymmdd);
		}
		catch (NumberFormatException nfe) {
			return;
		}
		
		convertDateFormat(
			date, DF_YYYYMMDD, pictureFormat);
	}
	
	public static final void incrementDate(
		IntAttr date, int pictureFormat, int day) {
		
		incrementDate(date, pictureFormat, 0, 0, day);
	}
	
	/**
	 * Adds durmm months to a yyyymmdd value, carrying whole years out of the month. 20241115 plus
	 * 3 gives month 14, which becomes 20250215. 20240315 minus 3 gives month 0, which becomes
	 * 20231215.
	 */
	static public final int monthdur(int durmm, int date)
	{
		int duryyyy = date/10000;
		int mm = date/100%100;
		int dd = date%100;
		
		mm = mm + durmm;
			
		// Java division truncates toward zero, so for mm below 1 both mm / 12 and mm % 12 are zero
		// or negative. Adding 12 and removing one more year completes the borrow: January minus 13
		// months gives -12, then year -1, month 0, then December two years back.
		if ( mm > 12 || mm < 1 )
		 {
			duryyyy = duryyyy + mm/12;
			mm = mm%12;
			if ( mm < 1 )
			 {
			  mm = mm + 12;
			  duryyyy = duryyyy - 1;
			 }
		}

		// need to check for the following:
		// if the date is 3/31 and durmm is -3, 3 months ago is 12/31 of prior year
		// if the date is 1/31 and durmm is 1, 1 month from today is 2/29 etc.
		dd = dayvalidate(duryyyy, mm, dd);
		
		return(duryyyy*10000 + mm*100 + dd);
	}

	/* -----------------------------------------------------------------------
	 * Return a valid day for a particular month.
	 * Takes into account leap years
	 * ----------------------------------------------------------------------- */
	static public final int dayvalidate(int yyyy, int mm, int dd)
	{
		// Only clamps downward. Days above 30 in April, June, September and November become 30,
		// and days above 28 in February become 29 or 28 by the Gregorian rule. Other months pass
		// dd through unchanged, even above 31.
		int ret = dd;
		if ( dd > 30 && (mm == 4 || mm == 6 || mm == 9 || mm == 11))
			ret = 30;
		if ( mm == 2 && dd > 28 )
			if (( (yyyy%4 == 0 ) && ( (yyyy % 100) != 0 )) || (yyyy % 400 == 0 ))
				ret = 29;
			else
				ret = 28;
		return(ret);
	}

	/**
	 * Turns yyyymmdd into a linear day count using a year that starts in March. This puts the leap
	 * day at the end of the year, and month starts follow (153 * month + 2) / 5. DAT2 inverts the
	 * count.
	 */
	static public final int DAT1(int eyyymmdd)
	{
	
		int yyyy1, mm1;
		int dd1;
		int yyyyDiv100;
		int k;
		int C = 1721425;

		yyyy1 = eyyymmdd/10000;

		mm1 = eyyymmdd/100%100;
		dd1 = eyyymmdd%100;

		// January and February count as months 10 and 11 of the previous year, so 20240228 becomes
		// month 11 of 2023.
		if (mm1 > 2)
		 {
			mm1 = mm1 - 3;
		}
		else
		{
			mm1 = mm1 + 9;
			yyyy1 = yyyy1 - 1;
		}

		yyyyDiv100 = yyyy1/100;
		// Whole centuries add 146097 days each, years within the century add 1461 per four, and
		// months add their March-based offset; integer division drops the fractions. For 20240228
		// the sum is 738944.
		k = ((146097*yyyyDiv100)/4)
			+ ((1461*(yyyy1-(100*yyyyDiv100)))/4)
			+ ((153*mm1+2)/5)
			+ dd1
			+ 1721119 - C;
	
		return(k);
	}

	/**
	 * DAT2(DAT1(d) + n) is the yyyymmdd date n days after d. For example, DAT2(738945) = 20240229.
	 */
	static public final int DAT2(int k)
	{
		int yyyy1ddd, mmf, dd, eyyymmdd;
		int C = 1721425;
		int yyyy1, yyyymodamm2;

		k = k + C - 1721119;

		// Splits the count into centuries, then years within the century, then the March-based day
		// of the year, from which the month and day follow.
		yyyy1 = (((4 * k)-1)/146097);

		eyyymmdd = ((((4 *k) -1) - (146097 * yyyy1))/4);

		yyyy1ddd = ((4 * eyyymmdd) + 3) / 1461;

		yyyymodamm2 = ((( (4* eyyymmdd) + 3) - (1461 * yyyy1ddd)) + 4) / 4;

		mmf = ((5 * yyyymodamm2) - 3) / 153;

		dd = ((((5 * yyyymodamm2) - 3) - (153 * mmf)) + 5) / 5;

		yyyy1 = (100 * yyyy1) + yyyy1ddd;

		// March-based months 0 to 9 are March to December; 10 and 11 are January and February of
		// the following calendar year.
		if (mmf < 10)
			mmf += 3;
		else
		{
			mmf = mmf - 9;
			yyyy1 += 1;
		}

		eyyymmdd = ((yyyy1 * 10000) +
			(mmf * 100) +
			(dd));
		return(eyyymmdd);
	}
	
	public static final void incrementTimestamp(
		StringAttr timestamp, int year, int month, int day,
		int hour, int minute, int second, int microsecond) {
		
		if (timestamp == null)
			return;
		
		// When no change is requested, the timestamp text is left exactly as given, without
		// normalising it.
		if (year == 0 && month == 0 && day == 0 &&
			hour == 0 && minute == 0 && second == 0 &&
			microsecond == 0)
			return;
		
		int carryDays = 0;
		int hh2 = 0;
		
		int mm2 = 0;
		int ss2 = 0;
		
		int yyyydur = 0;
		int mmdur = 0;
		int dddur = 0;
		int hhdur = 0;
		int mmmdur = 0;
		int ssdur = 0;
		int uuuuuudur = 0;
		
		// Requires at least 20 characters laid out as yyyyMMddHHmmss plus six microsecond digits.
		// Shorter text makes substring throw, and non-digits make the Integer constructor throw
		// NumberFormatException.
		String eyyymmdd = timestamp.get();
		
		yyyydur = (new Integer(eyyymmdd.substring(0,4))).intValue();
		mmdur = (new Integer(eyyymmdd.substring(4,6))).intValue();
		dddur = (new Integer(eyyymmdd.substring(6,8))).intValue();
		hhdur = (new Integer(eyyymmdd.substring(8,10))).intValue();
		mmmdur = (new Integer(eyyymmdd.substring(10,12))).intValue();
		ssdur = (new Integer(eyyymmdd.substring(12,14))).intValue();
		uuuuuudur = (new Integer(eyyymmdd.substring(14,20))).intValue();
		
		eyyymmdd =
			((yyyydur * 10000) + (mmdur * 100) + dddur)
			+ "";
		
//	Add the durations from microseconds upwards, carrying any overflow
//	(or borrow, when negative) into the next larger unit; the days
//	carried out of the hours are passed on to incrementDate.
		if (microsecond != 0) {
			int temp = uuuuuudur + microsecond;
			
			ss2 = temp / 1000000;
			uuuuuudur = temp % 1000000;
	
			// Java's % keeps the sign of the dividend, so a negative remainder is brought into
			// range by borrowing one from the next unit. For example, 100 microseconds minus 300
			// gives -200, then second -1 and 999800.
			if (uuuuuudur < 0)  {
				ss2--;
				uuuuuudur += 1000000;
			}
		}
		
		if ( ss2 != 0 || second != 0) {
			int temp = ssdur + (ss2 + second);
	
			mm2 = temp / 60;
			ssdur = temp % 60;
	
			if (ssdur < 0)  {
				mm2--;
				ssdur += 60;
			}
		}
		
		if (mm2 != 0 ||  minute != 0)  {
			int temp = mmmdur + (mm2 + minute);
	
			hh2 = temp / 60;
			mmmdur = temp % 60;
	
			if (mmmdur < 0)  {
				hh2--;
				mmmdur += 60;
			}
		}
	
		if (hh2 != 0 || hour != 0) {
			int temp = hhdur + (hh2 + hour);
	
			carryDays = temp / 24;
			hhdur = temp % 24;
			
			if (hhdur < 0)  {
				carryDays--;
				hhdur += 24;
			}
		}
		
		// Days carried out of the hour sum join the day duration, so incrementDate applies years,
		// months, then days including the carry.
		IntAttr tempIntAttr = 
			IntAttr.getInstance(
				(new Integer(eyyymmdd)).intValue());
		
		incrementDate(tempIntAttr, DF_YYYYMMDD,
			year, month, day + carryDays);

		eyyymmdd = tempIntAttr.get() + "";
		hhdur = hhdur * 10000 + mmmdur * 100 + ssdur;
		
		tempIntAttr.freeInstance();
		
		String hhdur3 = Integer.toString(hhdur);
		String uuuuuudur3 = Integer.toString(uuuuuudur);
		
		// Each part is zero-padded so the result keeps the fixed 8 + 6 + 6 layout.
		while (eyyymmdd.length() < 8)
			eyyymmdd = "0" + eyyymmdd;
		
		while (hhdur3.length() < 6)
			hhdur3 = "0" + hhdur3;
			
		while (uuuuuudur3.length() < 6)
			uuuuuudur3 = "0" + uuuuuudur3;
		
		timestamp.set(eyyymmdd + hhdur3 + uuuuuudur3);
	}
	
	public static final short parseDate(
		String date, IntAttr result, int returnFormat) {
		
		// Returns 0 on success and the numeric codes below otherwise. result is written only on
		// success.
		if (date == null || result == null)
			return 130;
		
		char delim = ' ';
		
		int[] parmDate = new int[3];
		int[] parmDateLen = new int[3];
		
		parmDate[0] = parmDate[1] = parmDate[2] = 0;
		parmDateLen[0] = parmDateLen[1] = parmDateLen[2] = 0;
		
		int work = 0;
		
		// Splits the text into up to three digit fields on '-', '.' or '/', skipping spaces. A
		// second, different delimiter returns 138, a non-digit 137 and a fourth field 138. Digit
		// counts per field tell years apart from days.
		for (int i = 0; i < date.length(); i++) {
			
			char c = date.charAt(i);
			
			switch (c) {
				case ' ':
					continue;
				case '-':
				case '.':
				case '/':
					if (delim != ' ' && delim != c)
						return 138;					
					
					delim = c;
					
					work++;
					
					break;
				default:
					if (Character.isDigit(c) == false)
						return 137;
					
					if (work > 2)
						return 138;
					
					parmDate[work] =
						parmDate[work] * 10 + Character.digit(c, 10);
					
					parmDateLen[work]++;
					
					break;
			}
		}
		
		IntAttr intAttr = IntAttr.getInstance();
		
		int dateInType = DF_YYYYMMDD;
		
		switch (delim) {
			// A dot means day.month.year with a four-digit year: 15.03.2024 becomes 20240315.
			case '.':
				
				if (parmDate[0] == 0 ||
					parmDate[1] == 0 ||
					parmDate[2] == 0) {
					
					intAttr.freeInstance();
					return 137;
				}
				
				if (parmDateLen[2] == 4) {
					
					dateInType = DF_YYYYMMDD;
					
					intAttr.set(
						parmDate[2] * 10000 +
						parmDate[1] * 100 +
						parmDate[0]);
				}
				else {
					
					intAttr.freeInstance();
					return 138;
				}
				
				break;
			// A dash means year-month-day with the four-digit year first: 2024-03-15 becomes
			// 20240315.
			case '-':
				
				if (parmDate[0] == 0 ||
					parmDate[1] == 0 ||
					parmDate[2] == 0) {
					
					intAttr.freeInstance();
					return 137;
				}
				
				if (parmDateLen[0] == 4) {
					
					dateInType = DF_YYYYMMDD;
					
					intAttr.set(
						parmDate[0] * 10000 +
						parmDate[1] * 100 +
						parmDate[2]);
				}
				else {
					
					intAttr.freeInstance();
					return 138;
				}
				
				break;
			// A slash means month/day/year. Only the first two fields must be non-zero here. A
			// two-digit year is taken as yymmdd, so 3/15/24 becomes 240315 and receives the
			// current century on conversion.
			case '/':
				
				if (parmDate[0] == 0 ||
					parmDate[1] == 0) {
					
					intAttr.freeInstance();
					return 137;
				}
				
				if (parmDateLen[2] == 4)
					dateInType = DF_YYYYMMDD;
				else if (parmDateLen[2] == 2)
					dateInType = DF_YYMMDD;
				else {
					
					intAttr.freeInstance();
					return 138;
				}
				
				intAttr.set(
					parmDate[2] * 10000 +
					parmDate[0] * 100 +
					parmDate[1]);
				
				break;
			default:
				
				// With no delimiter the text must be exactly seven digits of year and day of year,
				// such as 2024060.
				if (parmDateLen[0] == 7) {
					
					dateInType = DF_YYYYNNN;
					
					intAttr.set(
						parmDate[0]);
				}
				else {
					
					intAttr.freeInstance();
					return 138;
				}
				
				break;
		}
		
		// Validation runs in the parsed format before conversion; an impossible date such as
		// 31.04.2024 returns 139.
		if (validateDate(intAttr, dateInType, null) == false) {
			
			intAttr.freeInstance();
			return 139;
		}
		
		convertDateFormat(intAttr, dateInType, returnFormat);
		
		result.setIntAttr(intAttr);
		
		intAttr.freeInstance();
		
		return 0;
	}
	
	public static final short parseTime(
		String time, IntAttr result, int returnFormat) {
		
		if (time == null || result == null)
			return 130;
		
		int[] parmTime = new int[3];
		int work = 0;
		
		int meridian = ' ';
		
		// A space, '.' or ':' each start the next field, so consecutive separators leave a field
		// at zero. AM or PM in either case sets the meridian and consumes the following M; any
		// other letter returns 141.
		for (int i = 0; i < time.length(); i++) {
			
			char c = time.charAt(i);
			
			switch (c) {
				case ' ':
				case '.':
				case ':':
					
					work++;
					
					break;
				case 'a':
				case 'A':
					meridian = 'A';
					
					if (time.length() - 1 != i &&
						(time.charAt(i + 1) == 'M' ||
							 time.charAt(i + 1) == 'm'))
						++i;
					else
						return 141;
						
					break;
				case 'p':
				case 'P':
					meridian = 'P';
					
					if (time.length() - 1 != i &&
						(time.charAt(i + 1) == 'M' ||
							 time.charAt(i + 1) == 'm'))
						++i;
					else
						return 141;
						
					break;
				default:
					if (Character.isDigit(c) == false)
						return 141;
					
					parmTime[work] =
						parmTime[work] * 10 + Character.digit(c, 10);
					
					break;
			}
		}
		
		// Converts from the 12-hour clock: 1 PM becomes 13, 12 PM stays 12, 12 AM becomes 0, and 0
		// PM is rejected. For example, 1:30 PM gives fields 1, 30, 0 and the value 133000.
		if (meridian == 'P') {
			if (parmTime[0] == 0)
				return 141;
			else if (parmTime[0] != 12)
				parmTime[0] += 12;
		}
		else if (meridian == 'A' && parmTime[0] == 12)
			parmTime[0] = 0;
		
		IntAttr intAttr = IntAttr.getInstance();
		
		intAttr.set(
			parmTime[0] * 10000 +
			parmTime[1] * 100 +
			parmTime[2]);

		// The time is checked as HHMMSS and only then converted; the tenths and hundredths formats
		// gain trailing zeros.
		if (validateTime(intAttr, TF_HHMMSS, null) == false) {
			
			intAttr.freeInstance();
			return 141;
		}
		
		convertTimeFormat(intAttr, TF_HHMMSS, returnFormat);
		
		result.setIntAttr(intAttr);
		
		intAttr.freeInstance();
		
		return 0;
	}
	
	public static final short parseTimestamp(
		String timestamp, StringAttr result) {
		
		// Every failure writes twenty zeros to result before returning its status code.
		if (timestamp == null || result == null) {
			if (result != null)
				result.set("00000000000000000000");
			
			return 130;
		}
		
		int[] parmTime = new int[7];
		int work = 0;
		
		// Reads up to seven numeric fields, split on any listed separator: year, month, day, hour,
		// minute, second and microseconds.
		for (int i = 0; i < timestamp.length(); i++) {
			
			char c = timestamp.charAt(i);
			
			switch (c) {
				case ' ':
				case '-':
				case '.':
				case '/':
				case ':':
				case '_':
					
					work++;
					
					break;
				default:
					if (Character.isDigit(c) == false) {
						result.set("00000000000000000000");
						
						return 137;
					}
					
					parmTime[work] =
						parmTime[work] * 10 + Character.digit(c, 10);
					
					break;
			}
		}
		
		IntAttr intAttr = IntAttr.getInstance();
		
		intAttr.set(
			parmTime[0] * 10000 +
			parmTime[1] * 100 +
			parmTime[2]);
		
		if (validateDate(intAttr, DF_YYYYMMDD, null) == false) {
			
			intAttr.freeInstance();
			result.set("00000000000000000000");
			
			return 139;
		}
		
		IntAttr intAttr2 = IntAttr.getInstance();
		
		intAttr2.set(
			parmTime[3] * 10000 +
			parmTime[4] * 100 +
			parmTime[5]);
		
		if (validateTime(intAttr2, TF_HHMMSS, null) == false) {
			
			intAttr.freeInstance();
			intAttr2.freeInstance();
			result.set("00000000000000000000");
			
			return 141;
		}
		
		// The fraction field is taken as a whole number of microseconds, and the string is built
		// from the right. 2024-03-15 13:05:09.42 gives 000042, then 130509000042, then
		// 20240315130509000042.
		String timestamp2 =
			new Integer(parmTime[6]).toString();
		
		while (timestamp2.length() < 6)
			timestamp2 = "0" + timestamp2;
		
		timestamp2 =
			new Integer(intAttr2.get()).toString() + timestamp2;
		
		// Padding after each prepend keeps every part at its width when the hour or year has
		// leading zeros.
		while (timestamp2.length() < 12)
			timestamp2 = "0" + timestamp2;
		
		timestamp2 =
			new Integer(intAttr.get()).toString() + timestamp2;
		
		while (timestamp2.length() < 20)
			timestamp2 = "0" + timestamp2;
		
		result.set(timestamp2);
		
		intAttr.freeInstance();
		intAttr2.freeInstance();
		
		return 0;
	}
	
	static final Date getJavaDate(IntAttr date, int format) {
		
		if (date == null)
			return null;
		
		// Conversions act on the IntAttr from getInstance(date) rather than on date itself.
		// Unknown format codes leave result null.
		IntAttr intAttr = IntAttr.getInstance(date);
		
		Date result = null;
		
		switch (format) {
			case DF_YYYYMMDD:
			case DF_CYYMMDD:
			case DF_YYMMDD:
			case DF_YYYYNNN:
				convertDateFormat(intAttr, format, DF_YYYYMMDD);
				
				// Pads to eight digits so that years below 1000 still fit yyyyMMdd. A parse
				// failure leaves result null.
				String temp = Integer.toString(intAttr.get());
				
				while (temp.length() < 8)
					temp = "0" + temp;
					
				if (dateFormatter == null)
					dateFormatter = new SimpleDateFormat("yyyyMMdd");
				
				synchronized (dateFormatter) {
					try {
						result = dateFormatter.parse(temp);
					}
					catch (ParseException pe) { }
				}
				
				break;
			case TF_HHMMSSTH:
			case TF_HHMMSST:
			case TF_HHMMSS:
				convertTimeFormat(intAttr, format, TF_HHMMSSTH);
				
				String temp2 = Integer.toString(intAttr.get());
				
				while (temp2.length() < 8)
					temp2 = "0" + temp2;
					
				// The trailing zero turns hundredths into milliseconds: 13050942 becomes
				// 130509420, which HHmmssSSS reads as 13:05:09.420.
				temp2 = temp2 + "0";
				
				if (timeFormatter == null)
					timeFormatter = new SimpleDateFormat("HHmmssSSS");
				
				synchronized (timeFormatter) {
					try {
						result = timeFormatter.parse(temp2);
					}
					catch (ParseException pe) { }
				}
				
				break;
		}
		
		intAttr.freeInstance();
		
		return result;
	}
	
	static final Date getJavaDate(StringAttr timestamp) {
		
		if (timestamp == null)
			return null;
		
		Date result = null;
		
		String temp = timestamp.get();
		
		// Drops the last three microsecond digits so the remaining 17 fit yyyyMMddHHmmssSSS; 20
		// characters are assumed.
		temp = temp.substring(0, temp.length() - 3);
		
		if (timestampFormatter == null)
			timestampFormatter =
				new SimpleDateFormat("yyyyMMddHHmmssSSS");
		
		synchronized (timestampFormatter) {
			try {
				result = timestampFormatter.parse(temp);
			}
			catch (ParseException pe) { }
		}
		
		return result;
	}
	
	static final Calendar getJavaCalendar(IntAttr date, int format) {
		
		if (date == null)
			return null;
		
		Date temp = getJavaDate(date, format);
		
		if (temp == null)
			return null;
		
		// The Calendar is set to the parsed instant in the default time zone. Null is returned
		// above when parsing failed.
		Calendar calendar = Calendar.getInstance();
		
		calendar.setTime(temp);
		
		return calendar;
	}
	
	static final Calendar getJavaCalendar(StringAttr timestamp) {
		
		if (timestamp == null)
			return null;
		
		Date temp = getJavaDate(timestamp);
		
		if (temp == null)
			return null;
		
		Calendar calendar = Calendar.getInstance();
		
		calendar.setTime(temp);
		
		return calendar;
	}
	
	public static final int 
		getDayDifference(
		IntAttr date1, int dateFormat1, IntAttr date2, int dateFormat2) {
		
		if (date1 == null || date2 == null)
			return 0;
		
		Date date1date = 
			getJavaDate(date1, dateFormat1);
		
		Date date2date =
			getJavaDate(date2, dateFormat2);
		
		// Both dates parse to local midnight, so the millisecond gap is whole days except across a
		// daylight-saving change. Rounding removes that hour, and the absolute value makes the
		// order of the arguments irrelevant.
		return
			(int)
				Math.round(Math.abs(date1date.getTime() - date2date.getTime()) / 86400000.0);
	}
}
