/*
 * Glide-backed image loader shared by the zoom preview library and PictureSelector, implementing
 * both of their loader interfaces with one class. Every entry point funnels into displayImage, so
 * a change to how images are fetched or shown only needs to be made there.
 */
package com.landavio.demo;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.previewlibrary.loader.IZoomMediaLoader;

/**
 * 图片加载（图片预览与 PictureSelector 共用），用 Glide
 */
public class ImageLoader implements IZoomMediaLoader, ImageEngine {
    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        // Glide.with(context) ties the request to the lifecycle of the given context, so with an
        // Activity context the load is cancelled when that Activity is destroyed.
        Glide.with(context).load(path).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        displayImage(context, url, imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        displayImage(context, url, imageView);
    }

    @Override
    public void loadFolderImage(Context context, String path, ImageView imageView) {
        displayImage(context, path, imageView);
    }

    @Override
    public void loadGridImage(Context context, String path, ImageView imageView) {
        displayImage(context, path, imageView);
    }
}
