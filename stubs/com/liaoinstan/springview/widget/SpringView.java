/*
 * Replacement for the unserved SpringView (com.liaoinstan.springview): a small pull container.
 */
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Its content (the first child) follows a pull that starts where the content cannot scroll any
 * further. A pull past the header's height calls onRefresh, past the footer's onLoadmore, and the
 * content stays there until onFinishFreshAndLoad puts it back.
 */
public class SpringView extends FrameLayout {
    public enum Type { OVERLAP, FOLLOW }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private OnFreshListener listener;
    private View content, header, footer;
    private float downY;
    private boolean pulling;

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The type is ignored in this stub, unlike SpringView, where it chooses whether the header
     * overlaps the content or moves along with it.
     */
    public void setType(Type type) { }
    public void setListener(OnFreshListener listener) { this.listener = listener; }

    public void setHeader(View header) { this.header = addEdge(header, this.header, Gravity.TOP); }
    public void setFooter(View footer) { this.footer = addEdge(footer, this.footer, Gravity.BOTTOM); }

    private View addEdge(View edge, View old, int gravity) {
        removeView(old);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, threshold(), gravity);
        addView(edge, 0, params);
        edge.setVisibility(INVISIBLE);
        return edge;
    }

    private int threshold() {
        return (int) (48 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        content = getChildAt(getChildCount() - 1);
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                pulling = listener != null && (dy > 0 && !content.canScrollVertically(-1)
                        || dy < 0 && !content.canScrollVertically(1));
                if (pulling) {
                    content.setTranslationY(dy / 2);
                    show(dy > 0 ? header : footer);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    release(content.getTranslationY());
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private void show(View edge) {
        if (edge != null) {
            edge.setVisibility(VISIBLE);
        }
    }

    private void release(float offset) {
        if (offset >= threshold()) {
            content.setTranslationY(threshold());
            listener.onRefresh();
        } else if (offset <= -threshold()) {
            content.setTranslationY(-threshold());
            listener.onLoadmore();
        } else {
            onFinishFreshAndLoad();
        }
    }

    public void onFinishFreshAndLoad() {
        if (content != null) {
            content.setTranslationY(0);
        }
        if (header != null) header.setVisibility(INVISIBLE);
        if (footer != null) footer.setVisibility(INVISIBLE);
    }
}
