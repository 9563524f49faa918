/*
 * Feeds hand-built MotionEvents to TouchInputSystem and checks, as ordered text lines from a
 * Recorder listener, what it reports: each touch count change comes before its down or up, fingers
 * are reported by pointer id rather than index, turning multi-touch off leaves only the first
 * finger, and a long fast stroke gives a swipe only while gestures are on.
 */
package com.pribera.android.games.lib.inputs;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchInputSystemTest {

    /** Writes down every report as one line. */
    static class Recorder implements TouchEventsListener {
        /**
         * Reports in arrival order, coordinates cut to ints, so each test compares one list.
         */
        final List<String> events = new ArrayList<>();

        public void onTouchDown(int i, float x, float y) { events.add("down " + i + " " + (int) x + "," + (int) y); }
        public void onTouchMove(int i, float x, float y) { events.add("move " + i + " " + (int) x + "," + (int) y); }
        public void onTouchUp(int i, float x, float y) { events.add("up " + i + " " + (int) x + "," + (int) y); }
        public void setTouchCount(int c) { events.add("count " + c); }
        /**
         * Always 0; the tests read counts only from the setTouchCount lines.
         */
        public int getTouchCount() { return 0; }
        /**
         * Only the direction is kept, so the swipe test does not depend on distance or speed.
         */
        public void onTouchSwipe(int distance, int speed, int direction) { events.add("swipe " + direction); }
    }

    /** An event whose pointers have the ids 0..n-1, at the given x,y pairs. */
    private static MotionEvent event(long time, int action, float... xy) {
        return eventFrom(time, action, 0, xy);
    }

    /** An event whose pointers have the ids first..first+n-1, at the given x,y pairs. */
    private static MotionEvent eventFrom(long time, int action, int first, float... xy) {
        // Pairs of x, y; an odd trailing value is dropped by the integer division.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Ids start at first, so an event can carry only pointer id 1 at index 0, as after
            // finger 0 has lifted.
            props[i].id = first + i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[i * 2];
            coords[i].y = xy[i * 2 + 1];
        }
        // Down time 0 and event time as given; meta state, buttons, device, edge flags, source and
        // flags are 0, and both precisions 1.
        return MotionEvent.obtain(0, time, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static int pointer(int action, int index) {
        // Puts the pointer's index into the action, e.g. ACTION_POINTER_DOWN (5) for index 1 is 5
        // | 1 << 8 = 261.
        return action | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    }

    @Test
    public void twoFingersKeepTheirIdsMovesAndCounts() {
        Recorder recorder = new Recorder();
        TouchInputSystem touch = new TouchInputSystem(true, recorder);
        // Gestures off keeps swipe reports out of the list compared below.
        touch.disableGestures(true);

        touch.onTouchEvent(event(0, MotionEvent.ACTION_DOWN, 10, 20));
        touch.onTouchEvent(event(10, pointer(MotionEvent.ACTION_POINTER_DOWN, 1), 10, 20, 300, 400));
        touch.onTouchEvent(event(20, MotionEvent.ACTION_MOVE, 15, 25, 310, 420));
        // Index 0 is id 0 lifting; the final ACTION_UP then carries only id 1, and it is reported
        // as "up 1".
        touch.onTouchEvent(event(30, pointer(MotionEvent.ACTION_POINTER_UP, 0), 15, 25, 310, 420));
        touch.onTouchEvent(eventFrom(40, MotionEvent.ACTION_UP, 1, 320, 430));

        // Each count line comes just before its down or up, and the move reports both fingers in
        // index order.
        assertEquals(List.of(
                "count 1", "down 0 10,20",
                "count 2", "down 1 300,400",
                "move 0 15,25", "move 1 310,420",
                "count 1", "up 0 15,25",
                "count 0", "up 1 320,430"), recorder.events);
    }

    @Test
    public void withoutMultiTouchOnlyTheFirstFingerIsReported() {
        Recorder recorder = new Recorder();
        TouchInputSystem touch = new TouchInputSystem(true, recorder);
        touch.disableGestures(true);
        // Only the first finger is reported from here on.
        touch.setUseMultiTouch(false);

        touch.onTouchEvent(event(0, MotionEvent.ACTION_DOWN, 10, 20));
        touch.onTouchEvent(event(10, pointer(MotionEvent.ACTION_POINTER_DOWN, 1), 10, 20, 300, 400));
        touch.onTouchEvent(event(20, MotionEvent.ACTION_MOVE, 11, 21, 301, 401));
        touch.onTouchEvent(event(30, pointer(MotionEvent.ACTION_POINTER_UP, 1), 11, 21, 301, 401));
        touch.onTouchEvent(event(40, MotionEvent.ACTION_UP, 12, 22));

        // The second finger's down, its half of the move, and its up are all absent, and its count
        // lines too.
        assertEquals(List.of("count 1", "down 0 10,20", "move 0 11,21", "count 0", "up 0 12,22"),
                recorder.events);
    }

    @Test
    public void aLongStrokeIsASwipeOnlyWithGesturesOn() {
        Recorder recorder = new Recorder();
        TouchInputSystem touch = new TouchInputSystem(true, recorder);

        touch.onTouchEvent(event(0, MotionEvent.ACTION_DOWN, 500, 500));
        // 300 px straight down within 100 ms is reported as a swipe.
        touch.onTouchEvent(event(100, MotionEvent.ACTION_UP, 500, 800));
        touch.onTouchEvent(event(200, MotionEvent.ACTION_DOWN, 500, 500));
        // A 20 by 10 px stroke is too short and gives none.
        touch.onTouchEvent(event(300, MotionEvent.ACTION_UP, 520, 510));
        touch.disableGestures(true);
        touch.onTouchEvent(event(400, MotionEvent.ACTION_DOWN, 500, 500));
        // 400 px left would count, but gestures are off, so only the first swipe is reported.
        touch.onTouchEvent(event(500, MotionEvent.ACTION_UP, 100, 500));

        // Straight down is the keypad's 2.
        assertEquals(List.of("swipe 12"),
                recorder.events.stream().filter(e -> e.startsWith("swipe")).collect(Collectors.toList()));
    }
}
