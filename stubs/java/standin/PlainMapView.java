// Stand-in for a map renderer (no map service or tiles here): a plain world rectangle where a tap picks a point.
package standin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the whole world as one rectangle (longitude -180..180 left to right, latitude 90..-90 top
 * to bottom) with a marker on the chosen point; a tap moves the marker there and tells the listener.
 */
public class PlainMapView extends View {

    /** Told the point the user tapped. */
    public interface OnPointChosenListener {
        void onPointChosen(double lat, double lon);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPointChosenListener listener;
    private double lat;
    private double lon;

    public PlainMapView(Context context) {
        this(context, null);
    }

    public PlainMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(170, 211, 223));
    }

    public void setOnPointChosenListener(OnPointChosenListener listener) {
        this.listener = listener;
    }

    public void setPoint(double lat, double lon) {
        this.lat = Math.max(-90, Math.min(90, lat));
        this.lon = Math.max(-180, Math.min(180, lon));
        invalidate();
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            setPoint(90 - 180.0 * event.getY() / getHeight(), 360.0 * event.getX() / getWidth() - 180);
            if (listener != null) {
                listener.onPointChosen(lat, lon);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.WHITE);
        for (int i = 1; i < 6; i++) {
            canvas.drawLine(getWidth() * i / 6f, 0, getWidth() * i / 6f, getHeight(), paint);
            canvas.drawLine(0, getHeight() * i / 6f, getWidth(), getHeight() * i / 6f, paint);
        }
        paint.setColor(Color.rgb(229, 57, 53));
        float x = (float) ((lon + 180) / 360 * getWidth());
        float y = (float) ((90 - lat) / 180 * getHeight());
        canvas.drawCircle(x, y, 12 * getResources().getDisplayMetrics().density, paint);
    }
}
