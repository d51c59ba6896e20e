/*
 * Drives the report form end to end under Robolectric. Each test reaches it from the home screen's
 * news buttons through openForm, fills the four fields and taps Submit through submit, then reads
 * the message in the newest popup. The valid case also checks the map the test server stored and
 * that the popup's OK leads to Home_fmcs. The other tests cover the order of the field checks, a
 * server refusal, the offline path to NetworkPopup, and a request to an unreachable base address.
 * openForm must run first, because submit reads the form field it sets.
 */
package com.prilalia.inthefilednews;

import static com.prilalia.inthefilednews.FieldNewsTest.home;
import static com.prilalia.inthefilednews.FieldNewsTest.open;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.prilalia.R;
import com.prilalia.home.AnimatedActivity;
import com.prilalia.host.Host;
import com.prilalia.networkcheck.NetworkPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import server.FieldGuideServer;

@RunWith(RobolectricTestRunner.class)
public class SubmitYourReportTest {

	Activity main;
	Activity form;

	/**
	 * Sets main and form, which submit and the tests read; the form is the screen the second
	 * button opens after the first button has been tapped on main.
	 */
	void openForm() {
		main = home();
		open(main, R.id.buttonin_the_field_news);
		form = open(main, R.id.buttonsubmit_your_reports);
	}

	/** Fills the form, taps Submit and returns the popup's message once one shows. */
	String submit(String name, String location, String email, String report) {
		((EditText) form.findViewById(R.id.editname)).setText(name);
		((EditText) form.findViewById(R.id.editlocation)).setText(location);
		((EditText) form.findViewById(R.id.editemail)).setText(email);
		((EditText) form.findViewById(R.id.editreport)).setText(report);
		// Keeping the newest dialog from before the tap lets the wait below tell a new popup from
		// one left by an earlier submit; checksRunInOrder submits five times in one test.
		Dialog before = ShadowDialog.getLatestDialog();
		form.findViewById(R.id.submit).performClick();
		Host.idleUntil(() -> ShadowDialog.getLatestDialog() != before
				&& ShadowDialog.getLatestDialog().findViewById(R.id.textmessagest) != null);
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textmessagest)).getText().toString().trim();
	}

	@Test
	public void aValidReportReachesTheServer() {
		openForm();
		// Taking the list size first means the new report is found at that index, whatever reports
		// the server already holds.
		int before = FieldGuideServer.getReports().size();
		assertEquals("Thank you for your field report. It will be available to the Ag PhD community once it is approved.",
				submit("Ann Field", "Ames, IA", "ann@farm.example", "Aphids on soybeans"));
		Map<String, String> sent = FieldGuideServer.getReports().get(before);
		assertEquals("{name=Ann Field, location=Ames, IA, email=ann@farm.example, report=Aphids on soybeans}",
				sent.toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.btnok).performClick();
		assertEquals(Home_fmcs.class, Host.current(main).getClass());
	}

	@Test
	public void checksRunInOrder() {
		openForm();
		// Every call fills all four fields, so each message names the first check that fails:
		// name, location, email, email format, then report. The second call has the email "x" but
		// stops at the blank location.
		assertEquals("Name cannot be blank", submit("", "", "", ""));
		assertEquals("Location cannot be blank", submit("Ann", "", "x", ""));
		assertEquals("Email cannot be blank", submit("Ann", "Ames", "", ""));
		assertEquals("Please enter a valid email address", submit("Ann", "Ames", "ann@farm", ""));
		assertEquals("Report/Comments cannot be blank", submit("Ann", "Ames", "ann@farm.example", ""));
	}

	@Test
	public void serverFailureAndOffline() {
		openForm();
		// The form takes a name of spaces; the server refuses it.
		assertEquals("Something went wrong at server", submit(" ", "Ames", "ann@farm.example", "Aphids"));
		// Offline, the tap opens NetworkPopup and no dialog, so the click is made directly; submit
		// would wait for a dialog that never comes.
		FieldNewsTest.offline();
		form.findViewById(R.id.submit).performClick();
		assertEquals(NetworkPopup.class.getName(), FieldNewsTest.started().getComponent().getClassName());
	}

	/** The older version's form says so when its request fails while online. */
	@Test
	public void aFailedRequestSaysSo() {
		FieldGuideServer.start();
		String base = System.getProperty("fieldapp.base");
		// Port 1 on the loopback address makes the request fail while the device still counts as
		// online; the finally block restores the saved base for later tests.
		System.setProperty("fieldapp.base", "http://127.0.0.1:1");
		try {
			AnimatedActivity old = Robolectric.buildActivity(AnimatedActivity.class).setup().get();
			// The older form class is started as a child of AnimatedActivity, and Host.current
			// gives it back as the form that submit fills.
			old.startChildActivity("Submit", new Intent(old, com.PrilaLia.fieldguide.inthefilednews.SubmitYourReport.class));
			form = Host.current(old);
			assertEquals("Something went wrong at server", submit("Ann Field", "Ames, IA", "ann@farm.example", "Aphids"));
		} finally {
			System.setProperty("fieldapp.base", base);
		}
	}
}
