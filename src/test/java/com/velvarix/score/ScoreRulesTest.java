/*
 * Checks the rules that score entry applies, run against the server and the local score database
 * with manager 1002 logged in and online. The page helper opens the entry page of a given session
 * and pond, and submit types a card number, a value into the field that the pond type uses, and a
 * deduction. The tests cover score-type and number-type ponds, entrants without sign-in or draw,
 * local duplicates, conflicts on reupload, and a request that gets no reply.
 */
package com.velvarix.score;

import static com.velvarix.AppHarness.*;
import static com.velvarix.score.Sc.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.database.Cursor;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.velvarix.R;
import com.velvarix.fishing.IApp;
import com.velvarix.fishing.modul.management.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The rules score entry rests on: pond types, deductions, who may get a score, local duplicates, failures. */
@RunWith(RobolectricTestRunner.class)
public class ScoreRulesTest {

	@Before
	public void setUp() throws Exception {
		login();
		online(true);
	}

	static Activity page(int session, int pond) throws Exception {
		// Session and pond pick the area; the entry button then opens a blank entry page.
		area(hub(0), R.id.chengji, session, pond, ScoreInputList.class).findViewById(R.id.ll_input).performClick();
		return next(ScoreInputPage.class);
	}

	static void submit(Activity page, String card, int field, String value, String koufen) throws Exception {
		type(page, R.id.scoreInput_number, card);
		// The value field depends on the pond type: weight, score or fish number.
		type(page, field, value);
		type(page, R.id.et_koufen, koufen);
		page.findViewById(R.id.grade_submit).performClick();
		settle();
	}

	@Test
	public void pondTypesDeductionsAndEntrants() throws Exception {
		Activity s = page(0, 1);
		submit(s, "0044", R.id.scoreInput_score, "9", "0.5");
		dialog(R.id.dialog_submit);
		JSONObject r = score("9041", 44);
		// Pond 1 of session 0 is score-type S; 9 entered with 0.5 deducted stores score 8.5, and
		// score plus deduction gives back 9.0.
		assertEquals("S 9.0 8.5", r.get("pondType") + " " + (r.getFloatValue("score") + r.getFloatValue("deduct_score")) + " " + r.get("score"));
		submit(s, "0045", R.id.scoreInput_score, "3", "");
		// Card 0045 has not signed in, so it is refused.
		assertEquals("该用户未签到", toast());

		Activity n = page(1, 0);
		// In the number-type pond the full card number 100000041 is accepted, and the confirm
		// dialog shows the entrant's name before saving.
		submit(n, "100000041", R.id.scoreInput_num, "6", "1");
		assertEquals("王一", ((android.widget.TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_name)).getText().toString());
		dialog(R.id.dialog_submit);
		r = score("9042", 41);
		// 6 fish less 1 deducted gives score 5.0.
		assertEquals("N 6 5.0", r.get("pondType") + " " + r.get("number") + " " + r.get("score"));
		submit(n, "0043", R.id.scoreInput_num, "2", "");
		// Card 0043 has no draw in session 1, so it is refused.
		assertEquals("该用户未抽签", toast());
	}

	@Test
	public void localDuplicateFlagsEarlierRow() throws Exception {
		Activity list = area(hub(0), R.id.chengji, 0, 0, ScoreInputList.class);
		waitFor(() -> ((AdapterView<?>) list.findViewById(R.id.lv)).getCount() == 4);
		online(false);
		// Two offline entries for the same entrant, 1.0 and then 1.1; the second one opens a
		// duplicate dialog.
		for (int i = 0; i < 2; i++) {
			row(list.findViewById(R.id.lv), 2).findViewById(R.id.ll_inputGrade).performClick();
			Activity p2 = next(ScoreInputPage2.class);
			type(p2, R.id.input_weight, "1." + i);
			p2.findViewById(R.id.grade_submit).performClick();
			settle();
		}
		// Confirming keeps both rows and flags the earlier one, so yichang is true on 1.0 and null
		// on 1.1.
		dialog(R.id.dialog_submit);
		Cursor c = IApp.getInstance().getScoreInputDB().getReadableDatabase().rawQuery("select sign_no,weight,yichang from score", null);
		String local = "";
		while (c.moveToNext())
			local += c.getString(0) + "/" + c.getString(1) + "/" + c.getString(2) + " ";
		c.close();
		assertEquals("0043/1.0/true 0043/1.1/null ", local);
	}

	@Test
	public void secondUploadRoundAsksAgain() throws Exception {
		Activity p = page(0, 0);
		online(false);
		submit(p, "0042", R.id.scoreInput_weight, "3.3", "");
		submit(p, "0043", R.id.scoreInput_weight, "1.1", "");
		online(true);
		p.findViewById(R.id.rl_grade_detail).performClick();
		Activity info = next(ScoreInputInfo.class);
		info.findViewById(R.id.ll_score_no_upLoad).performClick();
		settle();
		for (int round = 0; round < 2; round++) {
			// Resetting clears the previous round's dialog, so the wait below only passes on a new
			// one.
			ShadowAlertDialog.reset();
			info.findViewById(R.id.ReUpLoad).performClick();
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			// Each round lists only card 0042, whose server score conflicts with the local one;
			// cancelling leaves it pending, so the next round asks again.
			assertEquals("[0042, 王二]", rows((AdapterView<?>) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lv_dialog)).toString());
			dialog(R.id.dialog_cancel2);
		}
		// 0043 uploaded its 1.1 kg, while 0042 keeps the server's 3200 grams and not the local 3.3
		// kg.
		assertEquals(1100f, score("9041", 43).getFloatValue("weight"), 0);
		assertEquals(3200f, score("9041", 42).getFloatValue("weight"), 0);
	}

	@Test
	public void entryWithoutJsonReplyStaysOnScreen() throws Exception {
		Activity list = area(hub(0), R.id.chengji, 0, 0, ScoreInputList.class);
		waitFor(() -> ((AdapterView<?>) list.findViewById(R.id.lv)).getCount() == 4);
		row(list.findViewById(R.id.lv), 0).findViewById(R.id.ll_inputGrade).performClick();
		Activity p2 = next(ScoreInputPage2.class);
		// With the server stopped, the submit gets no JSON reply.
		server.stop();
		type(p2, R.id.input_weight, "2");
		p2.findViewById(R.id.grade_submit).performClick();
		// The sleep gives the background request time to fail before settle runs the main looper.
		Thread.sleep(300);
		settle();
		// The page still shows the same entrant, so a failed submit does not advance it.
		assertEquals("王一", text(p2, R.id.input_name));
	}
}
