/*
 * Holds three mutable points; setters change the stored PointF objects in place and getters return
 * those same objects, so edits to a returned point change the triangle.
 */
package unnamed;

import android.graphics.PointF;

class TriangleVertices {
    private final PointF first;
    private final PointF second;
    private final PointF third;

    TriangleVertices() {
        first = new PointF();
        second = new PointF();
        third = new PointF();
    }

    TriangleVertices(PointF first, PointF second, PointF third) {
        // The given points are stored, not copied, so they stay shared with the caller.
        this.first = first;
        this.second = second;
        this.third = third;
    }

    void setFirst(float x, float y) {
        this.first.set(x, y);
    }

    PointF getFirst() {
        return first;
    }

    void setSecond(float x, float y) {
        this.second.set(x, y);
    }

    PointF getSecond() {
        return second;
    }

    void setThird(float x, float y) {
        this.third.set(x, y);
    }

    PointF getThird() {
        return third;
    }

}
