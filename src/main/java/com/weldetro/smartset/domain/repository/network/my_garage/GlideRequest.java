/*
 * Specializes Glide's RequestBuilder so that the overridden option calls return
 * GlideRequest<TranscodeType> instead of the base type, and chains keep this type. Each override
 * only calls the same method on RequestBuilder and casts the result. No state is added, so model,
 * options, listeners and thumbnails all live in the base builder. The casts hold because the base
 * methods return this builder or a clone of it, and cloning keeps the runtime class. The
 * constructors are package-private, so new requests are created from inside this package.
 * getDownloadOnlyRequest lets the base builder derive a File-typed request from the current one.
 */
package com.weldetro.smartset.domain.repository.network.my_garage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;
import java.util.List;

/**
 * clone further down narrows its return type, so copies are typed as GlideRequest as well.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Copies the other builder's settings and model under a new transcode class.
     * getDownloadOnlyRequest uses it to turn any request into a File request.
     */
    GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Starts a request with no model, bound to the given Glide instance, request manager and
     * context. The transcode class fixes the type that load results are converted to.
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    protected @NonNull GlideRequest<File> getDownloadOnlyRequest() {
        // Typed as File, so the result is the loaded file rather than a decoded image.
        // DOWNLOAD_ONLY_OPTIONS from the base builder are applied on top of the copied options and
        // replace those they also set.
        return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> sizeMultiplier(
            float sizeMultiplier
    ) {
        // Glide throws IllegalArgumentException for values below 0 or above 1. For example, 0.5 on
        // a 400 by 300 target loads at 200 by 150.
        return (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(
            boolean flag
    ) {
        return (GlideRequest<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> useAnimationPool(
            boolean flag
    ) {
        return (GlideRequest<TranscodeType>) super.useAnimationPool(flag);
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> onlyRetrieveFromCache(
            boolean flag
    ) {
        // With true, the load fails instead of fetching when the resource is not already cached.
        return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(flag);
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> diskCacheStrategy(
            @NonNull DiskCacheStrategy strategy
    ) {
        return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> priority(
            @NonNull Priority priority
    ) {
        return (GlideRequest<TranscodeType>) super.priority(priority);
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> placeholder(
            @Nullable Drawable drawable
    ) {
        // The placeholder shows while the load runs. fallback is used when the model is null, and
        // error when the load fails.
        return (GlideRequest<TranscodeType>) super.placeholder(drawable);
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> placeholder(
            @DrawableRes int resourceId
    ) {
        return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> fallback(
            @Nullable Drawable drawable
    ) {
        return (GlideRequest<TranscodeType>) super.fallback(drawable);
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> fallback(
            @DrawableRes int resourceId
    ) {
        return (GlideRequest<TranscodeType>) super.fallback(resourceId);
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> error(
            @Nullable Drawable drawable
    ) {
        return (GlideRequest<TranscodeType>) super.error(drawable);
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> error(
            @DrawableRes int resourceId
    ) {
        return (GlideRequest<TranscodeType>) super.error(resourceId);
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> theme(
            @Nullable Resources.Theme theme
    ) {
        return (GlideRequest<TranscodeType>) super.theme(theme);
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> skipMemoryCache(
            boolean skipMemoryCache
    ) {
        // Bypasses only the memory cache; disk caching still follows diskCacheStrategy.
        return (GlideRequest<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> override(
            int width, int height
    ) {
        // Fixes the load size in pixels instead of taking it from the target.
        return (GlideRequest<TranscodeType>) super.override(width, height);
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> override(
            int size
    ) {
        // Uses the value for both sides, so override(200) equals override(200, 200).
        return (GlideRequest<TranscodeType>) super.override(size);
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> signature(
            @NonNull Key signature
    ) {
        // The signature becomes part of the cache key. Changing it makes earlier cached results
        // miss for the same model.
        return (GlideRequest<TranscodeType>) super.signature(signature);
    }

    @Override
    public @NonNull <Y> GlideRequest<TranscodeType> set(
            @NonNull Option<Y> option, @NonNull Y y) {
        // Stores a typed value that decoders and encoders can read. Option<Y> ties the value's
        // type to the option.
        return (GlideRequest<TranscodeType>) super.set(option, y);
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> decode(
            @NonNull Class<?> clazz) {
        return (GlideRequest<TranscodeType>) super.decode(clazz);
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> encodeFormat(
            @NonNull Bitmap.CompressFormat format
    ) {
        return (GlideRequest<TranscodeType>) super.encodeFormat(format);
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> encodeQuality(
            int value
    ) {
        return (GlideRequest<TranscodeType>) super.encodeQuality(value);
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> frame(
            long value
    ) {
        return (GlideRequest<TranscodeType>) super.frame(value);
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> format(
            @NonNull DecodeFormat format
    ) {
        return (GlideRequest<TranscodeType>) super.format(format);
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> disallowHardwareConfig(
    ) {
        return (GlideRequest<TranscodeType>) super.disallowHardwareConfig();
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> downsample(
            @NonNull DownsampleStrategy strategy
    ) {
        return (GlideRequest<TranscodeType>) super.downsample(strategy);
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> timeout(
            int value
    ) {
        return (GlideRequest<TranscodeType>) super.timeout(value);
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> optionalCenterCrop(
    ) {
        // Optional forms skip resource types they have no transformation for. centerCrop and the
        // other non-optional forms make such loads fail instead.
        return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> centerCrop(
    ) {
        return (GlideRequest<TranscodeType>) super.centerCrop();
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> optionalFitCenter(
    ) {
        return (GlideRequest<TranscodeType>) super.optionalFitCenter();
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> fitCenter(
    ) {
        return (GlideRequest<TranscodeType>) super.fitCenter();
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> optionalCenterInside(
    ) {
        return (GlideRequest<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> centerInside(
    ) {
        return (GlideRequest<TranscodeType>) super.centerInside();
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> optionalCircleCrop(
    ) {
        return (GlideRequest<TranscodeType>) super.optionalCircleCrop();
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> circleCrop(
    ) {
        return (GlideRequest<TranscodeType>) super.circleCrop();
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> transform(
            @NonNull Transformation<Bitmap> transformation
    ) {
        return (GlideRequest<TranscodeType>) super.transform(transformation);
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> transform(
            @NonNull Transformation<Bitmap>... transformations
    ) {
        // Several transformations apply in the given order, each to the previous result.
        return (GlideRequest<TranscodeType>) super.transform(transformations);
    }

    @Override
    @Deprecated
    public @NonNull GlideRequest<TranscodeType> transforms(
            @NonNull Transformation<Bitmap>... transformations
    ) {
        return (GlideRequest<TranscodeType>) super.transforms(transformations);
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> optionalTransform(
            @NonNull Transformation<Bitmap> transformation
    ) {
        return (GlideRequest<TranscodeType>) super.optionalTransform(transformation);
    }

    @Override
    public @NonNull <Y> GlideRequest<TranscodeType> optionalTransform(
            @NonNull Class<Y> clazz,
            @NonNull Transformation<Y> transformation) {
        return (GlideRequest<TranscodeType>) super.optionalTransform(clazz, transformation);
    }

    @Override
    public @NonNull <Y> GlideRequest<TranscodeType> transform(
            @NonNull Class<Y> clazz,
            @NonNull Transformation<Y> transformation) {
        return (GlideRequest<TranscodeType>) super.transform(clazz, transformation);
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> dontTransform(
    ) {
        // Drops transformations set before this call. It also stops into(ImageView) from adding
        // one based on the view's scale type.
        return (GlideRequest<TranscodeType>) super.dontTransform();
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> dontAnimate(
    ) {
        return (GlideRequest<TranscodeType>) super.dontAnimate();
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> lock(
    ) {
        // Once locked, changing options throws IllegalStateException unless autoClone is enabled.
        return (GlideRequest<TranscodeType>) super.lock();
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> autoClone(
    ) {
        // Also locks, so each later option call works on a copy and leaves this builder unchanged.
        return (GlideRequest<TranscodeType>) super.autoClone();
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> apply(
            @NonNull BaseRequestOptions<?> other
    ) {
        // Copies the options that are set in other onto this builder, replacing values already set
        // here.
        return (GlideRequest<TranscodeType>) super.apply(other);
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> transition(
            @NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions
    ) {
        return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> listener(
            @Nullable RequestListener<TranscodeType> requestListener
    ) {
        // Replaces any listeners added before, whereas addListener appends. Passing null here
        // clears them.
        return (GlideRequest<TranscodeType>) super.listener(requestListener);
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> addListener(
            @Nullable RequestListener<TranscodeType> requestListener
    ) {
        return (GlideRequest<TranscodeType>) super.addListener(requestListener);
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> error(
            @Nullable RequestBuilder<TranscodeType> builder
    ) {
        // The given request runs only if this one fails, and its result takes the place of the
        // error drawable.
        return (GlideRequest<TranscodeType>) super.error(builder);
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> error(
            @Nullable Object o
    ) {
        return (GlideRequest<TranscodeType>) super.error(o);
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> thumbnail(
            @Nullable RequestBuilder<TranscodeType> builder
    ) {
        return (GlideRequest<TranscodeType>) super.thumbnail(builder);
    }

    @Override
    @SafeVarargs
    public final @NonNull GlideRequest<TranscodeType> thumbnail(
            @Nullable RequestBuilder<TranscodeType>... builders
    ) {
        // @SafeVarargs is allowed here only because the method is final; an overridable instance
        // method could not carry it.
        return (GlideRequest<TranscodeType>) super.thumbnail(builders);
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> thumbnail(
            @Nullable List<RequestBuilder<TranscodeType>> builders
    ) {
        return (GlideRequest<TranscodeType>) super.thumbnail(builders);
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> thumbnail(
            float sizeMultiplier
    ) {
        // Loads the same model first at this fraction of the target size. For example, 0.25 on a
        // 400 by 400 target gives a 100 by 100 preview. Values outside 0 to 1 throw
        // IllegalArgumentException.
        return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> load(
            @Nullable Object o
    ) {
        return (GlideRequest<TranscodeType>) super.load(o);
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> load(
            @Nullable Bitmap bitmap
    ) {
        // Unless a disk cache strategy was already set, the base builder turns disk caching off
        // for in-memory bitmaps. The Drawable overload below does the same.
        return (GlideRequest<TranscodeType>) super.load(bitmap);
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> load(
            @Nullable Drawable drawable
    ) {
        return (GlideRequest<TranscodeType>) super.load(drawable);
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> load(
            @Nullable String string
    ) {
        return (GlideRequest<TranscodeType>) super.load(string);
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> load(
            @Nullable Uri uri
    ) {
        return (GlideRequest<TranscodeType>) super.load(uri);
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> load(
            @Nullable File file
    ) {
        return (GlideRequest<TranscodeType>) super.load(file);
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> load(
            @DrawableRes @RawRes Integer id
    ) {
        // The base builder adds a signature for resource ids, so a cached image of an id from a
        // different app build is not reused.
        return (GlideRequest<TranscodeType>) super.load(id);
    }

    @Override
    @Deprecated
    public @NonNull GlideRequest<TranscodeType> load(
            @Nullable URL url
    ) {
        return (GlideRequest<TranscodeType>) super.load(url);
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> load(
            @Nullable byte[] bytes
    ) {
        // Unless already set, byte arrays get no disk caching and skip the memory cache.
        return (GlideRequest<TranscodeType>) super.load(bytes);
    }

    @Override
    public @NonNull GlideRequest<TranscodeType> clone(
    ) {
        // The copy gets its own option values and can be changed and loaded without touching this
        // builder. The cast holds because cloning keeps the GlideRequest class.
        return (GlideRequest<TranscodeType>) super.clone();
    }
}
