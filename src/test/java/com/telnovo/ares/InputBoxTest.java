/*
 * Checks the game's input box dialog and the button layout of PCInputBox, reading the shown
 * AlertDialog through Robolectric shadows.
 */
package com.telnovo.ares;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Shadows;

import stubhost.ShadowAres;

public class InputBoxTest extends GameTest {

	@Test
	public void showInputBoxShowsTheGamesBox() {
		game.showInputBox();
		idle();
		AlertDialog d = dialog();
		EditText edit = (EditText) Shadows.shadowOf(d).getView();
		assertEquals("这是标题", Shadows.shadowOf(d).getTitle());
		assertEquals("提示", message(d));
		assertEquals("什么\n东西", edit.getText().toString());
		assertEquals("请输入", edit.getHint());
		// The expected size is 16 sp turned into pixels with the screen's metrics, compared within
		// 0.01.
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, game.getResources().getDisplayMetrics()), edit.getTextSize(), 0.01);
		assertEquals(InputType.TYPE_CLASS_TEXT, edit.getInputType());
		assertEquals(View.TEXT_ALIGNMENT_TEXT_END, edit.getTextAlignment());
		assertEquals("确定", d.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		assertEquals("取消", d.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// OK on the game's own box makes no native call.
		assertEquals(0, ShadowAres.calls.size());
	}

	@Test
	public void buttonsInOrderHandTheTextToTheirHandler() {
		PCInputBox box = new PCInputBox();
		box.addButton("a", 5);
		box.addButton("b", 0);
		box.addButton("c", 6);
		// With three buttons the third, c, takes the neutral slot, and clicking it passes the
		// typed text to handler 6.
		box.show();
		idle();
		AlertDialog d = dialog();
		assertEquals("c", d.getButton(AlertDialog.BUTTON_NEUTRAL).getText());
		((EditText) Shadows.shadowOf(d).getView()).setText("name");
		d.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		assertEquals("[handler 6(name)]", ShadowAres.calls.toString());
	}
}
