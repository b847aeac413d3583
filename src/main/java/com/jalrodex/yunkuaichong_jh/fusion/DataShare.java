/*
 * Global static lookup data: a shared, mutable map of string arrays, an ordered list of district
 * filter labels, and a one-entry city list.
 */
package com.jalrodex.yunkuaichong_jh.fusion;

import java.util.HashMap;

public class DataShare {

    public static HashMap<String, String[]> values;
    public static String[] quYu = {"附近网点",
            "常用网点",
            "浦口区",
            "鼓楼区 ",
            "白下区",
            "玄武区",
            "建邺区",
            "下关区",
            "栖霞区",
            "秦淮区",
            "六合区",
            "雨花区",
            "江宁区"};

    public static String[] testcity = {"南京市"};

}
