/*
 * Opens the lawyer profile screen with a consultation entity that carries only the lawyer's id. It
 * checks that the name, speciality and years of practice fetched from the stub server appear.
 */
package com.nordatec.helptheuser.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.nordatec.helptheuser.AppTestBase;
import com.nordatec.helptheuser.R;
import com.nordatec.helptheuser.entity.ConsultationEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LawerContentActivityTest extends AppTestBase {

	@Test
	public void showsLawyerProfile() {
		logIn();
		// Only solve_userid is set, so everything shown must come from the server lookup by that
		// id.
		ConsultationEntity item = new ConsultationEntity();
		item.setSolve_userid(LAWYER_ID);
		LawerContentActivity profile = start(LawerContentActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LawerContentActivity.class).putExtra("item", item));
		TextView about = profile.findViewById(R.id.about);
		// The profile arrives asynchronously; an empty about field means it has not loaded yet.
		waitFor(() -> about.length() > 0);
		assertEquals("王 律师", about.getText().toString());
		assertEquals("婚姻家庭", ((TextView) profile.findViewById(R.id.anjiantv)).getText().toString());
		assertEquals("8年", ((TextView) profile.findViewById(R.id.yeartv)).getText().toString());
	}
}
