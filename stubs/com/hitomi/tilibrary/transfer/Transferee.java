// Stand-in for the Transferee image viewer (com.hitomi.tilibrary), which no registry serves: shows the images full screen in a dialog, starting at the chosen one; a tap shows the next, back closes it.
package com.hitomi.tilibrary.transfer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class Transferee {
    private final Context context;
    private TransferConfig config;
    private int index;

    private Transferee(Context context) {
        this.context = context;
    }

    public static Transferee getDefault(Context context) {
        return new Transferee(context);
    }

    public Transferee apply(TransferConfig config) {
        this.config = config;
        return this;
    }

    public void show() {
        if (config == null) return;
        final List<String> urls = config.sourceImageList.isEmpty() ? config.originImageList : config.sourceImageList;
        if (urls.isEmpty()) return;
        final int count = config.max > 0 ? Math.min(config.max, urls.size()) : urls.size();
        index = Math.max(0, Math.min(config.nowThumbnailIndex, count - 1));
        final ImageView image = new ImageView(context);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(context).load(urls.get(index)).into(image);
        // Here a tap steps to the next image, wrapping after count, and the bound list and
        // progress indicator go unused; Transferee itself pages by swiping and animates from the
        // thumbnail.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = (index + 1) % count;
                Glide.with(context).load(urls.get(index)).into(image);
            }
        });
        dialog.show();
    }
}
