/*
 * Draws the text layout line by line itself so that lines are stretched to the view's inner width.
 * Until a layout exists, it falls back to normal drawing.
 */
package com.zaltevio.music.component;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that spreads every line but the last of each paragraph across the full width.
 */
public class JustifyTextView extends AppCompatTextView {

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        // Color and drawable state are copied to the paint because this drawing replaces
        // TextView's own, which would normally apply them.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        CharSequence text = layout.getText();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        int count = layout.getLineCount();
        for (int i = 0; i < count; i++) {
            String line = text.subSequence(layout.getLineStart(i), layout.getLineEnd(i)).toString();
            float y = getPaddingTop() + layout.getLineBaseline(i);
            // A line ends a paragraph if it is the last line or ends with a newline. Such lines,
            // and lines shorter than two characters, are drawn as they are, since spreading needs
            // at least one gap.
            boolean paragraphEnd = i == count - 1 || line.endsWith("\n");
            line = line.replace("\n", "");
            if (paragraphEnd || line.length() < 2) {
                canvas.drawText(line, getPaddingLeft(), y, paint);
                continue;
            }
            // Splits the spare width evenly over the gaps between characters. For example, inner
            // width 300 and text measuring 240 across 7 characters give (300 - 240) / 6 = 10
            // pixels after each character but the last.
            float gap = (width - paint.measureText(line)) / (line.length() - 1);
            float x = getPaddingLeft();
            for (int j = 0; j < line.length(); j++) {
                String c = String.valueOf(line.charAt(j));
                canvas.drawText(c, x, y, paint);
                x += paint.measureText(c) + gap;
            }
        }
    }
}
