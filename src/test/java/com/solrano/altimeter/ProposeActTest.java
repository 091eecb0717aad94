/*
 * Tests of the feedback screen ProposeAct, opened each time from MoreAct's feedback entry. submit
 * types the text, taps the send view and runs the queued tasks. The tests then compare the latest
 * toast with the expected texts and check what MakerServer.mFeedback received. They cover a sent
 * text, empty and overlong text, and a draft kept across a failed send.
 */
package com.solrano.altimeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.MakerServer;

@RunWith(RobolectricTestRunner.class)
public class ProposeActTest {
	/**
	 * Expected toast texts, compared exactly as they stand with what the activity shows.
	 */
	private static final String SENT = "\u951f\u65a4\u62f7\u6155\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u5ce4\u4f19\u62f7\u951f\u65a4\u62f7\u6d45\u951f\u65a4\u62f7\u82af\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u652f\u951f\u8857\uff4f\u62f7";
	private static final String FAILED = "\u951f\u7ed3\u4ea4\u5931\u951f\u65a4\u62f7!";
	private static final String EMPTY = "\u951f\u65a4\u62f7\u951f\u6377\u8be7\u62f7\u951f\u65a4\u62f7\u4e3a\u951f\u65a4\u62f7!";
	private static final String TOO_LONG = "\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u53eb\u2605\u62f7\u951f\ufffd00\u951f\u65a4\u62f7!";
	private AppHost mHost;
	private ProposeAct mAct;

	@Before
	public void setUp() throws Exception {
		mHost = new AppHost();
	}

	/** Opens ProposeAct from MoreAct's feedback entry. */
	private EditText open() throws Exception {
		MoreAct more = mHost.openMore();
		more.findViewById(R.id.feedback).performClick();
		mAct = (ProposeAct) mHost.open(shadowOf(more).getNextStartedActivity());
		return (EditText) mAct.findViewById(R.id.proposal_edittext);
	}

	private void submit(String text) throws Exception {
		((EditText) mAct.findViewById(R.id.proposal_edittext)).setText(text);
		mAct.findViewById(R.id.proposal_text).performClick();
		mHost.runTasks();
	}

	/**
	 * repeat(3) gives "aaa": a new char array holds NUL characters, and each is replaced by 'a'.
	 */
	private static String repeat(int times) {
		return new String(new char[times]).replace('\0', 'a');
	}

	@Test
	public void sendsTheTextAsTypedAndCloses() throws Exception {
		open();
		submit("高度不准");
		// The server stores the text URL-decoded, so its last entry must equal the typed text
		// exactly.
		assertEquals("高度不准", MakerServer.mFeedback.get(MakerServer.mFeedback.size() - 1));
		assertEquals(SENT, ShadowToast.getTextOfLatestToast());
		assertTrue(mAct.isFinishing());
		// After a successful send, reopening shows an empty field.
		assertEquals("", open().getText().toString());
	}

	@Test
	public void refusesEmptyAndOverlongTextUnsent() throws Exception {
		open();
		// Counted before the refused submits, so an unchanged size shows neither of them was sent.
		int sent = MakerServer.mFeedback.size();
		submit("");
		assertEquals(EMPTY, ShadowToast.getTextOfLatestToast());
		// 101 characters is refused and 100 is accepted, so 100 is the longest text that goes
		// through.
		submit(repeat(101));
		assertEquals(TOO_LONG, ShadowToast.getTextOfLatestToast());
		assertEquals(sent, MakerServer.mFeedback.size());
		assertFalse(mAct.isFinishing());
		submit(repeat(100));
		assertEquals(repeat(100), MakerServer.mFeedback.get(sent));
	}

	@Test
	public void keepsTheDraftWhenNotSent() throws Exception {
		// Stopped before opening, so the send fails.
		MakerServer.stop();
		open();
		submit("ok 123");
		assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
		// The screen closes even when the send fails; the draft comes back on the next open.
		assertTrue(mAct.isFinishing());

		MakerServer.start();
		EditText restored = open();
		assertEquals("ok 123", restored.getText().toString());
		submit("ok 123");
		assertEquals(SENT, ShadowToast.getTextOfLatestToast());
	}
}
