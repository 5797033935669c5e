/*
 * Declares an empty class with no fields, methods or declared supertype.
 */
package com.android.biclub.baidu;

public class BaiduActivity{
}
