// Stand-in for the MaterialLockView pattern-lock widget, which is not served by any repository
// here: a small working 3x3 pattern lock keeping the library's short member names that the app
// calls (e = pattern listener, e.b = pattern completed, a_2 = cell, a() = clear). The pattern
// string has one digit per cell, "1".."9" row by row, in the order drawn.
package com.amnix.materiallockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MaterialLockView extends View {

    /** One of the nine dots. */
    public static class a_2 {
        public final int row;
        public final int column;

        a_2(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    /** Pattern listener: b is called once each time a pattern is completed. */
    public static class e {
        public void b(List<a_2> pattern, String simplePattern) {
        }
    }

    private final a_2[] cells = new a_2[9];
    private final List<a_2> pattern = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private e listener;
    private float touchX, touchY;
    private boolean drawing;

    public MaterialLockView(Context context) {
        this(context, null);
    }

    public MaterialLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < 9; i++) {
            cells[i] = new a_2(i / 3, i % 3);
        }
        dotPaint.setColor(Color.GRAY);
        pathPaint.setColor(Color.parseColor("#00A86B"));
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setOnPatternListener(e listener) {
        this.listener = listener;
    }

    /** Clears the drawn pattern. */
    public void a() {
        pattern.clear();
        drawing = false;
        invalidate();
    }

    private float centerX(a_2 cell) {
        return getWidth() / 3f * (cell.column + 0.5f);
    }

    private float centerY(a_2 cell) {
        return getHeight() / 3f * (cell.row + 0.5f);
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    /** The cell whose dot is within a third of a cell of the point, or null. */
    private a_2 cellAt(float x, float y) {
        float radius = cellSize() / 3f;
        for (a_2 cell : cells) {
            float dx = x - centerX(cell), dy = y - centerY(cell);
            if (dx * dx + dy * dy <= radius * radius) {
                return cell;
            }
        }
        return null;
    }

    /** Adds a cell, first adding the one lying midway on a straight jump (e.g. 1 to 3 takes 2). */
    private void select(a_2 cell) {
        if (cell == null || pattern.contains(cell)) {
            return;
        }
        if (!pattern.isEmpty()) {
            a_2 last = pattern.get(pattern.size() - 1);
            int dr = cell.row - last.row, dc = cell.column - last.column;
            if (dr % 2 == 0 && dc % 2 == 0) {
                a_2 middle = cells[(last.row + dr / 2) * 3 + last.column + dc / 2];
                if (!pattern.contains(middle)) {
                    pattern.add(middle);
                }
            }
        }
        pattern.add(cell);
    }

    private String patternString() {
        StringBuilder sb = new StringBuilder();
        for (a_2 cell : pattern) {
            sb.append(cell.row * 3 + cell.column + 1);
        }
        return sb.toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                drawing = true;
                select(cellAt(touchX, touchY));
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    select(cellAt(touchX, touchY));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (drawing) {
                    select(cellAt(touchX, touchY));
                    drawing = false;
                    if (!pattern.isEmpty() && listener != null) {
                        listener.b(new ArrayList<>(pattern), patternString());
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                a();
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = cellSize();
        pathPaint.setStrokeWidth(size / 12f);
        if (!pattern.isEmpty()) {
            Path path = new Path();
            for (int i = 0; i < pattern.size(); i++) {
                a_2 cell = pattern.get(i);
                if (i == 0) {
                    path.moveTo(centerX(cell), centerY(cell));
                } else {
                    path.lineTo(centerX(cell), centerY(cell));
                }
            }
            if (drawing) {
                path.lineTo(touchX, touchY);
            }
            canvas.drawPath(path, pathPaint);
        }
        for (a_2 cell : cells) {
            dotPaint.setColor(pattern.contains(cell) ? pathPaint.getColor() : Color.GRAY);
            canvas.drawCircle(centerX(cell), centerY(cell), size / (pattern.contains(cell) ? 7f : 10f), dotPaint);
        }
    }
}
