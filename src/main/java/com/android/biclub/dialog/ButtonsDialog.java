/*
 * Builds two-button confirm dialogs from a caller-supplied layout that holds positiveButton and
 * negativeButton views; subclasses only preset the layout. The Builder collects optional text and
 * listeners, and create inflates the layout into a dialog with the Dialog style and wires each
 * button through bind. A button without a listener just dismisses the dialog. A button with a
 * listener calls it with BUTTON_POSITIVE or BUTTON_NEGATIVE and leaves dismissing to the listener.
 */
package com.android.biclub.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.android.biclub.R;

/**
 * 带“确定 / 取消”两个按钮的对话框：布局里有 positiveButton 和 negativeButton，
 * 各个对话框只是布局不同
 */
public class ButtonsDialog extends Dialog {

	public ButtonsDialog(Context context) {
		super(context, R.style.Dialog);
	}

	public static class Builder {
		private Context context;
		private int layout;
		private String positiveText, negativeText;
		private DialogInterface.OnClickListener positiveListener, negativeListener;

		public Builder(Context context, int layout) {
			this.context = context;
			this.layout = layout;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		/**
		 * The layout must define both button ids, since bind calls methods on each button without
		 * a null check.
		 */
		public Dialog create() {
			final ButtonsDialog dialog = new ButtonsDialog(context);
			dialog.setContentView(layout);
			bind(dialog, (Button) dialog.findViewById(R.id.positiveButton), positiveText, positiveListener,
					DialogInterface.BUTTON_POSITIVE);
			bind(dialog, (Button) dialog.findViewById(R.id.negativeButton), negativeText, negativeListener,
					DialogInterface.BUTTON_NEGATIVE);
			return dialog;
		}

		private void bind(final Dialog dialog, Button button, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			// 没有给文字时保留布局里的文字
			if (!TextUtils.isEmpty(text)) {
				button.setText(text);
			}
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With a listener the dialog stays open unless the listener dismisses it, as
					// TicketInfoActivity does.
					if (listener != null) {
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
		}
	}
}
