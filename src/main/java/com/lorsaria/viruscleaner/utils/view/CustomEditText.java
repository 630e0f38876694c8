/*
 * Edit text that reads a font style and margins from XML and resolves the style to an asset file
 * name through FontResolver. It sets that typeface, skipping font loading in the layout editor,
 * where no file name is returned.
 */
package com.lorsaria.viruscleaner.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.lorsaria.viruscleaner.R;

public class CustomEditText extends AppCompatEditText {

    private Context context;

    private int marginStart = 1,
            marginTop = 1,
            marginEnd = 1;

    private String fontName;
    private int textStyle;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(context, attrs);
    }

    /**
     * Missing attributes keep the defaults: style 0, which resolves to the regular font, and
     * margins of 1 pixel.
     */
    private void readAttributes(final Context context, final AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CustomEditText);
        textStyle = attributes.getInt(R.styleable.CustomEditText_fontType, 0);
        marginStart = attributes.getDimensionPixelSize(R.styleable.CustomEditText_marginStart, marginStart);
        marginTop = attributes.getDimensionPixelSize(R.styleable.CustomEditText_marginTop, marginTop);
        marginEnd = attributes.getDimensionPixelSize(R.styleable.CustomEditText_marginEnd, marginEnd);

        fontName = FontResolver.fontFileName(textStyle, isInEditMode());

        if (!isInEditMode()) {
            setTextFont(fontName);
            attributes.recycle();
        }
    }

    /**
     * Loads the file from the assets fonts folder, so fontName must be a plain file name such as
     * one FontResolver returns.
     */
    public void setTextFont(String fontName) {
        setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/" + fontName));
    }
}
