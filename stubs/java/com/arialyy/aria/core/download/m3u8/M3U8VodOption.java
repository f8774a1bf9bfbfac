/* Stand-in for the Aria download library fork (not served as the app calls it): how an m3u8 VOD is
 * downloaded. Segment URLs are always resolved against their playlist (the default conversion). */
package com.arialyy.aria.core.download.m3u8;

import com.arialyy.aria.core.processor.IBandWidthUrlConverter;

public class M3U8VodOption {
    private boolean merge;
    private boolean generateIndexFile;
    private boolean useDefConvert;
    private long fileSize;
    private IBandWidthUrlConverter bandWidthUrlConverter;

    /** Joins the segments into the target file when done (the segments are then removed). */
    public M3U8VodOption merge(boolean merge) {
        this.merge = merge;
        return this;
    }

    /** Writes a local playlist at the target file that points at the downloaded segments. */
    public M3U8VodOption generateIndexFile() {
        this.generateIndexFile = true;
        return this;
    }

    public M3U8VodOption setUseDefConvert(boolean useDefConvert) {
        this.useDefConvert = useDefConvert;
        return this;
    }

    /** The expected size in bytes, shown until the download is done. */
    public M3U8VodOption setFileSize(long fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    public M3U8VodOption setBandWidthUrlConverter(IBandWidthUrlConverter converter) {
        this.bandWidthUrlConverter = converter;
        return this;
    }

    public boolean isMerge() {
        return merge;
    }

    public boolean isGenerateIndexFile() {
        return generateIndexFile;
    }

    public boolean isUseDefConvert() {
        return useDefConvert;
    }

    public long getFileSize() {
        return fileSize;
    }

    public IBandWidthUrlConverter getBandWidthUrlConverter() {
        return bandWidthUrlConverter;
    }
}
