/*
 * Map view that only passes the context to the AMap 2D MapView and adds no behaviour.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import com.amap.api.maps2d.MapView;

@SuppressLint("ViewConstructor")
public class TYRCTMapView extends MapView {

    public TYRCTMapView(Context context) {
        super(context);
    }

}
