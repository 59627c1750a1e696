package com.bellavio.shopkeeper.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * radioButton分组
 * 
 * 使用注意：<br/>
 * 1.在代码中设置radioButton的选中时，应该调用setCheckWithoutNotif(int radioButtonId)
 * 方法。<br/>
 */
public class MyRadioGroup extends LinearLayout {

	/**
	 * Null until set; changes are then reported only when a user taps or a checked radio is added.
	 */
	private OnCheckedIdChangeListener checkedChangeListener;
	// holds the checked id; the selection is empty by default
	private int checkedId = View.NO_ID;
	// tracks children radio buttons checked state
	private CompoundButton.OnCheckedChangeListener internalCheckedListener;
	// when true, internalCheckedListener discards events
	private boolean ignoreCheckChange = false;
	private HierarchyListener hierarchyListener;

	public MyRadioGroup(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		initListeners();
	}

	/**
	 * The XML constructor keeps the orientation from attributes instead of forcing vertical.
	 */
	public MyRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListeners();
	}

	/**
	 * Registered through super so the override below cannot replace the internal listener; user
	 * listeners are only chained.
	 */
	private void initListeners() {
		internalCheckedListener = new CheckedChangeListener();
		hierarchyListener = new HierarchyListener();
		super.setOnHierarchyChangeListener(hierarchyListener);
	}

	@Override
	public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
		// the user listener is delegated to our internal listener
		hierarchyListener.delegate = listener;
	}

	/**
	 * <p>
	 * Sets the checked radio button. The change is not notified via
	 * {@link OnCheckedIdChangeListener}.
	 * </p>
	 *
	 * @param id
	 *            the unique id of the radio button to select in this group;
	 *            {@link View#NO_ID} clears the selection
	 */
	public void setCheckWithoutNotif(int id) {
		// NO_ID always goes through, so clearing also works when nothing is recorded. Re-selecting
		// the current id does nothing.
		if (id == View.NO_ID || id != checkedId) {
			// The flag stops CheckedChangeListener from reacting to these programmatic setChecked
			// calls, so no callback fires.
			ignoreCheckChange = true;
			if (checkedId != View.NO_ID) {
				updateChecked(checkedId, false);
			}
			if (id != View.NO_ID) {
				updateChecked(id, true);
			}
			checkedId = id;

			ignoreCheckChange = false;
		}
	}

	/**
	 * 父容器添加的时候，一般view的父容器添加在最后的时候radioButtons才完全加载好
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// children of child
		List<RadioButton> radios = findRadioButtons(child);

		// check checked item for radio buttons
		if (radios != null && radios.size() > 0) {
			// Runs before super.addView, so the old checked button is still found and unchecked
			// here. If several added radios are checked, each one notifies in turn and the last
			// one wins.
			for (RadioButton radio : radios) {
				if (radio.isChecked()) {
					ignoreCheckChange = true;
					if (checkedId != View.NO_ID) {
						updateChecked(checkedId, false);
					}
					ignoreCheckChange = false;
					setCheckedId(radio.getId());
				}
			}
		}

		super.addView(child, index, params);
	}

	/**
	 * 寻找View下的所有RadioButton
	 */
	private List<RadioButton> findRadioButtons(View view) {
		List<RadioButton> radios = new ArrayList<RadioButton>();
		// Recurses through nested groups, so radios may sit at any depth under a child, not only
		// as direct children.
		if (view instanceof RadioButton) {
			radios.add((RadioButton) view);
		} else if (view instanceof ViewGroup) {
			int count = ((ViewGroup) view).getChildCount();
			for (int i = 0; i < count; i++) {
				radios.addAll(findRadioButtons(((ViewGroup) view).getChildAt(i)));
			}
		}
		return radios;
	}

	private void setCheckedId(int id) {
		this.checkedId = id;
		if (checkedChangeListener != null) {
			checkedChangeListener.onCheckedIdChanged(this, checkedId);
		}
	}

	private void updateChecked(int id, boolean isChecked) {
		// findViewById searches the whole subtree. A missing id or a view that is not a
		// RadioButton is silently ignored.
		View rb = findViewById(id);
		if (rb != null && (rb instanceof RadioButton)) {
			((RadioButton) rb).setChecked(isChecked);
		}
	}

	public int getCheckedRadioButtonId() {
		return checkedId;
	}

	/**
	 * Register a callback to be invoked when the checked radio button changes
	 * in this group.
	 *
	 * @param listener
	 *            the callback to call on checked state change
	 */
	public void setOnCheckedChangeListener(OnCheckedIdChangeListener listener) {
		checkedChangeListener = listener;
	}

	/**
	 * <p>
	 * This set of layout parameters defaults the width and the height of the
	 * children to {@link #WRAP_CONTENT} when they are not specified in the XML
	 * file. Otherwise, this class uses the value read from the XML file.
	 * </p>
	 */
	public static class LayoutParams extends LinearLayout.LayoutParams {
		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public LayoutParams(int w, int h) {
			super(w, h);
		}

		@Override
		protected void setBaseAttributes(TypedArray a, int widthAttr,
				int heightAttr) {

			// Missing layout_width or layout_height default to WRAP_CONTENT instead of failing in
			// the base class, which requires both.
			if (a.hasValue(widthAttr)) {
				width = a.getLayoutDimension(widthAttr, "layout_width");
			} else {
				width = WRAP_CONTENT;
			}

			if (a.hasValue(heightAttr)) {
				height = a.getLayoutDimension(heightAttr, "layout_height");
			} else {
				height = WRAP_CONTENT;
			}
		}
	}

	/**
	 * <p>
	 * This listener makes sure that only one radio button is selected.
	 * </p>
	 */
	private class CheckedChangeListener implements
			CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Set while this group checks or unchecks buttons itself, so those changes do not
			// trigger this listener again.
			if (ignoreCheckChange) {
				// prevent event recursion
				return;
			}
			ignoreCheckChange = true;
			// Only the previous button is unchecked here. The button that fired keeps its own new
			// state and its id becomes checkedId, even when isChecked is false.
			if (checkedId != View.NO_ID) {
				updateChecked(checkedId, false);
			}
			ignoreCheckChange = false;

			int id = buttonView.getId();
			setCheckedId(id);
		}
	}

	/**
	 * <p>
	 * Interface definition for a callback to be invoked when a radio button in
	 * the group is checked.
	 * </p>
	 */
	public interface OnCheckedIdChangeListener {
		public void onCheckedIdChanged(MyRadioGroup group, int checkedId);
	}

	/**
	 * <p>
	 * Wires the radio buttons of added and removed children to this group and
	 * passes the events on to the user's listener.
	 * </p>
	 */
	private class HierarchyListener implements
			android.view.ViewGroup.OnHierarchyChangeListener {
		private OnHierarchyChangeListener delegate;

		@Override
		@SuppressLint("NewApi")
		public void onChildViewAdded(View parent, View child) {
			if (parent == MyRadioGroup.this) {
				List<RadioButton> radios = findRadioButtons(child);
				if (radios != null && radios.size() > 0) {
					for (RadioButton radio : radios) {
						int id = radio.getId();
						// checks for unique IDs
						if (id == View.NO_ID && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
							id = View.generateViewId();
							radio.setId(id);
						}
						radio.setOnCheckedChangeListener(internalCheckedListener);
					}
				}
			}

			if (delegate != null) {
				delegate.onChildViewAdded(parent, child);
			}
		}

		@Override
		public void onChildViewRemoved(View parent, View child) {
			if (parent == MyRadioGroup.this) {
				List<RadioButton> radios = findRadioButtons(child);
				if (radios != null && radios.size() > 0) {
					for (RadioButton radio : radios) {
						// Detaches the internal listener so removed radios no longer change this
						// group's selection.
						radio.setOnCheckedChangeListener(null);
					}
				}
			}

			if (delegate != null) {
				delegate.onChildViewRemoved(parent, child);
			}
		}
	}

	@Override
	public MyRadioGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MyRadioGroup.LayoutParams(getContext(), attrs);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Only this group's own params type counts as valid.
		return p instanceof MyRadioGroup.LayoutParams;
	}

	@Override
	protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
		return new MyRadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
		super.onInitializeAccessibilityEvent(event);
		// Reports this class name to accessibility services.
		event.setClassName(MyRadioGroup.class.getName());
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
		super.onInitializeAccessibilityNodeInfo(info);
		info.setClassName(MyRadioGroup.class.getName());
	}
}
