/*
 * Holds the look-code request URL, built once when the class initializes; callers append the id
 * after the trailing id_= parameter.
 */
package com.norbenix.xiaofang.utils;

import com.norbenix.xiaofang.MyApplication;

public class UrlConstants {
    public static final String LOOK_CODE_URL = MyApplication.BASE_URL+"enterprise/look-code.action?sVersion="+3
            +"&sAskDevice=" + 3+"&id_=";
}
