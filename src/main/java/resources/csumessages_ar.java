/*
 * Supplies Arabic-locale texts for numbered application messages as a ResourceBundle, so a lookup
 * for base name resources.csumessages with an Arabic locale resolves to this class. A static block
 * fills one shared Properties table once, when the class is loaded, mapping numeric string keys to
 * message texts. The two overrides only read that table: handleGetObject answers single lookups
 * and getKeys enumerates the stored keys. Some entries hold English text, and several contain {0}
 * argument slots.
 */
package resources;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.ResourceBundle;

public
class csumessages_ar
extends ResourceBundle
{

    /**
     * Shared by every instance and filled only during static initialisation. It is declared as a
     * Hashtable but holds a Properties object, so keys and values are plain Object-typed Strings.
     * A repeated key in the static block would silently replace the earlier text.
     */
    private static Hashtable ht = new Properties();
    
    
    /**
     * Runs once, before handleGetObject or getKeys can be called. Keys are grouped by numeric
     * range: application messages, external-call errors from 301, and others from 603, 902 and
     * 4001 onward.
     */
    static
    {
        
        /*=========================================*/
        /*  Application messages               */
        /*=========================================*/
        ht.put ("30",  "التطبيق انتهى بشكل غير سليم-استرجعت قاعده البيانات لوضعهاالسابق");
     
        
        // The {0} slot is a MessageFormat-style argument index. Any letter written directly before
        // it, as in f{0}, stays literal text in the formatted result.
        ht.put( "40", "القيمه غير مسسموح بها - الحقل = f{0}");
        ht.put( "41", "البيانات المسترجعه غير مطابقه = f{0}");
        ht.put( "44", "*** اختر حسنا للتكمله ***");
        ht.put( "45", "البيانات لا تطابق نوع الحقل, للحقل = a{0}");
        ht.put( "46", "*** تم انهاء العمل ***");

        
        ht.put( "131", "الطول المدخل يحوى اكثر من 255 حرف");
        ht.put( "132", "الطول يزيد عن طول العارة");
        ht.put( "134", "مكان البداية + الطول يزيد عن طول اعبارة");
        ht.put( "135", "جمع العبارات المدخلة يزيد عن 255 حرف");
        ht.put( "136", "القيمه العدديه المدخله يجب ان تكون موجبه");
        ht.put( "137", "التاريخ المدخل غير سليم");
        ht.put( "138", "الشكل المستعمل لادخال التاريخ غير سليم");
        ht.put( "140", "رقم عدد الأيام يزيد عن 3,652,05");
        ht.put( "141", "الوقت المدخل غير سليم");
        ht.put( "142", "الشكل المستعمل لادخال الوقت غير سليم");
        ht.put( "143", "خطأ في العبارة المدخلة. لا يمكن تحويلها الي ارقام");
        ht.put( "150", "مدة التاريخ المدخل خطأ");
        ht.put( "151", "مدة الوقت المدخل خطأ");
        // Although this text is English, the key is present here, so ResourceBundle returns it and
        // does not consult a parent bundle for key 152. The same holds for keys 301 to 324 and
        // 4001.
        ht.put( "152", "Data cannot be deleted because a relationship restricts the deletion");
        ht.put( "161", "التطبيق تعدى الحد الأقصى للمحاولات.  التطبيق توقف");
        ht.put( "162", "التطبيق طلب التوقف.  فيما يلى رسالة الخطأ للمنظومة الإدارية لقاعدة البيانات(DBMS) : {0}");
        ht.put( "163", "التطبيق طلب التوقف.  فيما يلى رسالة الخطأ: {0}");
        ht.put( "164", "كود لغة الإسترجاع المرتبة يساوى صفر  (SQLCODE=0).  لم يتواجد خطأ فى المنظومة الإدارية لقاعدة البيانات(DBMS) :");

        /*=========================================*/
        /*  Adapter Callout messages           */
        /*=========================================*/
        ht.put( "301", "Error insufficient memory to perform external call");
        ht.put( "302", "Error deallocation error performing external call");
        ht.put( "303", "Error invalid handle trying to perform external call");
        ht.put( "304", "Error invalid (NULL) value trying to perform external call");
        ht.put( "305", "Error could not locate value trying to perform external call");
        ht.put( "306", "Error invalid conversion trying to perform external call");
        ht.put( "307", "Error value exceeds maximum digits performing external call");
        ht.put( "308", "Error value exceeds maximum length performing external call");
        ht.put( "309", "Error invalid value performing external call");
        ht.put( "310", "Error invalid name trying to perform external call");
        ht.put( "311", "Error invalid namespace trying to perform external call");
        ht.put( "312", "Error invalid occurrence given trying to perform external call");
        ht.put( "313", "Error invalid SOAPType performing external call");
        ht.put( "314", "Error invalid operation name performing external call");
        ht.put( "315", "Error invalid URL performing external call");
        ht.put( "316", "Error invalid soapaction performing external call");
        ht.put( "317", "Error invalid parent ID performing external call");
        ht.put( "318", "Error duplicate UID performing external call");
        ht.put( "319", "Error invalid XMLType performing external call");
        ht.put( "320", "Error invalid occurs value performing external call");
        ht.put( "321", "Error invalid parent element type performing external call");
        ht.put( "322", "Error occurred while performing external call");
        ht.put( "323", "Error uid could not be located performing external call");
        ht.put( "324", "Error invalid RGV level performing external call");

    	
        	ht.put ("603", "اضغط اى مفتاح للخروج");
        	ht.put ("605", "خطأ الذاكرة فذت");
        	  
       
         ht.put ("902", "السريه: خطأ فى رقم المشغل");
         ht.put ("903", "السريه: خطأ فى كلمه السر");
         ht.put ("904", "السريه: رقم المشغل لا يسمح بهذه الوظيفه");
         ht.put ("905", "السريه: النظام غير ممكن استعماله الان");
         ht.put ("906", "السريه: تم ايقاف رقم المشغل");
         ht.put ("907", "السريه: على المشغل اعاده التسجيل");
         ht.put ("908", "السريه: الوقت المسموح به انتهى-أعد عمليه الدخول الأساسيه");
         
         // The {0} slot receives whatever argument the caller formats in.
         ht.put ("4001", "Initial trancode ({0}) on dialog-flow cannot be found in destination load-module." );
         ht.put ("4003", "البيان المدخل خارج نطاق القيم المسموح بها");
         ht.put ("4004", "يجب ادخال بيان فى الحقل");
         ht.put ("4005", "برجاء اختيار احد بيانات القائمه المبينه");
         ht.put ("4006", "برجاء تحديد الاختيار من مجموعه الازرار");
         ht.put ("4008", "البيان المدخل يجب ان يكون على هذا الشكل: {0}"); 
         ht.put ("4100", "للتأكيد");
         ht.put ("4101", "تحذير");
         ht.put ("4102", "خطأ");
         ht.put ("4105", "خطأ بخصوص المدخلات المطلوبه");
         ht.put ("4106", "خطأ تدقيق شكل ادخال البيانات");
         ht.put ("4108", "للعلم");
    	
    }


    /**
     * Returns null for any key not put in the static block. ResourceBundle.getObject treats that
     * null as "not here" and then searches the parent bundle chain, throwing
     * MissingResourceException only if no bundle has the key.
     */
    public Object handleGetObject(final String key)
    {
        return ht.get(key);
    }

    /**
     * Enumerates only keys stored in this class's table, with no particular order. Keys that exist
     * only in a parent bundle are not included.
     */
    public Enumeration getKeys()
    {
        return ht.keys();
    }    
}
