/*
 * TextView that trims its own text to maxLines and appends "..." itself, instead of using
 * TextView's ellipsize. Text changes and setMaxLines only mark the view as pending. The next
 * onDraw runs ellipsize, which lays the full text out in a StaticLayout at the view's content
 * width and line spacing, cuts it, and sets the shortened text. While that happens, settingText
 * stops onTextChanged from overwriting the saved full text. Listeners are told only when the
 * truncated state flips.
 */
package com.bellavio.shopkeeper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class EllipsizingTextView extends TextView {

    private static final String ELLIPSIS = "...";
    private final List<EllipsisListener> listeners = new ArrayList<EllipsisListener>();
    private boolean ellipsized;
    private boolean settingText;
    private boolean ellipsisPending;
    // Keeps a maxLines that the TextView constructor has already passed to setMaxLines.
    private int maxLines = this.maxLines != 0 ? this.maxLines : -1;
    /**
     * Untrimmed text from the last outside change. Each ellipsize starts from it, so raising
     * maxLines brings back text that was cut.
     */
    private String mFullText;
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0.0f;
    public EllipsizingTextView(final Context context) {
        super(context);
    }

    public EllipsizingTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizingTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setEllipsize(final TextUtils.TruncateAt where) {
        // XXX: Ellipsize is disabled in this subclass.
    }

    @Override
    public void setMaxLines(final int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
        ellipsisPending = true;
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    @Override
    public void setLineSpacing(final float add, final float mult) {
        // Spacing is recorded so buildLayout measures lines the same way the view draws them.
        this.lineSpacingExtra = add;
        this.lineSpacingMultiplier = mult;

        super.setLineSpacing(add, mult);
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        // Text set by ellipsize itself is skipped; otherwise the trimmed text would replace
        // mFullText.
        if (!settingText) {
            mFullText = text.toString();
            ellipsisPending = true;
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        if (ellipsisPending) {
            // Calls super directly because this class's setEllipsize ignores all calls.
            super.setEllipsize(null);
            ellipsize();
        }

        super.onDraw(canvas);
    }

    private void ellipsize() {
        final int targetLines = getMaxLines();
        String tmpText = mFullText;
        boolean changed = false;
        if (targetLines != -1) {
            Layout layout = buildLayout(tmpText);
            final int linesCount = layout.getLineCount();

            if (linesCount > targetLines) {
                changed = true;
                System.out.println(layout.getLineCount() + "\t" + targetLines);
                // Example: maxLines 2 and text that wraps to 4 lines. getLineEnd(1) is the offset
                // after the second line, say 40, so the first 40 characters are kept and trimmed
                // before "..." is tried on the end.
                tmpText = mFullText.substring(0, layout.getLineEnd(targetLines - 1)).trim();

                layout = buildLayout(tmpText + ELLIPSIS);
                // When the added "..." spills onto an extra line, words are dropped from the end
                // at the last space until it fits. With no space left, the loop stops and the
                // over-long text is kept.
                while (layout.getLineCount() > targetLines) {
                    System.out.println(layout.getLineCount() + "\t" + targetLines);

                    final int lastSpace = tmpText.lastIndexOf(' ');
                    System.out.println(lastSpace);

                    if (lastSpace == -1)
                        break;

                    tmpText = tmpText.substring(0, lastSpace);

                    layout = buildLayout(tmpText + ELLIPSIS);
                }
                tmpText += ELLIPSIS;
            }
        }
        // Text is set only when it differs. The flag is cleared in finally, so an exception cannot
        // leave onTextChanged ignoring later edits.
        if (!tmpText.equals(getText())) {
            settingText = true;

            try {

                setText(tmpText);
            } finally {
                settingText = false;
            }
        }

        ellipsisPending = false;

        if (changed != ellipsized) {
            ellipsized = changed;

            for (final EllipsisListener listener : listeners) {
                listener.onEllipsisChanged(changed);
            }
        }
    }

    private Layout buildLayout(CharSequence text) {
        // Width is the view's width minus horizontal padding, so this needs a laid-out view;
        // calling it from onDraw ensures that.
        return new StaticLayout(text, getPaint(), getWidth() - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, false);
    }

    public static interface EllipsisListener {

        void onEllipsisChanged(boolean ellipsized);
    }
}
