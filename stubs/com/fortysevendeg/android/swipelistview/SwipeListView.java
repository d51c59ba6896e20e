// Stand-in for the fortysevendeg android-swipelistview library's SwipeListView: a ListView whose rows
// slide sideways to show what lies behind them; taps and slides go to a BaseSwipeListViewListener.
package com.fortysevendeg.android.swipelistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A row's front view, the one that slides, is its view with the id named "front" (the whole row when it has
 * none); what lies under it is the back view.
 * Swipe modes: 0 none, 1 both ways, 2 right only, 3 left only.
 */
public class SwipeListView extends ListView {

    private static final int MODE_NONE = 0;
    private static final int MODE_BOTH = 1;
    private static final int MODE_RIGHT = 2;
    private static final int MODE_LEFT = 3;
    /**
     * Only the reveal action exists in this stub, so no swipe ever dismisses a row and onDismiss
     * is never called. The library also offers dismiss and choice actions.
     */
    private static final int ACTION_REVEAL = 0;

    private BaseSwipeListViewListener listener = new BaseSwipeListViewListener();
    private int swipeMode = MODE_BOTH;
    private float offsetLeft;
    private float offsetRight;
    private long animationTime = 200;
    private boolean openOnLongPress = true;
    /** Open rows: position -> opened to the right. */
    private final Map<Integer, Boolean> opened = new HashMap<Integer, Boolean>();

    private final int frontId;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int downPosition = INVALID_POSITION;
    private boolean sideways;
    private boolean swiping;

    private ListAdapter observed;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            opened.clear();
            listener.onListChanged();
        }
    };

    /**
     * Unlike the library, which reads swipe mode, offsets, actions, animation time and the front
     * and back view ids from the layout's attributes, this stub reads none of them: it keeps the
     * field defaults and finds the front view by the id named front.
     */
    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frontId = context.getResources().getIdentifier("front", "id", context.getPackageName());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (opened.containsKey(position)) {
                    listener.onClickBackView(position);
                } else {
                    listener.onClickFrontView(position);
                }
            }
        });
        super.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (!openOnLongPress || swipeMode == MODE_NONE || opened.containsKey(position)) {
                    return false;
                }
                open(position, swipeMode == MODE_RIGHT);
                return true;
            }
        });
    }

    public void setSwipeListViewListener(BaseSwipeListViewListener listener) {
        this.listener = listener == null ? new BaseSwipeListViewListener() : listener;
    }

    public void setSwipeMode(int swipeMode) {
        this.swipeMode = swipeMode;
    }

    /** How much of the front view stays in sight when a row is opened to the left, in pixels. */
    public void setOffsetLeft(float offsetLeft) {
        this.offsetLeft = offsetLeft;
    }

    /** How much of the front view stays in sight when a row is opened to the right, in pixels. */
    public void setOffsetRight(float offsetRight) {
        this.offsetRight = offsetRight;
    }

    public void setAnimationTime(long animationTime) {
        this.animationTime = animationTime;
    }

    public void setSwipeOpenOnLongPress(boolean openOnLongPress) {
        this.openOnLongPress = openOnLongPress;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (observed != null) {
            observed.unregisterDataSetObserver(observer);
        }
        opened.clear();
        super.setAdapter(adapter);
        observed = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
    }

    /** Slides the row at position back closed. */
    public void closeAnimate(final int position) {
        final Boolean fromRight = opened.remove(position);
        if (fromRight == null) {
            return;
        }
        listener.onStartClose(position, fromRight);
        slide(position, 0, new Runnable() {
            public void run() {
                listener.onClosed(position, fromRight);
            }
        });
    }

    public void closeOpenedItems() {
        for (Integer position : new ArrayList<Integer>(opened.keySet())) {
            closeAnimate(position);
        }
    }

    private void open(final int position, final boolean toRight) {
        listener.onStartOpen(position, ACTION_REVEAL, toRight);
        opened.put(position, toRight);
        View row = getChildAt(position - getFirstVisiblePosition());
        float width = row == null ? 0 : row.getWidth();
        float distance = Math.max(0, width - (toRight ? offsetRight : offsetLeft));
        slide(position, toRight ? distance : -distance, new Runnable() {
            public void run() {
                listener.onOpened(position, toRight);
            }
        });
    }

    /** Moves the row's front view to x, then runs done; a row out of sight only runs done. */
    private void slide(int position, float x, Runnable done) {
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row == null) {
            done.run();
            return;
        }
        View front = frontId == 0 ? null : row.findViewById(frontId);
        if (front == null) {
            front = row;
        }
        front.animate().translationX(x).setDuration(animationTime).withEndAction(done);
    }

    private boolean allowed(boolean toRight) {
        return swipeMode == MODE_BOTH || (toRight ? swipeMode == MODE_RIGHT : swipeMode == MODE_LEFT);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return track(event) || super.onTouchEvent(event);
    }

    /**
     * Follows a sideways drag over a row; true while there is one (the list then takes the events and does
     * not see a tap). Only a drag in an allowed direction, or back over an open row, moves the row.
     */
    private boolean track(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!sideways) {
                    downX = event.getX();
                    downY = event.getY();
                    downPosition = pointToPosition((int) downX, (int) downY);
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!sideways) {
                    if (downPosition == INVALID_POSITION || Math.abs(dx) <= touchSlop
                            || Math.abs(dx) <= Math.abs(event.getY() - downY)) {
                        return false;
                    }
                    sideways = true;
                    Boolean openToRight = opened.get(downPosition);
                    swiping = openToRight == null ? allowed(dx > 0) : openToRight != dx > 0;
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                // The front view does not follow the finger here, unlike the library, which moves
                // it with the drag; this stub only reports onMove and animates the row when the
                // finger is lifted.
                if (swiping) {
                    listener.onMove(downPosition, dx);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!sideways) {
                    return false;
                }
                if (swiping && opened.containsKey(downPosition)) {
                    closeAnimate(downPosition);
                } else if (swiping && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    open(downPosition, event.getX() > downX);
                }
                sideways = false;
                swiping = false;
                return true;
            default:
                return sideways;
        }
    }
}
