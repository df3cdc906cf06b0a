/*
 * Two-button message dialog built in steps. The Builder setters store the title, message, button
 * texts and listeners and return the builder for chaining. create inflates custom_dialog, fills
 * its texts and wires both buttons. A listener that is set replaces the default dismiss, so it
 * must close the dialog itself if it should close.
 */
package com.nordatec.helptheuser.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.nordatec.helptheuser.R;

/**
 * Dialog with a title, a message and two buttons, made through {@link Builder}.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveText;
		private String negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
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

		@SuppressLint("InflateParams")
		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context);
			// This has to come before setContentView, since Android refuses window feature
			// requests once content is set.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Inflated without a parent; the lint suppression above covers that.
			View layout = LayoutInflater.from(context).inflate(R.layout.custom_dialog, null);
			((TextView) layout.findViewById(R.id.dialog_title)).setText(title);
			((TextView) layout.findViewById(R.id.dialog_message)).setText(message);
			// A button whose text was never set gets null, which shows as an empty label.
			initButton(dialog, (Button) layout.findViewById(R.id.positiveButton), positiveText,
					positiveListener, DialogInterface.BUTTON_POSITIVE);
			initButton(dialog, (Button) layout.findViewById(R.id.negativeButton), negativeText,
					negativeListener, DialogInterface.BUTTON_NEGATIVE);
			dialog.setContentView(layout);
			return dialog;
		}

		// A button without a listener just closes the dialog.
		private void initButton(final CustomDialog dialog, Button button, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						// The listener receives the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE,
						// so one listener can serve both buttons by checking which.
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
		}
	}
}
