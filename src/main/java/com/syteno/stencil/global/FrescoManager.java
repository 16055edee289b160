/*
 * Loads images into ImageViews through the Fresco pipeline as a lazily created singleton. Every
 * load overload ends in the six-argument load. That method shows an optional placeholder and
 * builds an ImageRequest, resized to the requested or laid-out view size when known. It then
 * subscribes on the UI thread and sets the decoded bitmap on the view once the fetch finishes.
 */
package com.syteno.stencil.global;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class FrescoManager {
    /**
     * This is read when the class loads, so Fresco must already be initialized before
     * FrescoManager is first used.
     */
    private static final ImagePipeline imagePipeline = Fresco.getImagePipeline();

    /**
     * The holder class is loaded only on the first getInstance call, so the singleton is created
     * lazily, and JVM class initialization makes that creation thread-safe.
     */
    static class SingletonHolder {
        public static FrescoManager instance = new FrescoManager();

        private SingletonHolder() {}
    }

    public static FrescoManager getInstance() {
        return SingletonHolder.instance;
    }

    public void load(String url, ImageView target) {
        load(url, 0, 0, 0, target, true);
    }

    /**
     * An empty url makes the full load set only the placeholder resource and return without
     * starting a request.
     */
    public void load(int resId, ImageView target) {
        load("", 0, 0, resId, target, true);
    }

    public void load(String url, ImageView target, boolean canBeRecycled) {
        load(url, 0, 0, 0, target, canBeRecycled);
    }

    /**
     * @param url         图片url
     * @param width       图片宽度 0为控件宽或原图宽
     * @param height      图片高度 0为控件高或原图高
     * @param defaultIcon 默认图片
     * @param target      目标view
     */
    public void load(String url, int width, int height, int defaultIcon, ImageView target, boolean canBeRecycled) {
        // With no url the placeholder, if given, is the final image, and nothing is fetched.
        if (TextUtils.isEmpty(url)) {
            if (defaultIcon != 0) {
                target.setImageResource(defaultIcon);
            }
            return;
        } else {
            // With a url the placeholder shows until the fetched bitmap replaces it.
            if (defaultIcon != 0) {
                target.setImageResource(defaultIcon);
            }
        }
        Uri uri = Uri.parse(url);
        ImageDecodeOptions decodeOptions = ImageDecodeOptions.newBuilder().build();
        // Given 0 by 0 and a view laid out at 300 by 200, the request is resized to 300 by 200. If
        // the view is not measured yet, its size is 0 and the image is decoded at full size.
        if (width == 0 && height == 0 && target.getWidth() != 0 && target.getHeight() != 0) {
            width = target.getWidth();
            height = target.getHeight();
        }
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri)
                .setImageDecodeOptions(decodeOptions)
                .setAutoRotateEnabled(false)
                .setLocalThumbnailPreviewsEnabled(true)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setProgressiveRenderingEnabled(false);
        // Resizing needs both sides: width 100 with height 0 adds no ResizeOptions.
        if (width != 0 && height != 0) {
            imageRequestBuilder.setResizeOptions(new ResizeOptions(width, height));
        }
        ImageRequest imageRequest = imageRequestBuilder.build();
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, null);
        // The subscriber runs on the UI immediate executor, so the ImageView calls below happen on
        // the main thread.
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // Any result delivered before the data source finishes is ignored, so only the
                // final image is applied.
                if (!dataSource.isFinished()) {
                    return;
                }
                CloseableReference<CloseableImage> ref = dataSource.getResult();
                if (ref != null) {
                    try {
                        CloseableImage image = ref.get();
                        if (image instanceof CloseableBitmap) {
                            Bitmap bitmap = ((CloseableBitmap) image).getUnderlyingBitmap();
                            if (!bitmap.isRecycled()) {
                                // When recycling is allowed, the pipeline's own bitmap is shown.
                                // Otherwise the view gets a mutable ARGB_8888 copy that does not
                                // depend on the pipeline's reference.
                                if (canBeRecycled) {
                                    target.setImageBitmap(bitmap);
                                } else {
                                    Bitmap bitmap2 = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                                    target.setImageBitmap(bitmap2);
                                }
                            }
                        }
                    } finally {
                        // The reference is closed only after a copy was made. In the recyclable
                        // case it is left open while the view shows its bitmap.
                        if (!canBeRecycled) {
                            ref.close();
                        }
                    }
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                dataSource.getFailureCause();
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
