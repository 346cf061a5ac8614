// Stand-in for com.chauthai.swipereveallayout (not served by any registry): a row whose top (last)
// child is dragged sideways to reveal the child beneath it (the first, e.g. a remove button). It
// settles open or closed, can be locked, and tells its listener how far it slid.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {

    public static class SimpleSwipeListener {
        public void onClosed(SwipeRevealLayout view) {
        }

        public void onOpened(SwipeRevealLayout view) {
        }

        public void onSlide(SwipeRevealLayout view, float slideOffset) {
        }
    }

    /** ViewBinderHelper's hook: told when the row settles open or closed. */
    interface StateListener {
        void onStateChanged(boolean opened);
    }

    private final int touchSlop;
    private SimpleSwipeListener swipeListener;
    private StateListener stateListener;
    private boolean lockDrag;
    private boolean opened;
    private boolean dragging;
    private float downX;
    private float downY;
    private float startTranslation;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeListener(SimpleSwipeListener listener) {
        swipeListener = listener;
    }

    public void setLockDrag(boolean lock) {
        lockDrag = lock;
    }

    public void close(boolean animate) {
        settle(false, animate);
    }

    /**
     * Package-private here, while the library's open is public.
     */
    void open(boolean animate) {
        settle(true, animate);
    }

    void setStateListener(StateListener listener) {
        stateListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View main = mainView();
        if (main != null && !dragging) {
            main.setTranslationX(opened ? -revealWidth() : 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (lockDrag || mainView() == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(event);
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View main = mainView();
        if (lockDrag || main == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Drags only leftward, up to the first child's width; the library's drag edge is
                // set by an attribute and can be any side.
                float translation = Math.max(-revealWidth(), Math.min(0, startTranslation + event.getX() - downX));
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    main.setTranslationX(translation);
                    if (swipeListener != null && revealWidth() > 0) {
                        swipeListener.onSlide(this, -translation / revealWidth());
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Settles by the halfway point alone; the library's drag helper also opens or
                    // closes on a fling's velocity.
                    settle(-main.getTranslationX() > revealWidth() / 2f, true);
                }
                return true;
            default:
                return true;
        }
    }

    private void startDrag(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        View main = mainView();
        startTranslation = main != null ? main.getTranslationX() : 0;
        dragging = false;
    }

    private void settle(boolean open, boolean animate) {
        View main = mainView();
        boolean changed = opened != open;
        opened = open;
        if (main != null) {
            float target = open ? -revealWidth() : 0;
            if (animate) {
                main.animate().translationX(target).setDuration(200).start();
            } else {
                main.animate().cancel();
                main.setTranslationX(target);
            }
        }
        if (!changed) {
            return;
        }
        // Listeners hear open or closed as soon as the animation starts and get no onSlide calls
        // while it runs, whereas the library reports both as the view moves and settles.
        if (swipeListener != null) {
            if (open) {
                swipeListener.onOpened(this);
            } else {
                swipeListener.onClosed(this);
            }
        }
        if (stateListener != null) {
            stateListener.onStateChanged(open);
        }
    }

    private View mainView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private int revealWidth() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }
}
