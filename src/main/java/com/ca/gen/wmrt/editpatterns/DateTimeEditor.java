package com.ca.gen.wmrt.editpatterns;

import com.ca.gen.abrt.functions.TIRDAT2;
import com.ca.gen.exits.smrt.UserExit;
import com.ca.gen.vwrt.types.IntAttr;

/**
 * The fields below are overwritten by every editForInput and editForOutput call, so one instance
 * carries the state of only one edit at a time.
 */
abstract class DateTimeEditor extends Domain
{
  protected final static boolean debugEditing = false;

  protected char [] in = null;
  protected char [] out = null;
  protected char [] epd = null;
  protected char [] data = null;
  protected char [] dVpa = null;
  protected String julianTemp = null;

  protected int iEpd = 0;
  protected int iInp = 0;

  protected boolean yearInEdit = false;
  protected boolean monthInEdit = false;
  protected boolean dayInEdit = false;
  protected boolean centuryInput = false;

  protected DateTimeEditor (int field_len, char type, int dataLength, short decimalPlaces,
              String epattern, PermittedValue[] permitted_value, boolean inputRequired, boolean translateUpper, String initval)
  {
     super (field_len, type, dataLength, decimalPlaces, epattern, permitted_value, inputRequired, translateUpper, initval);

     if (epattern != null)
       setEpattern(epattern);
  }

  /**
   * Upper-cases the pattern, cuts it to the field length, then drops a trailing date or time code
   * too short to be complete. For example, "MM/DD/YYYY" with field length 9 becomes "MM/DD/YYY"
   * and then "MM/DD/YY", and "YYJJ" becomes "YY".
   */
  protected void setEpattern(String epattern)
  {
     char epd[];
     int  suffix;
     char code;

     // Drop a trailing incomplete date/time code from the pattern
     epattern = epattern.toUpperCase();
     if (epattern.length() > getFieldLength())
       epd = epattern.substring(0,getFieldLength()).toCharArray();
      else
       epd = epattern.toCharArray();

     if (epd.length > 0)
     {
       suffix = 0;
       code = epd[epd.length - 1];

       switch (code)
       {
         case 'Y':  //Specifies YY or YYYY
           if (epd.length >= 4)
           {
             if ((epd[epd.length - 2] == 'Y') &&
                 (epd[epd.length - 3] == 'Y') &&
                 (epd[epd.length - 4] != 'Y'))
             {
               suffix = 1;
             }
           }
           break;
         case 'M':  //Specifies MM or IM or MI
           if ( epd[epd.length - 2] != 'M' )
             suffix = 1;
           break;
         case 'I':
           if ( epd[epd.length - 2] != 'M' )
             suffix = 1;
           break;
         case 'D':  // Specifies DD
           if ( epd[epd.length - 2] != 'D' )
             suffix = 1;
           break;
         case 'H':  // Specifies HH
           if ( epd[epd.length - 2] != 'H' )
             suffix = 1;
           break;
         case 'S':  // Specifies SS
           if ( epd[epd.length - 2] != 'S' )
             suffix = 1;
           break;
         case 'J':  // Specifies JJJ
           if (  (epd[epd.length - 2] != 'J')
              || (epd[epd.length - 3] != 'J') )
             suffix = 2;
           break;
         default:
           break;
       }
       epattern = String.valueOf(epd,0,epd.length-suffix);
     }
     super.setEpattern(epattern);
  }

  /**
   * Returns null when the input is empty or all blanks. Otherwise it strips leading blanks and
   * appends six blanks so a code can read its full width past the last typed character. A blank
   * that lands in data later fails the digit check.
   */
  protected char [] trimLeadingSpaces(String inp)
  {
     char [] chars = inp.toCharArray();
     int idx = 0;
     int lastIdx = 0;
     String in = "";

     for (idx = 0; idx < chars.length; idx++)
     {
          if (chars[idx] != ' ') break;
          lastIdx = idx + 1;
     }
     if (idx < chars.length)
     {
        in = (String.valueOf(chars,lastIdx,chars.length - lastIdx) +
              "      ");
     }
     else
        return null;

     return in.toCharArray();
  }


  /**
   * Writes the year from data[0..3]: YYYY gives all four digits, YY the last two, and a single Y
   * the last one. Returns the index after the code.
   */
  protected int setYear(int iEpd)
 {
     if ((iEpd + 1 < epd.length)
      && (epd[iEpd + 1] == 'Y'))
     //Specifies YY or YYYY
     {
        if ((iEpd + 3 < epd.length)
         && (epd[iEpd + 2] == 'Y')
         && (epd[iEpd + 3] == 'Y'))
        { //Specifies YYYY
          //output YYYY
          out[iEpd++] = data[0];
          out[iEpd++] = data[1];
          out[iEpd++] = data[2];
          out[iEpd++] = data[3];
        }
        else
        { //Specifies YY
          //output YY
          out[iEpd++] = data[2];
          out[iEpd++] = data[3];
        }
     }
     else
     {
        //output Y
        out[iEpd++] = data[3];
     }
     return iEpd;
  }

  protected int setMonth(int iEpd)
  {
     // Case when MM is specified
     out[iEpd++] = data[4];
     if (iEpd < epd.length)
       if (epd[iEpd] == 'M')
       {
         // Output second M if it exists
         out[iEpd++] = data[5];
       }
     return iEpd;
  }

  protected int setDay(int iEpd)
  {
     // Case when DD is specified
     out[iEpd++] = data[6];
     if (iEpd < epd.length)
       if (epd[iEpd] == 'D')
       {
         // Output second D if it exists
         out[iEpd++] = data[7];
       }
     return iEpd;
  }

  /**
   * Index in data where the hour digits start; minutes, seconds and fraction digits follow at +2,
   * +4 and +6.
   */
  protected int timeOffset()
  {
     return 0;
  }

  protected int setHour(int iEpd)
  {
     out[iEpd++] = data[timeOffset()];
     if (iEpd < epd.length)
       if (epd[iEpd] == 'H')
       {
         // Output second H if it exists
         out[iEpd++] = data[timeOffset() + 1];
       }
     return iEpd;
  }

  protected int setMinute(int iEpd)
  {
     out[iEpd++] = data[timeOffset() + 2];
     if (iEpd < epd.length)
       if ( (epd[iEpd] == 'M') ||
            (epd[iEpd] == 'I'))
       {
         // Output second M if it exists
         out[iEpd++] = data[timeOffset() + 3];
       }
     return iEpd;
  }

  protected int setSecond(int iEpd)
  {
     out[iEpd++] = data[timeOffset() + 4];
     if (iEpd < epd.length)
       if (epd[iEpd] == 'S')
       {
         // Output second S if it exists
         out[iEpd++] = data[timeOffset() + 5];
       }
     return iEpd;
  }

  protected int setNanoSec(int iEpd)
  {
     int datai = timeOffset() + 6;
     while ((iEpd < out.length) &&
            (iEpd < epd.length) &&
            (epd[iEpd] == 'N') &&
            (datai < 20))
     {
        out[iEpd++] = data[datai++];
     }
     return iEpd;
  }

  /**
   * Shows the day of the year from the YYYYNNN form, e.g. 1234045 gives "045". Values under seven
   * digits are zero-padded first. When conversion leaves the value unchanged or yields more than
   * seven digits, zeros are shown.
   */
  protected int setJulian(int iEpd)
  {
     // Case when JJJ is specified
     IntAttr tdate;
     char [] jcharArr = null;
     int olddate;

     tdate = IntAttr.getInstance(String.copyValueOf(data,0,8));

     olddate = tdate.get();
     TIRDAT2.convertDateFormat(tdate, TIRDAT2.DF_YYYYMMDD, TIRDAT2.DF_YYYYNNN);

     if ((tdate.get() == olddate) ||
          (tdate.get() > 9999999)
       )
     {
        out[iEpd++] = '0';
        if(epd[iEpd] == 'J')
          out[iEpd++] = '0';
        if(epd[iEpd] == 'J')
         out[iEpd++] = '0';
     }
     else
     {
        if(tdate.get() > 999999)
         jcharArr = tdate.toString().toCharArray();
        else
        {
        String tValue = new String("0000000");
        tValue =  tValue.substring(tdate.toString().length());

        jcharArr = (tValue + tdate.toString()).toCharArray();
        }

        out[iEpd++] = jcharArr[4]; // Century not output
        if(epd[iEpd] == 'J') out[iEpd++] = jcharArr[5];
        if(epd[iEpd] == 'J') out[iEpd++] = jcharArr[6];
     }
     tdate.freeInstance();

     return iEpd;
  }


  /**
   * Shows a one-digit century: 19 gives 0, 20 gives 1, and centuries below 19 map downward from 9,
   * e.g. 18 gives 9. A zero century stays 0.
   */
  protected int setCentury(int iEpd)
  {
     int century = 0;

     century = Integer.parseInt(String.copyValueOf(data,0,2));

     if (century != 0)
       if (century < 19)
         century -= 9;
       else
         century -= 19;
     out[iEpd++] = Integer.toString(century).charAt(0);

     return iEpd;
  }

  /**
   * A blank at the year position leaves the year zero, which editForInput rejects. The pattern
   * still advances by the code's width.
   */
  protected void getYear()
  {
     yearInEdit = true;

     if (in[iInp] != ' ')
     {
        if ((iEpd + 1 < epd.length)
         && (epd[iEpd + 1] == 'Y'))
    //Specifies YY or YYYY
        {
           if ((iEpd + 3 < epd.length)
            && (epd[iEpd + 2] == 'Y')
            && (epd[iEpd + 3] == 'Y'))
           { //Specifies YYYY
             //Case when YYYY is specified
             data[0] = in[iInp++];
             data[1] = in[iInp++];
             data[2] = in[iInp++];
             data[3] = in[iInp++];
           }
           else
           {
             //Case when YY is specified
             // copy last two chars of input to data fields
             data[2] = in[iInp++];
             data[3] = in[iInp++];
             // Check for century when YY is specified
             if (!centuryInput)
        {
                // Reuse the century of the current value when its year
                // matches, otherwise ask the user exit for a default year
                if ((Integer.parseInt(String.copyValueOf(dVpa,0,4)) > 0) &&
                    (dVpa[2] == data[2]) &&
                    (dVpa[3] == data[3]))
                {
                   data[0] = dVpa[0];
                   data[1] = dVpa[1];
                }
                else
                {
                   char yrDefault [] =  Integer.toString(
                     UserExit.getDefaultYear(
                       Integer.parseInt(String.copyValueOf(data,2,2))
                       ,TIRDAT2.getSystemYear())).toCharArray();

                   if (yrDefault.length >= 2)
                   {
                     data[0] = yrDefault[0];
                     data[1] = yrDefault[1];
                   }
                }
            }
         }
        }
        else
        {
           // Case when Y is specified, copy last char of input to data field
           data[3] = in[iInp++];

        }
     }
     // increment epd by appropriate length (Y or YY or YYYY)
     if ((iEpd + 1 < epd.length)
      && (epd[iEpd + 1] == 'Y'))
     {
        if ((iEpd + 3 < epd.length)
         && (epd[iEpd + 2] == 'Y')
         && (epd[iEpd + 3] == 'Y'))
        { //Case when YYYY is specified
           iEpd += 4;
        }
        else
        { //Case when YY is specified
           iEpd += 2;
        }
     }
     else
     {
        iEpd++;
     }
     // Reset century input flag
     centuryInput = false;
  }

  /**
   * A blank month position stores a blank in data[4] without consuming input, so the entry later
   * fails the digit check.
   */
  protected void getMonth()
  {
     monthInEdit = true;
     if (in[iInp] != ' ')
     { // Case when MM is specified, copy input to data fields
       data[4] = in[iInp++];
       data[5] = in[iInp++];
     }
     else
     {
       data[4] = ' ';
     }
     iEpd += 2;
  }

  protected void getDay()
  {
     dayInEdit = true;
     if (in[iInp] != ' ')
     { // Case when DD is specified, copy input to data fields
       data[6] = in[iInp++];
       data[7] = in[iInp++];
     }
     else
     {
        data[6] = ' ';
     }
     iEpd += 2;
  }

  /**
   * Julian input counts as both month and day. The three characters are kept in julianTemp and
   * turned into month and day by completeJulianInput once the year is known.
   */
  protected void getJulian()
  {
     monthInEdit = true;
     dayInEdit = true;
     if (in[iInp] != ' ')
     { // Case when JJJ is specified, keep the day digits for completeJulianInput
        julianTemp = String.copyValueOf(in, iInp, 3);
        iInp += 3;
     }
     else
     {
        julianTemp = "   ";
     }
     iEpd += 3;
  }

  /**
   * Stores a century from one digit: 0 to 6 give 19 to 25, and 7 to 9 give 16 to 18. A non-digit
   * is copied into data[0] and fails the digit check later.
   */
  protected void getCentury()
  {
     yearInEdit = true;
     centuryInput = true;
     char [] yrDefault = null;
     int century;
     int val;

     if ((val = Character.digit(in[iInp],10)) < 0)
       data[0] = in[iInp];
     else
     {
         if (val < 7)
            century = val + 19;
         else
            century = val + 9;
         yrDefault = Integer.toString(century).toCharArray();
         data[0] = yrDefault[0];
         data[1] = yrDefault[1];
     }
     if (in[iInp] != ' ')
     {
        iInp++;
     }
     iEpd++;
  }

  protected void getHour()
  {
     if (in[iInp] != ' ')
     { // Case when HH is specified, copy input to data fields
       data[0 + timeOffset()] = in[iInp++];
       data[1 + timeOffset()] = in[iInp++];
     }
     iEpd += 2;
  }

  protected void getMinute()
  {
     if (in[iInp] != ' ')
     { // Case when MM is specified, copy input to data fields
       data[2 + timeOffset()] = in[iInp++];
       data[3 + timeOffset()] = in[iInp++];
     }
     iEpd += 2;
  }

  protected void getSecond()
  {
     if (in[iInp] != ' ')
     { // Case when SS is specified, copy input to data fields
       data[4 + timeOffset()] = in[iInp++];
       data[5 + timeOffset()] = in[iInp++];
     }
     iEpd += 2;
  }

  /**
   * Reads one fraction digit per N, stopping at data index 20. A blank position advances the
   * pattern without consuming input.
   */
  protected void getNanoSec()
  {
     int datacursor = timeOffset() + 6;
     while ((iEpd < epd.length) &&
            (epd[iEpd] == 'N') &&
            (datacursor < 20))
     {
        if (in[iInp] != ' ')
        {
          data[datacursor++] = in[iInp++];
        }
        iEpd++;
     }
  }

  /**
   * Matches a literal pattern character. With flexible editing, a blank may stand for the
   * separator. A digit in its place skips the separator without consuming input, so digits typed
   * without separators still line up with the next code.
   */
  protected int getDefault()
  {
     if(epd[iEpd] == in[iInp])
     { // this case to only pull in no-edit chars (field separators)
       iEpd++;
       iInp++;
       return EDITINGOK;
     }
     else if (FlexEditing == FLEXEDITON)
     {
       if (in[iInp] == ' ')
       {
         // A blank is accepted in place of a separator
         iEpd++;
         iInp++;
         return EDITINGOK;
       }
       else if (Character.isDigit(in[iInp]))
       {
         // A digit where a separator is expected: skip the separator only
         iEpd++;
         return EDITINGOK;
       }
       else
        return(IMsgType.WR_EPTRN_ERROR);
     }
     else
     {
        return(IMsgType.WR_EPTRN_ERROR);
     }
  }

  /**
   * Combines the year in idt with the three day digits, e.g. year 1234 and "045" give 1234045. It
   * then converts YYYYNNN to YYYYMMDD and copies month and day into data. julianTemp is cleared
   * only on success.
   */
  protected int completeJulianInput(IntAttr idt)
  {
    // the basic idea is to interpret the 3 character as the last three
    // digits in the date.

    if ((Character.isDigit(julianTemp.charAt(0))) &&
      (Character.isDigit(julianTemp.charAt(1))) &&
      (Character.isDigit(julianTemp.charAt(2))))
    {
      idt.set(idt.get() * 1000 + Integer.parseInt(julianTemp));

      TIRDAT2.convertDateFormat(idt, TIRDAT2.DF_YYYYNNN, TIRDAT2.DF_YYYYMMDD);

      char[] expandedDate = idt.toString().toCharArray();
      // A converted result that is not exactly eight digits is rejected.
      if (expandedDate.length != 8)
         return IMsgType.WR_EPTRN_ERROR;
      data[4] = expandedDate[4];
      data[5] = expandedDate[5];
      data[6] = expandedDate[6];
      data[7] = expandedDate[7];

      julianTemp = null;
      return EDITINGOK;
    }
    else
    {
      return(IMsgType.WR_EPTRN_ERROR);
    }
  }
}
