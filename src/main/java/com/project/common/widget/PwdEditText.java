/*
 * Holds a numeric password of at most six characters and paints the field itself. onDraw strokes
 * six equal boxes across the width and fills one dot for each typed character, with no cursor and
 * no background. A TextWatcher passes the full text to the single registered listener after every
 * edit, so a caller can act once getTextLength() characters have been typed.
 */
package com.project.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A numeric pay-password field drawn as six boxes, one dot per typed digit. Java, so that Kotlin
 * reads the length both as getTextLength() and textLength.
 */
public class PwdEditText extends AppCompatEditText {

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    /**
     * The length filter and the number of drawn boxes both use this value, so the text can never
     * hold more characters than there are boxes.
     */
    private static final int TEXT_LENGTH = 6;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTextChangeListener listener;

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFilters replaces the whole filter array, including any filters set from XML
        // attributes.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(TEXT_LENGTH)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setCursorVisible(false);
        setBackground(null);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Nothing is sent while no listener is set. A listener registered later hears only
                // the edits made after it was set.
                if (listener != null) listener.onTextChange(s.toString());
            }
        });
    }

    /** Called with the whole text after every change. */
    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.listener = listener;
    }

    /** The number of digits of a complete password. */
    public int getTextLength() {
        return TEXT_LENGTH;
    }

    public void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, a 600 px width gives 100 px boxes. Box 2 spans 200 to 300 and is drawn 2 px
        // in from each side and from the top and bottom.
        float box = (float) getWidth() / TEXT_LENGTH;
        int height = getHeight();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.LTGRAY);
        for (int i = 0; i < TEXT_LENGTH; i++) {
            canvas.drawRect(i * box + 2, 2, (i + 1) * box - 2, height - 2, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        // A null text counts as zero typed characters, so only the empty boxes are drawn.
        int typed = getText() == null ? 0 : getText().length();
        for (int i = 0; i < typed; i++) {
            // Dot i is centred in box i, with a radius of one eighth of the smaller of box width
            // and height. A 100 by 80 box gives a 10 px dot.
            canvas.drawCircle(i * box + box / 2, height / 2f, Math.min(box, height) / 8, paint);
        }
    }
}
