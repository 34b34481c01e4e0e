// Stand-in for MVPArms (com.jess.arms, not served): the base type of what an image loader strategy loads;
// the app's ImageConfigImpl extends it and keeps its own fields.
package com.jess.arms.http.imageloader;

public class ImageConfig {
}
