package harmonic.durga.com.quickfix.Recyclerviews;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

// Swallows every touch so the attached RecyclerView cannot be scrolled or tapped.
public class RecyclerViewDisabler implements RecyclerView.OnItemTouchListener {

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return true;
    }
    @Override public void onTouchEvent(RecyclerView rv, MotionEvent e) {}
    @Override public void onRequestDisallowInterceptTouchEvent (boolean disallowIntercept){}

}
