package com.bellavio.shopkeeper.util;

import android.content.Context;

import com.bellavio.shopkeeper.uc.LockPatternView;
import com.dratetix.util.tools.SerializeManager;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the gesture lock pattern in the app's files dir, as the SHA-1 hash of its dots (never the
 * dots themselves), so it holds across runs; and turns patterns to and from strings for saved
 * screen state.
 */
public class LockPatternUtils {

	private static final String LOCK_PATTERN_FILE = "gesture.key";

	private final File mPatternFile;

	public LockPatternUtils(Context context) {
		mPatternFile = new File(context.getFilesDir(), LOCK_PATTERN_FILE);
	}

	/**
	 * One digit per dot, row * 3 + column, in drawing order, e.g. "0123" for the top row and the
	 * first dot of the middle row. null gives "".
	 */
	public static String patternToString(List<LockPatternView.Cell> pattern) {
		if (pattern == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(pattern.size());
		for (LockPatternView.Cell cell : pattern) {
			sb.append((char) ('0' + cell.getRow() * 3 + cell.getColumn()));
		}
		return sb.toString();
	}

	/**
	 * The pattern written by patternToString.
	 */
	public static List<LockPatternView.Cell> stringToPattern(String string) {
		List<LockPatternView.Cell> result = new ArrayList<LockPatternView.Cell>();
		for (int i = 0; i < string.length(); i++) {
			int index = string.charAt(i) - '0';
			result.add(LockPatternView.Cell.of(index / 3, index % 3));
		}
		return result;
	}

	private static byte[] patternToHash(List<LockPatternView.Cell> pattern) {
		byte[] bytes = new byte[pattern.size()];
		for (int i = 0; i < pattern.size(); i++) {
			LockPatternView.Cell cell = pattern.get(i);
			bytes[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
		}
		try {
			return MessageDigest.getInstance("SHA-1").digest(bytes);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Replaces the saved pattern.
	 */
	public void saveLockPattern(List<LockPatternView.Cell> pattern) {
		SerializeManager.saveFile(patternToHash(pattern), mPatternFile.getPath());
	}

	/**
	 * Whether pattern is the saved one; false while none is saved.
	 */
	public boolean checkPattern(List<LockPatternView.Cell> pattern) {
		byte[] stored = readSavedHash();
		return stored != null && MessageDigest.isEqual(stored, patternToHash(pattern));
	}

	public boolean savedPatternExists() {
		return mPatternFile.exists() && mPatternFile.length() > 0;
	}

	/**
	 * Forgets the saved pattern.
	 */
	public void clearLock() {
		mPatternFile.delete();
	}

	private byte[] readSavedHash() {
		return (byte[]) SerializeManager.loadFile(mPatternFile.getPath());
	}
}
