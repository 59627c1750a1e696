package com.bellavio.shopkeeper.view.editlibrary;

/**
 * Hears what is typed into a {@link GridPasswordView}.
 */
public interface OnPasswordChangedListener {
	/**
	 * After every change of the typed digits, with all of them ("" once cleared).
	 */
	void onChanged(String psw);

	/**
	 * When the last box has been filled, with the whole password (after onChanged).
	 */
	void onMaxLength(String psw);
}
