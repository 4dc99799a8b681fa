/*
 * Subclasses the imported ImageLoader without adding or overriding any member.
 */
package com.zaltevio.music.utils;

import com.kwad.sdk.core.imageloader.core.ImageLoader;

public class GlideImageLoader extends ImageLoader {
}
