/*
 * A TextWatcher that switches an image view between VISIBLE and GONE after every edit; only
 * afterTextChanged acts, and the other two callbacks are empty because the interface requires
 * them.
 */
package net.dravator.xwxc.commen;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the clear button of an input only while the input has text.
 */
public class EditTextWatcherEventListener implements TextWatcher {

	private ImageView clearButton;

	public EditTextWatcherEventListener(ImageView clearButton) {
		this.clearButton = clearButton;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (clearButton != null) {
			// GONE rather than INVISIBLE, so the button gives up its space while the input is
			// empty.
			clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		}
	}
}
