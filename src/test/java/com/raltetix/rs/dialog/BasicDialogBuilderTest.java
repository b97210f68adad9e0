/*
 * Checks under Robolectric that a dialog built with a message and only a positive button shows
 * that message and hides the reject button. It also checks that the accept button carries the
 * common yes label and that clicking it passes BUTTON_POSITIVE to the listener.
 */
package com.raltetix.rs.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raltetix.rs.activity.raltetix.bg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BasicDialogBuilderTest {

	@Test
	public void oneButtonDialogShowsTheMessageAndAnswersYes() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The lambda writes its answer into a one-element array because a captured local must be
		// effectively final. The value stays 0 if the listener never runs.
		final int[] answer = {0};
		BasicDialog dialog = new BasicDialogBuilder(activity)
				.setMessage(R.string.update_desc)
				.setPositiveButton((d, which) -> answer[0] = which)
				.create(0);
		dialog.show();

		assertEquals(activity.getString(R.string.update_desc),
				((TextView) dialog.findViewById(R.id.tvdesc)).getText().toString());
		assertEquals(View.GONE, dialog.findViewById(R.id.reject).getVisibility());
		Button yes = (Button) dialog.findViewById(R.id.accept);
		assertEquals(activity.getString(R.string.common_yes), yes.getText().toString());
		yes.performClick();
		assertEquals(DialogInterface.BUTTON_POSITIVE, answer[0]);
	}
}
