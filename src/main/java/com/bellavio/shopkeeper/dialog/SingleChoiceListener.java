package com.bellavio.shopkeeper.dialog;

/**
 * Told which entry of a single-choice list the user picked, by its shown text.
 */
public interface SingleChoiceListener {
	void choiced(String choice);
}
