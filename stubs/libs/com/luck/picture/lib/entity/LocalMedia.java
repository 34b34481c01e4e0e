// Stand-in for PictureSelector 2.x (com.luck.picture.lib, not served): one picked picture as a local file path.
// There is no compressor here, so a "compressed" result points at the picked file itself; a cut one has the
// path of the cut file.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;
    private final boolean compressed;
    private final String cutPath;

    public LocalMedia(String path, boolean compressed, String cutPath) {
        this.path = path;
        this.compressed = compressed;
        this.cutPath = cutPath;
    }

    public String getPath() {
        return path;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public String getCompressPath() {
        return compressed ? path : null;
    }

    public boolean isCut() {
        return cutPath != null;
    }

    public String getCutPath() {
        return cutPath;
    }
}
