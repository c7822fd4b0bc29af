/*
 * Converts dates between an eight-character YYYYMMDD value held in a StringAttr and text laid out
 * by an edit pattern, building a pattern from the user exit's date order and separator when none
 * is set. editForOutput walks the pattern and fills an output buffer through the inherited
 * setters. editForInput walks pattern and input together through the inherited getters, fills any
 * missing year, month or day from today's date or the current value, and checks the result with
 * TIRDAT2. Both methods work through fields inherited from DateTimeEditor, so one call must finish
 * before another starts on the same instance.
 */
package com.ca.gen.wmrt.editpatterns;

import com.ca.gen.abrt.functions.TIRDAT2;
import com.ca.gen.csu.trace.Trace;
import com.ca.gen.exits.smrt.UserExit;
import com.ca.gen.vwrt.types.IntAttr;
import com.ca.gen.vwrt.types.StringAttr;

class DateEditor extends DateTimeEditor
{
  public DateEditor (int field_len, char type, int dataLength, short decimalPlaces,
              String epattern, PermittedValue[] permitted_value, boolean inputRequired, boolean translateUpper, String initval)
  {
     super (field_len, type, dataLength, decimalPlaces, epattern, permitted_value, inputRequired, translateUpper, initval);
  }

  /**
   * Returns true if any date code appears, in either case; for example "HH:MI:SS" holds none of
   * these codes and returns false.
   */
  protected static boolean dateEpatDetected (String epat)
  {
    if ((epat.indexOf("MM") > -1)
     || (epat.indexOf("mm") > -1)
     || (epat.indexOf("DD") > -1)
     || (epat.indexOf("dd") > -1)
     || (epat.indexOf("JJJ") > -1)
     || (epat.indexOf("jjj") > -1)
     || (epat.indexOf("Y") > -1) ||
        (epat.indexOf("y") > -1) ||
        (epat.indexOf("C") > -1) ||
        (epat.indexOf("c") > -1))
       return true;
    else
       return false;
  }

  /**
   * Any date order other than '0', '1' or '2' gives the separator-free "YYYYMMDD".
   */
  private void createDefaultEpattern (UserExit ux)
  {
     String epat;

     switch (ux.getDateOrder())
     {
       case '0':
         epat = "MM"+ux.getDateSeparator()+"DD"+ux.getDateSeparator()+"YYYY";
         break;
       case '1':
         epat = "DD"+ux.getDateSeparator()+"MM"+ux.getDateSeparator()+"YYYY";
         break;
       case '2':
         epat = "YYYY"+ux.getDateSeparator()+"MM"+ux.getDateSeparator()+"DD";
         break;
       default:
         epat = "YYYYMMDD";
         break;
     }
     // The field length is set first because setEpattern cuts the pattern to the field length;
     // with separator '/' the pattern "MM/DD/YYYY" needs 10.
     setFieldLength (epat.length());
     setEpattern (epat);
  }

  public String editForOutput (StringAttr dataobj, UserExit ux)
  {
     int vpa_idx;

     // The pattern is turned into epd only while epd is null or empty, so later calls reuse it.
     if ((epd == null) ||
         (epd.length == 0))
     {
        if ((getEpattern() == null) ||
            (getEpattern().length() == 0))
           createDefaultEpattern(ux);
        epd = getEpattern().toCharArray();
     }
     // The output is as long as the shorter of the field and the pattern, so the test on the next
     // loop's first branch always holds.
     if (getFieldLength() < epd.length)
        out = new char[getFieldLength()];
     else
        out = new char[epd.length];

     // data is the stored value cut or zero-padded to exactly eight characters.
     data = getVpaValue(dataobj);

     // A missing or all-zero date is shown as blanks rather than formatted.
     if ((data == null) ||
         (String.valueOf(data).equals("00000000")))
     {
       for (vpa_idx = 0; vpa_idx < out.length; vpa_idx++)
       {
         out[vpa_idx] = ' ';
       }
       return trimTrailingSpaces(String.copyValueOf(out));
     }

     //
     // Walk the output positions, filling each one from the edit pattern.
     //
     int outIdx = 0;
     while (outIdx < out.length)
     {
        if (outIdx < epd.length)
        {
          switch (epd[outIdx])
          {
             // setCentury writes one digit: year 2024 gives century 20, and 20 - 19 = 1, so '1'.
             case 'C':
               outIdx = setCentury(outIdx);
               break;
             case 'Y':
               outIdx = setYear(outIdx);
               break;
             case 'M':
               // check for minutes
               if ((outIdx + 1 < epd.length) && (epd[outIdx + 1] == 'I'))
                 outIdx = setMinute(outIdx);
               else
                 outIdx = setMonth(outIdx);
               break;
             case 'D':
               outIdx = setDay(outIdx);
               break;
             // setJulian converts the date to year plus day-of-year and writes the last three
             // digits, for example 20240215 gives "046".
             case 'J':
               outIdx = setJulian(outIdx);
               break;
             // Any non-code character, such as a separator, is copied unchanged.
             default:
               out[outIdx] = epd[outIdx];
               outIdx++;
               break;
          }
        }
     }
     data = null;
     return trimTrailingSpaces(String.copyValueOf(out));
  }

  public int editForInput (String inpstr, StringAttr data_out, UserExit ux)
  {
     boolean nonZeroDigits;
     String dataString;


     // The current value is kept so a two-digit year can borrow its century and a pattern without
     // a day can keep its day.
     dVpa = getVpaValue(data_out);
     if ((epd == null) ||
         (epd.length == 0))
     {
        if ((getEpattern() == null) ||
            (getEpattern().length() == 0))
           createDefaultEpattern(ux);
        epd = getEpattern().toCharArray();
     }

    // Positions that no pattern code fills stay '0'.
    data = new char[8];
     //
     // Preset data array to zeros
     //
    for (int i = 0; i < data.length; i++)
       data[i] = '0';

     // trimLeadingSpaces returns null for blank or empty input, which stores "00000000"; otherwise
     // it appends six blanks, so getters reading past a short input see blanks.
     if ((in = trimLeadingSpaces(inpstr)) == null)
     {
       data_out.setString(String.copyValueOf(data));
       return (EDITINGOK);
     }
     //
     // Initialize flags to determine whether or not to hit dVpa.
     //
     centuryInput = false;
     yearInEdit = false;
     monthInEdit = false;
     dayInEdit = false;
     iEpd = 0;
     iInp = 0;

     // Example: pattern "MM/DD/YYYY" with input "02/15/2024" fills data[4..5], matches '/', fills
     // data[6..7], matches '/', then fills data[0..3], giving "20240215".
     while ((iEpd < epd.length) &&
            (iInp < in.length))
     {
       switch (epd[iEpd])
       {
         case 'Y':
             getYear();
           break;
         case 'C':
             getCentury();
             break;
         case 'M':
           getMonth();
           break;
         case 'D':
           getDay();
           break;
         case 'J':
               getJulian();
             break;
         default:
           // getDefault fails when a separator is not matched and flexible editing does not excuse
           // it.
           if (getDefault() != 0)
           {
             return (IMsgType.WR_EPTRN_ERROR);
           }
         break;
       }
     }
     //
     // Remaining pattern must hold no date codes and remaining input
     // must be blank
     //

     while (iEpd < epd.length)
     {
       // Literal characters left in the pattern are skipped, but a date code left unfilled is an
       // error.
       switch (epd[iEpd])
       {
         case 'C':
         case 'Y':
         case 'M':
         case 'D':
         case 'J':
            return (IMsgType.WR_EPTRN_ERROR);
         default:
            iEpd++;
            break;
       }
     }
     while(iInp < in.length)
     {
        // Any non-blank input left over means the input is longer than the pattern.
        if (in[iInp] != ' ') return (IMsgType.WR_EPTRN_ERROR);
        iInp++;
     }
     //
     // Validate date
     //
     nonZeroDigits = false;
     // Every position must be a digit, so a blank month or day field, which getMonth or getDay
     // sets to ' ', fails here.
     for (int i = 0; i < data.length; i++)
       if (!Character.isDigit(data[i]))
       {
          return(IMsgType.WR_EPTRN_ERROR);
       }
       else
       if (!nonZeroDigits && (data[i] != '0'))
       {
          nonZeroDigits = true;
       }

      // Defaults are applied only when some digit is non-zero or Julian input is pending; all-zero
      // data goes straight to validation.
      if ((nonZeroDigits == true)
       || (julianTemp != null))
      {
        IntAttr today = IntAttr.getInstance();
        TIRDAT2.getSystemDate(today,TIRDAT2.DF_YYYYMMDD);
        char [] tdate = today.toString().toCharArray();
          // A year code with no year digits is an error; a pattern without a year takes today's
          // year.
          if (yearInEdit)
          {
            // Cant allow assumption of year when no year was input at all
            if ((data[0] == '0') && (data[1] == '0') &&
                (data[2] == '0') && (data[3] == '0'))
            {
                return (IMsgType.WR_EPTRN_ERROR);
            }
          }
          else
          {
            data[0] = tdate[0];
            data[1] = tdate[1];
            data[2] = tdate[2];
            data[3] = tdate[3];
          }
          // Example: year 2024 and Julian digits "046" give 2024046, which completeJulianInput
          // expands to month 02 and day 15.
          if (julianTemp != null)
          {
             IntAttr idtin = null;

             idtin = IntAttr.getInstance(String.copyValueOf(data,0,4));

             int result = completeJulianInput(idtin);

             idtin.freeInstance();
             if (result != 0)
                return(result);
             // Marking month and day as entered makes the checks below reject a zero month or day
             // from the expansion.
             monthInEdit = true;
             dayInEdit = true;
          }
          if (monthInEdit)
          {
            // Cant allow assumption of month when no month was input at all
            if ((data[4] == '0') && (data[5] == '0'))
            {
                return(IMsgType.WR_EPTRN_ERROR);
            }
          }
          else
          {
            data[4] = tdate[4];
            data[5] = tdate[5];
          }
          if (dayInEdit)
          {
            // Cant allow assumption of day when no day was input at all
            if ((data[6] == '0') && (data[7] == '0'))
            {
               return (IMsgType.WR_EPTRN_ERROR);
            }
          }
          else
          {
            // Without a day code the current value's day is kept, or 01 when it is 00; pattern
            // "MM/YYYY" with input "03/2024" and current value "00000000" gives "20240301".
            if ((dVpa[6] == '0') && (dVpa[7] == '0'))
            {
              data[6] = '0';
              data[7] = '1';
            }
            else
            {
              data[6] = dVpa[6];
              data[7] = dVpa[7];
            }
          }
      }
      //
      // Validate date
      //
      dataString = new String(data);
      IntAttr idtin = IntAttr.getInstance(dataString);
      // The filled date must still pass a calendar check, so input such as 20240231 is rejected.
      boolean validFlag = TIRDAT2.validateDate(idtin,TIRDAT2.DF_YYYYMMDD,null);
      idtin.freeInstance();

      if (!validFlag)
      {
        return (IMsgType.WR_EPTRN_ERROR);
      }

      // A RuntimeException from storing the value is traced and reported as a pattern error.
      try {
          data_out.setString(dataString);
       }
     catch(RuntimeException ex)
      {
         if (Trace.isTracing (Trace.MASK_RUNTIME))
            Trace.record(Trace.MASK_RUNTIME,"DateEdit.editForInput",
               "Editing of input=>"+inpstr+"< against edit pattern=>"+
                getEpattern()+"< failed numeric validation on extracted data"+
                "=>"+dataString+"<");
        return (IMsgType.WR_EPTRN_ERROR);

      }
     return EDITINGOK;
  }

  /**
   * Example: "2024" gives "00002024", and a ten-character value keeps its last eight.
   */
  private char[] getVpaValue (StringAttr dataobj)
  {
     String strVPA = dataobj.toString();
     int len = strVPA.length();

     if (len == 8)
        return strVPA.toCharArray();
     else if (len > 8)
        return strVPA.substring(len - 8).toCharArray();
     else
     {
        /* Right align key field and prepend with zeroes */
        return (new String("00000000").substring(len) + strVPA).toCharArray();
     }
  }
}
