/*
 * The script fills a box through the setters and then calls show. Values are read only when the
 * dialog is built on the UI thread, so setters called before that runnable runs still count.
 */
package com.telnovo.ares;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * A text input dialog for the game: title, message, one edit field and up to three buttons, in
 * the order they were added (positive, negative, neutral). A button with a non-zero handler hands
 * the field's text to that script handler.
 */
public class PCInputBox {

	/**
	 * Defaults give an empty title, message, text and hint.
	 */
	private String title = "";
	private String message = "";
	private String text = "";
	private String placeHolder = "";
	/**
	 * Zero keeps the default text size of EditText.
	 */
	private int fontSize = 0;
	/**
	 * Zero keeps the default input type; any other value is passed as an input type.
	 */
	private int style = 0;
	private int textAlignment = 0;
	/**
	 * Parallel lists: index i pairs a label with its handler, in the order addButton was called.
	 */
	private final ArrayList<String> labels = new ArrayList<String>();
	private final ArrayList<Integer> handlers = new ArrayList<Integer>();

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setPlaceHolder(String placeHolder) {
		this.placeHolder = placeHolder;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public void setTextAlignment(int textAlignment) {
		this.textAlignment = textAlignment;
	}

	public void addButton(String label, int handler) {
		labels.add(label);
		handlers.add(handler);
	}

	public void show() {
		final ares act = ares.getSharedAres();
		act.runOnUiThread(new Runnable() {
			public void run() {
				final EditText edit = new EditText(act);
				edit.setText(text);
				edit.setHint(placeHolder);
				if (fontSize > 0) {
					edit.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
				}
				if (style != 0) {
					edit.setInputType(style);
				}
				edit.setTextAlignment(textAlignment);
				AlertDialog.Builder builder = new AlertDialog.Builder(act)
						.setTitle(title).setMessage(message).setView(edit);
				// Only the first three buttons are used; further ones are ignored.
				for (int i = 0; i < labels.size() && i < 3; i++) {
					// Each listener keeps its own handler, so each button calls the script
					// function it was added with.
					final int handler = handlers.get(i);
					DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (handler != 0) {
								// The text is read at click time, so the handler gets what the
								// user typed.
								ares.nativeExecuteFunctionByHandlerWithString(handler, edit.getText().toString());
							}
						}
					};
					if (i == 0) {
						builder.setPositiveButton(labels.get(i), click);
					} else if (i == 1) {
						builder.setNegativeButton(labels.get(i), click);
					} else {
						builder.setNeutralButton(labels.get(i), click);
					}
				}
				builder.create().show();
			}
		});
	}
}
