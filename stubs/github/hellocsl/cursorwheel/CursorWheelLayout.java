// Stand-in for the CursorWheelLayout widget library, which is not served by any repository here:
// a ViewGroup that places its adapter's item views evenly on a circle (first item at the top,
// going clockwise) and reports a click on an item view to its OnMenuItemClickListener. The
// library's rotation and fling are left out.
package github.hellocsl.cursorwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CursorWheelLayout extends ViewGroup {

    public static abstract class CycleWheelAdapter {
        public abstract int getCount();

        public abstract Object getItem(int position);

        public abstract View getView(View parent, int position);
    }

    public interface OnMenuItemClickListener {
        void onItemClick(View view, int pos);
    }

    private OnMenuItemClickListener menuItemClickListener;

    public CursorWheelLayout(Context context) {
        super(context);
    }

    public CursorWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(CycleWheelAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View item = adapter.getView(this, i);
            item.setOnClickListener(v -> {
                if (menuItemClickListener != null) {
                    menuItemClickListener.onItemClick(v, position);
                }
            });
            addView(item);
        }
        requestLayout();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int side = Math.min(width, height);
        // Each item gets at most a quarter of the wheel's side.
        int childSpec = MeasureSpec.makeMeasureSpec(side / 4, MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        float cx = (r - l) / 2f, cy = (b - t) / 2f;
        int largest = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            largest = Math.max(largest, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
        }
        float radius = Math.min(cx, cy) - largest / 2f;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            double angle = Math.toRadians(-90 + 360.0 * i / count);
            int x = Math.round(cx + (float) (radius * Math.cos(angle)) - child.getMeasuredWidth() / 2f);
            int y = Math.round(cy + (float) (radius * Math.sin(angle)) - child.getMeasuredHeight() / 2f);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }
}
