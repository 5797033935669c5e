/*
 * Sorts EventGuestTimeLineBean items in descending getDate() order by comparing the second
 * argument against the first.
 */
package com.android.biclub.bean;

import java.util.Comparator;

public class EventGuestDateComparator implements Comparator<EventGuestTimeLineBean> {
    @Override
    public int compare(EventGuestTimeLineBean obj1, EventGuestTimeLineBean obj2) {
        return obj2.getDate().compareTo(obj1.getDate());
    }
}
