// Stand-in for the Android support library's SwipeRefreshLayout (not served by the registries
// here): a container whose pull-down gesture, made while its content is at the top, calls the
// OnRefreshListener once until setRefreshing(false) clears the refreshing state.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pulled(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pulled(event);
        return true;
    }

    /**
     * Starts a refresh when the finger has moved down by more than a tenth of the height.
     */
    private boolean pulled(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return false;
        }
        View content = getChildAt(0);
        // Refreshes mid-move past a tenth of the height; the support library refreshes only after
        // release past its drag distance.
        if (event.getActionMasked() != MotionEvent.ACTION_MOVE || refreshing
                || event.getY() - downY <= getHeight() / 10f
                || (content != null && content.canScrollVertically(-1))) {
            return false;
        }
        setRefreshing(true);
        if (listener != null) {
            listener.onRefresh();
        }
        return true;
    }
}
