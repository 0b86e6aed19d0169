/*
 * Each with() call makes a new builder whose setters only store a value and return the same
 * object, so options chain in any order and a later call overwrites an earlier one. Glide is not
 * touched until into(), which reads every field once, turns dp values into pixels with the system
 * display density and starts the load into the view. A drawable placeholder or error wins over a
 * resource id. A size applies only when both sides are positive, and the listener hears only
 * successful loads.
 */
package imageloader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Loads an image into an ImageView through Glide: with(context).load(source), then optional
 * placeholder, error, size and shape, then into(view). Shape or type 1 crops to rounded corners
 * of the given radius in dp (4 dp when none is given); 2 crops to a circle.
 */
public final class ImageLoader2 {

    /**
     * Shape codes read by into(); any other value leaves the picture uncropped.
     */
    private static final int SHAPE_NONE = 0;
    private static final int SHAPE_ROUND = 1;
    private static final int SHAPE_CIRCLE = 2;

    private final Context context;
    private Object source;
    private Drawable placeholderDrawable;
    /**
     * Zero means unset: into() skips a zero resource id.
     */
    private int placeholderRes;
    private Drawable errorDrawable;
    private int errorRes;
    private int shape = SHAPE_NONE;
    /**
     * Stays 4 dp unless setRadius or transform changes it, and is read only when the shape is
     * round.
     */
    private int radiusDp = 4;
    /**
     * Width and height are dp; either one at zero or below skips the size override.
     */
    private int width;
    private int height;
    private LoadListener listener;

    /** Told when the picture has loaded. */
    public interface LoadListener {
        void onLoadComplete();
    }

    private ImageLoader2(Context context) {
        this.context = context;
    }

    public static ImageLoader2 with(Context context) {
        return new ImageLoader2(context);
    }

    public ImageLoader2 load(Object source) {
        this.source = source;
        return this;
    }

    public ImageLoader2 placeholder(Drawable drawable) {
        placeholderDrawable = drawable;
        return this;
    }

    public ImageLoader2 placeholder(int resId) {
        placeholderRes = resId;
        return this;
    }

    public ImageLoader2 error(Drawable drawable) {
        errorDrawable = drawable;
        return this;
    }

    public ImageLoader2 error(int resId) {
        errorRes = resId;
        return this;
    }

    public ImageLoader2 setShape(int shape) {
        this.shape = shape;
        return this;
    }

    /**
     * Same as setShape, so the codes 1 and 2 mean the same here.
     */
    public ImageLoader2 setType(int type) {
        return setShape(type);
    }

    public ImageLoader2 setRadius(int radiusDp) {
        this.radiusDp = radiusDp;
        return this;
    }

    /** Rounded corners of the given radius in dp. */
    public ImageLoader2 transform(int radiusDp) {
        // Sets the shape and the radius together; calling setRadius alone does not round anything.
        setShape(SHAPE_ROUND);
        return setRadius(radiusDp);
    }

    public ImageLoader2 listener(LoadListener listener) {
        this.listener = listener;
        return this;
    }

    /** Size in dp. */
    public ImageLoader2 resize(int widthDp, int heightDp) {
        this.width = widthDp;
        this.height = heightDp;
        return this;
    }

    public void into(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // A builder made with a null context falls back to the view's own context.
        Context ctx = context != null ? context : imageView.getContext();
        RequestBuilder<Drawable> request = Glide.with(ctx).load(source);
        if (placeholderDrawable != null) {
            request = request.placeholder(placeholderDrawable);
        } else if (placeholderRes != 0) {
            request = request.placeholder(placeholderRes);
        }
        if (errorDrawable != null) {
            request = request.error(errorDrawable);
        } else if (errorRes != 0) {
            request = request.error(errorRes);
        }
        // Density of the whole system display, not of ctx; at density 3, resize(100, 50) asks
        // Glide for 300 by 150 px.
        float density = Resources.getSystem().getDisplayMetrics().density;
        if (width > 0 && height > 0) {
            request = request.override((int) (width * density), (int) (height * density));
        }
        if (shape == SHAPE_ROUND) {
            // CenterCrop comes first so the corners round the cropped picture. The radius 4 dp at
            // density 2.75 becomes 11 px, and Math.max keeps a zero or negative radius at 1 px.
            request = request.transform(new CenterCrop(), new RoundedCorners(Math.max(1, (int) (radiusDp * density))));
        } else if (shape == SHAPE_CIRCLE) {
            request = request.transform(new CircleCrop());
        }
        if (listener != null) {
            // The listener is copied to a local so this request keeps the one set before into(),
            // whatever listener() is called with later.
            LoadListener done = listener;
            request = request.addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirst) {
                    // Returning false lets Glide go on to show the error drawable; the
                    // LoadListener is not told of failures.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                               DataSource dataSource, boolean isFirst) {
                    done.onLoadComplete();
                    // Returning false lets Glide still set the drawable on the view itself.
                    return false;
                }
            });
        }
        request.into(imageView);
    }
}
