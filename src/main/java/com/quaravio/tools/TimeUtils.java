/*
 * Turns a millisecond offset into approximate text such as minutes, hours or days, followed by a
 * before or after word. The words are loaded from the context on the first call and kept in static
 * fields. A positive offset gets the after word and a negative offset gets the before word.
 */
package com.quaravio.tools;

import android.content.Context;

import com.quaravio.arena.R;

/**
 * 该类动态的反馈出当前时间和传人时间之间的时间描述
 * 如：2天前 ， 3小时前 注意 不是完全准确的 只是近似的时间
 */
public class TimeUtils
{
    /** 分钟  */
    private static String static_minites;
    /** 小时 */
    private static String static_hours;
    /** 天 */
    private static String static_days;

    /** 前 */
    private static String static_before;
    /** 后 */
    private static String static_after;
    /** 是否初始化 */
    private static boolean static_setuped = false;
    
    /**
     * 初始化
     * @param context 上下文
     */
    private static void setup(Context context)
    {
        // Runs only once, so strings from the first context stay in use for all later calls, even
        // if a later context would give different text.
        if (!static_setuped)
        {
            static_minites = context.getString(R.string.txt_minutes);
            static_hours = context.getString(R.string.txt_hours);
            static_days = context.getString(R.string.txt_days);
            
            static_before = context.getString(R.string.txt_before);
            static_after = context.getString(R.string.txt_after);
            
            static_setuped = true;
        }
    }
    
    /**
     * 获取当前时间和传人时间的描述
     * @param time 大体上是 和当前时间相隔的时间
     * @param context 上下文
     * @return  时间描述
     */
    public static final String getTimeStr(long time, Context context)
    {
        String result;
        
        setup(context);
        
        // The division is on longs, so it truncates before ceil has any effect; 119999 ms gives 1
        // minute and 59999 ms gives 0.
        long t = (long) Math.ceil(Math.abs(time) / (1000 * 60L));
        if (t == 0)
        {
            // Zero minutes picks txt_right_now for a positive offset and txt_just_now otherwise,
            // and no suffix is added.
            result = context.getString(time > 0 ? R.string.txt_right_now : R.string.txt_just_now);
        }
        else if (t < 60)
        {
            result = t + " " + static_minites;
        }
        else 
        {
            // Math.round rounds half up, so 90 minutes gives 1.5 and becomes 2 hours, and 1410
            // minutes gives 23.5, which becomes 24 and falls through to days as 1 day.
            t = Math.round(t / 60.0f);
            if (t < 24)
            {
                result = t + " " + static_hours;
            }
            else 
            {
                t = Math.round(t / 24.0f);
                result = t + " " + static_days;
            }
        }
        
        // t can be 0 only in the first branch, because at least 60 minutes always rounds to 1 or
        // more hours and days. Every other case therefore gets a suffix; for example, -7200000
        // gives "2" plus the hours word and the before word.
        if (t != 0)
        {
            result += " " + (time > 0 ? static_after : static_before);
        }
        
        return result;
    }
}
