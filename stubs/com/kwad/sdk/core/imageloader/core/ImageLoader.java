// Stand-in for the ad SDK's image loader (com.kwad.sdk): an empty base class; ads are not rebuilt.
package com.kwad.sdk.core.imageloader.core;

public class ImageLoader {
}
