/*
 * Declares a class with no fields or methods.
 */
package com.android.biclub.utils;

public class DateUtils {
}
