/*
 * TextView subclass with no added behaviour; the two-argument constructor lets XML layouts inflate
 * it.
 */
package com.android.biclub.help;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 自动换行的文本（票种说明）
 */
public class AutoSplitTextView extends TextView {

	public AutoSplitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
