/*
 * Supplies a Lottie path for an animated ellipse whose size and center come from two keyframe
 * animations. The constructor registers both animations with the layer and listens to them; each
 * value change marks the cached path invalid and asks the drawable to redraw. getPath rebuilds the
 * path only when it is invalid, from the current size and position, and trims it with a
 * simultaneous trim path picked up in setContents.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;
import android.support.annotation.Nullable;

import com.airbnb.lottie.BaseKeyframeAnimation;
import com.airbnb.lottie.Content;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.PathContent;

import java.util.List;

class EllipseContent implements BaseKeyframeAnimation.AnimationListener,
    PathContent {
    private final String name;
    private final LottieDrawable drawable;
    private final BaseKeyframeAnimation<?, PointF> positionAnimation;
    private final BaseKeyframeAnimation<?, PointF> sizeAnimation;
    private final Path path = new Path();

    @Nullable
    private TrimPathContent trimPath;
    /**
     * Starts false, so the first getPath call always builds the path.
     */
    private boolean pathValid;

    EllipseContent(LottieDrawable
    drawable,
    BaseLayer
    layer,
    PositionModel

    model
    ) {
        name = model.getName();
        this.drawable = drawable;
        sizeAnimation = model.getSize().createAnimation();
        positionAnimation = model.getPosition().createPointAnimation();

        layer.addAnimation(sizeAnimation);
        layer.addAnimation(positionAnimation);

        sizeAnimation.addUpdateListener(this);
        positionAnimation.addUpdateListener(this);
    }

    @Override
    public void onValueChanged() {
        invalidatePath();
    }

    private void invalidatePath() {
        pathValid = false;
        drawable.invalidateSelf();
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        int size = contentsBefore.size();
        for (int i = 0; i < size; i++) {
            Content content = contentsBefore.get(i);
            // Only Simultaneously trim paths placed before this content are used; if several
            // match, the last one is kept, but this object listens to each of them.
            if (content instanceof TrimPathContent && ((TrimPathContent) content).getType() ==
                ShapeTrimPath.
                    TrimPathType.Simultaneously) {
                trimPath = (TrimPathContent) content;
                trimPath.addListener(this);
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Path getPath() {
        // The same Path instance is returned on every call and is rewritten in place when rebuilt.
        if (pathValid) {
            return path;
        }

        path.reset();

        PointF size = sizeAnimation.getValue();
        // Example: size 100 by 60 gives half extents 50 and 30 and control offsets of about 27.6
        // and 16.6.
        float halfWidth = size.x / 2f;
        float halfHeight = size.y / 2f;
        // Bezier control-point factor for approximating an ellipse with four cubic curves
        float radiusX = halfWidth * 0.55228f;
        float radiusY = halfHeight * 0.55228f;
        path.reset();

        // Built around the origin, starting at the top and going through right, bottom and left,
        // which is clockwise with y pointing down.
        path.moveTo(0, -halfHeight);
        path.
            cubicTo(0 + radiusX, -halfHeight, halfWidth, 0 - radiusY, halfWidth, 0);
        path.
            cubicTo(halfWidth, 0 + radiusY, 0 + radiusX, halfHeight, 0, halfHeight);
        path.
            cubicTo(0 - radiusX, halfHeight, -halfWidth, 0 + radiusY, -halfWidth, 0);
        path.
            cubicTo(-halfWidth, 0 - radiusY, 0 - radiusX, -halfHeight, 0, -halfHeight);
        PointF position = positionAnimation.getValue();
        // The position is the ellipse center, so the origin-centered shape is moved there in one
        // step.
        path.offset(position.x, position.y);
        path.close();

        PathTrimmer.trim(path, trimPath);

        // The trimmed result is what stays cached until the next value change.
        pathValid = true;
        return path;
    }
}
