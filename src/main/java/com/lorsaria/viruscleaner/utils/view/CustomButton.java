/*
 * Button that reads font, underline and margin attributes from XML at construction and maps the
 * font style to an asset file through FontResolver. It applies the typeface and underline only
 * outside the layout editor. The context is kept because setTextFont loads fonts from its assets.
 */
package com.lorsaria.viruscleaner.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;

import com.lorsaria.viruscleaner.R;

public class CustomButton extends AppCompatButton {

    private Context context;

    private int marginStart = 1,
            marginTop = 1,
            marginEnd = 1;

    private String fontName;
    private int textStyle;
    private boolean underlined;

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(context, attrs);
    }

    /**
     * Runs once from the constructor. Attributes missing from the XML keep the field defaults:
     * margins of 1 pixel, style 0 and no underline.
     */
    private void readAttributes(final Context context, final AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CustomButton);
        textStyle = attributes.getInt(R.styleable.CustomButton_textFont, 0);
        marginTop = attributes.getDimensionPixelSize(R.styleable.CustomButton_marginTop, marginTop);
        marginEnd = attributes.getDimensionPixelSize(R.styleable.CustomButton_marginEnd, marginEnd);
        marginStart = attributes.getDimensionPixelSize(R.styleable.CustomButton_marginStart, marginStart);
        underlined = attributes.getBoolean(R.styleable.CustomButton_underline, false);

        // In edit mode fontName comes back null, which is why the typeface is only set in the
        // branch below.
        fontName = FontResolver.fontFileName(textStyle, isInEditMode());

        if (!isInEditMode()) {
            setTextFont(fontName);
            if (underlined)
                underline();
        }
        // Recycled after all reads on both paths, since a TypedArray must not be used once
        // recycled.
        attributes.recycle();
    }

    public void underline() {
        setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    public void setEntireTextUnderlined(String text) {
        SpannableString content = new SpannableString(text);
        content.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        setText(content);
    }

    public void setTextFont(String fontName) {
        setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/" + fontName));
    }
}
