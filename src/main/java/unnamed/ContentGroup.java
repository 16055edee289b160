/*
 * Groups child shape contents under one optional transform and treats them as a single source of
 * drawing, paths and bounds. Construction turns the models into contents and wires the transform
 * so that its value changes invalidate the drawable. It then lets greedy children absorb their
 * siblings. Drawing, path building and bounds each combine the incoming matrix with the transform
 * in a shared scratch matrix and visit the children from last to first. The scratch matrix, path
 * and bounds fields are reused, so the path returned by getPath is overwritten by the next call on
 * this group.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;

import com.airbnb.lottie.BaseKeyframeAnimation;
import com.airbnb.lottie.Content;
import com.airbnb.lottie.ContentModel;
import com.airbnb.lottie.DrawingContent;
import com.airbnb.lottie.GreedyContent;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.PathContent;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of {@link Content}.
 */
class ContentGroup implements BaseKeyframeAnimation.AnimationListener, DrawingContent, PathContent {
  private final Matrix matrix = new Matrix();
  private final Path path = new Path();
  private final RectF bounds = new RectF();

  private final String name;
  private final List<Content> contents;
  private final LottieDrawable drawable;
  @Nullable private List<PathContent> pathContents;
  @Nullable private TransformAnimation transform;

  /**
   * Models whose toContent returns null are dropped, so the result can be shorter than
   * contentModels and its indices need not line up with them.
   */
  private static List<Content> createContents(LottieDrawable LottieDrawable, BaseLayer layer, List<ContentModel> contentModels) {
    List<Content> contents = new ArrayList<>(contentModels.size());
    for (int i = 0; i < contentModels.size(); i++) {
      Content content = contentModels.get(i).toContent(LottieDrawable, layer);
      if (content != null) {
        contents.add(content);
      }
    }
    return contents;
  }

  /**
   * Returns the first TransformModel in list order and ignores any later ones. Null means the
   * group has no transform of its own.
   */
  @Nullable
  static TransformModel findTransform(List<ContentModel> contentModels) {
    for (int i = 0; i < contentModels.size(); i++) {
      ContentModel contentModel = contentModels.get(i);
      if (contentModel instanceof TransformModel) {
        return (TransformModel) contentModel;
      }
    }
    return null;
  }

  ContentGroup(final LottieDrawable LottieDrawable, BaseLayer layer, ShapeGroup shapeGroup) {
    this(LottieDrawable, layer, shapeGroup.getName(),
        createContents(LottieDrawable, layer, shapeGroup.getItems()),
        findTransform(shapeGroup.getItems()));
  }

  ContentGroup(final LottieDrawable LottieDrawable, BaseLayer layer, String name, List<Content> contents,
      @Nullable TransformModel transformModel) {
    this.name = name;
    this.drawable = LottieDrawable;
    this.contents = contents;

    // Registering as a listener makes onValueChanged invalidate the drawable whenever the
    // transform's animated values change. setBaseLayer ties the transform to the owning layer.
    if (transformModel != null) {
      transform = transformModel.getTransform();
      transform.setBaseLayer(layer);
      transform.addListener(this);
    }

    // Greedy children are collected last to first and then visited from the end of that list, so
    // they absorb in forward order: for contents [A, G1, B, G2] the list is [G2, G1], and G1
    // absorbs before G2. Each one gets a fresh iterator positioned after the last element of the
    // same contents list, so a later one sees the list as earlier ones left it.
    List<GreedyContent> greedyContents = new ArrayList<>();
    for (int i = contents.size() - 1; i >= 0; i--) {
      Content content = contents.get(i);
      if (content instanceof GreedyContent) {
        greedyContents.add((GreedyContent) content);
      }
    }

    for (int i = greedyContents.size() - 1; i >= 0; i--) {
      greedyContents.get(i).absorbContent(contents.listIterator(contents.size()));
    }
  }

  @Override
  public void onValueChanged() {
    drawable.invalidateSelf();
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public void addColorFilter(@Nullable String contentName, @Nullable String keypath, @Nullable ColorFilter colorFilter) {
    // Only DrawingContent children receive the filter. When keypath is null or names this child,
    // the child gets a null keypath; otherwise the keypath is passed down unchanged for deeper
    // children to match.
    for (int i = 0; i < contents.size(); i++) {
      Content content = contents.get(i);
      if (content instanceof DrawingContent) {
        DrawingContent drawingContent = ((DrawingContent) content);
        if (keypath == null || keypath.equals(content.getName())) {
          drawingContent.addColorFilter(contentName, null, colorFilter);
        } else {
          drawingContent.addColorFilter(contentName, keypath, colorFilter);
        }
      }
    }
  }

  @Override
  public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    // Children are walked from last to first. Each gets as "before" the outer contents plus every
    // later sibling, and as "after" a view of its earlier siblings. With contentsBefore [X] and
    // contents [A, B, C]: C gets [X] and [A, B], B gets [X, C] and [A], and A gets [X, C, B] and
    // []. The same growing list object is handed to every child.
    List<Content> myContentsBefore = new ArrayList<>(contentsBefore.size() + contents.size());
    myContentsBefore.addAll(contentsBefore);
    for (int i = contents.size() - 1; i >= 0; i--) {
      Content content = contents.get(i);
      content.setContents(myContentsBefore, contents.subList(0, i));
      myContentsBefore.add(content);
    }
  }

  /**
   * Built once, on the first call, in forward order. Later calls return the same cached list
   * without rescanning contents.
   */
  List<PathContent> getPathList() {
    if (pathContents == null) {
      pathContents = new ArrayList<>();
      for (int i = 0; i < contents.size(); i++) {
        Content content = contents.get(i);
        if (content instanceof PathContent) {
          pathContents.add((PathContent) content);
        }
      }
    }
    return pathContents;
  }

  /**
   * With no transform this returns the shared scratch matrix reset to identity, which a later
   * draw, getBounds or getPath call overwrites.
   */
  Matrix getTransformMatrix() {
    if (transform != null) {
      return transform.getMatrix();
    }
    matrix.reset();
    return matrix;
  }

  @Override
  public Path getPath() {
    // Resetting first means that, without a transform, the children's paths are added
    // untransformed.
    matrix.reset();

    if (transform != null) {
      matrix.set(transform.getMatrix());
    }

    path.reset();

    // Child paths are appended last to first, each mapped through this group's transform.
    for (int i = contents.size() - 1; i >= 0; i--) {
      Content content = contents.get(i);
      if (content instanceof PathContent) {
        path.addPath(((PathContent) content).getPath(), matrix);
      }
    }
    return path;
  }

  @Override
  public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    // The transform is pre-concatenated, so child points are mapped by the transform first and
    // then by the parent matrix.
    matrix.set(parentMatrix);

    if (transform != null) {
      // Opacity 50 with parentAlpha 200 gives 50/100 * 200/255 * 255 = 100. The int cast drops any
      // fraction.
      matrix.preConcat(transform.getMatrix());
      // scale the parent alpha by the group's opacity (0-100)
      parentAlpha = (int)
          ((((Integer) transform.getOpacity().getValue()).intValue() / 100f * (float) parentAlpha / 255f) * 255);
    }

    // Children are drawn last to first, so the first child in the list ends up on top. Non-drawing
    // children are skipped.
    for (int i = contents.size() - 1; i >= 0; i--) {
      Object content = contents.get(i);
      if (content instanceof DrawingContent) {
        ((DrawingContent) content).draw(canvas, matrix, parentAlpha);
      }
    }
  }

  @Override
  public void getBounds(RectF outBounds, Matrix parentMatrix) {
    matrix.set(parentMatrix);

    if (transform != null) {
      matrix.preConcat(transform.getMatrix());
    }

    // bounds is the scratch rect each child fills, while outBounds accumulates the union.
    bounds.set(0, 0, 0, 0);

    for (int i = contents.size() - 1; i >= 0; i--) {
      Content content = contents.get(i);
      if (content instanceof DrawingContent) {
        ((DrawingContent) content).getBounds(bounds, matrix);

        // An empty outBounds (zero width or height) is replaced by a child's bounds; otherwise the
        // two are unioned. For example, (0,0,10,10) and (5,5,20,15) give (0,0,20,15). A non-empty
        // outBounds passed in stays part of the union.
        if (outBounds.isEmpty()) {
          outBounds.set(bounds);
        } else {
          outBounds.set(
              Math.min(outBounds.left, bounds.left),
              Math.min(outBounds.top, bounds.top),
              Math.max(outBounds.right, bounds.right),
              Math.max(outBounds.bottom, bounds.bottom));
        }
      }
    }
  }
}
