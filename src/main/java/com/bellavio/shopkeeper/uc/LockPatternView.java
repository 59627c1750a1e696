package com.bellavio.shopkeeper.uc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 gesture lock: the user draws a pattern by dragging over the dots. Drawn on the Canvas, no
 * resources. A drag that passes straight over an unused dot between two dots takes that dot too.
 * The listener hears the start, each added dot and the finished pattern (on lifting the finger).
 */
public class LockPatternView extends View {

	/**
	 * One dot of the grid. There is one instance per row and column, so cells and lists of cells
	 * compare equal when they name the same dots.
	 */
	public static class Cell {
		private static final Cell[][] sCells = new Cell[3][3];

		static {
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					sCells[i][j] = new Cell(i, j);
				}
			}
		}

		final int row;
		final int column;

		private Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		/**
		 * The cell at row and column, each 0 to 2.
		 */
		public static Cell of(int row, int column) {
			if (row < 0 || row > 2 || column < 0 || column > 2) {
				throw new IllegalArgumentException("row and column must be in 0..2");
			}
			return sCells[row][column];
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}

		@Override
		public String toString() {
			return "(row=" + row + ",column=" + column + ")";
		}
	}

	/**
	 * Correct: the pattern in the normal colour. Wrong: the pattern in the error colour.
	 */
	public enum DisplayMode {
		Correct, Wrong
	}

	public interface OnPatternListener {
		/** A new pattern was begun (the first dot was touched). */
		void onPatternStart();

		/** The pattern being drawn was dropped. */
		void onPatternCleared();

		/** A dot was added to the pattern being drawn. */
		void onPatternCellAdded(List<Cell> pattern);

		/** The finger was lifted with at least one dot drawn. */
		void onPatternDetected(List<Cell> pattern);
	}

	private static final int COLOR_RING = 0xFFB4B9C0;
	private static final int COLOR_CORRECT = 0xFF2D8CF0;
	private static final int COLOR_WRONG = 0xFFF04134;
	/** Part of a square, centred on its dot, that takes a touch. */
	private static final float HIT_FACTOR = 0.6f;

	private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mPath = new Path();

	private final ArrayList<Cell> mPattern = new ArrayList<Cell>(9);
	private final boolean[][] mPatternDrawLookup = new boolean[3][3];

	private OnPatternListener mOnPatternListener;
	private DisplayMode mPatternDisplayMode = DisplayMode.Correct;
	private boolean mInputEnabled = true;
	private boolean mEnableHapticFeedback = false;
	private boolean mPatternInProgress = false;
	private float mInProgressX = -1;
	private float mInProgressY = -1;

	private float mSquareWidth;
	private float mSquareHeight;

	public LockPatternView(Context context) {
		this(context, null);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		mRingPaint.setStyle(Paint.Style.STROKE);
		mDotPaint.setStyle(Paint.Style.FILL);
		mPathPaint.setStyle(Paint.Style.STROKE);
		mPathPaint.setStrokeJoin(Paint.Join.ROUND);
		mPathPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setOnPatternListener(OnPatternListener onPatternListener) {
		mOnPatternListener = onPatternListener;
	}

	/**
	 * Vibrates briefly on each added dot when enabled.
	 */
	public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
		mEnableHapticFeedback = tactileFeedbackEnabled;
	}

	public void setDisplayMode(DisplayMode displayMode) {
		mPatternDisplayMode = displayMode;
		invalidate();
	}

	/**
	 * Drops the pattern shown and goes back to Correct.
	 */
	public void clearPattern() {
		resetPattern();
	}

	/**
	 * Touches draw a pattern again.
	 */
	public void enableInput() {
		mInputEnabled = true;
	}

	/**
	 * Touches are ignored; the pattern shown stays.
	 */
	public void disableInput() {
		mInputEnabled = false;
	}

	private void resetPattern() {
		mPattern.clear();
		clearPatternDrawLookup();
		mPatternDisplayMode = DisplayMode.Correct;
		mPatternInProgress = false;
		invalidate();
	}

	private void clearPatternDrawLookup() {
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				mPatternDrawLookup[i][j] = false;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int minSize = (int) (240 * getResources().getDisplayMetrics().density);
		int width = resolveSize(minSize, widthMeasureSpec);
		int height = resolveSize(minSize, heightMeasureSpec);
		int size = Math.min(width, height);
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		mSquareWidth = (w - getPaddingLeft() - getPaddingRight()) / 3.0f;
		mSquareHeight = (h - getPaddingTop() - getPaddingBottom()) / 3.0f;
	}

	private float getCenterXForColumn(int column) {
		return getPaddingLeft() + column * mSquareWidth + mSquareWidth / 2f;
	}

	private float getCenterYForRow(int row) {
		return getPaddingTop() + row * mSquareHeight + mSquareHeight / 2f;
	}

	private int getRowHit(float y) {
		float hitSize = mSquareHeight * HIT_FACTOR;
		float offset = getPaddingTop() + (mSquareHeight - hitSize) / 2f;
		for (int i = 0; i < 3; i++) {
			float hitTop = offset + mSquareHeight * i;
			if (y >= hitTop && y <= hitTop + hitSize) {
				return i;
			}
		}
		return -1;
	}

	private int getColumnHit(float x) {
		float hitSize = mSquareWidth * HIT_FACTOR;
		float offset = getPaddingLeft() + (mSquareWidth - hitSize) / 2f;
		for (int i = 0; i < 3; i++) {
			float hitLeft = offset + mSquareWidth * i;
			if (x >= hitLeft && x <= hitLeft + hitSize) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Adds the dot under (x, y) if it is not in the pattern yet, after the unused dot it jumped
	 * over, if any. Returns whether a dot was added.
	 */
	private boolean checkForNewHit(float x, float y) {
		int row = getRowHit(y);
		int column = getColumnHit(x);
		if (row < 0 || column < 0 || mPatternDrawLookup[row][column]) {
			return false;
		}
		if (!mPatternInProgress) {
			mPatternInProgress = true;
			mPatternDisplayMode = DisplayMode.Correct;
			notifyPatternStarted();
		}
		if (!mPattern.isEmpty()) {
			Cell last = mPattern.get(mPattern.size() - 1);
			int dRow = row - last.row;
			int dColumn = column - last.column;
			if (dRow % 2 == 0 && dColumn % 2 == 0) {
				int middleRow = last.row + dRow / 2;
				int middleColumn = last.column + dColumn / 2;
				if (!mPatternDrawLookup[middleRow][middleColumn]) {
					addCellToPattern(Cell.of(middleRow, middleColumn));
				}
			}
		}
		addCellToPattern(Cell.of(row, column));
		return true;
	}

	private void addCellToPattern(Cell cell) {
		mPatternDrawLookup[cell.getRow()][cell.getColumn()] = true;
		mPattern.add(cell);
		if (mEnableHapticFeedback) {
			performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
					HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
							| HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
		}
		if (mOnPatternListener != null) {
			mOnPatternListener.onPatternCellAdded(new ArrayList<Cell>(mPattern));
		}
	}

	private void notifyPatternStarted() {
		if (mOnPatternListener != null) {
			mOnPatternListener.onPatternStart();
		}
	}

	private void notifyPatternCleared() {
		if (mOnPatternListener != null) {
			mOnPatternListener.onPatternCleared();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mInputEnabled || !isEnabled()) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			boolean hadPattern = !mPattern.isEmpty();
			resetPattern();
			if (hadPattern) {
				notifyPatternCleared();
			}
			checkForNewHit(event.getX(), event.getY());
			mInProgressX = event.getX();
			mInProgressY = event.getY();
			invalidate();
			return true;
		case MotionEvent.ACTION_MOVE:
			for (int i = 0; i < event.getHistorySize(); i++) {
				checkForNewHit(event.getHistoricalX(i), event.getHistoricalY(i));
			}
			checkForNewHit(event.getX(), event.getY());
			mInProgressX = event.getX();
			mInProgressY = event.getY();
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
			if (!mPattern.isEmpty()) {
				mPatternInProgress = false;
				invalidate();
				if (mOnPatternListener != null) {
					mOnPatternListener.onPatternDetected(new ArrayList<Cell>(mPattern));
				}
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			resetPattern();
			notifyPatternCleared();
			return true;
		}
		return false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = mPattern.size();
		int color = mPatternDisplayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_CORRECT;
		float radius = Math.min(mSquareWidth, mSquareHeight) * 0.35f;
		mRingPaint.setStrokeWidth(Math.max(2f, radius * 0.08f));
		mPathPaint.setStrokeWidth(Math.max(3f, radius * 0.15f));
		mPathPaint.setColor(color);
		mPathPaint.setAlpha(160);
		mDotPaint.setColor(color);

		if (count > 0) {
			mPath.rewind();
			for (int i = 0; i < count; i++) {
				Cell cell = mPattern.get(i);
				float x = getCenterXForColumn(cell.getColumn());
				float y = getCenterYForRow(cell.getRow());
				if (i == 0) {
					mPath.moveTo(x, y);
				} else {
					mPath.lineTo(x, y);
				}
			}
			if (mPatternInProgress) {
				mPath.lineTo(mInProgressX, mInProgressY);
			}
			canvas.drawPath(mPath, mPathPaint);
		}

		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				float x = getCenterXForColumn(j);
				float y = getCenterYForRow(i);
				boolean selected = mPatternDrawLookup[i][j];
				mRingPaint.setColor(selected ? color : COLOR_RING);
				canvas.drawCircle(x, y, radius, mRingPaint);
				if (selected) {
					canvas.drawCircle(x, y, radius * 0.35f, mDotPaint);
				}
			}
		}
	}
}
