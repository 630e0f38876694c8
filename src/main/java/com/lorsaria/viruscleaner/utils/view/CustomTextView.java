/*
 * Text view that reads font style, margins and an underline flag from XML in its constructor and
 * turns the style into a font file name through FontResolver. It applies that typeface and the
 * paint underline except in the layout editor. A static map shared by all instances is created by
 * the first view constructed.
 */
package com.lorsaria.viruscleaner.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;

import com.lorsaria.viruscleaner.R;

import java.util.HashMap;
import java.util.Map;

public class CustomTextView extends AppCompatTextView {

    /**
     * Static, so one map is shared by every CustomTextView; it is created lazily in the
     * constructor rather than here.
     */
    private static Map<String, Typeface> fontCache ;

    private Context context;

    private int marginStart = 1,
            marginTop = 1,
            marginEnd = 1;

    private String fontName;
    private int textStyle;
    private boolean underlined;

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (fontCache == null) {
            fontCache = new HashMap<>();
        }
        readAttributes(context, attrs);
    }

    private void readAttributes(final Context context, final AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        textStyle = attributes.getInt(R.styleable.CustomTextView_fontType, 0);
        marginTop = attributes.getDimensionPixelSize(R.styleable.CustomTextView_marginTop, marginTop);
        marginEnd = attributes.getDimensionPixelSize(R.styleable.CustomTextView_marginEnd, marginEnd);
        marginStart = attributes.getDimensionPixelSize(R.styleable.CustomTextView_marginStart, marginStart);
        underlined = attributes.getBoolean(R.styleable.CustomTextView_underline, false);

        fontName = FontResolver.fontFileName(textStyle, isInEditMode());

        if (!isInEditMode()) {
            setTextFont(fontName);
            if (underlined)
                underline();
        }
        attributes.recycle();
    }

    /**
     * Sets the underline paint flag, which underlines whatever text is shown later;
     * setEntireTextUnderlined instead marks only the given string with a span.
     */
    public void underline() {
        setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * The span runs from index 0 to text.length(), so an empty string yields empty text with
     * nothing underlined.
     */
    public void setEntireTextUnderlined(String text) {
        SpannableString content = new SpannableString(text);
        content.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        setText(content);
    }

    public void setTextFont(String fontName) {
        setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/" + fontName));
    }
}
