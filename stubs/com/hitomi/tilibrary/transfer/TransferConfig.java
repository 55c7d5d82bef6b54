// Stand-in for the Transferee image viewer (com.hitomi.tilibrary), which no registry serves: what to show: the image urls, the index to open at, and the list the thumbnails sit in.
package com.hitomi.tilibrary.transfer;

import androidx.recyclerview.widget.RecyclerView;

import com.hitomi.tilibrary.style.IProgressIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects viewer settings through chained setters that return this; null image lists become empty
 * lists, and setNowThumbnailIndex alone returns nothing, so it cannot be chained.
 */
public class TransferConfig {
    List<String> sourceImageList = new ArrayList<>();
    List<String> originImageList = new ArrayList<>();
    int max;
    int nowThumbnailIndex;
    boolean justLoadHitImage;
    IProgressIndicator progressIndicator;
    RecyclerView recyclerView;
    int imageId;

    public static TransferConfig build() {
        return new TransferConfig();
    }

    public TransferConfig setSourceImageList(List<String> list) {
        sourceImageList = list == null ? new ArrayList<String>() : list;
        return this;
    }

    public TransferConfig setOriginImageList(List<String> list) {
        originImageList = list == null ? new ArrayList<String>() : list;
        return this;
    }

    public TransferConfig setMax(int max) {
        this.max = max;
        return this;
    }

    public TransferConfig setProgressIndicator(IProgressIndicator indicator) {
        progressIndicator = indicator;
        return this;
    }

    public TransferConfig setJustLoadHitImage(boolean justLoadHitImage) {
        this.justLoadHitImage = justLoadHitImage;
        return this;
    }

    public TransferConfig bindRecyclerView(RecyclerView recyclerView, int imageId) {
        this.recyclerView = recyclerView;
        this.imageId = imageId;
        return this;
    }

    public void setNowThumbnailIndex(int index) {
        nowThumbnailIndex = index;
    }
}
