/*
 * Pulls decimal numbers out of free-form strings with one regex and groups them: getXY keeps the
 * first two as rounded ints, and parseZone pairs them all into Zones.
 */
package com.taltarex.module.rex.common;

import android.text.TextUtils;
import android.util.Log;

import com.taltarex.module.rex.bean.Zone;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * Optional minus, digits, optional fraction; separators such as ',', '*', braces and spaces
     * are skipped.
     */
    private static final Pattern NUM = Pattern.compile("-?\\d+(\\.\\d+)?");

    /**
     * "402,300"(或"402*300")转成{402, 300}，缺的数为0；isLog为true时打印结果
     */
    public static int[] getXY(String str, boolean isLog) {
        int[] xy = new int[2];
        List<Float> nums = numbers(str);
        for (int i = 0; i < 2 && i < nums.size(); i++) {
            // Math.round on a float, so "2.5*7" gives {3, 7}; a single number leaves the second
            // slot 0.
            xy[i] = Math.round(nums.get(i));
        }
        if (isLog) {
            Log.i("rex", "getXY " + str + " --> " + xy[0] + "," + xy[1]);
        }
        return xy;
    }

    /**
     * "{{x, y}, {w, h}}"按顺序每两个数一个Zone：第一个是位置，第二个是大小
     */
    public static List<Zone> parseZone(String rect) {
        List<Float> nums = numbers(rect);
        List<Zone> zones = new ArrayList<>();
        // An odd trailing number is dropped: "1,2,3" gives one Zone (1, 2).
        for (int i = 0; i + 1 < nums.size(); i += 2) {
            zones.add(new Zone(nums.get(i), nums.get(i + 1)));
        }
        return zones;
    }

    private static List<Float> numbers(String str) {
        List<Float> nums = new ArrayList<>();
        // Null or empty input yields an empty list, so getXY returns {0, 0} and parseZone returns
        // no Zones.
        if (!TextUtils.isEmpty(str)) {
            Matcher m = NUM.matcher(str);
            while (m.find()) {
                nums.add(Float.valueOf(m.group()));
            }
        }
        return nums;
    }
}
