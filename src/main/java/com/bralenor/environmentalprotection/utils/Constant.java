/*
 * Holds app-wide values as public statics: server address strings for requests and web pages, a
 * SharedPreferences file name and the key names used inside it, the external storage root, the
 * current user id, and a helper that formats the current time. Apart from STORAGE_ROOT_PATH these
 * fields are not final, so any class can reassign them while the app runs.
 */
package com.bralenor.environmentalprotection.utils;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 描述：全局常量类
 */
public class Constant {
    public static String Url = "http://server.example/trashsort/";
    public static String BaseUrl = "http://server.example/trashsort/sort/";
    public static String MemberUrl = "http://server.example/trashsort/member/";
    public static String ServiceUrl = "http://server.example/trashsort/webapp/custphone.php"; // 客服中心
    public static String CommutingUrl = "http://server.example/trashsort/webapp/air.php"; // 车程中心
    public static String MerchantJoinUrl = "http://server.example/trashsort/webapp/custphone.php"; // 加入地图
    public static String AgreeMentUrl = "http://server.example/trashsort/webapp/news.php?id=1"; //用户协议
    /**
     * Evaluated once, when the class is first loaded.
     */
    public static final File STORAGE_ROOT_PATH = Environment.getExternalStorageDirectory();
    /**
     * "-1" until it is assigned; it is sent as the user id in requests such as the merchant
     * history fetch.
     */
    public static String userID="-1";
    /**
     * Preferences file name. The key fields that follow are names within it, and CardNo, for
     * example, is compared with each history row's buyer card.
     */
    public static String UserInfo = "info";
    public static String UserId = "id";
    public static String UserName = "username";
    public static String UserPassWord = "userpassword";
    public static String Phone = "phone";
    public static String Type = "type";
    public static String UserAvatar = "useravatar";
    public static String PayPassWord = "paypassword";
    public static String CardNo = "cardno";

    public static String Province = "province";
    public static String City = "city";
    public static String Area = "area";
    public static String District = "district";
    public static String Building = "building";
    public static String Unit = "unit";
    public static String Number = "number";


    public static String Orgname="orgname";
    public static String Orgaddress="orgaddress";
    public static String Name="name";
    public static String BoxName="boxname";
    /**
     * Returns only the time of day as HH:mm:ss, using the default locale and time zone and a new
     * formatter on each call; it serves as the list's last-refresh label.
     */
    public static  String Data(){
        return new SimpleDateFormat("HH:mm:ss").format(new Date());
    }


}
